/*
 * Applies the server's task-completion status to the gold-coin task screen. On success it shows
 * the coin balance and reads every boolean field of the status object by reflection. Each flag is
 * applied to both the new-task and daily-task lists, then completed tasks are moved, the lists
 * refreshed and the personal screen's handler sent message 100. On failure it toasts the server
 * message or a generic error. The dialog is dismissed in both cases.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.GoldCoinsTaskCompleteStatus;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class GoldCoinsTaskLoadListener implements Response.Listener {

	final GoldCoinsTaskActivity activity;

	private final Dialog dialog;

	GoldCoinsTaskLoadListener(GoldCoinsTaskActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (activity.logger.isDebugEnabled()) {
				activity.logger.debug("goldcointask===" + response);
			}
			Map<String, Boolean> map = new HashMap<String, Boolean>();
			GoldCoinsTaskCompleteStatus goldcoinsTaskCStatus = response
					.getSimpleData(GoldCoinsTaskCompleteStatus.class);
			activity.usableFundText.setText(goldcoinsTaskCStatus
					.getGoldcoins() + "");
			Class<?> cls = goldcoinsTaskCStatus.getClass();
			// getDeclaredFields lists only fields declared in GoldCoinsTaskCompleteStatus itself,
			// in no guaranteed order. Adding a boolean field to that class makes it take part here
			// with no change to this loop.
			Field[] fields = cls.getDeclaredFields();
			for (Field field : fields) {
				// setAccessible lets private fields be read; if reading one field throws, the
				// error is printed and the loop goes on to the next field.
				field.setAccessible(true);
				try {
					if (field.getType() == boolean.class) {
						boolean status = field
								.getBoolean(goldcoinsTaskCStatus);
						map.put(field.getName(), status);
						activity.applyCompleteStatus(
								goldcoinsTaskCStatus, field, status,
								activity.newTasks);
						activity.applyCompleteStatus(
								goldcoinsTaskCStatus, field, status,
								activity.dayTasks);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Moving runs only after the loop, so each list is processed with all flags already
			// applied.
			activity.moveCompletedTasks(activity.newTasks);
			activity.moveCompletedTasks(activity.dayTasks);
			activity.refreshLists();
			if (PersonalActivity.handler != null)
				PersonalActivity.handler
						.sendEmptyMessage(100);
		} else {
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg()))
				activity.showToast(result.getMsg());
			else
				activity.showToast(AppState.application
						.getString(R.string.error_unkown)
						+ (result != null ? ":" + result.getCode() : ""));
		}
		dialog.dismiss();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}

}
