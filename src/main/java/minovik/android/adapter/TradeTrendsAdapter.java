/*
 * Binds Trade_Trends items to listview_tradetrends_item rows. The direction decides the label, its
 * colour and whether the rate view appears. Prices and rates go through DisplayUtils.formatDecimal
 * after string concatenation.
 */
package minovik.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.domain.Trade_Trends;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;
import minovik.android.view.CircleImageView;

/**
 * The latest deals of the community on the home page: who, when, buy or sell of which stock, at
 * what price and amount, and for a sale the profit rate.
 */
public class TradeTrendsAdapter extends BaseListAdapter<Trade_Trends> {

	public TradeTrendsAdapter(Activity activity, List<Trade_Trends> trends) {
		super(activity, trends);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_tradetrends_item, null);
		}
		Trade_Trends trend = items.get(position);
		CircleImageView avatar = ViewUtils.findView(convertView, R.id.iv_avatar);
		// The default avatar is reset on every bind, so a recycled row never keeps another
		// trader's picture.
		avatar.setImageResource(R.drawable.avatar_default);
		if (trend.getAvatar() != null) {
			imageLoader.displayImage(trend.getAvatar(), avatar);
		}
		TextView nickname = ViewUtils.findView(convertView, R.id.trend_nickname);
		nickname.setText(trend.getNickname());
		TextView time = ViewUtils.findView(convertView, R.id.trend_time);
		// Deal time uses formatTimestamp style code 3.
		time.setText(DisplayUtils.formatTimestamp(trend.getDealTime(), 3));
		TextView direction = ViewUtils.findView(convertView, R.id.trend_direction);
		TextView rate = ViewUtils.findView(convertView, R.id.trend_rate);
		// Only the exact string SELL counts as a sale. A null or any other value is shown as a
		// buy.
		boolean sell = "SELL".equals(trend.getDirection());
		direction.setText(sell ? "卖出" : "买入");
		direction.setTextColor(context.getResources().getColor(sell ? R.color.views_fall : R.color.views_rise));
		if (sell) {
			// The profit of a sale, as a percentage of its cost.
			rate.setVisibility(View.VISIBLE);
			// The rate is a fraction, so 0.125 reaches formatDecimal as "12.5". A negative rate
			// takes the fall colour, and zero takes the rise colour.
			rate.setText("收益 " + DisplayUtils.formatDecimal(trend.getRate() * 100 + "") + "%");
			rate.setTextColor(context.getResources().getColor(trend.getRate() < 0 ? R.color.views_fall : R.color.views_rise));
		} else {
			// Hiding it for a buy stops a recycled sale row from keeping its rate.
			rate.setVisibility(View.GONE);
		}
		TextView stock = ViewUtils.findView(convertView, R.id.trend_stock);
		stock.setText(trend.getStockName() + "(" + trend.getStockCode() + ")");
		TextView deal = ViewUtils.findView(convertView, R.id.trend_deal);
		// Only the price is formatted; the amount is shown raw. A price of 12.3 and an amount of
		// 100 give the formatted price, "元 × 100股".
		deal.setText(DisplayUtils.formatDecimal(trend.getDealPrice() + "") + "元 × " + trend.getDealAmount() + "股");
		return convertView;
	}
}
