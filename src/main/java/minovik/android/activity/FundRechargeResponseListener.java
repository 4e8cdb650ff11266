/*
 * Handles the response to FundRechargeActivity's request. On success it shows a toast, clears
 * goldNumberInput, sends message 100 to the static handlers of PersonalActivity and
 * ExchangeActivity when each is set, and finishes the activity. On failure it shows a toast with
 * the server message or the unknown-error text. The dialog is dismissed on both paths.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class FundRechargeResponseListener implements Response.Listener{

	final FundRechargeActivity activity;
	private final Dialog dialog;

	FundRechargeResponseListener(FundRechargeActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(Object response) {
		this.handleResponse((ResponseMessage)response);
	}

	public void handleResponse(ResponseMessage response){
		if(response.isSuccess()){
				activity.showToast("兑换金币成功");
				activity.goldNumberInput.setText("");
				// The null checks skip the notification for any screen whose static handler is not
				// set.
				if(PersonalActivity.handler!=null){
					PersonalActivity.handler.sendEmptyMessage(100);
				}
				if(ExchangeActivity.handler!=null){
					ExchangeActivity.handler.sendEmptyMessage(100);
				}
				activity.finish();
		}else{
			ResponseMessage.Result result = response.getResult();
			// A non-empty server message is shown as is. Otherwise the unknown-error text and the
			// result code, if there is a result, are shown.
			if(result!=null&&!StringUtils.isEmpty(result.getMsg())){
				activity.showToast(result.getMsg());
			}else{
				String msg = AppState.application.getString(R.string.error_unkown) + ":" + (result != null ? result.getCode() : "");
				activity.showToast(msg);
			}
		}
		dialog.dismiss();
	}
}
