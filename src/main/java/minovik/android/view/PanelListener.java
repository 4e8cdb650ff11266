/*
 * Callbacks a drag panel uses to report state changes, slide offsets, collapse and the release
 * velocity.
 */
package minovik.android.view;

public interface PanelListener {

    void onPanelStateChanged(PanelState panelState);

    void onPanelSlide(float v);

    void onPanelCollapsed();

    void onPanelReleased(float velocity);

}
