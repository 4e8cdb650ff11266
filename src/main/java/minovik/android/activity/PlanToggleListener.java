/*
 * Reports the result of switching a plan on or off. enableFlag, fixed when the listener is built,
 * picks which of two success toasts appears, and failures show the server message or an
 * unknown-error text. The dialog is dismissed whatever the outcome.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class PlanToggleListener implements Response.Listener {
    final ProgramTradingPlanDetailActivity activity;
	private final boolean enableFlag;
	private final Dialog dialog;

	PlanToggleListener(final ProgramTradingPlanDetailActivity activity, final boolean enableFlag, final Dialog dialog) {
        this.activity = activity;
		this.enableFlag = enableFlag;
		this.dialog = dialog;
    }

	public void handleToggleResult(final ResponseMessage responseMsg) {
		if (responseMsg.isSuccess()) {
			if (enableFlag) {
				activity.showToast("量化交易已开启");
			} else {
				activity.showToast("量化交易已停止");
			}
		} else {
			final ResponseMessage.Result result = responseMsg.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				final String message = new StringBuilder(AppState.application.getString(R.string.error_unkown))
						.append(result != null ? ":" + result.getCode() : "").toString();
				activity.showToast(message);
			}
		}
		dialog.dismiss();
	}

	@Override
	public void onResponse(Object response) {
		handleToggleResult((ResponseMessage) response);
	}
}
