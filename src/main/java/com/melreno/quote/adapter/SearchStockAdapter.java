/*
 * Lists search results, each a String array whose index 0 is shown as the code and 1 as the name,
 * while index 4 serves as the market, with an add button on every row. Stocks already in the
 * stored favorites, loaded into ownedStocks in the constructor and reloaded after each successful
 * add, show an added icon and lose their click listener. Tapping add goes through
 * AddStockClickListener to addStock, which sends the request whose listeners then refresh this
 * adapter.
 */
package com.melreno.quote.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.util.AppStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.activity.PublishedActivity;
import minovik.android.AppState;
import minovik.android.dialog.LoadingDialog;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class SearchStockAdapter extends BaseAdapter {
	private List<String[]> stocks;
	private LayoutInflater inflater;

	Context context;

	/**
	 * Name of the opening screen; when it equals PublishedActivity.pageName or
	 * "ProgramTradingPlanActivity", the add button is hidden.
	 */
	private String sourceActivity;

	private View.OnClickListener clickListener = new AddStockClickListener(this);

	/**
	 * Entries in "market|code" form parsed from AppStorage; null when nothing is stored.
	 */
	String []ownedStocks;

	public SearchStockAdapter(Context context, List<String[]> objects, String sourceActivity) {
		this.inflater = LayoutInflater.from(context);
		this.stocks = objects;
		this.context = context;
		this.sourceActivity = sourceActivity;


		String txt=AppStorage.getMyStock(this.context);

		if(txt!=null&&!txt.equals("")){
			// The last character is dropped before splitting on commas, so a stored "A|X,B|Y,"
			// yields ["A|X", "B|Y"].
			txt=txt.substring(0,txt.length()-1);
			if(txt!=null&&!txt.equals("")){
				ownedStocks=txt.split(",");
			}
		}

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

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_stock_table_item, null);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.TextViewName);
		TextView codeView = (TextView) convertView.findViewById(R.id.TextViewCode);

		ImageButton addButton = (ImageButton) convertView.findViewById(R.id.add);
		
		// sourceActivity is fixed per adapter, so every row of such a screen hides the button.
		if (sourceActivity != null && (sourceActivity.equals(PublishedActivity.pageName)||sourceActivity.equals("ProgramTradingPlanActivity") ) ) {
			addButton.setVisibility(View.INVISIBLE);
		}
		
		if (stocks != null && stocks.size() > 0) {

			nameView.setText(stocks.get(index)[1]);

			codeView.setText(stocks.get(index)[0]);			

			// Each bind first resets the button to the add state, so a recycled row that showed
			// "added" is set right before the owned check below.
			addButton.setImageResource(R.drawable.searchbox_portfolio_add);
			addButton.setOnClickListener(clickListener);
			addButton.setTag(stocks.get(index)[0] + "," + stocks.get(index)[1]+","+stocks.get(index)[4]);

			if(ownedStocks!=null&&ownedStocks.length>0){
				for(int i=0;i<ownedStocks.length;i++){
					if(ownedStocks[i]!=null){
						String []tmp = ownedStocks[i].split("\\|");
						if(tmp!=null&&tmp.length>0){
							String market = tmp[0];
							String code = tmp[1];
							// A row counts as owned only when both the code and the market match
							// an entry.
							if(code!=null&&code.equals(stocks.get(index)[0])){
								if(market!=null&&market.equals(stocks.get(index)[4])){
									addButton.setImageResource(R.drawable.searchbox_portfolio_added);
									addButton.setOnClickListener(null);
								}
							}
						}
					}
				}
			}

		}
		return convertView;
	}


	final void addStock(String stockCode,String stockName,String stockMarket,ImageButton ib){

		Dialog dialog = LoadingDialog.create(context, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Map<String, String> map = new HashMap<String, String>();
		map.put("stockCode", stockCode);
		map.put("stockName", stockName);
		map.put("stockMarket", stockMarket);

		ParrotRequest request = new ParrotRequest(ServerUrls.add_favorities_stock(), map, new AddStockResponseListener( this,ib,stockMarket,stockCode, dialog),new AddStockErrorListener(this, dialog,ib));
		AppState.requestQueue.add(request);

	}


}
