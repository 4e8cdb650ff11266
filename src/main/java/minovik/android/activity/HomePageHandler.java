/*
 * Handler whose handleMessage does nothing, so every message sent to it is dropped.
 */
package minovik.android.activity;

import android.os.Handler;
import android.os.Message;

class HomePageHandler extends Handler {
	
	final HomePageActivity activity;
	
	HomePageHandler(HomePageActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

	}

}
