/*
 * Shows a ranked stock table whose ranking comes from the "type" extra. Each of 0, 1 and 2 picks a
 * sort type and order, header labels and a sort arrow. onCreate wires the pull-to-refresh list to
 * StockTableAdapter and shows a loading dialog. It then builds a QuoteRequest answered by
 * StockListCallback and posts a PeriodicRefreshTask on a main-looper handler. onResume removes any
 * pending copy of that task before posting it again, onDestroy removes it, and the lifecycle
 * methods keep isVisible current. Manual refreshes rebuild the request, show a fresh dialog and
 * run the request on TaskExecutor.
 */
package com.melreno.quote.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quote.client.packet.PacketBuilder;
import com.quote.client.net.QuoteRequest;
import com.melreno.quote.adapter.StockTableAdapter;
import com.melreno.quote.bean.Stock;
import com.melreno.quote.ui.fragment.custom.LoadingDialog;
import com.melreno.quote.ui.view.StockTableHeadView;

import java.util.ArrayList;
import java.util.List;

import minovik.android.ParrotApplication;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.TaskExecutor;

public class StockTableActivity extends SwipeLayoutBaseActivity {
	QuoteRequest request;
	protected boolean isVisible;
	protected ParrotApplication app;
	PullToRefreshListView listView;
	StockTableAdapter stockAdapter;
	Context context;
	Handler handler;
	int sortColumn = 0;
	short sortType;
	short sortOrder;
	int type;
	private int pageIndex;
	private int pageSize;
	private int offset;
	StockTableHeadView headView;
	int firstColumn = 0;
	int secondColumn = 0;
	List<Stock> stocks;
	Runnable refreshTask;
	protected LoadingDialog loadingDialog;
	private LinearLayout headerContainer;

	public StockTableActivity() {
		context = this;
		stocks = new ArrayList<Stock>();
		isVisible = true;
		// Paging starts at page 1 with 50 rows, giving offset (1 - 1) * 50 = 0.
		pageIndex = 1;
		pageSize = 50;
		offset = (pageIndex - 1) * pageSize;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.stock_table);
		initStockViews();
		String title = "";

		Bundle args = getIntent().getExtras();
		if (args != null) {
			// With no extras, type stays 0, so the table opens as the first ranking.
			type = args.getInt("type");
		}

		// headView is created only in these three branches, and the lines after them use it, so
		// type must be 0, 1 or 2.
		if (type == 0) {
			title = "涨幅榜";
			sortType = 10;
			sortOrder = 1;
			headView = new StockTableHeadView(this, "名称代码", "最新价", "涨幅", headClickListener);
			sortColumn = 2;
			ImageView imgView = (ImageView) headView.findViewById(R.id.img_col3);
			imgView.setImageResource(R.drawable.fall_img);
			imgView.setVisibility(View.VISIBLE);
		} else if (type == 1) {
			title = "跌幅榜";
			sortType = 10;
			sortOrder = 0;
			headView = new StockTableHeadView(this, "名称代码", "最新价", "跌幅", headClickListener);
			// sortColumn is 1 here and 2 for types 0 and 2; the arrow image also differs.
			sortColumn = 1;
			ImageView imgView = (ImageView) headView.findViewById(R.id.img_col3);
			imgView.setImageResource(R.drawable.rise_img);
			imgView.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			title = "振幅榜";
			sortType = 12;
			sortOrder = 1;
			headView = new StockTableHeadView(this, "名称代码", "最新价", "振幅", headClickListener);
			sortColumn = 2;
			ImageView imgView = (ImageView) headView.findViewById(R.id.img_col3);
			imgView.setImageResource(R.drawable.fall_img);
			imgView.setVisibility(View.VISIBLE);
		}
		headView.setSortable(false);
		titleText.setText(title);

		app = (ParrotApplication) getApplication();

		headerContainer = (LinearLayout) findViewById(R.id.header);
		stockAdapter = new StockTableAdapter(this, stocks, type);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(new ListRefreshListener(this));
		ListView list = listView.getRefreshableView();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		headerContainer.addView(headView, lp);
		list.setOnItemClickListener(new StockItemClickListener(this));
		listView.setAdapter(stockAdapter);

		// The handler runs on the main thread, so queued refresh work can touch views.
		handler = new StockTableHandler(this, getMainLooper());
		loadingDialog = LoadingDialog.newInstance("default", getResources().getString(R.string.msg_loading));
		loadingDialog.show(getFragmentManager(), null);
		// sendRequest only builds the request; nothing here executes it, unlike onClick and
		// showLoadingAndFetch, which pass it to TaskExecutor.
		sendRequest();
		postRefresh();
	}

	/**
	 * Builds a sort request from the current sortType and sortOrder with fields 1, 2, 11, 12, 31
	 * and 34; each call replaces the previous QuoteRequest.
	 */
	private void sendRequest() {
		ArrayList<String> fieldList = new ArrayList<String>();
		fieldList.add("1");
		fieldList.add("2");
		fieldList.add("11");
		fieldList.add("12");
		fieldList.add("31");
		fieldList.add("34");
		byte[] data = PacketBuilder.buildSortRequest(sortType, sortOrder, 1, 100, fieldList);
		request = new QuoteRequest(data, new StockListCallback(this));
	}

	private void postRefresh() {
		refreshTask = new PeriodicRefreshTask(this);
		handler.post(refreshTask);
	}

	@Override
	protected void initStockViews() {
		super.initStockViews();
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		updateTitleBar("", "", 3);
	}

	/**
	 * Dismisses only the most recently created dialog, since each refresh replaces loadingDialog.
	 */
	public void initScreenAndDialogs() {
		if (loadingDialog != null) {
			loadingDialog.dismissAllowingStateLoss();
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first, so the base class also receives back and refresh taps.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			goBack();
			break;
		case R.id.refresh_btn:
			loadingDialog = LoadingDialog.newInstance("default", getResources().getString(R.string.msg_loading));
			loadingDialog.show(getFragmentManager(), null);
			sendRequest();
			TaskExecutor.getExecutor().execute(request);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isVisible = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isVisible = true;
		// Removing before posting keeps a single queued copy: after onCreate posts the task, the
		// first onResume drops it and posts it again.
		handler.removeCallbacks(refreshTask);
		handler.post(refreshTask);
	}

	@Override
	public void onStop() {
		super.onStop();
		isVisible = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isVisible = false;
		if (handler != null) {
			// Drops the pending refresh task so it does not run after the activity is destroyed.
			handler.removeCallbacks(refreshTask);
		}
	}

	/**
	 * Same steps as the refresh button: a new dialog, a new request, then execution through
	 * TaskExecutor.
	 */
	final void showLoadingAndFetch() {
		loadingDialog = LoadingDialog.newInstance("default", getResources().getString(R.string.msg_loading));
		loadingDialog.show(getFragmentManager(), null);
		sendRequest();
		TaskExecutor.getExecutor().execute(request);
	}

	/**
	 * Instance initializers run before the constructor body, so this listener is set before
	 * onCreate passes it to StockTableHeadView, even though it is declared last.
	 */
	private View.OnClickListener headClickListener = new SortColumnClickListener(this);
}
