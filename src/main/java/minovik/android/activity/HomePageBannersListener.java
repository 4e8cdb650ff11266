/*
 * Loads the home-page banners. On success it rebuilds the picture list from the banners and gives
 * the ad pager a new adapter, indicators and page listener before starting auto scroll. On failure
 * it toasts the server message or a generic error.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.Banners;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class HomePageBannersListener implements Response.Listener {

	final HomePageActivity activity;

	HomePageBannersListener(HomePageActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			// Titles are cleared first, so a repeated reply replaces the old pictures instead of
			// adding to them.
			activity.titles.clear();
			activity.banners = response.getListData(Banners.class);
			for (Banners banner : activity.banners) {
				activity.titles.add(banner.getPicture());
			}
			activity.adViewPager.setInterval(3000);
			activity.adViewPager.setSlideBorderMode(0);
			activity.adViewPager.setAdapter(new BannerPagerAdapter(activity,
					activity.titles));
			// Indicators are built from the same titles list as the adapter, so both have one
			// entry per banner.
			activity.showIndicators(activity.titles);
			activity.adViewPager
					.setOnPageChangeListener(new BannerPageChangeListener(
							activity));
			activity.adViewPager.startAutoScroll();
			// The flag matches startAutoScroll, so the activity can tell that scrolling is
			// running.
			activity.isAutoScrolling = true;
		} else {
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg()))
				activity.showToast(result.getMsg());
			else
				activity.showToast(AppState.application
						.getString(R.string.error_unkown)
						+ (result != null ? ":" + result.getCode() : ""));
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}
}
