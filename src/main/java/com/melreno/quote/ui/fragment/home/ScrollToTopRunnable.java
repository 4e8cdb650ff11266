/*
 * Posted to the pull-to-refresh scroll view so that, after layout, its inner ScrollView fills the
 * viewport and jumps to the top.
 */
package com.melreno.quote.ui.fragment.home;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable {

    final StockDetailFragment fragment;
    
    ScrollToTopRunnable(StockDetailFragment stockdetailfragment) {
        fragment = stockdetailfragment;
    }

    @Override
    public void run() {
        ((ScrollView)fragment.refreshScrollView.getRefreshableView()).setFillViewport(true);
        ((ScrollView)fragment.refreshScrollView.getRefreshableView()).fullScroll(ScrollView.FOCUS_UP);
    }
}
