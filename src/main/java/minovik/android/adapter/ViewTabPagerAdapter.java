/*
 * Pager adapter over a fixed list of views that are already built. Each page object is the view
 * itself, which is why isViewFromObject compares identity.
 */
package minovik.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import minovik.android.view.JazzyViewPager;

/**
 * Pages made of views, with optional titles for a TabPageIndicator; each page is registered with
 * the JazzyViewPager for its page effect.
 */
public class ViewTabPagerAdapter extends PagerAdapter {

	private List<View> views;
	private String[] titles;
	private JazzyViewPager viewPager;

	public ViewTabPagerAdapter(List<View> views, JazzyViewPager viewPager) {
		this(views, null, viewPager);
	}

	public ViewTabPagerAdapter(List<View> views, String[] titles, JazzyViewPager viewPager) {
		this.views = views;
		this.titles = titles;
		this.viewPager = viewPager;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// The view is added here and removed again in destroyItem. It must not already have a
		// parent when it is instantiated, or addView throws.
		container.addView(view);
		viewPager.setViewAt(view, position);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Without titles every page gets an empty title. With titles, the array needs an entry for
		// every view, or this throws ArrayIndexOutOfBoundsException.
		return titles == null ? "" : titles[position];
	}
}
