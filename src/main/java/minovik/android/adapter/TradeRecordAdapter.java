package minovik.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.text.SimpleDateFormat;
import java.util.List;

import minovik.android.domain.TradeRecord;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;

/**
 * Fills trade-record rows with direction, deal time, stock name and code, deal value, price and
 * amount. The TradeRecordType given at construction decides whether each row shows a buy button
 * that opens the buy screen for that stock. Rows are recycled, so every field and the button state
 * are set again on each bind.
 */
public class TradeRecordAdapter extends BaseListAdapter<TradeRecord> {

	private TradeRecordType type;
	private SimpleDateFormat dateFormat2 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	public TradeRecordAdapter(Activity ctx, List<TradeRecord> tradeRecords,
			TradeRecordType tradeRecordType) {
		super(ctx, tradeRecords);
		this.type = tradeRecordType;
	}

	@Override
	public View getItemView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = inflater.inflate(R.layout.listview_stockgodtrade_item, null);
		}

		TradeRecord record = items.get(position);
		TextView mTvTop = ViewUtils.findView(v, R.id.toptv);
		TextView mDirection = ViewUtils.findView(v, R.id.direaction);
		// Only the exact strings "BUY" and "SELL" get a label; any other direction clears the text
		// so a recycled row shows none.
		if (record.getDirection().equals("BUY")) {
			mDirection.setText("买入:");
		} else if (record.getDirection().equals("SELL")) {
			mDirection.setText("卖出:");
		} else {
			mDirection.setText("");
		}
		mTvTop.setText(DisplayUtils.formatTimestamp(record.getDealTime(), 0));

		TextView mTvLeftTop = ViewUtils.findView(v, R.id.lefttoptv);
		// Name and code are joined as "name(code)".
		mTvLeftTop.setText(record.getStockName() + "(" + record.getStockCode()
				+ ")");

		TextView mTvLeftBottom = ViewUtils.findView(v, R.id.leftbottomtv);
		mTvLeftBottom.setText(record.getDealValue() + "");

		TextView mTvRightTop = ViewUtils.findView(v, R.id.righttoptv);
		// The price is turned into a string before formatDecimal handles it.
		mTvRightTop.setText(DisplayUtils.formatDecimal(record.getDealPrice() + ""));

		TextView mTvRightBottom = ViewUtils.findView(v, R.id.rightbottomtv);
		mTvRightBottom.setText(record.getDealAmount() + "");

		Button btn = ViewUtils.findView(v, R.id.button_buy);

		// mine hides the button with GONE, so it takes no space; others shows it. Both cases set
		// visibility explicitly because recycled rows keep their previous state.
		switch (type) {
		case mine:
			btn.setVisibility(View.GONE);
			break;
		case others:
			btn.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// The listener is attached even when the button is hidden, replacing any earlier record's
		// listener.
		btn.setOnClickListener(new TradeBuyClickListener(this, record));

		return v;
	}
}
