/*
 * Returns false for every key, so no event is consumed and the search view keeps its normal key
 * handling.
 */
package com.melreno.quote.ui.fragment.home;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;
    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
};
