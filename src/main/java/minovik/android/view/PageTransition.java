/*
 * Enumerates twelve page transition effects by name, with no behaviour attached.
 */
package minovik.android.view;

/**
 * 页面切换效果
 */
public enum PageTransition {
    Standard,
    Tablet,
    CubeIn,
    CubeOut,
    FlipVertical,
    FlipHorizontal,
    Stack,
    ZoomIn,
    ZoomOut,
    RotateUp,
    RotateDown,
    Accordion
}
