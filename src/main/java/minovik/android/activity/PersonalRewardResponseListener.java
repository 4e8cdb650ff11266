/*
 * Handles the reply to the daily gold-coin claim. On success it opens the coin dialog, reads the
 * current total and the amount gained as strings from the raw JSON, toasts the gain and shows the
 * new total. On failure it toasts the server message, or an unknown-error text with the result
 * code.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.utils.DisplayUtils;
import minovik.android.view.GoldcoinsDialog;

final class PersonalRewardResponseListener implements Response.Listener<ResponseMessage> {

	final PersonalActivity activity;

	PersonalRewardResponseListener(PersonalActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (PersonalActivity.log.isDebugEnabled()) {
				PersonalActivity.log.debug("每天领金币" + response.getResponse());
			}
			GoldcoinsDialog.create(activity).show();
			// goldcoins is the running total put into moneyText and obtain is this claim's gain;
			// both are read from the response text by key.
			String curr = (String) DisplayUtils.getJsonValue(response.getResponse(), "goldcoins");
			String obtain = (String) DisplayUtils.getJsonValue(response.getResponse(), "obtain");
			activity.showToast("您本次获得了" + obtain + "枚金币");
			activity.moneyText.setText(curr);
		} else {
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				StringBuilder message = new StringBuilder(
						AppState.application.getString(R.string.error_unkown));
				if (result != null) {
					message.append(":").append(result.getCode());
				}
				activity.showToast(message.toString());
			}
		}
	}

	@Override
	public void onResponse(ResponseMessage response) {
		handleResponse(response);
	}
}
