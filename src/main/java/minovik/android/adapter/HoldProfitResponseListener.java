/*
 * Handles the profit reply for a HoldProfitHost. On success with a user, it writes a formatted
 * gain or loss text into the host's holdProfitText and then shows the host's dialog. On failure it
 * shows a short toast with the server message or a fallback error. The text is set before the
 * dialog is shown.
 */
package minovik.android.adapter;

import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.android.volley.Response.Listener;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.User;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.utils.DisplayUtils;

class HoldProfitResponseListener implements Listener {

	public void onResponse(Object obj) {
		handleResponse((ResponseMessage) obj);
	}

	public void handleResponse(ResponseMessage responsemessage) {
		if (responsemessage.isSuccess()) {
			User user = (User) responsemessage.getSimpleData(minovik.android.domain.User.class);
			if (user != null) {
				// Only a negative profit picks the loss string; zero counts as a gain. Both
				// strings get the profit and a percent text: a rate of 0.25 becomes 25.0, is
				// passed through formatDecimal, then "%" is appended.
				if (user.getHoldProfit() < 0.0D) {
					owner.holdProfitText = owner.context
							.getResources()
							.getString(
									R.string.shareholdsproft_loss,
									new Object[] {
											Double.valueOf(user.getHoldProfit()),
											(new StringBuilder(String.valueOf(DisplayUtils
													.formatDecimal((new StringBuilder(String.valueOf(user.getHoldProfitRate() * 100D))).toString()))))
													.append("%").toString() });
				} else {
					owner.holdProfitText = owner.context
							.getResources()
							.getString(
									R.string.shareholdsproft_gain,
									new Object[] {
											Double.valueOf(user.getHoldProfit()),
											(new StringBuilder(String.valueOf(DisplayUtils
													.formatDecimal((new StringBuilder(String.valueOf(user.getHoldProfitRate() * 100D))).toString()))))
													.append("%").toString() });
				}
				owner.dialog.show();
			}
		} else {
			// If result is null or has an empty message, the toast falls back to the unknown-error
			// string plus ":" and the code; with a null result the code part is empty.
			Result result = responsemessage.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				Toast.makeText(owner.context, result.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				String s = (new StringBuilder(String.valueOf(AppState.application.getString(R.string.error_unkown))))
						.append(":").append(result != null ? result.getCode() : "").toString();
				Toast.makeText(owner.context, s, Toast.LENGTH_SHORT).show();
			}
		}
	}

	final HoldProfitHost owner;

	HoldProfitResponseListener(HoldProfitHost holdProfitHost) {
		owner = holdProfitHost;
	}
}
