/*
 * Runnable that sets a target number on a RiseNumberTextView, gives it a one-second duration,
 * starts it and then attaches an end callback.
 */
package minovik.android.activity;

import minovik.android.view.RiseNumberTextView;

class RiseNumberTask implements Runnable{

	final ExchangeActivity activity;
	private final RiseNumberTextView view;
	private final float value;
	
	RiseNumberTask(ExchangeActivity activity,RiseNumberTextView view , float value){
		this.activity = activity;
		this.view = view;
		this.value = value;
	}
	
	@Override
	public void run() {
		view.setNumber(value);
        view.setDuration(1000L);
        view.start();
        view.setOnEnd(new RiseNumberEndListener(this));
	}

}
