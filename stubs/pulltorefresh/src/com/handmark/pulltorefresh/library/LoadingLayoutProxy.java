/*
 * Stand-in for the handmark pull-to-refresh library's loading-layout proxy: sets a label on each of the
 * loading layouts it stands for.
 */
package com.handmark.pulltorefresh.library;

/**
 * Sets two labels only; the library's also sets pull and refreshing labels.
 */
public class LoadingLayoutProxy {

    private final LoadingLayout[] layouts;

    LoadingLayoutProxy(LoadingLayout... layouts) {
        this.layouts = layouts;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            if (layout != null) {
                layout.setLastUpdatedLabel(label);
            }
        }
    }

    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            if (layout != null) {
                layout.setReleaseLabel(label);
            }
        }
    }
}
