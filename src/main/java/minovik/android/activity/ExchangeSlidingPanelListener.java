package minovik.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import minovik.android.view.PanelListener;
import minovik.android.view.PanelState;

/**
 * Panel listener that ties the scroll view's pull-to-refresh to the sliding panel. Refresh is
 * disabled while the panel is collapsed or sliding, and allowed from the top only when the panel
 * is expanded. Its other callbacks do nothing.
 */
class ExchangeSlidingPanelListener implements PanelListener{

	final ExchangeActivity activity;
	
	ExchangeSlidingPanelListener(ExchangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPanelSlide(float slideOffset) {
	}

	@Override
	public void onPanelCollapsed() {
		
	}

	@Override
	public void onPanelStateChanged(PanelState panelState) {
		 // Any other PanelState leaves the current refresh mode unchanged.
		 if(panelState == PanelState.COLLAPSED||panelState == PanelState.SLIDING){
			 activity.refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		 }else if(panelState == PanelState.EXPANDED){
			 activity.refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		 }
	}

	@Override
	public void onPanelReleased(float slideOffset) {
	}

}
