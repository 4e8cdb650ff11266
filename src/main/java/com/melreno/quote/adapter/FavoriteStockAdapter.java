/*
 * Binds Stock quotes to rows showing name, code, price and a coloured change cell, plus a remind
 * icon chosen by matching each stock to the FavoriteStock list by code and market. The change
 * cell's figure and colour depend on sortType, which callers set with setSortType. Each remind
 * icon gets a RemindClickListener for its row position, and the change cell gets the listener
 * passed to the constructor.
 */
package com.melreno.quote.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.bean.Stock;
import com.melreno.quote.util.QuoteFormatter;

import java.util.List;

import minovik.android.domain.FavoriteStock;

/**
 * 自选股列表适配器
 *
 */
public class FavoriteStockAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	// 需要显示的自选股票的列表
	List<Stock> stocks;
	// 我的自选股
	private List<FavoriteStock> favorites;
	/**
	 * Package-visible so RemindClickListener can start screens with it; that listener casts it to
	 * Activity.
	 */
	Context context;

	/**
	 * 0 shows getZf as a signed percentage, 1 shows getZd as a signed number, 2 shows getZhenf as
	 * a percentage; any other value leaves the change text as it was.
	 */
	private int sortType = 0;

	public FavoriteStockAdapter(Context context, List<Stock> objects,List<FavoriteStock> favorites, View.OnClickListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.stocks = objects;
		this.context = context;
		this.clickListener = listener;
		this.favorites=favorites;
	}

	public void setSortType(int type) {
		this.sortType = type;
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

	private View.OnClickListener clickListener;

	public View getView(int index, View convertView, ViewGroup parent) {
		FavoriteViewHolder holder = null;
		// Views are inflated and looked up once per recycled row; later calls reuse the holder
		// stored in the tag.
		if (convertView == null) {
			holder = new FavoriteViewHolder(this);
			convertView = inflater.inflate(R.layout.my_stock_table_item, null);
			holder.nameView = ((TextView) convertView.findViewById(R.id.TextViewName));
			holder.codeView = ((TextView) convertView.findViewById(R.id.TextViewCode));
			holder.priceView = ((TextView) convertView.findViewById(R.id.TextViewPrice));
			holder.changeView = ((TextView) convertView.findViewById(R.id.TextViewPer));
			holder.remindImage=((ImageView)convertView.findViewById(R.id.remind_image));
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}
		
		holder.changeView.setOnClickListener(clickListener);
		
		// Linear search for the favorite with the same code and market; when none matches, the
		// icon keeps whatever resource it already had.
		for(FavoriteStock f:favorites){
			if(f.getStockCode().equals(stocks.get(index).getZqdm())&&f.getStockMarket()==stocks.get(index).getMarket()){
				if(f.isRemind()){
					holder.remindImage.setImageResource(R.drawable.minovik_stock_remind);
				}else{
					holder.remindImage.setImageResource(R.drawable.minovik_stock_unremind);
				}
				break;
			}
		}
		
		// A new listener per bind captures the current position, so a recycled row opens the
		// reminder for the stock it now shows.
		holder.remindImage.setOnClickListener(new RemindClickListener(this,index));
		
		if (stocks != null && stocks.size() > 0) {
			Stock stock = stocks.get(index);
			holder.nameView.setText(stock.getZqjc());
			holder.codeView.setText(stock.getZqdm());
			holder.priceView.setText(QuoteFormatter.formatDecimal(stock.getZjcj(),1));

			// When getSftp() returns 1 the cell gets a fixed grey background and a fixed label
			// instead of any figure.
			if (stock.getSftp() == 1) {		
				holder.changeView.setBackgroundColor(Color.rgb(140,154,171));
				holder.changeView.setText("停牌");
			} else {
				if (sortType == 0) {
					double markup = stock.getZf();					
					// Only strictly positive values get red and a leading "+"; zero and negatives
					// are green, with the minus sign coming from the formatted number. For example
					// getZf 0.5 gives "+" plus formatDecimal(50.0, 1) plus "%".
					if (markup > 0) {						     
						holder.changeView.setBackgroundColor(context.getResources().getColor(R.color.red));						
						holder.changeView.setText("+" + QuoteFormatter.formatDecimal(stock.getZf() * 100, 1) + "%");
					} else {
						holder.changeView.setBackgroundColor(context.getResources().getColor(R.color.green));						
						holder.changeView.setText(QuoteFormatter.formatDecimal(stock.getZf() * 100, 1) + "%");
					}
				} else if (sortType == 1) {
					if (stock.getZd() > 0) {						
						holder.changeView.setBackgroundColor(context.getResources().getColor(R.color.red));						
						holder.changeView.setText("+" + QuoteFormatter.formatDecimal(stock.getZd(), 1));
					} else {
						holder.changeView.setBackgroundColor(context.getResources().getColor(R.color.green));						
						holder.changeView.setText(String.valueOf(QuoteFormatter.formatDecimal(stock.getZd(), 1)));
					}
				} else if (sortType == 2) {
					if (stock.getZhenf() > 0) {						
						holder.changeView.setBackgroundColor(context.getResources().getColor(R.color.red));					
					} else {
						holder.changeView.setBackgroundColor(context.getResources().getColor(R.color.green));						
					}
					// Colour follows the sign, but this mode adds no "+".
					holder.changeView.setText(QuoteFormatter.formatDecimal(stock.getZhenf() * 100, 1) + "%");
				}
			}
		}
		return convertView;
	}
}
