/*
 * Fills the guess screen from the server's guess info. The reply has three optional parts: the
 * rules and bet limits, the user's current guess, and the win and loss counts. The current guess
 * is kept in activity.guessGoing. An open guess starts the countdown, while a finished one
 * switches to the end layout with win or loss and the index change. Failures toast the server
 * message or a generic error, and the dialog closes either way.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.view.View;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.GuessInfo;
import minovik.android.domain.GuessTape;
import minovik.android.domain.GuessWinningTimes;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.utils.DisplayUtils;
import com.melreno.quote.util.PriceFormatter;

class GuessTapeInfoListener implements Response.Listener {

	final GuessTapeActivity activity;

	private final Dialog dialog;

	GuessTapeInfoListener(GuessTapeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (GuessTapeActivity.logger.isDebugEnabled()) {
				GuessTapeActivity.logger.debug("查询猜大盘信息" + response.getResponse());
			}
			GuessTape guessTape = (GuessTape) response
					.getSimpleData(GuessTape.class);
			if (guessTape != null) {
				GuessInfo info = guessTape.getInfo();
				activity.guessGoing = guessTape.getGoing();
				GuessWinningTimes winningTimes = guessTape
						.getWinningTimes();
				if (info != null) {
					activity.setTitleBarContent(info.getTitle(), "", "",
							0x000, 8);
					activity.betRuleText.setText(info.getRule());

					// The balance and bet limits change only when info is present; otherwise
					// earlier values stay.
					activity.currentGoldCoins = info.getUserGoldCoins();
					activity.minBet = info.getMinBetGoldcoins();
					activity.maxBet = info.getMaxBetGoldcoins();
				}
				if (activity.guessGoing != null) {
					if (activity.guessGoing.getType() > 0) {
						activity.betTypeText.setText("看涨");
					} else {
						activity.betTypeText.setText("看跌");
					}
					activity.bettingTimeValueText
							.setText(activity.guessGoing.getBettingTimeValue()
									+ "");
					activity.betTimeText.setText(DisplayUtils.formatTimestamp(
							Double.valueOf(activity.guessGoing.getBettingTime()), 8));
					// A positive remaining time means the result is not yet announced, so the
					// countdown runs; zero or less means the guess has ended.
					if (activity.guessGoing.getAnnouncedTime()
							- activity.guessGoing.getCurrrentTime() > 0) {
						long countDownTime = (long) (activity.guessGoing
								.getAnnouncedTime() - activity.guessGoing
								.getCurrrentTime());
						activity.startCountDown(countDownTime);
					} else {
						// The value stored under recordId in configStore picks the layout: when it
						// equals this guess's record id the not-started layout shows, otherwise
						// the guess layout shows.
						if (activity.configStore.getValue("recordId").equals(
								activity.guessGoing.getRecordeId())) {
							activity.unbeginLayout.setVisibility(View.VISIBLE);
							activity.guessLayout.setVisibility(View.GONE);
						} else {
							activity.unbeginLayout.setVisibility(View.GONE);
							activity.guessLayout.setVisibility(View.VISIBLE);
						}
						activity.endLayout.setVisibility(View.VISIBLE);
						activity.endLayout
								.startAnimation(activity.expandAnimation);
						activity.beginLayout.setVisibility(View.GONE);
						// A positive result shows a win in red; zero or negative shows a loss in
						// green.
						if (activity.guessGoing.getResult() > 0) {
							activity.endResultText.setText("胜");
							activity.endResultText.setTextColor(activity.getResources().getColor(
									R.color.color_red));
						} else {
							activity.endResultText.setText("负");
							activity.endResultText.setTextColor(activity.getResources().getColor(
									R.color.green_color));
						}

						// The index change is the announced value minus the value at betting; e.g.
						// 3100.5 - 3080 = 20.5 shows "指数+" with the formatted 20.5 and "点". Values
						// of zero or below get no plus sign.
						double announcePoint = activity.guessGoing.getAnnouncedValue()
								- activity.guessGoing.getBettingTimeValue();
						if (announcePoint > 0)
							activity.announcedPointText.setText("指数+"
									+ PriceFormatter.formatPrice(announcePoint) + "点");
						else
							activity.announcedPointText.setText("指数"
									+ PriceFormatter.formatPrice(announcePoint) + "点");
					}
				} else {
					// With no current guess, only the not-started layout shows.
					activity.guessLayout.setVisibility(View.GONE);
					activity.unbeginLayout.setVisibility(View.VISIBLE);
				}
				// Missing counts show as 0 wins and 0 losses.
				if (winningTimes != null) {
					activity.winnerText.setText("胜 "
							+ winningTimes.getWinningTimes());
					activity.loserText.setText("负 "
							+ winningTimes.getLoseTimes());
				} else {
					activity.winnerText.setText("胜 0");
					activity.loserText.setText("负 0");
				}
			}
		} else {
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg()))
				activity.showToast(result.getMsg());
			else
				activity.showToast(AppState.application
						.getString(R.string.error_unkown)
						+ ":" + (result != null ? result.getCode() : ""));
		}
		dialog.dismiss();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}
}
