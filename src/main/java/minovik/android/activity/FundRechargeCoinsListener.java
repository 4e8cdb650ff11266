/*
 * Handles the gold-coin balance reply for the fund recharge screen. On success it stores the
 * balance in activity.usableGold and shows it in the top text. On failure it toasts the server
 * message, or a generic error with the result code.
 */
package minovik.android.activity;

import android.text.Html;
import android.text.TextUtils;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.utils.DisplayUtils;

class FundRechargeCoinsListener implements Response.Listener {

	final FundRechargeActivity activity;

	FundRechargeCoinsListener(FundRechargeActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			// The goldcoins value is read as a String, so the server must send the balance as
			// decimal text for Integer.parseInt to turn it into the int balance.
			String goldCoins = (String) DisplayUtils.getJsonValue(
					response.getResponse(), "goldcoins");
			if (!TextUtils.isEmpty(goldCoins)) {
				activity.usableGold = Integer.parseInt(goldCoins);
				// The second format argument is the balance times 1000, e.g. 5 coins shows 5 and
				// 5000.
				activity.topTextView.setText(Html.fromHtml(activity.getString(
						R.string.current_exchange_info, activity.usableGold,
						activity.usableGold * 1000)));
			} else {
				activity.showToast("当前金币个数为0");
			}
		} else {
			// A non-empty server message is toasted as is; otherwise the unknown-error text gets
			// ":" and the result code appended, or nothing when there is no result at all.
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg()))
				activity.showToast(result.getMsg());
			else
				activity.showToast(AppState.application.getString(
						R.string.error_unkown)
						+ (result != null ? ":" + result.getCode() : ""));
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}

}
