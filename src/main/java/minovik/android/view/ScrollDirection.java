/*
 * Three horizontal scroll directions, idle, leftward or rightward, visible only inside this
 * package.
 */
package minovik.android.view;

enum ScrollDirection {
    IDLE,
    GOING_LEFT,
    GOING_RIGHT
}
