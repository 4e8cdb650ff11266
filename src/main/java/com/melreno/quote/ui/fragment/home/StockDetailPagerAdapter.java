/*
 * Feeds StockDetailFragment pages to the LoopViewPager, taking the page count from the activity's
 * pageCount. Each new page is built from the activity's current market, code and name. The visible
 * page is written back into the activity's currentFragment.
 */
package com.melreno.quote.ui.fragment.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melreno.quote.ui.fragment.custom.LoopViewPager;

class StockDetailPagerAdapter extends FragmentPagerAdapter {
	final StockDetailActivity activity;

	public StockDetailPagerAdapter(StockDetailActivity stockDetailActivity, FragmentManager fm) {
		super(fm);
		activity = stockDetailActivity;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Returning null leaves the pages without titles.
		return null;
	}

	@Override
	public Fragment getItem(int position) {
		int pos = LoopViewPager.toRealPosition(position, getCount());
		// The page shown to the user becomes the activity's currentFragment in setPrimaryItem,
		// so the visible one receives setStock calls and refresh taps.
		return StockDetailFragment.newInstance(pos, activity.market, activity.stockCode, activity.stockName);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// getItem only creates StockDetailFragment, so this cast matches every page this adapter
		// makes.
		activity.currentFragment = (StockDetailFragment) object;
	}

	@Override
	public int getCount() {
		return activity.pageCount;
	}
}
