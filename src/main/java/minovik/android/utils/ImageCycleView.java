/*
 * A FrameLayout that holds one ViewPager filling it. setImages installs a BannerAdapter over the
 * URL list and a BannerStateListener that forwards scroll states, then posts CycleTask on the
 * view's own message queue. CycleTask moves on one page, wrapping at the end, and posts itself
 * again every CYCLE_MILLIS, so it runs until onDetachedFromWindow removes it. Pages are plain
 * ImageViews built on demand and filled by the caller's showImage.
 */
package minovik.android.utils;

import java.util.ArrayList;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A banner carousel: one page per image URL, loaded through the BannerListener, moving on to the
 * next page every 3 seconds.
 */
public class ImageCycleView extends FrameLayout {
    private static final long CYCLE_MILLIS = 3000;

    private final ViewPager pager;
    /**
     * One Runnable instance, so that removeCallbacks can find and cancel the post that is waiting.
     */
    private final Runnable cycleTask = new CycleTask(this);

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImages(ArrayList<String> urls, BannerListener listener) {
        pager.setAdapter(new BannerAdapter(urls, listener));
        pager.addOnPageChangeListener(new BannerStateListener(listener, pager));
        // Removing first means repeated setImages calls do not start several timer chains that
        // would each turn the page.
        removeCallbacks(cycleTask);
        postDelayed(cycleTask, CYCLE_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    static class CycleTask implements Runnable {
        final ImageCycleView view;

        CycleTask(ImageCycleView view) {
            this.view = view;
        }

        @Override
        public void run() {
            int count = view.pager.getAdapter().getCount();
            // With 0 or 1 page nothing moves, but the task still posts itself again.
            if (count > 1) {
                // Wraps with modulo: with 3 images, page 2 goes to (2+1)%3 = 0.
                view.pager.setCurrentItem((view.pager.getCurrentItem() + 1) % count);
            }
            view.postDelayed(this, CYCLE_MILLIS);
        }
    }

    static class BannerAdapter extends PagerAdapter {
        final ArrayList<String> urls;
        final BannerListener listener;

        BannerAdapter(ArrayList<String> urls, BannerListener listener) {
            this.urls = urls;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object made by instantiateItem is the ImageView itself, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The listener gets the ImageView before it joins the container; FIT_XY stretches the
            // loaded picture to the page size without keeping its aspect ratio.
            listener.showImage(urls.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that leave the ViewPager's offscreen range are removed here; scrolling back to
            // one rebuilds it and calls showImage again.
            container.removeView((View) object);
        }
    }

    static class BannerStateListener extends ViewPager.SimpleOnPageChangeListener {
        final BannerListener listener;
        final View pager;

        BannerStateListener(BannerListener listener, View pager) {
            this.listener = listener;
            this.pager = pager;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // state is one of ViewPager's SCROLL_STATE_* values, and the ViewPager is passed as
            // the view.
            listener.onImageStateChanged(state, pager);
        }
    }
}
