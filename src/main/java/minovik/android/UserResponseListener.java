/*
 * Handles the user-summary response for SwipeLayoutBaseActivity.loadUserSummary. On success, a
 * non-null User replaces AppState.currentUser. On failure, the server's message is toasted, or the
 * generic unknown-error string is shown when there is no message.
 */
package minovik.android;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.common.util.StringUtils;
import minovik.android.domain.User;
import minovik.android.network.ResponseMessage;

class UserResponseListener implements Response.Listener<ResponseMessage> {

	final SwipeLayoutBaseActivity activity;

	UserResponseListener(SwipeLayoutBaseActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ResponseMessage message) {
		if (message.isSuccess()) {
			User user = message.getSimpleData(User.class);
			if (user != null) {
				AppState.currentUser = user;
			}
		} else {
			ResponseMessage.Result result = message.getResult();
			if ((result != null) && (!StringUtils.isEmpty(result.getMsg()))) {
				this.activity.showToast(result.getMsg());
			} else {
				// For example, a result with code 500 and an empty message toasts the error string
				// followed by ":500". With no result at all, only the error string is shown.
				this.activity.showToast(AppState.application.getString(R.string.error_unkown)
						+ (result != null ? ":" + result.getCode() : ""));
			}
		}
	}

	@Override
	public void onResponse(ResponseMessage paramT) {
		handleResponse(paramT);
	}
}
