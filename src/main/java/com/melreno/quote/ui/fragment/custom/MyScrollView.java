/*
 * ScrollView that holds a preview TextView set from outside; every scroll hides that preview,
 * whether a finger or code moved it. Without setTextView it behaves as a plain ScrollView.
 */
package com.melreno.quote.ui.fragment.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The scrolling frame of the virtual keyboard's keys: scrolling hides the key preview, whose key
 * is no longer under the finger.
 */
public class MyScrollView extends ScrollView {

    private TextView previewView;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView previewView) {
        this.previewView = previewView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (previewView != null) {
            // The preview is hidden on every scroll step, even a one-pixel one.
            previewView.setVisibility(View.GONE);
        }
    }
}
