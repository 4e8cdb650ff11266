/*
 * Binary response handler that, on success, decodes the response into the fragment's rankStocks
 * and sets the second group's title. It then queues volumeRequest on the shared executor so the
 * next list loads. A failure ends the pull-to-refresh and logs the content, and a decode exception
 * stops before volumeRequest is queued.
 */
package com.melreno.quote.ui.fragment.home;

import android.util.Log;

import com.quote.client.net.BinaryResponseHandler;
import com.melreno.quote.binary.StockListDecoder;

import minovik.android.TaskExecutor;

class FallRankCallback extends BinaryResponseHandler {
    final GoodFragment fragment;

    FallRankCallback(GoodFragment fragment) {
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
            fragment.rankStocks = StockListDecoder.parse(response);
            fragment.secondGroupTitle = "跌幅榜";
            TaskExecutor.getExecutor().execute(fragment.volumeRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
