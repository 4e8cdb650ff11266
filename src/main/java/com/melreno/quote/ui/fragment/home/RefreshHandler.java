/*
 * Reloads the fragment's favorites when a message whose what is 100 arrives; any other message
 * goes to Handler's default handling.
 */
package com.melreno.quote.ui.fragment.home;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final MyStockTableFragment fragment;
    RefreshHandler(MyStockTableFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                fragment.requestFavorites(false);
            }
            break;
            default: {
                super.handleMessage(msg);
            }
        }
    }
};
