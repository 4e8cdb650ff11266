/*
 * Shows three index tiles in a header strip, fills them from a list of quotes, and opens a detail
 * screen when a tile is tapped. The constructor inflates the layout into this view and registers
 * the view as click listener on the three tile containers. updateStocks finds each tile's child
 * views through the parallel id arrays and paints them red or green. onClick clears the
 * application-wide page stock list and then starts StockDetailActivity with the code, market and
 * name for the tapped tile.
 */
package com.melreno.quote.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.bean.Stock;
import com.melreno.quote.ui.fragment.home.StockDetailActivity;
import com.melreno.quote.util.QuoteFormatter;

import java.util.ArrayList;
import java.util.List;

import minovik.android.AppState;

/**
 * 指数列表头控件
 */
public class ExpandableHeadView extends LinearLayout implements View.OnClickListener {

	private List<String[]> menuData = null;
	private Activity activity;
	private LinearLayout headLayout;
	
	/**
	 * These five arrays run in parallel: index 0 is the tile for code 000001, index 1 for 399001
	 * and index 2 for 399006, so every array must keep that order.
	 */
	private int[] menuTitleIds = {R.id.menu1_title, R.id.menu2_title, R.id.menu3_title};
	private int[] menuPriceIds = {R.id.menu1_price, R.id.menu2_price, R.id.menu3_price};
	private int[] menuDesc1Ids = {R.id.menu1_desc1, R.id.menu2_desc1, R.id.menu3_desc1};
	private int[] menuDesc2Ids = {R.id.menu1_desc2, R.id.menu2_desc2, R.id.menu3_desc2};
	private int[] menuArrowIds = {R.id.menu1_arrow, R.id.menu2_arrow, R.id.menu3_arrow};

	private List<Stock> stocks = new ArrayList<Stock>();

	public ExpandableHeadView(Activity activity, List<String[]> headMenuData) {
		super(activity);
		this.activity = activity;
		this.menuData = headMenuData;

		// initViews must run here, before any updateStocks call, because updateStocks reads
		// headLayout.
		this.initViews(this.activity);
	}

	private void initViews(Context context) {
		// Inflating with this as root attaches the layout to this view and returns the root, so
		// headLayout is this view itself.
		this.headLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.expandable_headview, this);

		LinearLayout head_menu1 = (LinearLayout) this.headLayout.findViewById(R.id.head_menu1);
		LinearLayout head_menu2 = (LinearLayout) this.headLayout.findViewById(R.id.head_menu2);
		LinearLayout head_menu3 = (LinearLayout) this.headLayout.findViewById(R.id.head_menu3);

		// All three tiles share this listener; onClick tells them apart by the container id.
		head_menu1.setOnClickListener(this);
		head_menu2.setOnClickListener(this);
		head_menu3.setOnClickListener(this);

	}
	
	/**
	 * The stored list is replaced before the empty check, so a null or empty list is kept as the
	 * current list while the tiles still show the previous values.
	 */
	public void updateStocks(List<Stock> stocks) {
		this.stocks = stocks;
		
		if ((null == stocks || stocks.size()<=0)){
			return;  //如果没有更新,保持上次的
			
		} else {
			// Stocks are matched by code, not by position; other codes and null codes are skipped,
			// and if a code appears twice the later entry wins.
			for (int i=0; i<stocks.size(); i++) {
				 Stock stock = stocks.get(i);
				 String code = stock.getZqdm();
				 String name = stock.getZqjc();
				double price = stock.getZjcj();
				double rate = stock.getZd();
				double netpert = stock.getZf();


				if (null != code && code.equals("000001")) {
					TextView title = (TextView) this.headLayout.findViewById(this.menuTitleIds[0]);
					TextView priceTV = (TextView) this.headLayout.findViewById(this.menuPriceIds[0]);
					TextView desc1 =  (TextView)this.headLayout.findViewById(this.menuDesc1Ids[0]);
					TextView desc2 =  (TextView)this.headLayout.findViewById(this.menuDesc2Ids[0]);
					ImageView arrowIV = (ImageView)this.headLayout.findViewById(this.menuArrowIds[0]);
					
					title.setText(name);
					// The sign of netpert alone picks the colour, arrow and "+" prefix for all
					// fields, and zero counts as falling (green, no prefix). For example, a
					// netpert of 0.0123 is multiplied to 1.23 before formatting and shown with a
					// leading "+" and a trailing "%". In the else branch no sign is added, so any
					// minus sign comes from the formatted value itself.
					if (netpert>0) {
						priceTV.setText(QuoteFormatter.formatDecimal(price, 1));
						priceTV.setTextColor(this.getResources().getColor(R.color.red));
						desc1.setText("+" + QuoteFormatter.formatDecimal(rate, 1));
						desc2.setText("+" + QuoteFormatter.formatDecimal(netpert*100, 1) + "%");
						arrowIV.setImageResource(R.drawable.module_red);
					} else {
						priceTV.setText(QuoteFormatter.formatDecimal(price, 1));
						priceTV.setTextColor(this.getResources().getColor(R.color.green));
						desc1.setText(QuoteFormatter.formatDecimal(rate, 1));
						desc2.setText(QuoteFormatter.formatDecimal(netpert*100, 1) + "%");
						arrowIV.setImageResource(R.drawable.module_green);
					}
					
				} else if (null != code && code.equals("399001")) {
					TextView title = (TextView) this.headLayout.findViewById(this.menuTitleIds[1]);
					TextView priceTV = (TextView) this.headLayout.findViewById(this.menuPriceIds[1]);
					TextView desc1 =  (TextView)this.headLayout.findViewById(this.menuDesc1Ids[1]);
					TextView desc2 =  (TextView)this.headLayout.findViewById(this.menuDesc2Ids[1]);
					ImageView arrowIV = (ImageView)this.headLayout.findViewById(this.menuArrowIds[1]);
					
					title.setText(name);
					if (netpert>0) {
						priceTV.setText(QuoteFormatter.formatDecimal(price, 1));
						priceTV.setTextColor(this.getResources().getColor(R.color.red));
						desc1.setText("+" + QuoteFormatter.formatDecimal(rate, 1));
						desc2.setText("+" + QuoteFormatter.formatDecimal(netpert*100, 1) + "%");
						arrowIV.setImageResource(R.drawable.module_red);
					} else {
						priceTV.setText(QuoteFormatter.formatDecimal(price, 1));
						priceTV.setTextColor(this.getResources().getColor(R.color.green));
						desc1.setText(QuoteFormatter.formatDecimal(rate, 1));
						desc2.setText(QuoteFormatter.formatDecimal(netpert*100, 1) + "%");
						arrowIV.setImageResource(R.drawable.module_green);
					}
				} else if (null != code && code.equals("399006")) {
					TextView title = (TextView) this.headLayout.findViewById(this.menuTitleIds[2]);
					TextView priceTV = (TextView) this.headLayout.findViewById(this.menuPriceIds[2]);
					TextView desc1 =  (TextView)this.headLayout.findViewById(this.menuDesc1Ids[2]);
					TextView desc2 =  (TextView)this.headLayout.findViewById(this.menuDesc2Ids[2]);
					ImageView arrowIV = (ImageView)this.headLayout.findViewById(this.menuArrowIds[2]);
					
					title.setText(name);
					if (netpert>0) {
						priceTV.setText(QuoteFormatter.formatDecimal(price, 1));
						priceTV.setTextColor(this.getResources().getColor(R.color.red));
						desc1.setText("+" + QuoteFormatter.formatDecimal(rate, 1));
						desc2.setText("+" + QuoteFormatter.formatDecimal(netpert*100, 1) + "%");
						arrowIV.setImageResource(R.drawable.module_red);
					} else {
						priceTV.setText(QuoteFormatter.formatDecimal(price, 1));
						priceTV.setTextColor(this.getResources().getColor(R.color.green));
						desc1.setText(QuoteFormatter.formatDecimal(rate, 1));
						desc2.setText(QuoteFormatter.formatDecimal(netpert*100, 1) + "%");
						arrowIV.setImageResource(R.drawable.module_green);
					}
				}
			}
		}
	}

	/**
	 * The page stock list is cleared on every click, before the id is checked.
	 */
	@Override
	public void onClick(View v) {
		int viewid = v.getId();
		Intent intent = new Intent();
		AppState.application.pageStocks.clear();
		intent.setClass(activity, StockDetailActivity.class);
		switch (viewid) {
		case R.id.head_menu1:
			intent.putExtra("stockCode", "000001");
			// The market extra is 1 for this tile and 0 for the other two; the detail activity
			// reads it under the key "market".
			intent.putExtra("market", 1);
			intent.putExtra("stockname", "上证指数");
			activity.startActivity(intent);
			break;
		case R.id.head_menu2:
			intent.putExtra("stockCode", "399001");
			intent.putExtra("market", 0);
			intent.putExtra("stockname", "深证成指");
			activity.startActivity(intent);
			break;
		case R.id.head_menu3:
			intent.putExtra("stockCode", "399006");
			intent.putExtra("market", 0);
			intent.putExtra("stockname", "创业板指");
			activity.startActivity(intent);
			break;
		// An unmatched id starts no activity, but pageStocks has already been cleared.
		default:
			
		}
	}

}
