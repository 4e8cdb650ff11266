/*
 * SearchHoldsTextWatcher posts this runnable. It reads searchEdit's text when it runs, not when it
 * was posted, and passes that text to searchHolders.
 */
package minovik.android.activity;

class SearchHoldsSearchTask implements Runnable {
	final SearchHoldsTextWatcher watcher;
	
	SearchHoldsSearchTask(SearchHoldsTextWatcher searchTextWatcher) {
		this.watcher =searchTextWatcher;
	}

	@Override
	public void run() {
		watcher.activity.searchHolders(watcher.activity.searchEdit.getText().toString());
	}
}
