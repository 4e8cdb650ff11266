/*
 * Banner callback for the contest screen. Each image is loaded into its ImageView through the
 * shared Universal Image Loader instance. Image state changes are ignored.
 */
package minovik.android.activity;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import minovik.android.utils.BannerListener;

class ContestImageListener implements BannerListener {
    final ContestActivity activity;
    ContestImageListener(ContestActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onImageStateChanged(int state, View v) {
    }
    @Override
    public void showImage(String url, ImageView iv) {
        ImageLoader.getInstance().displayImage(url, iv);
    }
}
