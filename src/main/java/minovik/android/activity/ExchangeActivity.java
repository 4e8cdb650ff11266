/*
 * Shows the user's simulated trading account: summary figures at the top and a three-tab pager
 * below with holdings, current entrustments and trade records. onCreate builds the views and then
 * enqueues four independent requests for summary, holdings, records and entrustments. Each request
 * is handled by a listener class constructed with this activity, which fills the lists and views
 * held here. A public static handler lives from onCreate to onDestroy. An EventBus registration
 * between onResume and onPause lets a Boolean event switch dragging of the top panel on or off.
 * Holding rows call back into onSellClick and onBuyClick to open the trade screens.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.EntrustmentAdapter;
import minovik.android.adapter.HoldsActionListener;
import minovik.android.adapter.ExchangeHoldsAdapter;
import minovik.android.adapter.ViewTabPagerAdapter;
import minovik.android.adapter.TradeRecordAdapter;
import minovik.android.adapter.TradeRecordType;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.Entrustment;
import minovik.android.domain.HolderHolds;
import minovik.android.domain.TradeRecord;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.view.DragTopLayout;
import minovik.android.view.ExpandableLayoutListView;
import minovik.android.view.JazzyViewPager;
import minovik.android.view.RiseNumberTextView;

public class ExchangeActivity extends SwipeLayoutBaseActivity implements HoldsActionListener {

	static final Logger LOG = LoggerFactory.getLogger("ExchangeActivity");

	/**
	 * Public and static; replaced by a new ExchangeHandler in each onCreate and set to null in
	 * onDestroy, so it is null after the activity is destroyed.
	 */
	public static Handler handler;

	static String holdsProfitLabel = "我的持仓收益";

	private DragTopLayout dragLayout;
	private JazzyViewPager viewPager;
	private ViewTabPagerAdapter pagerAdapter;
	private List<View> pageViews = new ArrayList<View>();
	private TabPageIndicator tabIndicator;
	private LinearLayout buyStockLayout;
	private LinearLayout fundRechargeLayout;

	RiseNumberTextView totalMoneyView;
	RiseNumberTextView balanceView;
	RiseNumberTextView marketValueView;
	RiseNumberTextView holdProfitView;
	TextView holdProfitLossView;

	Dialog shareDialog;
	View holdsEmptyView;
	View entrustEmptyView;
	View recordEmptyView;
	PullToRefreshScrollView refreshScrollView;
	ScrollView scrollView;

	private ExpandableLayoutListView holdsListView;
	PullToRefreshListView recordList;
	PullToRefreshListView entrustList;
	ExchangeHoldsAdapter holdsAdapter;
	EntrustmentAdapter entrustAdapter;
	TradeRecordAdapter recordAdapter;

	/**
	 * Sent as the realTrade parameter of every request this screen makes; initialised to the
	 * string false.
	 */
	String realTrade = "false";
	int page = 1;
	int pageSize = 20;
	/**
	 * Computed once when the instance is built: with page 1 and pageSize 20 it is 0. It does not
	 * follow later changes to page unless it is reassigned.
	 */
	int offset = (page - 1) * pageSize;

	List<TradeRecord> cachedRecords = new ArrayList<>();
	/**
	 * records, holds and entrustments are the lists passed to their adapters when the pages are
	 * built.
	 */
	List<TradeRecord> records = new ArrayList<>();
	List<HolderHolds> holds = new ArrayList<>();
	List<Entrustment> entrustments = new ArrayList<>();

	String emptyText = "";
	String profitShareUrl = "";

	/**
	 * 持仓卖出
	 *
	 * @param btn
	 * @param holds
	 */
	@Override
	public void onSellClick(Button btn, HolderHolds holds) {
		// Unlike the buy path, the sell screen also receives the sellable amount, as a string
		// under sellamount; stockMarket is passed as an int.
		Bundle b = new Bundle();
		b.putString("stockCode", holds.getStockCode());
		b.putString("stockName", holds.getStockName());
		b.putInt("stockMarket", holds.getStockMarket());
		b.putString("sellamount", String.valueOf(holds.getCanSellAmount()));
		startActivityWithBundle(SellStockActivity.class, b, false);
	}

	/**
	 * 投资组合中的股票买进
	 *
	 * @param btn
	 * @param stockCode
	 * @param stockName
	 */
	@Override
	public void onBuyClick(Button btn, String stockCode, String stockName, int stocketMarket) {
		Bundle b = new Bundle();
		b.putString("stockCode", stockCode);
		b.putString("stockName", stockName);
		b.putInt("stockMarket", stocketMarket);
		startActivityWithBundle(BuyStockActivity.class, b, false);
	}

	/**
	 * 加载我的持仓列表
	 *
	 * @param realTrade
	 */
	void loadHolds(String realTrade, boolean loading) {
		// The dialog is created even when loading is false so that both listeners always receive
		// one; it is shown only when loading is true.
		Dialog dialog = LoadingDialog.create(this, null);
		dialog.setCanceledOnTouchOutside(false);
		if (loading) {
			dialog.show();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("realTrade", realTrade);
		ParrotRequest request = new ParrotRequest(
				ServerUrls.mine_holds(),
				params,
				new ExchangeHoldsResponseListener(this, dialog),
				new ExchangeErrorListener(this, dialog));
		AppState.requestQueue.add(request);
	}

	/**
	 * Starts the number animation through RiseNumberTask, posted to the view's queue with a 10 ms
	 * delay instead of running inline.
	 */
	void animateNumber(RiseNumberTextView riseNumberTextView, float number) {
		riseNumberTextView.postDelayed(new RiseNumberTask(this, riseNumberTextView, number), 10);
	}

	private void initViews() {
		dragLayout = (DragTopLayout) findViewById(R.id.drag_layout);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullscrollview);
		refreshScrollView.setOnRefreshListener(new ExchangeScrollViewRefreshListener(this));
		dragLayout.setListener(new ExchangeSlidingPanelListener(this));
		scrollView = refreshScrollView.getRefreshableView();

		// Posted to the scroll view's queue instead of run directly, so the scroll happens after
		// onCreate has finished building the views.
		scrollView.post(new ExchangeScrollToTopTask(this));

		buyStockLayout = (LinearLayout) findViewById(R.id.buy_stock);
		buyStockLayout.setOnClickListener(this);
		fundRechargeLayout = (LinearLayout) findViewById(R.id.fund_recharge);
		fundRechargeLayout.setOnClickListener(this);

		holdProfitView = (RiseNumberTextView) findViewById(R.id.holdprofttv);
		holdProfitLossView = (TextView) findViewById(R.id.holdyk_tv);
		marketValueView = (RiseNumberTextView) findViewById(R.id.gupiao_shizhi);
		balanceView = (RiseNumberTextView) findViewById(R.id.money_banlance);
		totalMoneyView = (RiseNumberTextView) findViewById(R.id.total_money);

		initPager();
	}

	private void initPager() {
		tabIndicator = (TabPageIndicator) findViewById(R.id.tabindicator);
		viewPager = (JazzyViewPager) findViewById(R.id.viewpager);
		View holdsView = createHoldsView();
		View entrustView = createEntrustView();
		View recordView = createRecordView();
		// Page order holds, entrustments, records must stay in step with the three titles passed
		// to the adapter below.
		pageViews.add(holdsView);
		pageViews.add(entrustView);
		pageViews.add(recordView);
		pagerAdapter = new ViewTabPagerAdapter(pageViews, new String[]{"我的持仓", "当前委托", "交易记录"}, viewPager);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}

	private View createRecordView() {
		View recordView = getLayoutInflater().inflate(R.layout.layout_current_traderecord, null);
		recordList = (PullToRefreshListView) recordView.findViewById(R.id.listview);
		recordEmptyView = (View) recordView.findViewById(R.id.empty_tv);
		recordAdapter = new TradeRecordAdapter(this, records, TradeRecordType.mine);
		recordList.setAdapter(recordAdapter);
		// Only pulling past the end of the list triggers a refresh, which matches loading further
		// pages of records.
		recordList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		recordList.setOnRefreshListener(new ExchangeListRefreshListener(this));
		attachScrollListener(recordList);
		return recordView;
	}

	private View createEntrustView() {
		View entrustView = getLayoutInflater().inflate(R.layout.layout_current_entrust, null);
		entrustEmptyView = (View) entrustView.findViewById(R.id.empty_tv);
		entrustList = (PullToRefreshListView) entrustView.findViewById(R.id.listview);
		entrustAdapter = new EntrustmentAdapter(this, entrustments);
		entrustList.setAdapter(entrustAdapter);
		entrustList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		entrustList.setOnRefreshListener(new ExchangeListPullDownListener(this));
		// The record and entrustment lists both get the shared scroll listener; the holdings list
		// does not.
		attachScrollListener(entrustList);
		return entrustView;
	}

	private View createHoldsView() {
		// The activity is both the context and the HoldsActionListener, so row buttons call back
		// into onSellClick and onBuyClick.
		holdsAdapter = new ExchangeHoldsAdapter(this, holds, this);
		View holdsView = getLayoutInflater().inflate(R.layout.layout_current_myholds, null);
		holdsEmptyView = holdsView.findViewById(R.id.empty_tv);
		holdsListView = (ExpandableLayoutListView) holdsView.findViewById(R.id.listview);
		holdsListView.setAdapter(holdsAdapter);
		return holdsView;
	}

	/**
	 * 首先去请求盈亏统计。
	 */
	final void loadSummary() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("realTrade", realTrade);
		ParrotRequest request = new ParrotRequest(
				ServerUrls.trade_summary(),
				params,
				new ExchangeSummaryListener(this),
				new ExchangeSummaryErrorListener(this));
		AppState.requestQueue.add(request);
	}

	/**
	 * 此处无需进度条。
	 */
	final void loadRecords() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("realTrade", realTrade);
		// Requests pageSize records starting at offset; with the initial values that is records 0
		// to 19.
		params.put("offset", String.valueOf(offset));
		params.put("length", String.valueOf(pageSize));
		ParrotRequest request = new ParrotRequest(
				ServerUrls.mine_records(),
				params,
				new ExchangeTradeRecordsListener(this),
				new ExchangeTradeRecordsErrorListener(this));
		AppState.requestQueue.add(request);
	}

	@Override
	protected void attachScrollListener(PullToRefreshListView refreshListView) {
		// Every list passed here gets a new ExchangeScrollEventListener bound to this activity.
		refreshListView.setOnScrollListener(new ExchangeScrollEventListener(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// The right slot shows a share icon instead of a button, and the icon's clicks go to
		// onClick.
		rightImage.setImageResource(R.drawable.minovik_iconfont_share_black);
		rightButton.setVisibility(View.GONE);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		rightImage.setOnClickListener(this);
		setTitleBarContent(getString(R.string.tab_exchange), "", "", View.GONE, View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.iv_title_right:
				// Built once on the first tap and reused afterwards, with its three options wired
				// to separate listeners. The window wraps its content, is centered and dims the
				// screen behind it by half.
				if (shareDialog == null) {
					shareDialog = new Dialog(this, R.style.PopDialogStyle);
					View dialogView = getLayoutInflater().inflate(R.layout.dialog_wxshare, null);

					dialogView.findViewById(R.id.share_friendround).setOnClickListener(new ExchangeConfirmClickListener(this));
					dialogView.findViewById(R.id.sharetofriend).setOnClickListener(new ExchangeActionClickListener(this));
					dialogView.findViewById(R.id.sharecancle).setOnClickListener(new ExchangeDismissClickListener(this));

					shareDialog.setContentView(dialogView);
					Window window = shareDialog.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
					lp.dimAmount = 0.5f;
					lp.gravity = Gravity.CENTER;
					window.setAttributes(lp);
				}
				shareDialog.show();
				break;
			case R.id.buy_stock://买股票
				startActivityWithBundle(BuyStockActivity.class, null, false);
				break;
			case R.id.fund_recharge://充值
				startActivityWithBundle(FundRechargeActivity.class, null, false);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Swipe-back is turned off on this screen, unlike the plan screen, which enables it.
		swipeBackLayout.setEnableGesture(false);
		setContentViewWithLayout(R.layout.layout_activity_exchange);
		// Without a logged-in user the share URL stays empty.
		if (null != AppState.currentUser) {
			profitShareUrl = getString(R.string.share_holds_profit_url, AppState.currentUser.getUserId());
		}
		handler = new ExchangeHandler(this);
		initTitleBar();
		initViews();

		// 首先加载总额度信息，然后再去获取交易数据，
		// 加载我的持仓/委托单/成交列表
		loadSummary();
		// All four requests are added to the queue back to back; this method does not wait for the
		// summary before asking for holdings, records and entrustments. Only the holdings request
		// shows a progress dialog.
		loadHolds(realTrade, true);
		loadRecords();
		appendTimestamp(realTrade);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Pending messages with what 100 are removed before the static reference is cleared,
			// so none of them is handled after the activity is destroyed.
			handler.removeMessages(100);
			handler = null;
		}
	}


	/**
	 * Requests the current entrustment list for the given realTrade flag, without a progress
	 * dialog.
	 */
	void appendTimestamp(String realTrade) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("realTrade", realTrade);
		ParrotRequest request = new ParrotRequest(
				ServerUrls.entrustment(),
				params,
				new ExchangeEntrustmentListener(this),
				new ExchangeEntrustmentErrorListener(this));
		AppState.requestQueue.add(request);
	}

	/**
	 * Delivered by EventBus only while the activity is resumed. The Boolean is passed straight
	 * through, so true enables dragging of the top panel and false disables it.
	 */
	public void onEvent(Boolean lockPanel) {
		dragLayout.setDragEnabled(lockPanel);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with registering in onResume, so events posted while the activity is paused are
		// not delivered here.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}


}
