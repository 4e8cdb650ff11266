/*
 * Counts down to the guess result. Each tick writes the remaining milliseconds into
 * intervalTimeText, formatted with formatTimestamp style 7. On finish it sends message 100 to the
 * personal screen's handler, if one exists, and requests fresh guess info.
 */
package minovik.android.activity;

import android.os.CountDownTimer;

import minovik.android.utils.DisplayUtils;

class GuessTapeCountDownTimer extends CountDownTimer {

	final GuessTapeActivity activity;
	
	GuessTapeCountDownTimer(GuessTapeActivity activity,long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		if(PersonalActivity.handler != null)
			PersonalActivity.handler.sendEmptyMessage(100);
		activity.requestGuessInfo();
	}

	@Override
	public void onTick(long millSecond) {
		activity.intervalTimeText.setText(DisplayUtils.formatTimestamp(
				Double.valueOf(millSecond), 7));
	}
}
