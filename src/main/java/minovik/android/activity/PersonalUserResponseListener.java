/*
 * Applies the user summary reply to the personal screen. A non-null user is stored on the activity
 * and as AppState.currentUser, which the stock god list compares against. That user then fills the
 * avatar, name, signature, grade and counters. Failures toast the server message, or an
 * unknown-error text with the code, and both paths finish the pull-to-refresh and close the
 * dialog.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.text.TextUtils;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.User;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

final class PersonalUserResponseListener implements Response.Listener<ResponseMessage> {

	private final Dialog dialog;
	
	final PersonalActivity activity;

	PersonalUserResponseListener(PersonalActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			// A null user leaves all views unchanged, but scrollView.onRefreshComplete() and the dialog
			// dismiss below still run.
			activity.user = response.getSimpleData(User.class);
			if (activity.user != null) {
				AppState.currentUser = activity.user;
				activity.imageLoader.displayImage(activity.user.getPicture(), activity.avatar);
				// An empty or null nickname or signature falls back to fixed placeholder text.
				if (TextUtils.isEmpty(activity.user.getNickname())) {
					activity.nicknameText.setText("未设置昵称");
				} else {
					activity.nicknameText.setText(activity.user.getNickname());
				}

				if (TextUtils.isEmpty(activity.user.getSign())) {
					activity.signText.setText("未设置签名");
				} else {
					activity.signText.setText(activity.user.getSign());
				}

				// Grades above 9 clamp to the last level name, so grade 12 shows the highest
				// entry, while grades 0 to 9 index levelNames directly.
				if (activity.user.getGrade() > 9) {
					activity.gradeText.setText(PersonalActivity.levelNames[PersonalActivity.levelNames.length - 1]);
				} else {
					activity.gradeText.setText(PersonalActivity.levelNames[activity.user.getGrade()]);
				}

				// Each count is turned into text by appending it to an empty StringBuilder.
				activity.moneyText.setText(new StringBuilder().append(activity.user.getGoldcoins()).toString());
				activity.holdsText.setText(new StringBuilder().append(activity.user.getHoldCount()).toString());
				activity.traceText.setText(new StringBuilder().append(activity.user.getTraceCount()).toString());
				activity.followText.setText(new StringBuilder().append(activity.user.getFollowCount()).toString());
				activity.fansText.setText(new StringBuilder().append(activity.user.getFollowedCount()).toString());
			}
		} else {
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				StringBuilder message = new StringBuilder(
						AppState.application.getString(R.string.error_unkown));
				if (result != null) {
					message.append(":").append(result.getCode());
				}
				activity.showToast(message.toString());
			}
		}
		// Runs after either branch, so the spinner and dialog close even when the reply reports a
		// failure.
		activity.scrollView.onRefreshComplete();
		dialog.dismiss();
	}

	@Override
	public void onResponse(ResponseMessage response) {
		handleResponse(response);
	}
}
