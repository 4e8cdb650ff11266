/*
 * Handles the server reply to an avatar change for the personal-info fragment. On success it reads
 * the "avatar" URL from the JSON body, loads it into the fragment's avatar view and shows a toast.
 * On failure it shows the server's message or a generic error with the result code.
 */
package minovik.android.fragment;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;
import minovik.android.utils.DisplayUtils;

class AvatarResponseListener implements Response.Listener<ResponseMessage> {
    final PersonalInfoFragment profile;

    AvatarResponseListener(PersonalInfoFragment profileVal) {
        profile = profileVal;
    }

    @Override
    public void onResponse(ResponseMessage response) {
        if (response.isSuccess()) {
            String avatarUrl = (String) DisplayUtils.getJsonValue(response.getResponse(), "avatar");
            // A success reply without an avatar field shows no toast and leaves the view
            // unchanged.
            if (avatarUrl != null) {
                // Clears the current picture before the image loader fetches the new URL.
                profile.avatarView.setImageURI(null);
                profile.imageLoader.displayImage(avatarUrl, profile.avatarView);
                profile.showToast("修改头像成功");
            }
        } else {
            ResponseMessage.Result result = response.getResult();
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                profile.showToast(result.getMsg());
            } else {
                // With no message, a result code of 5 shows the unknown-error text followed by
                // ":5"; with a null result only that text is shown.
                profile.showToast(AppState.application.getString(R.string.error_unkown) + (result != null ? ":" + result.getCode() : ""));
            }
        }
    }
}
