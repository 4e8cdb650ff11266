/*
 * Confirm callback for the cancel-order dialog. When the user confirms, it passes the trade id and
 * the row position to EntrustmentAdapter.cancelOrder, which sends the request.
 */
package minovik.android.adapter;

import android.view.View;

import minovik.android.dialog.ConfirmListener;

class CancelOrderConfirmListener implements ConfirmListener {
    private final String tradeId;
    private final View view;
    final EntrustmentAdapter adapter;

    CancelOrderConfirmListener(EntrustmentAdapter adapter, String tradeId, View view) {
        this.adapter = adapter;
        this.tradeId = tradeId;
        this.view = view;
    }

    @Override
    public void onConfirm() {
        // The position is read from the clicked button's tag when the user confirms, not when the
        // dialog was built.
        adapter.cancelOrder(tradeId, (Integer) view.getTag());
    }
}
