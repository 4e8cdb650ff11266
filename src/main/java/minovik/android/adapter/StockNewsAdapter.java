/*
 * Binds StockNews items to rows that show the title and a publish time whose format depends on a
 * comparison with the current time.
 */
package minovik.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.domain.StockNews;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;

public class StockNewsAdapter extends BaseListAdapter<StockNews> {

    public StockNewsAdapter(Context context, List<StockNews> items) {
        super(context, items);
    }

    @Override
    public View getItemView(int index, View view, ViewGroup arg2) {
        final StockNews mInfo = items.get(index);
        if (view == null) {
            view = inflater.inflate(R.layout.listview_stocknews_item, null);
        }
        TextView text1 = (TextView) ViewUtils.findView(view, R.id.stocknews_title);
        text1.setText(mInfo.getTitle());
        TextView text2 = (TextView) ViewUtils.findView(view, R.id.stocknews_time);
        // The publish time and the current time are both rendered with style 5. Equal strings make
        // the row use style 8, and different ones use style 9. Both longs are widened to double
        // for formatTimestamp.
        String str1 = DisplayUtils.formatTimestamp(Double.valueOf(mInfo.getDatePublished()), 5);
        String currDate = DisplayUtils.formatTimestamp(Double.valueOf(System.currentTimeMillis()), 5);
        if (str1.equals(currDate)) {
            text2.setText(DisplayUtils.formatTimestamp(Double.valueOf(mInfo.getDatePublished()), 8));
        } else {
            text2.setText(DisplayUtils.formatTimestamp(Double.valueOf(mInfo.getDatePublished()), 9));
        }
        return view;
    }
}
