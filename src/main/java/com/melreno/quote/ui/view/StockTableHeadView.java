/*
 * Builds the header row of a stock table: three column titles whose containers pass clicks to a
 * single listener, plus a reminder area that can be shown or hidden. Both constructors inflate the
 * layout and bind the child views. The setters then update the stored name together with its
 * TextView, and setOnClickListener re-binds the listener on all three containers.
 */
package com.melreno.quote.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

/**
 * 股票行情列表标题栏
 */
public class StockTableHeadView extends LinearLayout {
	
	private Activity activity;
	private String colName1;
	private String colName2;
	private String colName3;
	private View.OnClickListener clickListener;
	
	private LinearLayout col1Layout;
	private LinearLayout col2Layout;
	private LinearLayout col3Layout;
	private LinearLayout remindLayout;
	private TextView colName1View;
	private TextView colName2View;
	private TextView colName3View;
	
	public StockTableHeadView(Activity activity, String col1Name, String col2Name, String col3Name, View.OnClickListener clickListener) {
		super(activity);
		this.activity = activity;
		this.colName1 = col1Name;
		this.colName2 = col2Name;
		this.colName3 = col3Name;
		this.clickListener = clickListener;
		// The fields must be assigned before initViews, which reads the names and the listener.
		this.initViews(this.activity);
	}
	
	/**
	 * This constructor leaves the names and listener null, so the titles get null text and the
	 * containers a null listener until the setters are called.
	 */
	public StockTableHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}
	
	private void initViews(Context context) {
		LinearLayout rootLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.my_stock_table_title, this);
		
		this.colName1View = (TextView)rootLayout.findViewById(R.id.TextViewCol1);
		this.colName2View = (TextView)rootLayout.findViewById(R.id.TextViewCol2);
		this.colName3View = (TextView)rootLayout.findViewById(R.id.TextViewCol3);
		this.remindLayout = (LinearLayout)rootLayout.findViewById(R.id.remind_ll);
		
		this.colName1View.setText(this.colName1);
		this.colName2View.setText(this.colName2);
		this.colName3View.setText(this.colName3);

		this.col1Layout = (LinearLayout)rootLayout.findViewById(R.id.layout1);
		this.col2Layout = (LinearLayout)rootLayout.findViewById(R.id.layout2);
		this.col3Layout = (LinearLayout)rootLayout.findViewById(R.id.layout3);
		// One listener serves all three columns; it must tell them apart by the ids layout1,
		// layout2 and layout3.
		this.col1Layout.setOnClickListener(this.clickListener);
		this.col2Layout.setOnClickListener(this.clickListener);
		this.col3Layout.setOnClickListener(this.clickListener);
	}

	/**
	 * GONE, unlike INVISIBLE, also frees the space the reminder area would take.
	 */
	public void setRemindVisible(boolean visible){
		if (visible){
			this.remindLayout.setVisibility(VISIBLE);
		} else {
			this.remindLayout.setVisibility(GONE);
		}
	}
	/**
	 * Not sortable: only the third column answers clicks (the name and price columns do not).
	 */
	public void setSortable(boolean sortable) {
		// Passing true makes the first two columns clickable again; the third column's
		// clickability is never changed here.
		this.col1Layout.setClickable(sortable);
		this.col2Layout.setClickable(sortable);
	}

	public void setColName1(String col1Name) {
		this.colName1 = col1Name;
		this.colName1View.setText(col1Name);
	}
	
	public void setColName2(String col2Name) {
		this.colName2 = col2Name;
		this.colName2View.setText(col2Name);
	}
	
	public void setColName3(String col3Name) {
		this.colName3 = col3Name;
		this.colName3View.setText(col3Name);
	}
	
	/**
	 * Sends the listener to the three column containers instead of calling super, so this view
	 * itself never gets the listener.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener clickListener){
		this.clickListener = clickListener;
		this.col1Layout.setOnClickListener(this.clickListener);
		this.col2Layout.setOnClickListener(this.clickListener);
		this.col3Layout.setOnClickListener(this.clickListener);
	}
}
