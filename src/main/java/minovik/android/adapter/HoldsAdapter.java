/*
 * List adapter for a holder's stock positions. Each row shows the name, code, cost and current
 * price, amount held, market value, and a profit rate coloured by its sign. Tapping a row's
 * container runs a HoldsItemClickListener built from this adapter and that row's item.
 */
package minovik.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.domain.HolderHolds;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;

/**
 * 股神持仓适配器
 *
 */
public class HoldsAdapter extends  BaseListAdapter<HolderHolds>{
	public HoldsAdapter(Context context, List<HolderHolds> items) {
		super(context, items);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_ccstock_item, null);
		}
		HolderHolds item = items.get(position);
		
		LinearLayout holds_linearlayout =(LinearLayout)ViewUtils.findView(convertView, R.id.holds_linearlayout);
		// A new listener is attached on every bind so that a recycled row points at its current
		// item.
		holds_linearlayout.setOnClickListener(new HoldsItemClickListener(this, item));
		
		((TextView) ViewUtils.findView(convertView, R.id.stockname)).setText(item.getStockName());
		((TextView) ViewUtils.findView(convertView, R.id.stockcode)).setText("("+item.getStockCode()+")");
		((TextView) ViewUtils.findView(convertView, R.id.right_top)).setText(DisplayUtils.formatDecimal(item.getCostPrice()+""));
		((TextView) ViewUtils.findView(convertView, R.id.right_bottom)).setText(DisplayUtils.formatDecimal(item.getCurrentPrice()+""));
		
		TextView stockRateOfProfit = (TextView) ViewUtils.findView(convertView, R.id.left_center);
		
		// The profit rate is relative to cost. A cost of 10.00 and a current price of 12.00 give
		// (12-10)/10 = 0.2, which is multiplied to 20 before formatting and shown with a percent
		// sign.
		double rateOfProfit = (item.getCurrentPrice() - item.getCostPrice()) / item.getCostPrice();
		
	    ((TextView) ViewUtils.findView(convertView, R.id.left_amount)).setText((item.getAmount())+"");
		
		// Negative rates are drawn in a green colour; zero and positive rates are drawn in red.
		if(rateOfProfit<0){
			stockRateOfProfit.setTextColor(Color.parseColor("#32BB73"));
		}else{
			stockRateOfProfit.setTextColor(Color.RED);
		}
		// Market value is formatted the same way as the prices, through a string passed to
		// formatDecimal.
		stockRateOfProfit.setText(DisplayUtils.formatDecimal(rateOfProfit*100+"")+"%");
		((TextView) ViewUtils.findView(convertView, R.id.left_bottom)).setText(DisplayUtils.formatDecimal(item.getStockValue()+""));
		return convertView;
	}

}
