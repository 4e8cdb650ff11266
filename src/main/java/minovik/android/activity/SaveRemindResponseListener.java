/*
 * Handles the server reply to saving the stock reminder settings. On success it logs the raw
 * response at debug level and shows a confirmation that names the stock. It then finishes the
 * activity and, if a static handler on another screen is set, sends it message 0x64. On failure it
 * shows the server's message, or a generic error with the code. The dialog is dismissed in both
 * cases.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;
import com.melreno.quote.ui.fragment.home.MyStockTableFragment;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class SaveRemindResponseListener implements Response.Listener<ResponseMessage> {

	private final Dialog dialog;
	final StockPriceRemindActivity activity;
	
	

	SaveRemindResponseListener(StockPriceRemindActivity stockPriceRemindActivity,
			Dialog loadingDialog) {
		this.activity = stockPriceRemindActivity;
		this.dialog = loadingDialog;
	}



	public void handleSaveResponse(ResponseMessage msg) {
		if (msg.isSuccess()) {
			if (StockPriceRemindActivity.logger.isDebugEnabled()) {
				StockPriceRemindActivity.logger.debug("保存股票提醒设置:" + msg.getResponse());
			}
				// The stock name is read from the view before finish() is called.
				activity.showToast("您设置的"+activity.stockNameView.getText().toString()+"股价提醒保存成功!");
				activity.finish();
				// The static handler may be null, so the refresh message is sent only when one is
				// set.
				if(MyStockTableFragment.uiHandler != null){
				    MyStockTableFragment.uiHandler.sendEmptyMessage(0x64);
				}
		} else {
			Result result = msg.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				String msgs = AppState.application.getString(R.string.error_unkown)+(result != null ? ":"+result.getCode() : "");
				activity.showToast(msgs);
			}
		}
		dialog.dismiss();

	}



	@Override
	public void onResponse(ResponseMessage response) {
		handleSaveResponse(response);
	}

	
}
