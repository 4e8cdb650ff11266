/*
 * Three panel states, each paired with an integer code that fromValue maps back to a state.
 */
package minovik.android.view;

public enum PanelState {
    COLLAPSED(0), EXPANDED(1), SLIDING(2);

    /**
     * Codes 0 and 2 map directly; 1 and any unknown code fall back to EXPANDED, so fromValue(7)
     * returns EXPANDED.
     */
    static PanelState fromValue(final int code) {
        switch (code) {
            case 0:
                return COLLAPSED;
            case 2:
                return SLIDING;
            default:
                return EXPANDED;
        }
    }

    private int value;

    PanelState(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
