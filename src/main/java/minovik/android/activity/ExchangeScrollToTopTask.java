/*
 * Runnable that makes the activity's scroll view fill its viewport and then scrolls it fully to
 * the top.
 */
package minovik.android.activity;

import android.widget.ScrollView;

class ExchangeScrollToTopTask implements Runnable{

	final ExchangeActivity activity;
	
	ExchangeScrollToTopTask(ExchangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		 activity.scrollView.setFillViewport(true);
		 activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
	}

}
