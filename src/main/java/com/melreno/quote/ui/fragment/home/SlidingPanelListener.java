/*
 * Reacts to the detail screen's sliding panel. It enables the scroll view's pull-to-refresh only
 * while the panel is expanded. When the panel is released far enough, it shows or hides the bottom
 * layout with slide animations. The slide and collapse callbacks do nothing.
 */
package com.melreno.quote.ui.fragment.home;

import android.view.View;
import android.view.animation.AnimationUtils;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import minovik.android.view.PanelListener;
import minovik.android.view.PanelState;

class SlidingPanelListener implements PanelListener {

    final StockDetailFragment fragment;

    SlidingPanelListener(StockDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPanelSlide(float slideOffset) {
    }

    @Override
    public void onPanelCollapsed() {

    }

    @Override
    public void onPanelStateChanged(PanelState panelState) {
        // Pull-to-refresh is on only in EXPANDED and off in COLLAPSED or SLIDING. Any other panel
        // state leaves the mode as it was.
        if (panelState == PanelState.COLLAPSED
                || panelState == PanelState.SLIDING) {
            fragment.refreshScrollView.setMode(Mode.DISABLED);
        } else if (panelState == PanelState.EXPANDED) {
            fragment.refreshScrollView.setMode(Mode.PULL_FROM_START);
        }

    }

    @Override
    public void onPanelReleased(float distance) {
        // The threshold is five touch slops in either direction. For example, with touchSlop 8, a
        // distance above 40 shows the layout and below -40 hides it. Anything from -40 to 40 does
        // nothing.
        if (distance > fragment.touchSlop * 5) {
            // The visibility checks make repeated releases in the same direction a no-op, so the
            // animation is not replayed.
            if (fragment.bottomLayout.getVisibility() != View.VISIBLE) {
                fragment.bottomLayout.setVisibility(View.VISIBLE);
                fragment.bottomLayout.startAnimation(AnimationUtils
                        .loadAnimation(fragment.getActivity(),
                                R.anim.bottom_in));
            }
        } else if (distance < -fragment.touchSlop * 5) {
            if (fragment.bottomLayout.getVisibility() == View.VISIBLE) {
                fragment.bottomLayout.startAnimation(AnimationUtils
                        .loadAnimation(fragment.getActivity(),
                                R.anim.bottom_out));
                fragment.bottomLayout.setVisibility(View.GONE);
            }
        }
    }

}
