/*
 * ImageCycleView calls showImage once for each page it builds, and calls onImageStateChanged with
 * its ViewPager on every change of scroll state.
 */
package minovik.android.utils;

import android.view.View;
import android.widget.ImageView;

/**
 * Callbacks of ImageCycleView: loads each banner image and hears of its scroll state.
 */
public interface BannerListener {

    void onImageStateChanged(int state, View v);

    void showImage(String url, ImageView iv);
}
