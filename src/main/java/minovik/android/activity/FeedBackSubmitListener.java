/*
 * Handles the feedback submission response, using the dialog given at construction. Success shows
 * a thank-you toast, clears the input and finishes the activity. Failure shows a toast with the
 * server message, or the unknown-error text with the code. The send button is re-enabled and the
 * dialog dismissed on both paths.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class FeedBackSubmitListener implements Response.Listener{

	final FeedBackActivity activity;
	private final Dialog dialog;
	
	FeedBackSubmitListener(FeedBackActivity activity,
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
			activity.showToast("反馈信息成功,谢谢您的支持!");
			activity.feedbackEdit.setText("");
			activity.finish();
		}else{
			ResponseMessage.Result result = response.getResult();
			// A non-empty server message wins; otherwise the unknown-error text is shown, plus the
			// code when a result exists.
			if(result!=null&&!StringUtils.isEmpty(result.getMsg())){
				activity.showToast(result.getMsg());
			}else{
				String msg = AppState.application.getString(R.string.error_unkown) + (result != null ? ":" + result.getCode() : "");
				activity.showToast(msg);
			}
		}
		activity.sendButton.setEnabled(true);
		dialog.dismiss();
	}

}
