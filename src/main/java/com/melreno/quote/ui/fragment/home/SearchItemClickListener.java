/*
 * Handles a tap on a search result, choosing a branch by the activity's fromPage. For two caller
 * pages the chosen stock is sent back as a result on the activity's own intent, and the search
 * screen finishes. Any other or null fromPage clears the shared pageStocks list and opens
 * StockDetailActivity. Each result row is a String array with the code at index 0, the name at 1
 * and the market at 4.
 */
package com.melreno.quote.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import minovik.android.AppState;
import minovik.android.activity.PublishedActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.fromPage != null && activity.fromPage.equals(PublishedActivity.pageName)) {
            Intent intent = activity.getIntent();
            String[] mResultData = (String[]) activity.results.get(position);
            String stockCode = mResultData[0];
            String stock = "";
            // 1.上海市场；其他为深圳市场；
            if (mResultData[4].equals("1")) {
                stockCode = "SH" + stockCode;
            } else {
                stockCode = "SZ" + stockCode;
            }
            stock = "$" + mResultData[1] + "(" + stockCode + ")$";
            intent.putExtra("stock", stock);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (activity.fromPage != null && activity.fromPage.equals("ProgramTradingPlanActivity")) {
            Intent intent = activity.getIntent();
            String[] resultData = (String[]) activity.results.get(position);
            String stockCode = resultData[0];
            String stockName = resultData[1];
            String market = resultData[4];
            // Code, name and market go back unchanged as strings, with no market prefix.
            intent.putExtra("stockCode", stockCode);
            intent.putExtra("stockName", stockName);
            intent.putExtra("market", market);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            AppState.application.pageStocks.clear();
            String[] mResultData = (String[]) activity.results.get(position);
            Intent intent = new Intent();
            intent.setClass(activity, StockDetailActivity.class);
            String[] resultData = (String[]) activity.results.get(position);
            String stockCode = resultData[0];
            String stockName = resultData[1];
            String market = resultData[4];
            intent.putExtra("stockCode", stockCode);
            // The market is parsed here, so a non-numeric value throws NumberFormatException; the
            // name key is "stockname", unlike "stockName" in the branch above.
            intent.putExtra("market", Integer.valueOf(market));
            intent.putExtra("stockname", stockName);
            activity.startActivity(intent);
        }
    }
};
