/*
 * Receives the user's balance for BuyStockActivity and shows it as the usable fund, or toasts the
 * server's error. On success the formatted balance is kept in usableFund and also shown in
 * usableFundText. If stock code and stock name are both filled in, the activity's handler is then
 * sent an empty message 50. No dialog is involved in this listener.
 */
package minovik.android.activity;

import android.text.TextUtils;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.common.util.StringUtils;
import minovik.android.domain.User;
import minovik.android.AppState;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.utils.DisplayUtils;

class BalanceResponseListener implements Response.Listener {
	final BuyStockActivity activity;

	BalanceResponseListener(BuyStockActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ResponseMessage message) {
		if (message.isSuccess()) {
			User user = message.getSimpleData(User.class);
			if (user != null) {
				activity.usableFund = DisplayUtils.formatDecimal(String.valueOf(user.getBalance()));
				activity.usableFundText.setText(DisplayUtils.formatDecimal(String
						.valueOf(user.getBalance())));
				// Both fields must be non-empty; if either the code or the name is empty, no
				// handler message is sent.
				if (!TextUtils.isEmpty(activity.stockCodeEdit.getText()
						.toString())
						&& !TextUtils
								.isEmpty(activity.stockNameText.getText()
										.toString())) {
					activity.handler
							.sendEmptyMessage(50);
				}
			}
		} else {
			// 服务端返回的错误提示
			Result result = message.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				String err = AppState.application.getString(R.string.error_unkown) + ":"
						+ (result != null ? result.getCode() : "");
				activity.showToast(err);
			}
		}
	}

	@Override
	public void onResponse(Object message) {
		handleResponse((ResponseMessage) message);
	}
}
