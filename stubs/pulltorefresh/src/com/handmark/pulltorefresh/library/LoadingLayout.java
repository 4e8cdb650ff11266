/*
 * Stand-in for the handmark pull-to-refresh library's loading layout: the line of text shown at the
 * pulled end while pulling ("release to refresh") and while refreshing, with the last-updated label.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows text, unlike the library's layout, which adds an image and a progress bar.
 */
public class LoadingLayout extends TextView {

    private final CharSequence pullLabel;
    private CharSequence releaseLabel = "松开刷新";
    private CharSequence lastUpdatedLabel;

    LoadingLayout(Context context, CharSequence pullLabel) {
        super(context);
        this.pullLabel = pullLabel;
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    void showPull(boolean farEnough) {
        show(farEnough ? releaseLabel : pullLabel);
    }

    void showRefreshing() {
        // Fixed here; the library reads a string resource.
        show("正在加载...");
    }

    void reset() {
        setVisibility(View.GONE);
    }

    private void show(CharSequence label) {
        setText(TextUtils.isEmpty(lastUpdatedLabel) ? label : TextUtils.concat(label, "\n", lastUpdatedLabel));
        setVisibility(View.VISIBLE);
    }
}
