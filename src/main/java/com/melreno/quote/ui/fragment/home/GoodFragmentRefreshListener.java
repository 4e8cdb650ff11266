/*
 * Forwards each pull-to-refresh event on the ExpandableListView to the owning GoodFragment's
 * loadAll, so pulling the list down reloads all of its data.
 */
package com.melreno.quote.ui.fragment.home;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GoodFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {

	final GoodFragment fragment;

	GoodFragmentRefreshListener(GoodFragment goodFragment) {
		fragment = goodFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		fragment.loadAll();
	}

}
