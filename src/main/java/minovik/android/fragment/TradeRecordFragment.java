/*
 * Shows a user's trade records in a pull-to-refresh list, paged by offset and length.
 * initProgressDialog sends each request, and TradeRecordResponseListener merges the reply into
 * records. TradeRefreshListener resets or advances pageIndex and offset before a request, and the
 * error listeners step pageIndex back. Pulling starts disabled. Pull-from-end is enabled either by
 * setLoadingMore(true) or by a first non-empty response for the current user.
 */
package minovik.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.adapter.TradeRecordAdapter;
import minovik.android.adapter.TradeRecordType;
import minovik.android.domain.TradeRecord;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

/**
 * 股民交易记录页面
 */
public class TradeRecordFragment extends BaseFragment {
	TradeRecordAdapter adapter;
	/**
	 * The adapter is built on this list, so listeners only change records and notify the adapter.
	 */
	List<TradeRecord> records = new ArrayList<TradeRecord>();
	/**
	 * Holds only the most recent page; its size tells TradeRefreshListener whether another page
	 * can exist.
	 */
	List<TradeRecord> newRecords = new ArrayList<TradeRecord>();
	private View contentView;
	PullToRefreshListView listView;
	int pageIndex = 1;// 默认显示第几页
	int pageSize = 10;
	/**
	 * Computed once at construction, giving 0 for page 1. Callers must recompute it after changing
	 * pageIndex, as TradeRefreshListener does. For example, pageIndex 3 with pageSize 10 gives
	 * offset 20.
	 */
	int offset = (pageIndex - 1) * pageSize;// 开始位置
	boolean loadingMore;
	/**
	 * Also read back from the arguments in onCreateView, so it is restored when the fragment is
	 * re-created without going through newInstance.
	 */
	String userId;
	private String realTrade;

	public static TradeRecordFragment newInstance(String userId, String realTrade) {
		TradeRecordFragment navFrag = new TradeRecordFragment();
		navFrag.userId = userId;
		navFrag.realTrade = realTrade;
		Bundle args = new Bundle();
		args.putString("userId", userId);
		args.putString("realTrade", realTrade);
		navFrag.setArguments(args);
		return navFrag;
	}

	/**
	 * Sends one page request using the current offset and pageSize. It changes neither pageIndex
	 * nor offset, so callers must set them first.
	 */
	final void initProgressDialog() {
		String url = ServerUrls.holder_trade_records();

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userId", userId);
		paramsMap.put("realTrade", realTrade);
		paramsMap.put("offset", String.valueOf(offset));
		paramsMap.put("length", String.valueOf(pageSize));
		ParrotRequest req = new ParrotRequest(url, paramsMap, new TradeRecordResponseListener(this), new TradeRecordErrorListener(
				this));
		AppState.requestQueue.add(req);
	}

	/**
	 * Stores the flag the response listener reads and always sends a request. With true,
	 * pull-from-end is enabled at once if the list exists; with false the list mode is left as it
	 * is.
	 */
	public void setLoadingMore(boolean loadingMore) {
		this.loadingMore = loadingMore;
		if (loadingMore) {
			if (listView != null) {
				listView.setMode(Mode.PULL_FROM_END);
			}
		}
		initProgressDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			userId = getArguments().getString("userId");
			realTrade = getArguments().getString("realTrade");
		}
		contentView = inflater.inflate(R.layout.layout_stockgoddetail_tab_trade, null);

		listView = (PullToRefreshListView) contentView.findViewById(R.id.listview);
		listView.setOnScrollListener(new TradeScrollListener(this));

		adapter = new TradeRecordAdapter(this.getActivity(), records, TradeRecordType.others);
		listView.setEmptyView(this.createTextView("暂时还没有任何交易数据", 1));
		listView.setAdapter(adapter);
		listView.setScrollingWhileRefreshingEnabled(false);
		listView.getLoadingLayoutProxy(true, false);
		// Stays disabled until the response listener or setLoadingMore enables pull-from-end.
		listView.setMode(Mode.DISABLED);// 默认不能加载刷新
		listView.setOnRefreshListener(new TradeRefreshListener(this));
		return contentView;
	}

}
