/*
 * Turns message code 100 into a summary reload with the flag false; messages with any other what
 * value are ignored.
 */
package minovik.android.activity;

import android.os.Handler;
import android.os.Message;

final class PersonalHandler extends Handler {

	final private PersonalActivity activity;

	PersonalHandler(PersonalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			activity.loadUserSummary(false);
			break;
		}
	}
}
