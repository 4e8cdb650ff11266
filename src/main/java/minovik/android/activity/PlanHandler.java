/*
 * Handler subclass tied to a ProgramTradingPlanActivity; its handleMessage override takes no
 * action on any message.
 */
package minovik.android.activity;

import android.os.Handler;
import android.os.Message;

class PlanHandler extends Handler {
    final ProgramTradingPlanActivity activity;

	PlanHandler(final ProgramTradingPlanActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
	}
}
