/*
 * Shows the user's favourite stocks in a pull-to-refresh swipe-menu list with a sortable header,
 * combining a server favourites list with live quotes. requestFavorites fetches the favourites
 * through a ParrotRequest on AppState.requestQueue; buildQuoteRequest turns the locally stored
 * stock string into a quote packet using sortType and sortOrder, and refreshQuotes runs it on the
 * TaskExecutor. MyStockListCallback receives the quotes, and refreshTable copies them into the
 * stocks list the adapter shares. Deleting goes from a long press through a PopDialog and, for
 * stocks with reminders, a confirmation before the remove request.
 */
package com.melreno.quote.ui.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.fentalin.minovik.R;

import com.quote.client.packet.PacketBuilder;
import com.quote.client.net.QuoteRequest;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.melreno.quote.adapter.FavoriteStockAdapter;
import com.melreno.quote.bean.Stock;
import com.melreno.quote.ui.view.StockTableHeadView;
import com.melreno.quote.util.AppStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import minovik.android.AppState;
import minovik.android.TaskExecutor;
import minovik.android.dialog.EnrollDialog;
import minovik.android.dialog.LoadingDialog;
import minovik.android.dialog.PopDialog;
import minovik.android.domain.FavoriteStock;
import minovik.android.fragment.BaseFragment;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class MyStockTableFragment extends BaseFragment implements
		AdapterView.OnItemLongClickListener{
	PullToRefreshSwipeMenuListView pullList;
	StockTableHeadView headView;
	FavoriteStockAdapter adapter;
	/**
	 * Shared with FavoriteStockAdapter; copy-on-write means refreshTable can replace the contents
	 * while any iteration in progress keeps reading a stable snapshot.
	 */
	CopyOnWriteArrayList<Stock> stocks = new CopyOnWriteArrayList<Stock>();
	/**
	 * Favourites as returned by the server, also passed to the adapter; removeStockAt matches rows
	 * against it by code and market.
	 */
	List<FavoriteStock> favoriteStocks = new ArrayList<FavoriteStock>();
	QuoteRequest quoteRequest;
	String[] sortLabels = { "涨跌幅", "涨跌额", "振幅" };
	private String stockCodes = null;
	/**
	 * Passed as the first two arguments to buildQuotePacket, both in buildQuoteRequest and in the
	 * refresh-button path.
	 */
	short sortType = (short) 1;
	short sortOrder = (short) 1;
	/**
	 * Position from the last long press; the delete button subtracts one before indexing stocks,
	 * so a long press at position 3 removes stocks entry 2.
	 */
	private int selectedPosition = 0;
	int sortIndex = 0;// 默认为涨跌幅
	private SwipeMenuListView swipeList;
	private ImageButton emptyButton;
	private byte[] requestBytes;
	private PopDialog deleteDialog;
	private ImageView titleRightIcon;

	public static MyStockTableFragment newInstance() {
		return new MyStockTableFragment();
	}

	private View.OnClickListener rowClickListener = new SortToggleClickListener(
			this);

	int statusF = 0;
	int statusG = 0;
	int statusH = 0;

	private View.OnClickListener headClickListener = new MyStockSortColumnClickListener(
			this);

	/**
	 * Finds the favourite with the same code (getZqdm) and market as the row. If that favourite
	 * has reminders on, an EnrollDialog asks first and its StockActionCallback carries the
	 * position and stock; otherwise removal is requested at once. The loop stops at the first
	 * match, and a row with no matching favourite does nothing. The size check covers only the
	 * empty list, so position must already be in range.
	 */
	private void removeStockAt(final int position) {
		if (stocks.size() > 0) {
			Stock stock = stocks.get(position);

			for (FavoriteStock item : favoriteStocks) {
				if (item.getStockCode().equals(stock.getZqdm())
						&& item.getStockMarket() == stock.getMarket()) {
					if (item.isRemind()) {
						EnrollDialog dialog = new EnrollDialog(context,
								R.style.PopDialogStyle,
								new StockActionCallback(this, position, stock));
						dialog.setTopText("提示");
						dialog.setMessage("当前股票" + stock.getZqjc() + "开启了智能盯盘,确认删除?");
						dialog.setBottomDividerVisible(true);
						dialog.show();
					} else {
						requestRemoveStock(position, stock.getZqdm(),
								stock.getZqjc(),
								String.valueOf(stock.getMarket()));
					}
					break;
				}
			}
		}
	}

	/**
	 * Shows a loading dialog that outside touches cannot cancel, then posts the stock as a
	 * one-element JSON array string under the key stocks, e.g.
	 * [{"stockCode":"A","stockName":"B","stockMarket":1}]. The position and the dialog are handed
	 * to both listeners.
	 */
	final void requestRemoveStock(final int position, final String stockCode,
			final String stockName, final String stockMarket) {
		Dialog dialog = LoadingDialog.create(getActivity(), null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		Map<String, String> requestBody = new HashMap<String, String>();
		JSONArray components = new JSONArray();
		JSONObject temp = new JSONObject();

		try {
			temp.put("stockCode", stockCode);
			temp.put("stockName", stockName);
			// stockMarket is sent as a number, so the string must parse as an int; removeStockAt
			// always passes String.valueOf of an int.
			temp.put("stockMarket", Integer.parseInt(stockMarket));

			components.put(temp);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		requestBody.put("stocks", components.toString());

		ParrotRequest stockRequest = new ParrotRequest(
				ServerUrls.remove_favorities_stock(), requestBody,
				new DeleteStockResponseListener(this, position, dialog),
				new DeleteStockErrorListener(this, dialog));

		AppState.requestQueue.add(stockRequest);
	}

	/**
	 * An empty stored stock string is first reseeded from favoriteStocks, one addStock call per
	 * favourite. A packet is built only when the stored string minus its last character is
	 * non-blank; otherwise the packet is null. Either way a new request object is created, so
	 * quoteRequest is never null after this call.
	 */
	final void buildQuoteRequest() {
		if (AppStorage.getMyStock(context).equals("")) {
			AppStorage.clearMyStock(context);

			if (favoriteStocks.size() > 0) {
				for (FavoriteStock item : favoriteStocks) {
					AppStorage.addStock(String.valueOf(item.getStockMarket()),
							item.getStockCode(), getActivity());
				}
			}
		}

		String myStocks = AppStorage.getMyStock(context);
		String codes;
		byte[] packet;

		// substring drops the final character, so a one-character stored string leaves codes empty
		// and falls to the null packet.
		if (myStocks != null && !myStocks.trim().equals("")
				&& (codes = myStocks.substring(0, myStocks.length() - 1)) != null
				&& !codes.trim().equals("")) {
			packet = PacketBuilder.buildQuotePacket(sortType, sortOrder, codes);
		} else {
			packet = null;
		}

		quoteRequest = new QuoteRequest(packet, new MyStockListCallback(
				this));

	}

	/**
	 * A null argument keeps the current rows but still notifies the adapter; otherwise the rows
	 * are replaced in place, since the adapter holds this same list.
	 */
	void refreshTable(List<Stock> statuses2) {
		if (statuses2 != null) {
			stocks.clear();
			stocks.addAll(statuses2);
		}

		adapter.notifyDataSetChanged();
	}

	private void reloadFavorites(boolean requestRemote) {
		requestFavorites(requestRemote);
	}

	/**
	 * Building before executing matters because buildQuoteRequest replaces quoteRequest with an
	 * object carrying the latest stored codes and sort settings.
	 */
	final void refreshQuotes() {
		buildQuoteRequest();
		TaskExecutor.getExecutor().execute(quoteRequest);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View emptyView = LayoutInflater.from(context).inflate(
				R.layout.stocklocal_emptyview_layout, null);

		emptyButton = (ImageButton) (emptyView.findViewById(R.id.notmystock));
		emptyButton.setOnClickListener(this);
		pullList = (PullToRefreshSwipeMenuListView) rootView
				.findViewById(R.id.mylist);
		swipeList = pullList.getRefreshableView();
		
		headView = (StockTableHeadView) rootView.findViewById(R.id.stocktable_headview);

		headView.setColName1("名称代码");
		headView.setColName2("最新价");
		headView.setColName3("涨跌幅");
		
		headView.setOnClickListener(headClickListener);

		adapter = new FavoriteStockAdapter(getActivity(), stocks,
				favoriteStocks, rowClickListener);
		// Gives the adapter the starting sort column, index 0 in sortLabels.
		adapter.setSortType(sortIndex);

		pullList.setEmptyView(emptyView);
		pullList.setAdapter(adapter);
		swipeList.setOnItemLongClickListener(this);
		swipeList.setOnMenuItemClickListener(new SwipeMenuItemListener(this));
		swipeList.setCloseInterpolator(new LinearInterpolator());// 关闭菜单时的动画
		// Pull-to-refresh works only from the top of the list.
		pullList.setMode(Mode.PULL_FROM_START);
		pullList.setOnRefreshListener(new PullToRefreshListener(this));
		pullList.setOnItemClickListener(new MyStockItemClickListener(this));

		// Static field: each onActivityCreated overwrites it, and whichever instance is destroyed
		// clears it.
		uiHandler = new RefreshHandler(this);

		// Quotes are fetched immediately only if a stock string is already stored; the favourites
		// request always follows, with its loading dialog shown.
		if (!AppStorage.getMyStock(context).equals("")) {
			refreshQuotes();
		}

		requestFavorites(true);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.notmystock:
			Intent intent = new Intent();
			intent.setClass(context, SearchActivity.class);
			startActivity(intent);
			break;

		// Creates a fresh request, then overwrites its packet with one built from the same trimmed
		// codes and sort settings. An empty stored string, or a single-character one, posts
		// message 1 to uiHandler instead.
		case R.id.refresh_btn:// 刷新
			String myStocks = AppStorage.getMyStock(context);
			if (myStocks != null && !myStocks.trim().equals("")) {
				stockCodes = myStocks.substring(0, myStocks.length() - 1);

				if (stockCodes != null && !stockCodes.trim().equals("")) {
					buildQuoteRequest();
					requestBytes = PacketBuilder.buildQuotePacket(sortType, sortOrder,
							stockCodes);
					quoteRequest.setPacket(requestBytes);
					TaskExecutor.getExecutor().execute(quoteRequest);
				} else {
					uiHandler.sendEmptyMessage(1);
				}
			} else {
				uiHandler.sendEmptyMessage(1);
			}
			break;
		case R.id.delete_tv:

			// Acts only while the dialog is showing, so a stale click after it closed removes
			// nothing.
			if (deleteDialog != null && deleteDialog.isShowing()) {
				removeStockAt(selectedPosition - 1);
				deleteDialog.dismiss();
			}
			break;
		case R.id.cancle_tv:

			if (deleteDialog != null && deleteDialog.isShowing()) {
				deleteDialog.dismiss();
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.mystock_table, container, false);

		// 添加自选股
		titleRightIcon = (ImageView) rootView
				.findViewById(R.id.iv_title_right);
		titleRightIcon.setOnClickListener(new AddStockClickListener(this));
		
		// Created once per fragment instance; later onCreateView calls keep the existing dialog
		// and its click wiring.
		if (deleteDialog == null) {
			deleteDialog = new PopDialog(context);
			deleteDialog.setContentView(R.layout.dialog_layout_delete_mystock);
			deleteDialog.findViewById(R.id.delete_tv).setOnClickListener(this);
			deleteDialog.findViewById(R.id.cancle_tv).setOnClickListener(this);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops pending messages with what 100 before clearing the shared static handler.
		if (uiHandler != null) {
			uiHandler.removeMessages(100);
			uiHandler = null;
		}
	}

	public static Handler uiHandler;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// Records the position for the delete button and shows the dialog; returning true consumes
		// the long press so no item click follows.
		if (deleteDialog != null) {
			selectedPosition = position;
			deleteDialog.show();
			deleteDialog.setCanceledOnTouchOutside(true);
		}

		return true;
	}

	/**
	 * 获取自选股列表
	 */
	void requestFavorites(final boolean requestRemote) {
		Dialog dialog = LoadingDialog.create(getActivity(), null);
		dialog.setCanceledOnTouchOutside(false);

		if (requestRemote)
			dialog.show();

		HashMap<String, String> tempBody = new HashMap<String, String>();
		ParrotRequest stockRequest = new ParrotRequest(
				ServerUrls.favorities_stock(), tempBody,
				new FavoriteStocksResponseListener(this, dialog),
				new FavoriteStocksErrorListener(this, dialog));

		AppState.requestQueue.add(stockRequest);
	}
}
