/*
 * Runnable that, when run, asks the ProgramTradingPlanActivity to show its chart fragment and does
 * nothing else.
 */
package minovik.android.activity;

class PlanRefreshRunnable implements Runnable {
	final ProgramTradingPlanActivity activity;

	PlanRefreshRunnable(final ProgramTradingPlanActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		activity.showChartFragment();
	}
}
