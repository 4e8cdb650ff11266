/*
 * Handler bound to the given looper for the stock table. Message 0 is accepted and ignored, and
 * any other code falls through to the default Handler behaviour.
 */
package com.melreno.quote.ui.fragment.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class StockTableHandler extends Handler {

    final StockTableActivity activity;

    public StockTableHandler(StockTableActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:

                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

}
