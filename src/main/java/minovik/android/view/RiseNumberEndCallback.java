/*
 * A single-method callback, run after the final number has been shown.
 */
package minovik.android.view;

/**
 * Told when a RiseNumberTextView has finished counting.
 */
public interface RiseNumberEndCallback {

    void onEnd();
}
