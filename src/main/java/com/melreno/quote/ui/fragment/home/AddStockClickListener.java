/*
 * Opens SearchActivity from the fragment's activity when the bound view is clicked; because it
 * uses startActivity, no result comes back here.
 */
package com.melreno.quote.ui.fragment.home;

import android.content.Intent;
import android.view.View;

class AddStockClickListener implements View.OnClickListener {
    final MyStockTableFragment fragment;

    AddStockClickListener(MyStockTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, SearchActivity.class);
        fragment.startActivity(intent);
    }
};
