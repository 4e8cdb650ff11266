/*
 * Callbacks reporting a new position with its top offset, and a reset of that position.
 */
package minovik.android.view;

public interface PositionListener {

    void onPositionChanged(int position, int topOffset);

    void onPositionReset();
}
