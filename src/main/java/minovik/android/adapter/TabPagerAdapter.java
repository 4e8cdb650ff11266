/*
 * Supplies a list of fragments, with optional titles, to a ViewPager. It lets the caller replace
 * the whole list at run time through setFragments.
 */
package minovik.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

import minovik.android.fragment.BaseFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private String[] titles;

    private FragmentManager fragmentManager;

    public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        this(fm, fragments, null);
    }

    public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    public void setFragments(List<BaseFragment> fragments) {
        // The old fragments are removed from the FragmentManager and the transaction is executed
        // at once. Because instantiateItem looks fragments up by tag, this makes it create the new
        // ones instead of reattaching the old ones.
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as gone makes the pager drop and recreate its pages on
        // notifyDataSetChanged, which setFragments relies on.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        // Without a titles array every page title is empty; when one is given, it must have an
        // entry for every position.
        return titles == null ? "" : titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Left empty, so fragments that scroll out of range are not detached by the base class.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
