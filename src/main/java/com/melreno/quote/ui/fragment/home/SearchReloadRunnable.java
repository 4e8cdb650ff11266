/*
 * Runnable that reruns the search by calling searchStocks on the held SearchActivity.
 */
package com.melreno.quote.ui.fragment.home;

final class SearchReloadRunnable implements Runnable {
	final SearchActivity activity;

	SearchReloadRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.searchStocks();
	}
}
