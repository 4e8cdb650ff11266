/*
 * Runnable that sets an ExpandableLayoutItem's isAnimationRunning flag back to false when run.
 */
package minovik.android.view;

class ResetExpandFlagRunnable implements Runnable {
    final ExpandableLayoutItem item;

    ResetExpandFlagRunnable(ExpandableLayoutItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.isAnimationRunning = false;
    }
}
