/*
 * Fills the detail fragment's stockList from the app-wide financeStocks cache. It falls back to
 * the list stored under "FINANCE_DATA" when the cache is null or empty. The load happens in
 * doInBackground, so the fragment field is written off the UI thread. The task returns true in
 * every case, and onPostExecute does nothing.
 */
package com.melreno.quote.ui.fragment.home;

import android.os.AsyncTask;

import com.melreno.quote.util.AppStorage;

import minovik.android.AppState;

class LoadStockFinanceTask extends AsyncTask<Void, Void, Boolean> {
    final StockDetailFragment fragment;

    LoadStockFinanceTask(StockDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        fragment.stockList = AppState.application.financeStocks;
        // An empty cached list counts as missing, so it triggers a reload from storage just like
        // null does.
        if (fragment.stockList == null || fragment.stockList.size() <= 0) {
            try {
                fragment.stockList = AppStorage.loadStockList(
                        fragment.getActivity(), "FINANCE_DATA");
                // Writing back to AppState.application lets later loads skip storage. On an exception
                // stockList keeps the cached value and the task still returns true.
                AppState.application.financeStocks = fragment.stockList;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Void... values) {

        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean result) {

    }

}
