/*
 * Handles the sell-order response for SellStockActivity. On success it shows a fixed confirmation
 * toast, clears the inputs, finishes the activity and sends message 100 to ExchangeActivity's
 * static handler when that handler is set. On failure it shows the server message, or a generic
 * error with the code, as a toast.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class SellStockOrderListener implements Response.Listener {
	final SellStockActivity activity;
	
	SellStockOrderListener(SellStockActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (SellStockActivity.LOG.isDebugEnabled()) {
				SellStockActivity.LOG.debug("entrustment==" + response.getResponse());
			}
			activity.showToast("委托卖出股票成功");
			// 清空卖出界面所有输入数据
			activity.clearInputs();

			// kill the current activity
			activity.finish();

			if (ExchangeActivity.handler != null) {
				ExchangeActivity.handler.sendEmptyMessage(100);
			}
		}
		else {
			// With no server message, the generic text gets ':' plus the code, e.g. code 7 gives
			// '<text>:7'; a null Result gives the text alone.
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
		// Both re-enabled on success and server failure. SellStockButtonErrorListener covers network
		// errors.
		activity.sellButton.setEnabled(true);
		activity.marketSellButton.setEnabled(true);
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}
}
