/*
 * Page-change listener that forwards each newly selected pager position to
 * StockDetailActivity.onPageChanged and ignores scroll progress and scroll state.
 */
package com.melreno.quote.ui.fragment.home;

import android.support.v4.view.ViewPager;

/**
 * Tells the detail activity which page of its pager is now shown.
 */
class StockDetailPageListener implements ViewPager.OnPageChangeListener {
    final StockDetailActivity activity;

    StockDetailPageListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The raw pager position is passed unchanged; nothing here folds it with toRealPosition.
        activity.onPageChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
