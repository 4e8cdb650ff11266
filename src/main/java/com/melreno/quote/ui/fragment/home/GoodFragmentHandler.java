/*
 * Handler bound to the given looper that rebuilds the fragment's groups when it receives message
 * 0. Any other message code goes to the default Handler behaviour.
 */
package com.melreno.quote.ui.fragment.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class GoodFragmentHandler extends Handler {
    final GoodFragment fragment;

    public GoodFragmentHandler(GoodFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.refreshGroups();

                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

}
