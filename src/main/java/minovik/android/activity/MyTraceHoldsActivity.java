/*
 * Shows traced holders from the my_trace endpoint in a pull-to-refresh list, reusing the
 * follow-holds layout. It keeps the same paging fields as the follow screen, but loadHolders
 * always shows the loading dialog. Tapping a row opens StockGodDetail without asking for a result,
 * so returning from it does not reload the list.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.HoldersAdapter;
import minovik.android.adapter.HoldersMode;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.RecommendHolders;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;

public class MyTraceHoldsActivity extends SwipeLayoutBaseActivity implements
		AdapterView.OnItemClickListener {
	final static Logger log = LoggerFactory.getLogger("MyTraceHoldsActivity");
	PullToRefreshListView listView;
	HoldersAdapter adapter;
	List<RecommendHolders> holders = new ArrayList<RecommendHolders>();
	int page = 1;
	int pageSize = 10;
	int offset = (page - 1) * pageSize;
	List<RecommendHolders> pendingHolders = new ArrayList<RecommendHolders>();

	/**
	 * Page 2 with pageSize 10 gives offset 10.
	 */
	int calcOffset(int page) {
		return (page - 1) * pageSize;
	}

	/**
	 * Unlike the follow screen, this has no flag, so every call shows the blocking dialog.
	 */
	void loadHolders(int offset, int length) {
		Dialog loadingDialog = LoadingDialog.create(this, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		Map<String, String> params = new HashMap<>();
		params.put("offset", String.valueOf(offset));
		params.put("length", String.valueOf(length));
		ParrotRequest parrotRequest = new ParrotRequest(ServerUrls.my_trace(),
				params, new TraceHoldsResponseListener(this, loadingDialog),
				new TraceHoldsErrorListener(this, loadingDialog));
		AppState.requestQueue.add(parrotRequest);
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		// Same adapter class as the followed list; only the mode argument differs.
		adapter = new HoldersAdapter(this, holders, HoldersMode.MyTraced);
		listView.setMode(Mode.BOTH);
		listView.setEmptyView(createCenteredTextView("您还没有追踪任何股神"));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new TraceHoldsRefreshListener(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("我追踪的股神", "", "", View.VISIBLE, View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the followed-holds layout, which supplies the listview id.
		setContentViewWithLayout(R.layout.layout_activity_followholds);
		initTitleBar();
		initViews();
		// First page, offset 0.
		loadHolders(offset, pageSize);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// One is subtracted because position counts a row ahead of the adapter's first item.
		RecommendHolders holder = (RecommendHolders) adapter
				.getItem(position - 1);
		Bundle bundle = new Bundle();
		bundle.putString("userId", holder.getUserId());
		bundle.putBoolean("realTrade", holder.isRealTrade());
		bundle.putString("stockgod_name", holder.getNickname());
		// No result is requested, so nothing here reloads when the detail screen closes.
		startActivityWithBundle(StockGodDetail.class, bundle, false);
	}

}
