/*
 * Background task started by a pull on the stock table: it sleeps two seconds off the UI thread,
 * then hands activity.request to the shared executor. It returns null, and its pre and post hooks
 * add nothing.
 */
package com.melreno.quote.ui.fragment.home;

import android.os.AsyncTask;

import minovik.android.TaskExecutor;

class DelayedRefreshTask extends AsyncTask<Void, Void, String[]> {
    final StockTableActivity activity;

    DelayedRefreshTask(StockTableActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String[] doInBackground(Void... param) {
        try {
            Thread.sleep(2000);

            TaskExecutor.getExecutor().execute(activity.request);

        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);
    }

}
