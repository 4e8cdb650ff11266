/*
 * Pull-to-refresh work for the stock detail screen. It refreshes the trend chart on the UI thread,
 * then sends message 100 to the round and news fragments' static handlers when they exist. After
 * waiting half a second, it ends the pull-to-refresh in onPostExecute.
 */
package com.melreno.quote.ui.fragment.home;

import android.os.AsyncTask;

import minovik.android.fragment.StockNewsFragment;
import minovik.android.fragment.StockRoundFragment;

class RefreshStockTask extends AsyncTask<Void, Void, String[]> {
    final StockDetailFragment fragment;

    RefreshStockTask(StockDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // The trend refresh shows its progress bar, so it runs on the UI thread.
        fragment.trendFragment.refreshData(2);
    }

    @Override
    protected String[] doInBackground(Void... param) {
        try {
            if (StockRoundFragment.handler != null) {
                StockRoundFragment.handler.sendEmptyMessage(100);
            }
            if (StockNewsFragment.handler != null) {
                StockNewsFragment.handler.sendEmptyMessage(100);
            }
            // The sleep only delays onPostExecute by 500 ms. sendEmptyMessage just queues the
            // messages, so the handlers' work may finish before or after the refresh indicator
            // closes.
            Thread.sleep(500);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);
        fragment.refreshScrollView.onRefreshComplete();

    }
}
