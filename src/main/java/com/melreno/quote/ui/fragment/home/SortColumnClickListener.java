/*
 * Click handler for the stock table's column headers. Only the third column reacts. It hides the
 * other two sort icons and toggles activity.sortColumn between 1 and 2. It also sets sortType and
 * sortOrder from activity.type and refetches through showLoadingAndFetch. Any other view id still
 * has its header views looked up, but nothing changes.
 */
package com.melreno.quote.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

// Column onClick implementation
class SortColumnClickListener implements View.OnClickListener {

    final StockTableActivity activity;

    SortColumnClickListener(StockTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ImageView imgCol1 = (ImageView) activity.headView
                .findViewById(R.id.img_col1);
        ImageView imgCol2 = (ImageView) activity.headView
                .findViewById(R.id.img_col2);
        ImageView imgCol3 = (ImageView) activity.headView
                .findViewById(R.id.img_col3);
        TextView textViewCol3 = (TextView) activity.headView
                .findViewById(R.id.TextViewCol3);

        switch (id) {
            case R.id.layout3:
                // Using the third column resets the state of both other columns to 0.
                activity.firstColumn = 0;
                activity.secondColumn = 0;

                imgCol3.setVisibility(View.VISIBLE);
                imgCol1.setVisibility(View.INVISIBLE);
                imgCol2.setVisibility(View.INVISIBLE);
                // Each branch reads the old sortColumn and writes the other value, so clicks
                // alternate. From 1, the fall icon shows and sortOrder 1 is sent, then sortColumn
                // becomes 2. The next click shows the rise icon, sends sortOrder 0 and sets
                // sortColumn back to 1.
                if (activity.sortColumn == 1) {
                    imgCol3.setImageResource(R.drawable.fall_img);

                    // Types 0 and 1 use sortType 10, sortOrder 1 for the rise label and 0 for the
                    // fall label. Type 2 uses sortType 12 and keeps the labels. Any other type only
                    // changes the icon and refetches with the previous values.
                    if (activity.type == 0) {
                        textViewCol3.setText("涨幅");
                        activity.titleText.setText("涨幅榜");
                        activity.sortType = 10;
                        activity.sortOrder = 1;

                    } else if (activity.type == 1) {
                        textViewCol3.setText("涨幅");
                        activity.titleText.setText("涨幅榜");
                        activity.sortType = 10;
                        activity.sortOrder = 1;

                    } else if (activity.type == 2) {
                        activity.sortType = 12;
                        activity.sortOrder = 1;
                    }
                    activity.showLoadingAndFetch();
                    // sortColumn is set after showLoadingAndFetch, so that call still sees the old
                    // value 1.
                    activity.sortColumn = 2;
                    // This break is needed: without it, the next if would see the new value 2 and
                    // flip the order straight back in the same click.
                    break;
                }

                // If sortColumn holds anything other than 1 or 2, neither branch runs, and the
                // click only changes which icons are visible.
                if (activity.sortColumn == 2) {
                    imgCol3.setImageResource(R.drawable.rise_img);

                    if (activity.type == 0) {
                        textViewCol3.setText("跌幅");
                        activity.titleText.setText("跌幅榜");
                        activity.sortType = 10;
                        activity.sortOrder = 0;

                    } else if (activity.type == 1) {
                        textViewCol3.setText("跌幅");
                        activity.titleText.setText("跌幅榜");
                        activity.sortType = 10;
                        activity.sortOrder = 0;

                    } else if (activity.type == 2) {
                        activity.sortType = 12;
                        activity.sortOrder = 0;
                    }
                    // As in the other branch, the fetch starts while sortColumn is still 2, and
                    // only then does it become 1.
                    activity.showLoadingAndFetch();
                    activity.sortColumn = 1;

                }

                break;
        }
    }

}
