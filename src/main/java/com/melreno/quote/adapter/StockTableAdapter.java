/*
 * Binds Stock quotes to rows of name, code, price and a change figure, the figure chosen by the
 * type fixed at construction. Types 0 and 1 show getZf as a percentage coloured red, green or
 * black by sign; type 2 shows getZhenf as a percentage in font_black.
 */
package com.melreno.quote.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.bean.Stock;
import com.melreno.quote.util.QuoteFormatter;

import java.util.List;

/**
 * 全部股票列表适配器
 *
 */
public class StockTableAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	// 展示的股票信息列表
	private List<Stock> stocks;

	/**
	 * Fixed for the adapter's life; values other than 0, 1 or 2 leave the change cell with its
	 * layout defaults.
	 */
	private int type;
	private Activity activity;
	
	public StockTableAdapter(Activity activity, List<Stock> objects, int type) {
		this.inflater = LayoutInflater.from(activity);
		this.stocks = objects;
		this.activity = activity;
		this.type = type;		
	}

	public int getCount() {
		return stocks.size();
	}

	public Object getItem(int arg0) {
		return stocks.get(arg0);
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		StockTableViewHolder holder = null;

		// holder is always null here, so a new row view is inflated on every call
		if (holder == null) {
			holder = new StockTableViewHolder(this);
			convertView = inflater.inflate(R.layout.stock_table_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.TextViewName);
			holder.codeView = (TextView) convertView.findViewById(R.id.TextViewCode);
			holder.priceView = (TextView) convertView.findViewById(R.id.TextViewPrice);
			holder.changeView = (TextView) convertView.findViewById(R.id.TextViewPer);
			convertView.setTag(holder);
		} else {
			holder = (StockTableViewHolder) convertView.getTag();
		}
		if (stocks != null && stocks.size() > 0) {
			Stock stock = stocks.get(index);
			holder.nameView.setText(stock.getZqjc());
			holder.codeView.setText(stock.getZqdm());
			holder.priceView.setText(QuoteFormatter.formatDecimal(stock.getZjcj(),1));
			
			
			// type is the same for every row, so all rows use the same form.
			if(type == 0 || type == 1) {
				double markup = stock.getZf();
				// Only strictly positive values get the "+" prefix and red, and exactly zero is
				// black; for example getZf -0.5 gives formatDecimal(-50.0, 1) plus "%" in green.
				if (markup > 0) {
					holder.changeView.setTextColor(activity.getResources().getColor(R.color.red));
					holder.changeView.setText("+" + QuoteFormatter.formatDecimal(stock.getZf()*100,1) + "%");
				} else if (markup < 0) {
					holder.changeView.setTextColor(activity.getResources().getColor(R.color.green));
					holder.changeView.setText(QuoteFormatter.formatDecimal(stock.getZf()*100,1) + "%");
				}else {
					holder.changeView.setTextColor(activity.getResources().getColor(R.color.color_black));
					holder.changeView.setText(QuoteFormatter.formatDecimal(stock.getZf()*100,1) + "%");
				}
			}else if(type == 2){
				// Unlike types 0 and 1, the colour here does not follow the sign and no "+" is
				// added.
				holder.changeView.setTextColor(activity.getResources().getColor(R.color.font_black));
				holder.changeView.setText(QuoteFormatter.formatDecimal(stock.getZhenf()*100,1) + "%");

			}
		}
		return convertView;
	}
}
