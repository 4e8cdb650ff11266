/*
 * Cycles the watchlist's third column through three sort modes on each click. sortIndex goes 0, 1,
 * 2 and wraps back to 0, and the header text and the adapter's sort type follow it.
 */
package com.melreno.quote.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import cn.fentalin.minovik.R;

class SortToggleClickListener implements View.OnClickListener {

    final MyStockTableFragment fragment;

    SortToggleClickListener(MyStockTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.sortIndex++;
        if (fragment.sortIndex == 3) {
            fragment.sortIndex = 0;
        }

        // sortLabels must hold at least three entries, one for each index the wrap allows.
        String sortText = fragment.sortLabels[fragment.sortIndex];

        TextView tempTextView = (TextView) fragment.headView
                .findViewById(R.id.TextViewCol3);
        tempTextView.setText(sortText);
        fragment.adapter.setSortType(fragment.sortIndex);
        // The adapter is notified so the rows re-sort with the new type without a refetch.
        fragment.adapter.notifyDataSetChanged();

    }

}
