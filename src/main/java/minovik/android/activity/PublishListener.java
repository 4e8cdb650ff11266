/*
 * Handles the reply to a publish request. Success logs the response at debug level and hands off
 * to the activity's onPublishSuccess, while failure shows the server message or the unknown-error
 * text. Both outcomes dismiss the dialog and re-enable the right button.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class PublishListener implements Response.Listener {
    final PublishedActivity activity;
	private final Dialog dialog;

	PublishListener(final PublishedActivity activity, final Dialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
	}

	public void handlePublishResult(final ResponseMessage responseMsg) {
		if (responseMsg.isSuccess()) {
			if (PublishedActivity.logger.isDebugEnabled()) {
				PublishedActivity.logger.debug("发布股神圈的消息==" + responseMsg.getResponse());
			}
			activity.onPublishSuccess();
		} else {
			final ResponseMessage.Result result = responseMsg.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				// A null result shows the unknown-error text alone; a result without a message and
				// with code 403 gives "<error_unkown>:403".
				final String message = result == null ? AppState.application.getString(R.string.error_unkown)
						: new StringBuilder(AppState.application.getString(R.string.error_unkown)).append(":")
						.append(result.getCode()).toString();
				activity.showToast(message);
			}
		}
		dialog.dismiss();
		activity.rightButton.setEnabled(true);
	}

	@Override
	public void onResponse(Object response) {
		handlePublishResult((ResponseMessage) response);
	}
}
