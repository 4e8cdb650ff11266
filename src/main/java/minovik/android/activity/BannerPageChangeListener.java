/*
 * Keeps the banner's dot indicators in step with the pager. When a page is selected, that page's
 * dot gets the focus drawable and every other dot gets the blur drawable.
 */
package minovik.android.activity;

import android.support.v4.view.ViewPager;

import cn.fentalin.minovik.R;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final HomePageActivity activity;

    BannerPageChangeListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.titles != null && activity.titles.size() >= 1) {
            // The modulo maps the page index onto the titles count, so position 7 with 3 titles
            // lights dot 1. The null and size checks skip this step when there are no titles,
            // which also avoids a modulo by zero.
            activity.indicatorViews[position % activity.titles.size()]
                    .setBackgroundResource(R.drawable.banner_dian_focus);
            for (int i = 0; i < activity.indicatorViews.length; i++) {
                if (position % activity.titles.size() != i) {
                    activity.indicatorViews[i]
                            .setBackgroundResource(R.drawable.banner_dian_blur);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
