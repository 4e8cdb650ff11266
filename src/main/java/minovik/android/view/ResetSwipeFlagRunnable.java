/*
 * Runnable that, like the expand variant, sets the item's isAnimationRunning flag back to false
 * when run.
 */
package minovik.android.view;

class ResetSwipeFlagRunnable implements Runnable {
    final ExpandableLayoutItem item;

    ResetSwipeFlagRunnable(ExpandableLayoutItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.isAnimationRunning = false;
    }
}
