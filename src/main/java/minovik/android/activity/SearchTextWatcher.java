/*
 * Text watcher whose only work is passing each edited Editable to
 * BuyStockActivity.onSearchTextChanged.
 */
package minovik.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the search field of BuyStockActivity's stock popup: each edit schedules a search of the
 * local stock lists.
 */
class SearchTextWatcher implements TextWatcher {
	final BuyStockActivity activity;

	SearchTextWatcher(BuyStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires after every change, including one that empties the field, so onSearchTextChanged
		// receives empty text too.
		activity.onSearchTextChanged(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
