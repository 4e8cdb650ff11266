/*
 * Handles the reply to editing one personal-info field. Success toasts with the header title's
 * text as the field label, clears the edit box, messages PersonalInfoFragment's static handler and
 * finishes the activity. Failure toasts the error and leaves the screen open. No dialog is held,
 * so nothing is dismissed here.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.fragment.PersonalInfoFragment;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class UpdatePersonalInfoListener implements Response.Listener<ResponseMessage> {
	final UpdatePersonalInfoActivity activity;

	UpdatePersonalInfoListener(
			UpdatePersonalInfoActivity updatepersonalinfoactivity) {
		activity = updatepersonalinfoactivity;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (UpdatePersonalInfoActivity.log.isDebugEnabled()) {
				UpdatePersonalInfoActivity.log.debug("修改个人信息：" + response.getResponse());
			}

			activity.showToast(activity.headerTitle.getText().toString()
					+ "信息成功");
			activity.contentEdit.setText("");
			// Any exception, including the NullPointerException from a null handler, is swallowed,
			// so finish still runs.
			try {
                PersonalInfoFragment.handler.sendEmptyMessage(100);
            }catch (Exception e){}
			activity.finish();

		} else {
			ResponseMessage.Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				// A null result shows only the generic error text.
				String showMsg = AppState.application.getString(R.string.error_unkown)
						+ (result != null ? ":" + result.getCode() : "");
				activity.showToast(showMsg);
			}
		}
	}

	@Override
	public void onResponse(ResponseMessage response) {
		handleResponse(response);
	}
}
