/*
 * Text watcher that passes the search field's text to SearchActivity.scheduleSearch after every
 * change, including deletions that leave the field empty; the other two callbacks do nothing.
 */
package com.melreno.quote.ui.fragment.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again whenever the search field's text changes.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The field's Editable is passed as it is.
        activity.scheduleSearch(s);
    }
}
