/*
 * Handles the result of creating a program trading plan. On success it posts an event on the
 * default EventBus, shows a success toast and finishes the activity. On failure it toasts the
 * server message, or the unknown-error text with the result code. In both cases the dialog is
 * dismissed and the confirm button is re-enabled.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class CreateTradingPlanResponseListener implements Response.Listener<ResponseMessage> {
    final CreateProgramTradingPlanActivity activity;
    private final Dialog dialog;

    CreateTradingPlanResponseListener(CreateProgramTradingPlanActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    public void handleCreateResult(ResponseMessage responseMessage) {
        if (responseMessage.isSuccess()) {
            // The event is the boxed Integer 100, so only subscribers whose event type is Integer,
            // or a supertype of it, receive it.
            EventBus.getDefault().post(100);
            activity.showToast("创建交易计划成功!");
            activity.finish();
        } else {
            //error
            ResponseMessage.Result ret = responseMessage.getResult();

            if (ret != null && !StringUtils.isBlank(ret.getMsg())) {
                activity.showToast(ret.getMsg());
            } else {
                String msg = AppState.application.getString(R.string.error_unkown) + ":" + (ret != null ? ret.getCode() : "");
                activity.showToast(msg);
            }
        }
        // Runs after both branches; on failure this is what lets the user submit again.
        dialog.dismiss();
        activity.confirmButton.setEnabled(true);
    }

    @Override
    public void onResponse(ResponseMessage response) {
        handleCreateResult(response);
    }
}
