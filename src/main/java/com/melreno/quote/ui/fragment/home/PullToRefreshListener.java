/*
 * Handles a pull-down on the favorites list by setting the last-updated label and asking the
 * fragment to reload its favorites.
 */
package com.melreno.quote.ui.fragment.home;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import minovik.android.AppState;

class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyStockTableFragment fragment;
    String lastUpdatedLabel;

    PullToRefreshListener(MyStockTableFragment fragment) {
        this.fragment = fragment;
        // Formatted once, at construction, as an abbreviated date and time; onRefresh shows
        // whatever this field holds, and nothing here updates it.
        lastUpdatedLabel = DateUtils.formatDateTime(AppState.application, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.pullList.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);
        fragment.requestFavorites(false);
    }
};
