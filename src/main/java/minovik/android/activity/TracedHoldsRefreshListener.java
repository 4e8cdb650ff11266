/*
 * Drives paging for the traced-holders list. Pull-down resets to page 1. Pull-up advances a page
 * only when the last response filled a whole page; otherwise it posts ShowNoMoreDataRunnable. Both
 * paths compute offset from page with activity.toOffset and call loadTracedHolds, and the response
 * and error listeners adjust page and end the refresh.
 */
package minovik.android.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TracedHoldsRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final TracedHoldsActivity activity;
	/**
	 * Set once at construction, so every pull-down shows this same timestamp.
	 */
	String lastUpdatedLabel;

	TracedHoldsRefreshListener(TracedHoldsActivity traceholdsactivity) {
		activity = traceholdsactivity;
		lastUpdatedLabel = DateUtils.formatDateTime(
				activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(
				lastUpdatedLabel);

		activity.page = 1;
		activity.offset = activity.toOffset(activity.page);
		activity.loadTracedHolds(activity.offset, activity.pageSize);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// cachedHolders holds only the latest page, filled by TracedHoldsListener, so fewer than
		// pageSize rows means the end was reached. The runnable runs after 1000 ms and ends the
		// refresh there.
		if (activity.cachedHolders.size() < activity.pageSize) {
			activity.listView.postDelayed(new ShowNoMoreDataRunnable(this), 1000);
		} else {
			// page is incremented before the request, and the listeners decrement it again if that
			// page fails.
			activity.page++;
			activity.offset = activity.toOffset(activity.page);
			activity.loadTracedHolds(activity.offset, activity.pageSize);
		}
	}
}
