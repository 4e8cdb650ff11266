/*
 * ViewPager that can be given a starting page together with its adapter; toRealPosition maps any
 * int, negatives included, onto 0 to count-1.
 */
package com.melreno.quote.ui.fragment.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The stock detail pager: set up on a given first page, and pages given by position, which
 * toRealPosition folds onto the adapter's items (position modulo count).
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter, int initialPage) {
        setAdapter(adapter);
        // The adapter is set first so the page count is known; false jumps to the page without
        // animation.
        setCurrentItem(toRealPosition(initialPage, adapter.getCount()), false);
    }

    public static int toRealPosition(int position, int count) {
        // A count of zero or less returns 0 instead of dividing by zero.
        if (count <= 0) {
            return 0;
        }
        // The added count handles negatives: position -1 with count 5 gives (-1 + 5) % 5 = 4, and
        // position 12 gives 2.
        return (position % count + count) % count;
    }
}
