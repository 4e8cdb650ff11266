/*
 * Fills the friend profile header on RoundSingleFriendActivity from a HolderDetail payload, or
 * shows the server's error as a toast. onResponse casts the delivered object to ResponseMessage
 * and passes it to handleResponse, which writes straight into the activity's image loader and
 * views. An empty nickname or signature is replaced by a fixed placeholder text.
 */
package minovik.android.activity;

import android.text.TextUtils;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.HolderDetail;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class HolderDetailListener implements Response.Listener {
	final RoundSingleFriendActivity activity;
	
	HolderDetailListener(RoundSingleFriendActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			HolderDetail holder = response.getSimpleData(HolderDetail.class);
			if (holder != null) {
				activity.imageLoader.displayImage(holder.getPicture(), activity.avatarView);
				if (TextUtils.isEmpty(holder.getNickname())) {
					activity.nicknameView.setText("未设置昵称");
				}
				else {
					activity.nicknameView.setText(holder.getNickname());
				}
				
				if (TextUtils.isEmpty(holder.getSign())) {
					activity.signView.setText("未设置签名");
				}
				else {
					activity.signView.setText(holder.getSign());
				}
				
				// Grades up to 9 index levelNames directly; any higher grade, e.g. 12, is capped
				// to the last entry.
				if (holder.getGrade()>9) {
					activity.gradeView.setText(activity.levelNames[activity.levelNames.length-1]);
				}
				else {
					activity.gradeView.setText(activity.levelNames[holder.getGrade()]);
				}
			}
		}
		else {
			// The server message is preferred; otherwise the generic unknown-error text is shown,
			// with ':' and the code added when a Result exists, e.g. code 3 gives '<text>:3'.
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			}
			else {
				String msg = AppState.application.getString(R.string.error_unkown);
				if (result != null) {
					msg = msg + ":" + result.getCode();
				}
				activity.showToast(msg);
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}
}
