/*
 * List adapter for plan trade records. Each row shows a deal's time, direction and deal price in
 * three columns.
 */
package minovik.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.util.PriceFormatter;

import java.util.List;

import minovik.android.domain.PlanRecords;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;

public class ProgramRecordAdapter extends BaseListAdapter<PlanRecords> {

    public ProgramRecordAdapter(Context context, List<PlanRecords> items) {
        super(context, items);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_program_record_item,
                    null);
        }
        // The deal time uses formatTimestamp style 5, and the deal price goes through
        // PriceFormatter.
        PlanRecords item = items.get(position);

        ((TextView) ViewUtils.findView(convertView, R.id.left_tv)).setText(DisplayUtils.formatTimestamp(item.getDealTime(),5));

        TextView centerTV = (TextView) ViewUtils.findView(convertView, R.id.center_tv);
        // A null or empty direction shows nothing. BUY shows the buy label, and any other
        // non-empty value shows the sell label.
        if (!TextUtils.isEmpty(item.getDirection())) {
            if (item.getDirection().equals("BUY"))
                centerTV.setText("买入");
            else {
                centerTV.setText("卖出");
            }
        } else {
            centerTV.setText("");
        }

        ((TextView) ViewUtils.findView(convertView, R.id.right_tv)).setText(PriceFormatter.formatPrice(item.getDealPrice()));
        return convertView;
    }

}
