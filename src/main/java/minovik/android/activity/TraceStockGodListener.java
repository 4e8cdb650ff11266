/*
 * Handles the server reply to tracing a stock god. On success it charges activity.goldCost against
 * the current user's gold coins, messages PersonalActivity's handler, toasts the cost, notifies
 * the page named by pageType and finishes the activity. On failure it toasts the error and keeps
 * the screen. The dialog is dismissed in both branches.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class TraceStockGodListener implements Response.Listener<ResponseMessage> {

	final TracedStockGodActivity activity;
	private final Dialog dialog;

	TraceStockGodListener(TracedStockGodActivity tracedstockgodactivity,
			Dialog dialog) {
		activity = tracedstockgodactivity;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (TracedStockGodActivity.logger.isDebugEnabled()) {
				TracedStockGodActivity.logger.debug("追踪股神结果="
						+ response.getResponse());
			}

			// The balance is reduced on the client from the value it already holds, not read from
			// the response. E.g. 500 coins with a goldCost of 50 leaves 450.
			int oldGoldCoins = AppState.currentUser.getGoldcoins();
			AppState.currentUser.setGoldcoins(oldGoldCoins - activity.goldCost);// 更新金币
			if (PersonalActivity.handler != null) {
				PersonalActivity.handler.sendEmptyMessage(100);
			}

			activity.showToast("追踪股神成功您本次消耗掉" + activity.goldCost + "个金币");
			// notify the page this activity was opened from
			switch (activity.pageType) {
			case 0:
				if (StockGodDetail.handler != null) {
					StockGodDetail.handler.sendEmptyMessage(100);
				}
				break;
			case 1:
				if (MyStockGod.handler != null) {
					MyStockGod.handler.sendEmptyMessage(100);
				}
				break;
			default:
				break;
			}

			// The activity finishes only on success; a failure leaves it open.
			activity.finish();
		} else {
			ResponseMessage.Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				String showMsg = AppState.application.getString(R.string.error_unkown)
						+ (result != null ? ":" + result.getCode() : "");
				activity.showToast(showMsg);
			}
		}

		dialog.dismiss();
	}

	@Override
	public void onResponse(ResponseMessage response) {
		handleResponse(response);
	}
}
