/*
 * Fills the home fragment's selectedStocks from the app-wide financeStocks cache. It falls back to
 * the list stored under "FINANCE_DATA" when the cache is null or empty. The work runs in
 * doInBackground, so the fragment field is written off the UI thread. The task returns true
 * whether or not loading worked.
 */
package com.melreno.quote.ui.fragment.home;

import android.os.AsyncTask;

import com.melreno.quote.util.AppStorage;

import minovik.android.AppState;

class LoadGoodFinanceTask extends AsyncTask<Void, Void, Boolean> {
    final GoodFragment fragment;

    LoadGoodFinanceTask(GoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        fragment.selectedStocks = AppState.application.financeStocks;
        // The size() <= 0 check is only an emptiness test: an empty cached list is treated like a
        // missing one and reloaded from storage.
        if (fragment.selectedStocks == null
                || fragment.selectedStocks.size() <= 0) {
            try {
                // getActivity() supplies the context for the storage read and is called here on
                // the background thread.
                fragment.selectedStocks = AppStorage.loadStockList(
                        fragment.getActivity(), "FINANCE_DATA");
                // Writing back to AppState.application lets later loads skip storage. On an exception the
                // cached value stays and the task still returns true. onPostExecute updates
                // nothing.
                AppState.application.financeStocks = fragment.selectedStocks;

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
