/*
 * Swipe-back listener that SwipeLayoutBaseActivity creates in onCreate. Its three callbacks are
 * empty, so swipe progress has no effect here.
 */
package minovik.android;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

class SwipeStateListener implements SwipeBackLayout.SwipeListener {
	final SwipeLayoutBaseActivity activity;

	SwipeStateListener(SwipeLayoutBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChange(int state, float scrollPercent) {
	}

	@Override
	public void onEdgeTouch(int edgeFlag) {
	}

	@Override
	public void onScrollOverThreshold() {
	}
}
