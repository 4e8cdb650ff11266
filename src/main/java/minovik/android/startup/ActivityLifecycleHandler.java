/*
 * Counts live activities. When that count rises from zero, it initialises the shared image loader,
 * asks StockSync to fetch versions and checks the login state. The login check either sends a
 * token-refresh request or posts a delayed fallback. Every outcome ends in a broadcast of
 * "minovik.android.action.Initialized" whose result extra is "ok" or "need_login". It also records
 * the most recently resumed activity in AppState.currentActivity.
 */
package minovik.android.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import cn.fentalin.minovik.R;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import minovik.android.AppState;
import minovik.android.AuthSession;
import minovik.android.common.util.StringUtils;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.setup.StockSync;

/**
 * Runs the application start-up work (image loader, stock versions, login
 * check) when the first activity is created.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
	static final Logger logger = LoggerFactory.getLogger("DefaultActivityLifecycleCallback");
	// Number of activities that are currently alive
	private final AtomicInteger activityCount = new AtomicInteger();

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// getAndIncrement returns the old value, so only the creation that moves the count from 0
		// to 1 runs start-up. If every activity is destroyed and a new one is created, start-up
		// runs again.
		if (activityCount.getAndIncrement() == 0) {
			initImageLoader(activity);
			(new StockSync()).fetchVersions();
			checkLoginState(activity);
		}
	}

	private void checkLoginState(Activity activity) {
		// A non-empty stored access token is treated as a prior login and checked with the server.
		// Otherwise no request is made.
		if (StringUtils.isNotEmpty(AuthSession.getInstance(activity).getAccessToken())) { // login
			ParrotRequest request = new ParrotRequest(ServerUrls.refresh_token_expires(), null,
					new LoginResponseListener(this), new LoginErrorListener(this));
			// The request runs asynchronously on the shared queue. Its outcome arrives in
			// LoginResponseListener or LoginErrorListener, which send the init broadcast.
			AppState.requestQueue.add(request);
		} else {
			// The Handler binds to the calling thread's looper. The need_login broadcast is
			// therefore sent 500 ms later on that thread, not inline.
			new Handler().postDelayed(new LoginFallbackTask(this), 500);
		}
	}

	private void initImageLoader(Context context) {
		// When getExternalCacheDir() returns null, the concatenation yields the relative path
		// "null/minovik/cache".
		File cacheDir = new File(context.getExternalCacheDir() + File.separator + "minovik/cache");
		// Created on first use, because the unlimited disk cache configured below is rooted at
		// this directory.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		// Sets stub, empty-URI and failure drawables and enables memory and disk caching. RGB_565
		// uses 2 bytes per pixel instead of 4, so a 100x100 bitmap takes 20,000 bytes rather than
		// 40,000.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.avatar_default)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
				.considerExifParams(true).build();
		// Runs three loader threads at NORM_PRIORITY - 2, which is 5 - 2 = 3. LIFO ordering serves
		// the most recently requested images first. Only one size per URI is kept in memory, and
		// disk files are named by MD5 with no size limit.
		ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCache(new UnlimitedDiskCache(cacheDir)).build();
		ImageLoader.getInstance().init(imageLoaderConfig);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Reaching zero here returns the counter to its starting state, so the next created
		// activity triggers start-up again.
		if (activityCount.decrementAndGet() == 0) {
			if (logger.isInfoEnabled()) {
			}
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// Overwritten on every resume and not cleared on pause or destroy, so it holds the last
		// resumed activity.
		AppState.currentActivity = activity;
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	/**
	 * Static and package-visible so the three listener classes can report. The broadcast goes
	 * through LocalBroadcastManager on the application context, so only in-process receivers
	 * registered for this action get it.
	 */
	static void broadcastInitResult(String result) {
		Intent intent = new Intent("minovik.android.action.Initialized");
		intent.putExtra("result", result);
		LocalBroadcastManager.getInstance(AppState.application).sendBroadcast(intent);
	}
}
