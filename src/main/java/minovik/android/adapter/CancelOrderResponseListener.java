/*
 * Handles the server reply to a cancel request sent by EntrustmentAdapter.cancelOrder. On success
 * it removes the row at the stored position, refreshes the list, shows a toast and signals
 * ExchangeActivity's handler if one is set. On failure it shows the server message or a generic
 * error. In both cases the loading dialog is closed at the end.
 */
package minovik.android.adapter;

import android.app.Dialog;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.activity.ExchangeActivity;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class CancelOrderResponseListener implements Response.Listener {

    /**
     * Row index captured when the request was sent; it is the entry removed from adapter.items on
     * success.
     */
    private final int position;
    private final Dialog dialog;
    final EntrustmentAdapter adapter;

    CancelOrderResponseListener(EntrustmentAdapter adapter, int position, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    public void handleResponse(ResponseMessage body) {
        if (body.isSuccess()) {
            adapter.items.remove(position);
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context, "该委托撤单成功", Toast.LENGTH_SHORT).show();
            if (ExchangeActivity.handler != null) {
                ExchangeActivity.handler.sendEmptyMessage(100);
            }
        } else {
            ResponseMessage.Result result = body.getResult();
            // When there is no result or its message is empty, the generic error text is shown,
            // with the result code appended when a result exists; for example, code 7 gives the
            // text followed by ":7".
            if (result == null || StringUtils.isEmpty(result.getMsg())) {
                String message = AppState.application.getString(R.string.error_unkown);
                if (result != null) {
                    message += ":" + result.getCode();
                }
                Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(adapter.context, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onResponse(Object arg0) {
        // Volley delivers an untyped object, and the cast assumes the request produces a
        // ResponseMessage.
        handleResponse((ResponseMessage) arg0);
    }
}
