/*
 * Message handler for the gold-coin task screen: message 100 reloads the tasks through
 * requestTasks(false), and any other what value is ignored.
 */
package minovik.android.activity;

import android.os.Handler;
import android.os.Message;

class GoldCoinsTaskHandler extends Handler {

	final GoldCoinsTaskActivity activity;

	GoldCoinsTaskHandler(GoldCoinsTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:// 刷新任务列表
			activity.requestTasks(false);
			break;
		}
	}
}
