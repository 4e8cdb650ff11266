/*
 * Binary response handler that, on success, decodes the response into the fragment's sectorStocks
 * and sets the first group's title. It then queues rankRequest on the shared executor so the next
 * list loads. A failure ends the pull-to-refresh and logs the content, and a decode exception
 * stops before rankRequest is queued.
 */
package com.melreno.quote.ui.fragment.home;

import android.util.Log;

import com.quote.client.net.BinaryResponseHandler;
import com.melreno.quote.binary.StockListDecoder;

import minovik.android.TaskExecutor;

class RiseRankCallback extends BinaryResponseHandler {
    final GoodFragment fragment;

    RiseRankCallback(GoodFragment fragment) {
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
            fragment.sectorStocks = StockListDecoder.parse(response);
            fragment.firstGroupTitle = "涨幅榜";
            TaskExecutor.getExecutor().execute(fragment.rankRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
