/*
 * Applies the user-summary response to PersonalInfoFragment. On success the decoded user replaces
 * the fragment's user. When that user is not null, it also becomes AppState.currentUser and fills
 * the avatar, nickname and signature, with placeholder text for empty fields. On failure a toast
 * shows the server message, or an unknown-error text with the code. The refresh spinner is stopped
 * on both paths.
 */
package minovik.android.fragment;

import android.text.TextUtils;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.domain.User;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.common.util.StringUtils;

class UserSummaryResponseListener implements Response.Listener {

    final PersonalInfoFragment fragment;

    UserSummaryResponseListener(PersonalInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleUserSummary((ResponseMessage) response);
    }

    public void handleUserSummary(ResponseMessage message) {
        if (message.isSuccess()) {
            if (PersonalInfoFragment.logger.isDebugEnabled()) {
                PersonalInfoFragment.logger.debug("user_summary="
                        + message.getResponse());
            }
            // A null decode also clears fragment.user, while AppState.currentUser and the views
            // keep their previous values.
            fragment.user = message.getSimpleData(User.class);
            if (fragment.user != null) {
                // HolderHoldsResponseListener compares against this user's id to decide whether to
                // show the whole holdings list.
                AppState.currentUser = fragment.user;
                fragment.imageLoader.displayImage(fragment.user.getPicture(),
                        fragment.avatarView);
                if (TextUtils.isEmpty(fragment.user.getNickname())) {
                    fragment.nicknameView.setText("未设置昵称");
                } else {
                    fragment.nicknameView.setText(fragment.user.getNickname());
                }

                if (TextUtils.isEmpty(fragment.user.getSign())) {
                    fragment.signView.setText("未设置签名");
                } else {
                    fragment.signView.setText(fragment.user.getSign());
                }
            }

        } else {
            Result r = message.getResult();
            // Example: code 7 with an empty message toasts the unknown-error string followed by
            // ":7"; a null result gives the string followed by ":" alone.
            if (r == null || StringUtils.isEmpty(r.getMsg())) {
                String msg = AppState.application.getString(R.string.error_unkown)
                        + ":" + (r != null ? r.getCode() : "");
                fragment.showToast(msg);
            } else {
                fragment.showToast(r.getMsg());
            }
        }
        fragment.scrollView.onRefreshComplete();
    }
}
