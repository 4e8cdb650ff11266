/*
 * Opens StockTableActivity for one StockExpandableAdapter group when that group's nav image is
 * tapped, passing the group index as the "type" extra.
 */
package com.melreno.quote.adapter;

import android.content.Intent;
import android.view.View;

import com.melreno.quote.ui.fragment.home.StockTableActivity;

class ParentClickListener implements View.OnClickListener {
    final StockExpandableAdapter adapter;
    private final int groupIndex;

    ParentClickListener(StockExpandableAdapter adapter, int groupIndex) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.putExtra("type", this.groupIndex);
        // The adapter's activity serves both as the intent's context and as the component that
        // starts it.
        i.setClass(this.adapter.activity, StockTableActivity.class);
        this.adapter.activity.startActivity(i);
    }
}
