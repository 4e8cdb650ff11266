/*
 * Runs on the main looper. It hands the fragment's quote request to the shared executor, then
 * sends an empty message 0 to the fragment's handler.
 */
package minovik.android.fragment;

import minovik.android.TaskExecutor;

class KlineLoadTask implements Runnable {


    final KlineFragment fragment;

    KlineLoadTask(KlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TaskExecutor.getExecutor().execute(fragment.dataRequest);
        fragment.handler.sendEmptyMessage(0);
    }


}
