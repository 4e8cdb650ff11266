/*
 * Handles the reply to joining a guess. On success it shows the chosen direction and the index
 * value and time at betting, then starts the countdown to the announcement. On failure it toasts
 * the server message or a generic error. The dialog closes either way.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.GuessGoing;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.utils.DisplayUtils;

class GuessTapeGoingListener implements Response.Listener {

	final GuessTapeActivity activity;

	private final Dialog dialog;

	GuessTapeGoingListener(GuessTapeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (GuessTapeActivity.logger.isDebugEnabled()) {
				GuessTapeActivity.logger.debug("参加猜大盘" + response.getResponse());
			}
			GuessGoing going = (GuessGoing) response
					.getSimpleData(GuessGoing.class);
			if (going != null) {
				// Any positive type shows the rise label ("看涨"); zero or negative shows the fall
				// label ("看跌").
				if (going.getType() > 0) {
					activity.betTypeText.setText("看涨");
				} else {
					activity.betTypeText.setText("看跌");
				}
				activity.bettingTimeValueText.setText(going
						.getBettingTimeValue() + "");
				activity.betTimeText.setText(DisplayUtils.formatTimestamp(
						Double.valueOf(going.getBettingTime()), 8));
				// Remaining time is the announced time minus the server's current time, cast to
				// long; e.g. 1,060,000 - 1,000,000 gives 60,000. Both values come from the reply,
				// so the device clock plays no part.
				long countDownTime = (long) (going.getAnnouncedTime() - going
						.getCurrrentTime());
				activity.startCountDown(countDownTime);
			}
		} else {
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg()))
				activity.showToast(result.getMsg());
			else
				activity.showToast(AppState.application
						.getString(R.string.error_unkown)
						+ (result != null ? ":" + result.getCode() : ""));
		}
		dialog.dismiss();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}

}
