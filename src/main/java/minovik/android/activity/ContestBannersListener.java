/*
 * Volley success listener that passes the Banners list of a successful reply to
 * ContestActivity.showBanners.
 */
package minovik.android.activity;

import com.android.volley.Response.Listener;

import minovik.android.domain.Banners;
import minovik.android.network.ResponseMessage;

/**
 * Banners reply of the contest list screen: their pictures go into the carousel.
 */
class ContestBannersListener implements Listener<ResponseMessage> {
    final ContestActivity activity;

    ContestBannersListener(ContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final ResponseMessage response) {
        // A failed reply or a missing list leaves the carousel as it was; an empty list is still
        // passed on.
        if (response.isSuccess() && response.getListData(Banners.class) != null) {
            activity.showBanners(response.getListData(Banners.class));
        }
    }
}
