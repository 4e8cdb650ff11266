/*
 * Fills the personal-info screen from the user summary reply. onResponse casts the Volley payload,
 * and handleUserInfo parses a User, publishes it as AppState.currentUser, loads its picture into
 * the avatar view and fills the nickname and signature fields. Either field falls back to fixed
 * placeholder text when it is empty, and failures become a toast.
 */
package minovik.android.activity;

import android.text.TextUtils;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.User;
import minovik.android.network.ResponseMessage;

class PersonalInfoLoadListener implements Response.Listener {
    final PersonalInfoActivity activity;

    PersonalInfoLoadListener(final PersonalInfoActivity activity) {
        this.activity = activity;
    }

    public void handleUserInfo(final ResponseMessage responseMsg) {
        if (responseMsg.isSuccess()) {
            // The guard keeps the response from being concatenated into a string when debug
            // logging is off.
            if (PersonalInfoActivity.log.isDebugEnabled()) {
                PersonalInfoActivity.log.debug("user_summary=" + responseMsg.getResponse());
            }
            activity.user = responseMsg.getSimpleData(User.class);
            // A successful reply with no parsable user sets activity.user to null but leaves the
            // screen and AppState.currentUser untouched.
            if (activity.user != null) {
                // The picture URL is then read back through AppState.currentUser, so this
                // assignment must come first.
                AppState.currentUser = activity.user;
                activity.imageLoader.displayImage(AppState.currentUser.getPicture(), activity.avatarView);
                // TextUtils.isEmpty treats both null and "" as empty, so either value shows the
                // placeholder.
                if (TextUtils.isEmpty(activity.user.getNickname())) {
                    activity.nicknameText.setText("未设置昵称");
                } else {
                    activity.nicknameText.setText(activity.user.getNickname());
                }

                if (TextUtils.isEmpty(activity.user.getSign())) {
                    activity.signNameText.setText("未设置签名");
                } else {
                    activity.signNameText.setText(activity.user.getSign());
                }
            }
        } else {
            // The server message wins when present; otherwise the generic unknown-error text is
            // shown with the result code if a result exists, e.g. code 500 gives "<error_unkown>:500".
            final ResponseMessage.Result result = responseMsg.getResult();
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                activity.showToast(result.getMsg());
            } else {
                final String message = result == null ? AppState.application.getString(R.string.error_unkown)
                        : new StringBuilder(AppState.application.getString(R.string.error_unkown)).append(":")
                        .append(result.getCode()).toString();
                activity.showToast(message);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleUserInfo((ResponseMessage) response);
    }
}
