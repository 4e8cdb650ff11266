/*
 * Tap callback for a photo page that finishes the PhotoPreviewActivity reached through the
 * adapter, wherever on the photo the tap landed.
 */
package minovik.android.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

class PhotoTapListener implements OnViewTapListener {
    final PhotoPagerAdapter adapter;

    PhotoTapListener(final PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
