/*
 * Posted to the main looper by KlineDataListener, so refreshCharts touches the chart views on the
 * UI thread.
 */
package minovik.android.fragment;

class KlineUpdateTask implements Runnable {
	final KlineDataListener listener;

	KlineUpdateTask(KlineDataListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.refreshCharts();
	}
}
