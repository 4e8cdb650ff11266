/*
 * Lays out one child per adapter item, with no recycling or scrolling, so the rows can sit inside
 * another scrolling container. refresh() clears and rebuilds every row from the adapter and wires
 * each row's click to the TopicItemClickListener with that row's position.
 */
package minovik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that shows every row of an adapter, for lists inside a scrolling page.
 * refresh() rebuilds the rows after the data changed; a row click reports its position.
 */
public class LinearLayoutForListView extends LinearLayout {

    private BaseAdapter adapter;
    private TopicItemClickListener itemClickListener;

    public LinearLayoutForListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    /**
     * This overloads View.setOnClickListener rather than overriding it, because the parameter type
     * differs. It only stores the listener, which the rows get on the next refresh() or
     * setAdapter().
     */
    public void setOnClickListener(TopicItemClickListener listener) {
        itemClickListener = listener;
    }

    public void refresh() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build every row anew on each refresh.
            View row = adapter.getView(i, null, this);
            if (itemClickListener != null) {
                final int position = i;
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onTopicClick(position);
                    }
                });
            }
            addView(row);
        }
    }
}
