/*
 * Shows detail pages for one stock at a time and lets the user step through the list copied from
 * AppState.application.pageStocks. The stock comes from intent extras in onCreate or onNewIntent.
 * The previous and next arrows move position around that list, wrapping at both ends. The chosen
 * stock is then pushed to currentFragment, which StockDetailPagerAdapter sets to the visible page,
 * so setStock and refresh calls need that page to exist first.
 */
package com.melreno.quote.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import cn.fentalin.minovik.R;

import com.melreno.quote.bean.Stock;
import com.melreno.quote.ui.fragment.custom.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;

public class StockDetailActivity extends SwipeLayoutBaseActivity {
	String stockCode;
	String market;
	String stockName;
	private Context context;
	private int initialPage = 0;
	int pageCount = 1;
	private int position;
	private View headerView;

	/**
	 * Time of the last refresh tap in milliseconds; starting at 0 lets the first tap pass the
	 * five-second check.
	 */
	private long lastRefreshTime;

	/**
	 * Set to SZ for market "0" and SH for market "1"; any other market leaves the previous value.
	 */
	private String marketPrefix;

	StockDetailFragment currentFragment;

	private List<Stock> stockList;

	public StockDetailActivity() {
		super();
		context = this;
		marketPrefix = "SH";
		stockList = new ArrayList<Stock>();
		lastRefreshTime = 0;
	}

	/**
	 * Re-reads the stock and the browsable list from a new intent; a missing market extra becomes
	 * "-1", which keeps the current prefix.
	 */
	private void updateFromIntent(Intent intent) {
		stockCode = intent.getStringExtra("stockCode");
		market = String.valueOf(intent.getIntExtra("market", -1));
		stockName = intent.getStringExtra("stockname");
		position = intent.getIntExtra("position", 0);
		stockList.clear();
		stockList.addAll(AppState.application.pageStocks);
		if (stockList.size() <= 0) {
			previousStockImage.setVisibility(View.GONE);
			nextStockImage.setVisibility(View.GONE);
		}
		titleText.setText(stockName);
		subtitleText.setText(stockCode);
		if ("1".equals(market)) {
			marketPrefix = "SH";
		} else if ("0".equals(market)) {
			marketPrefix = "SZ";
		}
		currentFragment.setStock(stockName, stockCode, market);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Filled before initStockViews so that its empty-list check can hide the arrows.
		stockList.addAll(AppState.application.pageStocks);
		setContentViewWithLayout(R.layout.view_pager);
		initStockViews();
		headerView = findViewById(R.id.header_layout);

		Bundle args = getIntent().getExtras();

		// Without extras the stock fields stay null and position stays 0.
		if (args != null) {
			position = args.getInt("position");
			stockCode = args.getString("stockCode");
			market = String.valueOf(args.getInt("market"));
			stockName = args.getString("stockname");
		}

		titleText.setText(stockName);
		subtitleText.setText(stockCode);
		if ("1".equals(market)) {
			marketPrefix = "SH";
		} else if ("0".equals(market)) {
			marketPrefix = "SZ";
		}
		FragmentPagerAdapter adapter = new StockDetailPagerAdapter(this, getSupportFragmentManager());

		LoopViewPager viewPager = (LoopViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter, initialPage);

		viewPager.setOnPageChangeListener(new StockDetailPageListener(this));
	}

	@Override
	protected void initStockViews() {
		super.initStockViews();
		updateTitleBar("", "", 2);
		if (stockList.size() <= 0) {
			previousStockImage.setVisibility(View.GONE);
			nextStockImage.setVisibility(View.GONE);
		}
	}

	private void selectStock(int position) {
		Stock stock = stockList.get(position);
		if (stock != null) {
			stockName = stock.getZqjc();
			stockCode = stock.getZqdm();
			market = String.valueOf(stock.getMarket());
			titleText.setText(stockName);
			subtitleText.setText(stockCode);
		}
	}

	public void onPageChanged(int position) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			goBack();
			break;
		case R.id.image_pre_stock:
			// Wraps backward: with five stocks, position 0 becomes -1 and then 4.
			position--;
			if (position < 0) {
				position = stockList.size() - 1;
			}
			selectStock(position);
			currentFragment.setStock(stockName, stockCode, market);
			break;
		case R.id.image_next_stock:
			// Wraps forward: with five stocks, position 4 becomes 5, which exceeds 4, so it
			// returns to 0.
			position++;
			if (position > stockList.size() - 1) {
				position = 0;
			}
			selectStock(position);
			currentFragment.setStock(stockName, stockCode, market);
			break;
		case R.id.refresh_btn:
			// Only refresh when the previous click was more than five seconds ago
			if (System.currentTimeMillis() - lastRefreshTime > 5000) {
				currentFragment.initProgressDialog();
			}
			// The timestamp is updated on every tap, skipped or not, so taps at 0 s, 3 s and 7 s
			// refresh only at the first.
			lastRefreshTime = System.currentTimeMillis();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only a change of code or market reloads; the same stock sent again keeps the current
		// page state.
		if (!intent.getStringExtra("stockCode").equals(stockCode) || !String.valueOf(intent.getIntExtra("market", -1)).equals(market)) {
			updateFromIntent(intent);
		}
	}
}
