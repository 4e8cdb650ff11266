/*
 * Handles the user-account response for SellStockActivity. It formats the balance with
 * DisplayUtils.formatDecimal, stores it in usableFund and shows it. When a stock code and name are
 * already on screen, it sends message 50 to uiHandler, the same message SellStockItemClickListener
 * sends after a pick. Failures are shown as a toast.
 */
package minovik.android.activity;

import android.text.TextUtils;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.User;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.utils.DisplayUtils;

class SellStockUserListener implements Response.Listener {
	final SellStockActivity activity;
	
	SellStockUserListener(SellStockActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			User user = response.getSimpleData(User.class);
			if (user != null) {
				// 显示用户可用资金
				activity.usableFund = DisplayUtils.formatDecimal(String.valueOf(user.getBalance()));
				activity.usableFundText.setText(DisplayUtils.formatDecimal(String.valueOf(user.getBalance())));
				
				if (!TextUtils.isEmpty(activity.stockCodeEdit.getText().toString()) && !TextUtils.isEmpty(activity.stockNameText.getText().toString())) {
					// 如果已经选择了股票代码和股票名称则手动更新界面上其它数据
					activity.uiHandler.sendEmptyMessage(50);
				}
			}
		}
		else {
			// The server message is preferred; otherwise the generic unknown-error text is shown,
			// with ':' and the code added when a Result exists, e.g. code 2 gives '<text>:2'.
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
