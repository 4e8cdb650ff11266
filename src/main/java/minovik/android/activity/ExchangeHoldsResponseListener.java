/*
 * Applies a holdings response to ExchangeActivity. On success it logs the raw response at debug
 * level and replaces the holds list with the payload's HolderHolds entries. It then shows the
 * empty view only if the list ended up empty, and notifies the adapter. On failure it toasts the
 * server message, or the unknown-error text with the result code. The loading dialog is dismissed
 * after either branch.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.view.View;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.HolderHolds;
import minovik.android.network.ResponseMessage;

class ExchangeHoldsResponseListener implements Response.Listener<ResponseMessage> {
    final ExchangeActivity activity;
    private final Dialog dialog;

    ExchangeHoldsResponseListener(ExchangeActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    public void handleHolds(ResponseMessage responseMessage) {
        if (responseMessage.isSuccess()) {
            if (ExchangeActivity.LOG.isDebugEnabled())
                ExchangeActivity.LOG.debug("holder_holds==" + responseMessage.getResponse());
            // Clearing first makes this a full replacement rather than an append, so repeated
            // loads do not duplicate rows.
            activity.holds.clear();
            activity.holds.addAll(responseMessage.getListData(HolderHolds.class));
            // Example: a payload with zero entries shows holdsEmptyView, while one with three
            // entries hides it.
            if (activity.holds.size() > 0) {
                activity.holdsEmptyView.setVisibility(View.GONE);
            } else {
                activity.holdsEmptyView.setVisibility(View.VISIBLE);
            }

            activity.holdsAdapter.notifyDataSetChanged();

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
        dialog.dismiss();
    }

    @Override
    public void onResponse(ResponseMessage response) {
        handleHolds(response);
    }
}
