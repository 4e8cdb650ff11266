/*
 * Binary response handler that, on success, decodes the response into the fragment's volumeStocks,
 * sets the third group's title, rebuilds the groups and ends the pull-to-refresh. It starts no
 * further request. On failure it only ends the refresh and logs the content.
 */
package com.melreno.quote.ui.fragment.home;

import android.util.Log;

import com.quote.client.net.BinaryResponseHandler;
import com.melreno.quote.binary.StockListDecoder;

class AmplitudeRankCallback extends BinaryResponseHandler {
    final GoodFragment fragment;

    AmplitudeRankCallback(GoodFragment fragment) {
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
            fragment.volumeStocks = StockListDecoder.parse(response);
            fragment.thirdGroupTitle = "振幅榜";
            fragment.refreshGroups();
            fragment.pullToRefreshList.onRefreshComplete();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
