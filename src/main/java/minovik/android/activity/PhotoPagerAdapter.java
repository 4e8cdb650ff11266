/*
 * Page adapter for a full-screen photo viewer. Each page is a PhotoView created on demand,
 * registered with the activity's view pager at its position, and filled from the photo item's path
 * through the activity's image loader. A tap on a page closes the activity, and the page count is
 * the size of the list passed in.
 */
package minovik.android.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import minovik.android.domain.PhotoItem;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
    private ArrayList<PhotoItem> photoItems;
	final PhotoPreviewActivity activity;
	
	public PhotoPagerAdapter(final PhotoPreviewActivity activity, Context context, ArrayList photos) {
	    this.activity = activity;
        this.photoItems = photos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal looks the view up by position in the pager's own record, which instantiateItem
        // filled in, rather than using the object argument.
        container.removeView(activity.viewPager.getViewAt(position));
    }

    @Override
    public int getCount() {
        return photoItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        activity.viewPager.setViewAt(photoView, position);
        activity.imageLoader.displayImage(photoItems.get(position).getPhotopath(), photoView);
        photoView.setOnViewTapListener(new PhotoTapListener(this));
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
