/*
 * Handles the reply to praising the article on the item detail screen. On success it toasts and
 * adds one to the praise count shown. On failure it toasts the server's message, or the
 * unknown-error text with the code.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.common.util.StringUtils;
import minovik.android.AppState;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class DetailPraiseResponseListener implements Response.Listener {

	final RoundItemDetailActivity activity;

	DetailPraiseResponseListener(RoundItemDetailActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			// 点赞成功
			activity.showToast("点赞成功");
			try {
				// The count is read back from the label, e.g. "7" becomes 8; text that does not
				// parse as an integer leaves the label as it was.
				int currentPraises = Integer.parseInt(activity.praiseCountText
						.getText().toString());
				activity.praiseCountText.setText(String
						.valueOf(currentPraises + 1));
			} catch (Exception e) {

			}

		} else {
			// 服务端返回的错误提示
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				String error = AppState.application
						.getString(R.string.error_unkown)
						+ ":" + (result != null ? result.getCode() : "");
				activity.showToast(error);
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}
}
