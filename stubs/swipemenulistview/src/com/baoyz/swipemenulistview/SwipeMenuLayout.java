/*
 * Stand-in for baoyz SwipeMenuListView's row layout: holds a row's own view and its menu, which lies
 * right of the row and slides in as the row is swiped left. A menu item click goes to the list's
 * OnMenuItemClickListener with the row's adapter position and the item's index.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

class SwipeMenuLayout extends FrameLayout {

    final SwipeMenuListView list;
    final SwipeMenu menu;
    final LinearLayout menuView;
    View content;
    int position;
    private final int itemWidth;

    SwipeMenuLayout(SwipeMenuListView list, SwipeMenu menu) {
        super(list.getContext());
        this.list = list;
        this.menu = menu;
        Context context = list.getContext();
        // Every menu item here is a fixed 72 dp wide. The library instead sizes each item by the
        // width set on its menu item.
        itemWidth = (int) (72 * getResources().getDisplayMetrics().density);
        menuView = new LinearLayout(context);
        for (int i = 0; i < menu.titles.size(); i++) {
            TextView item = new TextView(context);
            item.setText(menu.titles.get(i));
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundColor(menu.backgrounds.get(i));
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.menuItemClicked(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(item, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(menuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        setOpenBy(0);
    }

    void setContent(View view) {
        if (content != view) {
            if (content != null) {
                removeView(content);
            }
            content = view;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0);
        }
        setOpenBy(0);
    }

    int menuWidth() {
        return itemWidth * menu.titles.size();
    }

    /** Slides the row left by the given distance, clamped to the menu's width. */
    void setOpenBy(float distance) {
        float d = Math.max(0, Math.min(menuWidth(), distance));
        if (content != null) {
            content.animate().cancel();
            content.setTranslationX(-d);
        }
        menuView.animate().cancel();
        menuView.setTranslationX(menuWidth() - d);
        menuView.setVisibility(d > 0 ? VISIBLE : INVISIBLE);
    }

    float openDistance() {
        return content == null ? 0 : -content.getTranslationX();
    }

    boolean isOpen() {
        return openDistance() > 0;
    }

    void open() {
        setOpenBy(menuWidth());
    }

    /** Slides the row back, with the list's close interpolator when one is set. */
    void close() {
        if (content == null || !isOpen()) {
            return;
        }
        if (list.closeInterpolator == null) {
            setOpenBy(0);
            return;
        }
        content.animate().translationX(0).setInterpolator(list.closeInterpolator).start();
        menuView.animate().translationX(menuWidth()).setInterpolator(list.closeInterpolator)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        menuView.setVisibility(INVISIBLE);
                    }
                }).start();
    }
}
