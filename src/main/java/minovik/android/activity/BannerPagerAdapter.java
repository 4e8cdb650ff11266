/*
 * Supplies the banner pager with one full-size image view per URL. Each view is created on demand,
 * loaded through the activity's image loader and given a click listener bound to its page index.
 * The page count is the URL list size, and each page's key object is its own view.
 */
package minovik.android.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

class BannerPagerAdapter extends PagerAdapter {

    final HomePageActivity activity;

    private ArrayList<String> imageUrls;

    public BannerPagerAdapter(HomePageActivity activity, ArrayList imageUrls) {
        this.activity = activity;
        // The caller's list is stored as given, so getCount reflects its current size.
        this.imageUrls = imageUrls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView mImageView = new ImageView(container.getContext());
        container.addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setOnClickListener(new BannerClickListener(this, position));
        activity.imageLoader.displayImage(imageUrls.get(position), mImageView);
        return mImageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This check works because instantiateItem returns the view itself as the page key.
        return view == object;
    }
}
