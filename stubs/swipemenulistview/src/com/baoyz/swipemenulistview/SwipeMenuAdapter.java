/*
 * Stand-in for baoyz SwipeMenuListView's adapter wrapper: hands every call on to the app's adapter and
 * puts each row view into a SwipeMenuLayout with its menu.
 */
package com.baoyz.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

class SwipeMenuAdapter implements ListAdapter {

    final ListAdapter adapter;
    private final SwipeMenuListView list;

    SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout row;
        if (convertView instanceof SwipeMenuLayout) {
            row = (SwipeMenuLayout) convertView;
        } else {
            SwipeMenu menu = new SwipeMenu();
            if (list.menuCreator != null) {
                list.menuCreator.create(menu);
            }
            row = new SwipeMenuLayout(list, menu);
        }
        row.setContent(adapter.getView(position, row.content, parent));
        row.position = position;
        return row;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    // One view type: a recycled row may hold another type's view, which getView then replaces.
    @Override
    public int getItemViewType(int position) {
        return adapter.getViewTypeCount() > 1 ? IGNORE_ITEM_VIEW_TYPE : 0;
    }

    @Override
    public int getViewTypeCount() {
        // The library's adapter passes on the wrapped adapter's own view types and type count, but
        // this stub always reports one.
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
