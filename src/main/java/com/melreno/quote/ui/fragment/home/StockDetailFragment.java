/*
 * Shows one stock's detail screen: a header of price fields, a chart area, trade, favorite,
 * reminder and publish buttons, and a tab pager of news and round fragments. The chart area
 * switches between an intraday trend and day, week or month candlestick fragments. Live prices
 * follow a loop: setStock sends a binary real-time request, QuoteResponseHandler decodes the reply
 * into realTime and broadcasts it, and TopBarQuoteReceiver then calls updateRealTimeView while the
 * fragment is attached. onCreate must compute the chart height before onActivityCreated binds the
 * views and builds the chart and pager. The favorite state comes from AppStorage and is kept only
 * as the favorite button's label, which onClick reads to choose between adding and removing.
 */
package com.melreno.quote.ui.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quote.client.net.QuoteRequest;
import com.quote.client.protocol.RequestBuilder;
import com.melreno.quote.bean.RealTime;
import com.melreno.quote.bean.Stock;
import com.melreno.quote.ui.view.base.BaseView;
import com.melreno.quote.util.AppStorage;
import com.melreno.quote.util.PriceFormatter;
import com.melreno.quote.util.QuoteFormatter;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.TaskExecutor;
import minovik.android.activity.BuyStockActivity;
import minovik.android.activity.PublishedActivity;
import minovik.android.activity.SellStockActivity;
import minovik.android.activity.StockPriceRemindActivity;
import minovik.android.adapter.TabPagerAdapter;
import minovik.android.dialog.LoadingDialog;
import minovik.android.fragment.BaseFragment;
import minovik.android.fragment.KlineFragment;
import minovik.android.fragment.QuoteTrendFragment;
import minovik.android.fragment.StockNewsFragment;
import minovik.android.fragment.StockRoundFragment;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;
import minovik.android.view.DragTopLayout;
import minovik.android.view.JazzyViewPager;

/**
 * Serves as the click listener for the bottom buttons and as the checked-change listener for the
 * chart period radio group.
 */
public final class StockDetailFragment extends BaseFragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Tab titles for the pager, read from resources in onCreate and handed to the adapter in
	 * onActivityCreated.
	 */
	private String[] relatedInfoArray;
	private DragTopLayout dragLayout;
	private JazzyViewPager viewPager;
	/**
	 * Chart fragment that setStock built most recently.
	 */
	private BaseFragment contentFragment;
	private TabPageIndicator tabIndicator;
	private LocalBroadcastManager localBroadcastManager;
	private BroadcastReceiver quoteReceiver;
	/**
	 * onCreate overwrites this from the arguments, so -1 remains only when the fragment has no
	 * arguments bundle at all.
	 */
	private int fragmentType = -1;

	private TextView nowPriceView;// 最新
	private TextView howPriceView;// 跌涨
	private TextView fudongPriceView;// 浮动
	private TextView openLabel;// 开盘
	private TextView closeLabel;// 收盘
	private TextView volumeLabel;// 成交量
	private TextView turnoverRateLabel;// 换手率
	private TextView peLabel;// 市盈率
	private TextView marketCapLabel;// 市值
	private TextView floatMarketCapLabel;// 流通市值
	private TextView highLabel;// 最高
	private TextView lowLabel;// 最低
	private TextView cjeLabel;
	private TextView npLabel;
	private TextView wpLabel;
	private TextView zfLabel;


	/**
	 * Chart kind on screen: 0 intraday, 1 day, 2 week, 3 month. onCheckedChanged sets it, and
	 * setStock uses it to rebuild the same kind of chart for a new stock.
	 */
	private int selectedPeriod = 0;
	private String stockCode;

	private String stockName;

	/**
	 * Market as a decimal string. Several paths pass it through Integer.parseInt, so it must hold
	 * an integer when they run, and the chart bundles narrow it to a byte.
	 */
	String marketCode;
	// 标签切换的fragment
	private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();

	// 标签切换
	private TabPagerAdapter pagerAdapter = null;

	/**
	 * Price and change percent as displayed text, refreshed by updateRealTimeView and passed to
	 * the price reminder screen; both stay empty until the first quote is drawn.
	 */
	private String priceText = "";
	private String changePercentText = "";

	/**
	 * The values go into the fields and also into the arguments bundle. onCreate reads them back
	 * from the bundle, and that bundle is what carries them across a re-creation of the fragment
	 * by the system.
	 */
	public static StockDetailFragment newInstance(int fragmentType,
			String marketCode, String stockCode, String stockName) {
		StockDetailFragment fragment = new StockDetailFragment();
		fragment.fragmentType = fragmentType;
		fragment.marketCode = marketCode;
		fragment.stockCode = stockCode;
		fragment.stockName = stockName;
		Bundle args = new Bundle();
		args.putInt("fragmentType", fragmentType);
		args.putString("marketCode", marketCode);
		args.putString("stockCode", stockCode);
		args.putString("stockName", stockName);
		fragment.setArguments(args);
		return fragment;
	}

	private Button remindButton;
	/** The stock list. */
	List<Stock> stockList = null;

	/**
	 * Chooses the label with a substring search for "market|code" in the stored list: any
	 * occurrence of the pair shows the remove label, otherwise the add label.
	 */
	private void updateFavoriteButton(String stockCode2, String marketCode2) {
		String myStocks = AppStorage.getMyStock(getActivity());

		if (myStocks.contains(marketCode2 + "|" + stockCode2)) {
			addStockButton.setText("取消自选");
		} else {
			addStockButton.setText("添加自选");
		}
	}

	/**
	 * Registered in onCreate and removed in onDestroy; the receiver only acts on quotes while the
	 * attached flag is true.
	 */
	private void registerQuoteReceiver() {
		localBroadcastManager = LocalBroadcastManager.getInstance(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("quote.ui.fragment.refresh.topbarquote");
		quoteReceiver = new TopBarQuoteReceiver(StockDetailFragment.this);
		localBroadcastManager.registerReceiver(quoteReceiver, filter);
	}

	/**
	 * Needs rootView from onCreateView. The favorite label is set before its click listener, so
	 * the first click already sees the stored state.
	 */
	private void initViews() {
		nowPriceView = (TextView) rootView.findViewById(R.id.nowPrice);
		howPriceView = (TextView) rootView.findViewById(R.id.howPrice);
		fudongPriceView = (TextView) rootView.findViewById(R.id.fudongPrice);
		openLabel = (TextView) rootView.findViewById(R.id.jk_label);
		// 昨收
		closeLabel = (TextView) rootView.findViewById(R.id.zs_label);
		volumeLabel = (TextView) rootView.findViewById(R.id.cjl_label);
		turnoverRateLabel = (TextView) rootView.findViewById(R.id.hsl_label);
		highLabel = (TextView) rootView.findViewById(R.id.zg_label);
		lowLabel = (TextView) rootView.findViewById(R.id.zd_label);
		cjeLabel = (TextView) rootView.findViewById(R.id.cje_label);
		npLabel = (TextView) rootView.findViewById(R.id.np_label);
		wpLabel = (TextView) rootView.findViewById(R.id.wp_label);
		zfLabel = (TextView) rootView.findViewById(R.id.zf_label);
		peLabel = (TextView) rootView.findViewById(R.id.syl_label);
		marketCapLabel = (TextView) rootView.findViewById(R.id.sz_label);
		floatMarketCapLabel = (TextView) rootView.findViewById(R.id.ltsz_label);

		stockInfoLayout = (LinearLayout) rootView
				.findViewById(R.id.stockInfoLayout);

		buyStockButton = (Button) rootView.findViewById(R.id.buy_stock_button);
		buyStockButton.setOnClickListener(this);
		sellStockButton = (Button) rootView
				.findViewById(R.id.sell_stock_button);
		sellStockButton.setOnClickListener(this);
		addStockButton = (Button) rootView.findViewById(R.id.addstock_btn);
		remindButton = (Button) rootView.findViewById(R.id.stockremind_btn);
		remindButton.setOnClickListener(this);
		publishButton = (Button) rootView.findViewById(R.id.publish_btn);
		publishButton.setOnClickListener(this);

		updateFavoriteButton(stockCode, marketCode);
		addStockButton.setOnClickListener(this);
	}

	/**
	 * Shows a loading dialog that touches outside it cannot dismiss, then queues a request to the
	 * add-favorite URL; this method itself never changes the favorite label.
	 */
	@SuppressWarnings("deprecation")
	private void addFavorite(final String stockCode2, final String stockName2,
			final String marketCode2) {

		final Dialog dialog = LoadingDialog.create(getActivity(), null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// 构造参数
		Map<String, String> params = new HashMap<String, String>();
		// Sent as flat form fields, with the market kept as the string it arrived as.
		params.put("stockCode", stockCode2);
		params.put("stockName", stockName2);
		params.put("stockMarket", marketCode2);
		ParrotRequest request = new ParrotRequest(
				ServerUrls.add_favorities_stock(), params,
				new RemoveFavoriteListener(this, stockCode2, dialog),
				new RemoveFavoriteErrorListener(this, dialog));
		// The request runs on the shared AppState queue, so the method returns before any reply;
		// the listeners receive the dialog and this fragment.
		AppState.requestQueue.add(request);
	}

	/**
	 * Works like addFavorite, but the remove URL takes one "stocks" parameter holding a JSON
	 * array, so the single stock is wrapped as a one-element array.
	 */
	@SuppressWarnings("deprecation")
	private void removeFavorite(final String stockCode2,
			final String stockName2, final String marketCode2) {

		final Dialog dialog = LoadingDialog.create(getActivity(), null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// 构造参数
		Map<String, String> params = new HashMap<String, String>();
		JsonArray stocks = new JsonArray();
		JsonObject stockItem = new JsonObject();
		stockItem.addProperty("stockCode", stockCode2);
		stockItem.addProperty("stockName", stockName2);
		// The market goes in as a JSON number, so marketCode2 must parse: "1" gives stockMarket 1,
		// not "1".
		stockItem.addProperty("stockMarket", Integer.parseInt(marketCode2));
		stocks.add(stockItem);
		params.put("stocks", stocks.toString());
		ParrotRequest request = new ParrotRequest(
				ServerUrls.remove_favorities_stock(), params,
				new AddFavoriteListener(this, stockCode2, dialog),
				new AddFavoriteErrorListener(this, dialog));
		AppState.requestQueue.add(request);
	}

	LinearLayout bottomLayout;
	private LinearLayout stockInfoLayout;
	private Button sellStockButton;
	private Button publishButton;
	Button addStockButton;
	private Button buyStockButton;

	/**
	 * Subtracts from the full display height the status bar (the top of the window's visible
	 * frame), three fixed dp amounts and four dimension resources. For example, a 1920 px display
	 * with a 60 px status bar and 700 px for all other terms leaves 1160 px. It needs an attached
	 * activity, because it reads that activity's window.
	 */
	public int calculateContentHeight(Context context) {
		Rect rectgle = new Rect();
		getActivity().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rectgle);
		int StatusBarHeight = rectgle.top;
		int StockViewTopHeight = context.getResources().getDimensionPixelSize(
				R.dimen.StockViewTopHeight);
		int StockViewButtonHeight = context.getResources()
				.getDimensionPixelSize(R.dimen.StockViewButtonHeight);
		int StockViewTipHeight = context.getResources().getDimensionPixelSize(
				R.dimen.StockViewTipHeight);
		int rstCount = context.getResources().getDimensionPixelSize(
				R.dimen.dimen_50dp);
		int height = context.getResources().getDisplayMetrics().heightPixels;
		final int b = height
				- DisplayUtils.dipToPx(getActivity(), 80.0F) - StatusBarHeight
				- DisplayUtils.dipToPx(getActivity(), 50.0F)
				- DisplayUtils.dipToPx(getActivity(), 30.0F) - StockViewTopHeight
				- StockViewButtonHeight - StockViewTipHeight
				- rstCount;
		return b;
	}

	/**
	 * Asks the current trend chart to refresh with 1. trendFragment is only set by
	 * onActivityCreated, by the intraday choice, or by setStock when the period is 0.
	 */
	public void initProgressDialog() {
		trendFragment.refreshData(1);
	}

	QuoteTrendFragment trendFragment;

	/**
	 * Latest decoded quote. QuoteResponseHandler and TopBarQuoteReceiver write it, and
	 * updateRealTimeView reads it.
	 */
	RealTime realTime;

	/**
	 * Runs LoadStockFinanceTask with this fragment as its target.
	 */
	@SuppressLint("NewApi")
	private void loadStockInfo() {
		new LoadStockFinanceTask(this).execute();
	}

	/**
	 * Drops the last character as a trailing separator, then splits on commas into "market|code"
	 * entries; "1|600000,2|000001," gives "1|600000" and "2|000001". A match on both code and
	 * market sets the remove label, and the add label is never set here, so the method can only
	 * move the label chosen by updateFavoriteButton toward remove.
	 */
	private void refreshFavoriteState() {
		String stocks = AppStorage.getMyStock(getActivity());
		// An empty store means no favorites, so the label set in initViews stays.
		if (stocks == null || stocks.equals("")) {
			return;
		}
		String partStr = stocks.substring(0, stocks.length() - 1);

		if (partStr != null && !partStr.equals("")) {
			String[] aStockStrs = partStr.split(",");
			if (aStockStrs != null && aStockStrs.length > 0) {
				for (int i = 0; i < aStockStrs.length; i++) {
					String aStockStr = aStockStrs[i];
					if (aStockStr == null) {
						continue;
					}
					String[] aStock = aStockStr.split("\\|");
					if (aStock == null || aStock.length <= 0) {
						continue;
					}
					String sMarket = aStock[0];
					String sCode = aStock[1];
					if (sCode != null && sCode.equals(stockCode)) {
						if (marketCode != null && marketCode.equals(sMarket)) {
							addStockButton.setText("取消自选");
						}
					}
				}
			}
		}
	}

	/**
	 * Set in onCreateView from the system touch slop for this activity.
	 */
	int touchSlop;

	/**
	 * 更新标签切换
	 */
	private void updatePagerList() {
		// Builds fresh news and round fragments for the current stock, in the same news-then-round
		// order as initFragmentList, and swaps them into the adapter.
		List<BaseFragment> list = new ArrayList<BaseFragment>();
		StockRoundFragment roundFragment = StockRoundFragment.newInstance(marketCode, stockCode);
		list.add(StockNewsFragment.newInstance(marketCode, stockCode));
		list.add(roundFragment);

		// Before onActivityCreated creates the adapter, the new list is dropped.
		if (pagerAdapter != null) {
			pagerAdapter.setFragments(list);
		}
	}

	/**
	 * Fills fragmentList once for the first stock; the adapter built in onActivityCreated takes
	 * this list.
	 */
	private void initFragmentList() {
		StockRoundFragment roundFragment = StockRoundFragment.newInstance(marketCode, stockCode);
		StockNewsFragment newsFragment = StockNewsFragment.newInstance(marketCode, stockCode);
		fragmentList.add(newsFragment);
		fragmentList.add(roundFragment);
	}

	// pull2refresh
	PullToRefreshScrollView refreshScrollView;

	/**
	 * The order matters. initViews must run before anything touches the header views, and the
	 * chart container takes its height from BaseView.chartHeight, which onCreate has already
	 * set.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		/** 加载股票状态 ***/
		loadStockInfo();
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_linear);
		dragLayout = (DragTopLayout) rootView.findViewById(R.id.drag_layout);
		LinearLayout items = (LinearLayout) rootView.findViewById(R.id.items);
		items.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, BaseView.chartHeight));

		RadioGroup rgs = (RadioGroup) rootView.findViewById(R.id.segmented4);
		rgs.setOnCheckedChangeListener(this);// 绑定 选择事件
		refreshScrollView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.pull_refresh_scrollview);
		final ScrollView mScrollView = (ScrollView) refreshScrollView
				.getRefreshableView();
		// Posted rather than run directly, so the scroll happens after the scroll view has been
		// laid out.
		mScrollView.post(new ScrollToTopRunnable(this));

		dragLayout.setListener(new SlidingPanelListener(this));

		refreshScrollView.setOnRefreshListener(new ScrollRefreshListener(this));
		trendFragment = QuoteTrendFragment.newInstance();
		// Without a market code, the trend chart gets no arguments at all.
		if (!TextUtils.isEmpty(marketCode)) {
			Bundle bundle = new Bundle();
			bundle.putString("code", stockCode);
			bundle.putByte("market", (byte) Integer.parseInt(marketCode));
			trendFragment.setArguments(bundle);
		}
		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.items, trendFragment);
		transaction.commit();
		// 标签切换
		tabIndicator = (TabPageIndicator) rootView
				.findViewById(R.id.tabindicator);
		viewPager = (JazzyViewPager) rootView.findViewById(R.id.viewpager);
		// 初始化fragment
		initFragmentList();
		// Tab titles come from relatedInfoArray, which onCreate has loaded.
		pagerAdapter = new TabPagerAdapter(getActivity()
				.getSupportFragmentManager(), fragmentList, relatedInfoArray);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		// Runs after initViews so the stored favorites can still switch the label to remove.
		refreshFavoriteState();
		
	}

	/**
	 * True between onAttach and onDetach; TopBarQuoteReceiver drops quotes while it is false.
	 */
	boolean attached = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		attached = true;
	}

	/**
	 * Puts a new chart fragment for the checked period into the chart area and records the period.
	 * Only the intraday branch updates trendFragment, so after a candlestick choice
	 * initProgressDialog still targets the last trend chart built. An id that matches no case
	 * commits an empty transaction.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		switch (checkedId) {
		case R.id.radio_button1: {// 分时
			selectedPeriod = 0;
			QuoteTrendFragment trend = QuoteTrendFragment.newInstance();
			Bundle bundle = new Bundle();
			bundle.putString("code", stockCode);
			bundle.putByte("market", (byte) Integer.parseInt(marketCode));
			trend.setArguments(bundle);
			trendFragment = trend;
			transaction.replace(R.id.items, trend);
		}
			break;

		case R.id.radio_button3: {// 日线
			selectedPeriod = 1;
			KlineFragment kLineFragment = KlineFragment.newInstance();
			Bundle bundle = new Bundle();
			bundle.putString("peroid", "day");
			bundle.putString("code", stockCode);
			bundle.putByte("market", (byte) Integer.parseInt(marketCode));
			kLineFragment.setArguments(bundle);
			transaction.replace(R.id.items, kLineFragment);
		}
			break;
		case R.id.radio_button4: {// 周线
			selectedPeriod = 2;
			KlineFragment kLineFragment = KlineFragment.newInstance();
			Bundle bundle = new Bundle();
			bundle.putString("peroid", "week");
			bundle.putString("code", stockCode);
			bundle.putByte("market", (byte) Integer.parseInt(marketCode));
			kLineFragment.setArguments(bundle);
			transaction.replace(R.id.items, kLineFragment);
		}
			break;
		case R.id.radio_button5: {// 月线
			selectedPeriod = 3;
			KlineFragment kLineFragment = KlineFragment.newInstance();
			Bundle bundle = new Bundle();
			bundle.putString("peroid", "month");
			bundle.putString("code", stockCode);
			bundle.putByte("market", (byte) Integer.parseInt(marketCode));
			kLineFragment.setArguments(bundle);
			transaction.replace(R.id.items, kLineFragment);
		}
			break;

		}
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}

	/**
	 * Each button first requires a network; without one it shows a toast and does nothing else.
	 */
	@Override
	public void onClick(View v) {
		if (!DisplayUtils.isNetworkAvailable(context)) {
			showToast("网络似乎是不通的");
			return;
		}
		// Extras shared by all targets. stockMarket goes in as an int, so marketCode must parse
		// here.
		Bundle bundle = new Bundle();
		bundle.putString("stockCode", stockCode);
		bundle.putString("stockName", stockName);
		bundle.putInt("stockMarket", Integer.parseInt(marketCode));
		if (v.getId() == R.id.buy_stock_button) {// 买入
			Intent intent = new Intent(activity, BuyStockActivity.class);
			intent.putExtras(bundle);
			this.startActivity(intent);
		} else if (v.getId() == R.id.sell_stock_button) {// 卖出
			Intent intent = new Intent(activity, SellStockActivity.class);
			intent.putExtras(bundle);
			this.startActivity(intent);
		} else if (v.getId() == R.id.addstock_btn) {// 添加自选
			// The label decides the action: the add label adds and any other text removes, so the
			// label must match the stored state for the right request to go out.
			if (((Button) v).getText().equals("添加自选")) {

				addFavorite(stockCode, stockName, marketCode);
			} else {
				removeFavorite(stockCode, stockName, marketCode);
			}

		} else if (v.getId() == R.id.stockremind_btn) {// 股价提醒
			// Putting stockMarket again as a String replaces the int under the same key, for the
			// reminder screen only.
			bundle.putString("stockPrice", priceText);
			bundle.putString("stockZF", changePercentText);
			bundle.putString("stockMarket", marketCode);
			openActivity(StockPriceRemindActivity.class, bundle, false);
		} else if (v.getId() == R.id.publish_btn) {// 发布
			bundle.putInt("fromtag", 1);
			
			openActivity(PublishedActivity.class, bundle, false);
		}
	}

	/**
	 * chartHeight is computed here because onActivityCreated sizes the chart from it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments, when present, replace what newInstance put in the fields; after a re-creation
		// they are the only source.
		if (getArguments() != null) {
			fragmentType = getArguments().getInt("fragmentType");
			marketCode = getArguments().getString("marketCode");
			stockCode = getArguments().getString("stockCode");
			stockName = getArguments().getString("stockName");
		}
		// Registered here rather than in onResume, so quotes are received for the fragment's whole
		// life until onDestroy.
		registerQuoteReceiver();
		BaseView.chartHeight = calculateContentHeight(getActivity());
		relatedInfoArray = getResources()
				.getStringArray(R.array.stock_related_info);
	}

	/**
	 * Redraws the header from realTime and does nothing until a quote has arrived. The sign of zf
	 * picks red, green or black for the three price views and for the host activity's
	 * onPageChanged, so the host must be a StockDetailActivity. The layout background uses
	 * backgroundResource in all three cases.
	 */
	public void updateRealTimeView(int backgroundResource) {
		if (realTime != null) {
			double zf = realTime.getZf();
			StockDetailActivity ss = (StockDetailActivity) getActivity();
			int color = -1;
			if (zf > 0) {
				color = R.color.red;
				stockInfoLayout.setBackgroundColor(getResources().getColor(
						backgroundResource));
				ss.onPageChanged(R.color.red);
			} else if (zf < 0) {
				stockInfoLayout.setBackgroundColor(getResources().getColor(
						backgroundResource));
				ss.onPageChanged(R.color.green);
				color = R.color.green;
			} else {
				stockInfoLayout.setBackgroundColor(getResources().getColor(
						backgroundResource));
				ss.onPageChanged(R.color.font_black);
				color = R.color.font_black;
			}
			priceText = PriceFormatter.formatPrice(realTime.getLasted());
			// zf is a fraction: 0.0123 is formatted from 1.23 and followed by %.
			changePercentText = PriceFormatter.formatPrice(realTime.getZf()*100)+"%";
			nowPriceView.setTextColor(getResources().getColor(color));
			howPriceView.setTextColor(getResources().getColor(color));
			fudongPriceView.setTextColor(getResources().getColor(color));
			nowPriceView
					.setText(PriceFormatter.formatPrice(realTime.getLasted()));
			howPriceView.setText(PriceFormatter.formatPrice(realTime.getZd()));
			String text = PriceFormatter.formatPrice(realTime.getZf() * 100)
					+ "%";

			fudongPriceView.setText(text);
			openLabel.setText(PriceFormatter.formatPrice(realTime.getOpen()));
			closeLabel.setText(PriceFormatter.formatPrice(realTime.getClose()));
			highLabel.setText(PriceFormatter.formatPrice(realTime.getHigh()));
			lowLabel.setText(PriceFormatter.formatPrice(realTime.getLow()));
			volumeLabel.setText(QuoteFormatter.formatAmountUnit(
					realTime.getCjsl(), true));
			cjeLabel.setText(QuoteFormatter.formatAmountUnit(
					realTime.getCjje(), true));
			npLabel.setText(QuoteFormatter.formatAmountUnit(
					realTime.getNpnum(), true));
			wpLabel.setText(QuoteFormatter.formatAmountUnit(
					realTime.getWpnum(), true));
			zfLabel.setText(QuoteFormatter.formatDecimal(
					realTime.getZhenf(), 6));
			// Market cap, float cap, PE and turnover come from stockList; while it is null or
			// empty, those labels keep their previous text. The loop stops at the first stock
			// whose code and market match the quote.
			if (stockList != null && stockList.size() > 0) {
				int cc = stockList.size();
				for (int i = 0; i < cc; i++) {
					Stock stock = stockList.get(i);
					if (stock.getZqdm() != null
							&& stock.getZqdm().equals(realTime.getStockcode())
							&& stock.getMarket() == realTime.getMarket()) {
						float profitAbility = 0.f;
						// Both values are unboxed below, so the matching Stock must carry non-null
						// caps.
						Double ltsz = stock.getLtsz();
						Double zsz = stock.getZsz();
						float readablePE = stock.getMgsy();
						int allProfitTimes = stock.getSyjd();
						// The three labels are looked up again by the same ids initViews used.
						peLabel = (TextView) rootView
								.findViewById(R.id.syl_label);
						marketCapLabel = (TextView) rootView
								.findViewById(R.id.sz_label);
						floatMarketCapLabel = (TextView) rootView
								.findViewById(R.id.ltsz_label);
						floatMarketCapLabel.setText(QuoteFormatter
								.formatAmountUnit(ltsz.doubleValue(), true));
						marketCapLabel.setText(QuoteFormatter
								.formatAmountUnit(zsz.doubleValue(), true));
						// Turnover is volume divided by float cap, or 0 when the cap is 0;
						// 2,000,000 over 100,000,000 gives 0.02, formatted from 2 and followed by
						// %.
						double tr = (ltsz.doubleValue() == 0) ? 0 : realTime.getCjsl() / ltsz.doubleValue();
						// PE is lasted times syjd over 4 times mgsy, or 0 when mgsy is 0; a price
						// of 10, syjd 2 and mgsy 0.5 give 20 / 2 = 10.
						if (readablePE != 0) {
							profitAbility = realTime.getLasted()
									* allProfitTimes / (4 * readablePE);
						} else {
							profitAbility = 0;
						}
						peLabel.setText(PriceFormatter
								.formatPrice(profitAbility));
						turnoverRateLabel.setText(PriceFormatter
								.formatPrice(tr * 100)
								+ "%");
						break;
					}
				}
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without a parent, so the root view's layout params do not come from the
		// container; initViews and onActivityCreated find their views in this rootView.
		rootView = inflater.inflate(R.layout.stock_detail, null);
		touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();

		return this.rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		localBroadcastManager.unregisterReceiver(quoteReceiver);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		attached = false;
	}

	/**
	 * EventBus delivers Boolean events here while the fragment is resumed; they turn dragging of
	 * the top panel on or off.
	 */
	public void onEvent(Boolean evt) {
		dragLayout.setDragEnabled(evt);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Limits EventBus delivery to the resumed state, matching the register call in onResume.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Switches the screen to another stock. It updates the favorite label from the new code and
	 * market, stores them, refreshes the pager, rebuilds the chart for selectedPeriod and requests
	 * a fresh real-time quote.
	 */
	public void setStock(String stockName2, String stockCode2, String marketCode2) {
		updateFavoriteButton(stockCode2, marketCode2);
		marketCode = marketCode2;
		stockCode = stockCode2;
		stockName = stockName2;
		updatePagerList();
		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("code", stockCode);
		if (!TextUtils.isEmpty(marketCode)) {
			bundle.putByte("market", (byte) Integer.parseInt(marketCode));
		}
		// selectedPeriod only ever holds 0 to 3, so one of these cases always assigns
		// contentFragment.
		switch (selectedPeriod) {
		case 0:
			contentFragment = QuoteTrendFragment.newInstance();
			break;
		case 1:
			contentFragment = KlineFragment.newInstance();
			bundle.putString("peroid", "day");

			break;
		case 2:
			contentFragment = KlineFragment.newInstance();
			bundle.putString("peroid", "week");
			break;
		case 3:
			contentFragment = KlineFragment.newInstance();
			bundle.putString("peroid", "month");
			break;
		default:
			break;
		}
		contentFragment.setArguments(bundle);
		// Keeps trendFragment pointing at the intraday chart on screen, so initProgressDialog
		// refreshes that chart.
		if (contentFragment instanceof QuoteTrendFragment) {
			trendFragment = (QuoteTrendFragment) contentFragment;
		}
		transaction.replace(R.id.items, contentFragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		// The reply goes to QuoteResponseHandler, which stores realTime and broadcasts it; the
		// header then updates through TopBarQuoteReceiver, not here.
		byte[] data = RequestBuilder.buildRealTimeRequest(stockCode, (byte) Integer.parseInt(marketCode));
		QuoteRequest request = new QuoteRequest(data,
				new QuoteResponseHandler(this));
		TaskExecutor.getExecutor().execute(request);
	}
}
