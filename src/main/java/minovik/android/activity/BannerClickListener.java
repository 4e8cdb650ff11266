/*
 * Opens the link behind a tapped banner. On a click it takes the banner at its fixed pager
 * position in the activity's banner list, casts it to Banners and starts an activity for its href
 * through a custom intent action.
 */
package minovik.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import minovik.android.domain.Banners;

class BannerClickListener implements View.OnClickListener {

    final BannerPagerAdapter adapter;

    private final int position;

    BannerClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent("cn.fentalin.minovik");
            intent.setData(Uri.parse(((Banners) adapter.activity.banners.get(position)).getHref()));
            adapter.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
