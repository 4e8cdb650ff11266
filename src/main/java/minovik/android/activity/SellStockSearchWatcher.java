/*
 * Text watcher whose only work is passing each edited Editable to
 * SellStockActivity.scheduleSearch.
 */
package minovik.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the search field of SellStockActivity's stock popup: each edit schedules a search of the
 * local stock lists.
 */
class SellStockSearchWatcher implements TextWatcher {
	final SellStockActivity activity;

	SellStockSearchWatcher(SellStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires after every change, including one that empties the field, so scheduleSearch
		// receives empty text too.
		activity.scheduleSearch(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
