/*
 * Handles the server reply to an avatar change. onResponse casts the raw Volley payload to
 * ResponseMessage, and handleAvatarUpload either loads the returned avatar into the
 * PersonalInfoActivity or reports the failure as a toast.
 */
package minovik.android.activity;

import android.os.Message;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;
import minovik.android.utils.DisplayUtils;

class AvatarUploadListener implements Response.Listener {
    final PersonalInfoActivity activity;

    AvatarUploadListener(final PersonalInfoActivity activity) {
        this.activity = activity;
    }

    public void handleAvatarUpload(final ResponseMessage responseMsg) {
        if (responseMsg.isSuccess()) {
            // On success, message code 100 goes to both the PersonalActivity and the
            // PersonalInfoActivity handlers before the reply's avatar value is read.
            PersonalActivity.handler.sendEmptyMessage(100);
            Message.obtain(PersonalInfoActivity.handler, 100).sendToTarget();
            final String newAvatarUrl = (String) DisplayUtils.getJsonValue(responseMsg.getResponse(), "avatar");
            if (newAvatarUrl != null) {
                // The view's current image is cleared before the loader starts on the new URL; a
                // reply without an avatar key skips both steps and the toast.
                activity.avatarView.setImageURI(null);
                activity.imageLoader.displayImage(newAvatarUrl, activity.avatarView);
                activity.showToast("修改头像成功");
            }
        } else {
            final ResponseMessage.Result result = responseMsg.getResult();
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                activity.showToast(result.getMsg());
            } else {
                // Without a server message, the toast is the unknown-error text, a colon and the
                // code; a null result keeps the colon and gives "<error_unkown>:".
                final String message = new StringBuilder(AppState.application.getString(R.string.error_unkown)).append(":")
                        .append(result != null ? result.getCode() : "").toString();
                activity.showToast(message);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleAvatarUpload((ResponseMessage) response);
    }
}
