/*
 * Binds HolderHolds items to view_row rows showing name, code, cost, current price, amount, change
 * ratio and value. A row tap goes to a HoldsItemClickListener built on each bind. Both buttons
 * share this adapter's onClick, which maps the tag back to a holding and forwards it to the
 * HoldsActionListener given at construction. Tags hold the position at bind time, so items must
 * keep the same order between a bind and a click.
 */
package minovik.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.domain.HolderHolds;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;

/**
 * List adapter for held stocks; the row opens stock detail, and the buy and sell buttons report to
 * the action listener.
 */
public class ExchangeHoldsAdapter extends BaseListAdapter<HolderHolds> implements
		android.view.View.OnClickListener {

	/**
	 * onClick calls this without a check, so the constructor must receive a non-null listener.
	 */
	private HoldsActionListener listener;

	public ExchangeHoldsAdapter(Context context, List<HolderHolds> holderHolds,
			HoldsActionListener listener) {
		super(context, holderHolds);
		this.listener = listener;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_row, null);
		}
		HolderHolds mBean = items.get(position);
		LinearLayout mLinearLayout = ViewUtils.findView(convertView,
				R.id.holds_linearlayout);
		// A new listener on every bind keeps the row click tied to the current holding.
		mLinearLayout.setOnClickListener(new HoldsItemClickListener(this, mBean));

		TextView mTvName = ViewUtils.findView(convertView, R.id.stockname);

		Button buy = ViewUtils.findView(convertView, R.id.buy_stock);
		// Both buttons carry the row position as a tag and share this adapter as their listener;
		// onClick finds the holding from the tag.
		buy.setTag(position);
		buy.setOnClickListener(this);

		Button sell = ViewUtils.findView(convertView, R.id.sell_btn);
		sell.setTag(position);
		sell.setOnClickListener(this);

		mTvName.setText(mBean.getStockName());
		TextView mTvCode = ViewUtils.findView(convertView, R.id.stockcode);
		mTvCode.setText("(" + mBean.getStockCode() + ")");

		TextView mTvRightTop = ViewUtils.findView(convertView, R.id.right_top);
		// Prices are turned into text by string concatenation before formatting, so a double 10.5
		// reaches formatDecimal as "10.5".
		mTvRightTop.setText(DisplayUtils.formatDecimal(mBean.getCostPrice() + ""));

		TextView mTvRightBottom = ViewUtils.findView(convertView, R.id.right_bottom);
		mTvRightBottom
				.setText(DisplayUtils.formatDecimal(mBean.getCurrentPrice() + ""));

		TextView mTvLeftCenter = ViewUtils.findView(convertView, R.id.left_center);
		TextView mTvLeftTop = ViewUtils.findView(convertView, R.id.left_amount);
		// The amount is shown as is, without decimal formatting.
		mTvLeftTop.setText(mBean.getAmount() + "");

		// The change is relative to cost, so cost 10 and current 12 give 0.2, shown as 20.0%. With
		// a cost of 0 the double division gives infinity or NaN, and NaN is shown in red.
		double quoteRatio = (mBean.getCurrentPrice() - mBean
				.getCostPrice()) / mBean.getCostPrice();
		// A loss is shown in green; no change or a gain is shown in red.
		if (quoteRatio < 0.f) {
			mTvLeftCenter.setTextColor(Color.parseColor("#32BB73"));
		} else {
			mTvLeftCenter.setTextColor(Color.RED);
		}
		// The percent sign is added after formatDecimal, so it is never part of the number being
		// formatted.
		mTvLeftCenter.setText(DisplayUtils.formatDecimal(quoteRatio * 100 + "") + "%");

		TextView mTvLeftBottom = ViewUtils.findView(convertView, R.id.left_bottom);
		mTvLeftBottom.setText(DisplayUtils.formatDecimal(mBean.getStockValue() + ""));

		return convertView;
	}

	@Override
	public void onClick(View view) {
		// The tag must be the Integer position set during binding.
		Integer position = (Integer) view.getTag();
		// The lookup reads the current items list. A position tagged in an older bind points at
		// whatever holding now sits there, and a shorter list throws IndexOutOfBoundsException.
		HolderHolds holds = items.get(position);
		// Views with any other id are ignored.
		switch (view.getId()) {
		case R.id.sell_btn:
			// Sell passes the whole holding, while buy passes only code, name and market.
			listener.onSellClick((Button) view, holds);
			break;
		case R.id.buy_stock:
			// The cast to Button holds because only the buy and sell buttons are given this
			// listener.
			listener.onBuyClick((Button) view, holds.getStockCode(),
					holds.getStockName(), holds.getStockMarket());
			break;
		}
	}
}
