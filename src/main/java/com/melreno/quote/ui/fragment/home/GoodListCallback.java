/*
 * Binary response handler that, on success, decodes the response into pendingStocks, pushes them
 * to the header view, then queues sectorRequest on the shared executor so the next list loads. A
 * failure only ends the pull-to-refresh and logs the content.
 */
package com.melreno.quote.ui.fragment.home;

import android.util.Log;

import com.quote.client.net.BinaryResponseHandler;
import com.melreno.quote.binary.StockListDecoder;

import minovik.android.TaskExecutor;

class GoodListCallback extends BinaryResponseHandler {
    final GoodFragment fragment;

    GoodListCallback(GoodFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        fragment.pullToRefreshList.onRefreshComplete();
        Log.e("TAG", content);
    }

    @Override
    public void onSuccess(byte[] response) {
        super.onSuccess(response);
        try {
            fragment.pendingStocks = StockListDecoder.parse(response);
            fragment.headerView.updateStocks(fragment.pendingStocks);
            TaskExecutor.getExecutor().execute(fragment.sectorRequest);

        } catch (Exception e) {
            // Any exception from decoding or the header update lands here, so sectorRequest is not
            // queued for this response.
            e.printStackTrace();
        }
    }
}
