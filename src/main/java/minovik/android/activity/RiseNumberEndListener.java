/*
 * End callback for a RiseNumberTask's animation; it keeps a reference to the task but does nothing
 * when the animation ends.
 */
package minovik.android.activity;

import minovik.android.view.RiseNumberEndCallback;

class RiseNumberEndListener implements RiseNumberEndCallback{

	final RiseNumberTask task;
	
	RiseNumberEndListener(RiseNumberTask task){
		this.task = task;
	}
	
	@Override
	public void onEnd() {
	}

}
