/*
 * Lists, page by page, the users who trace the current user, fetched from the trace_me API into a
 * pull-to-refresh list. Tapping a row opens that user's detail screen. loadTracedHolds takes
 * offset and length as arguments, so each caller chooses the page instead of relying on the offset
 * field.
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
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.RecommendHolders;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

/**
 * 追踪我的股神列表
 */
public class TracedHoldsActivity extends SwipeLayoutBaseActivity implements AdapterView.OnItemClickListener {

	static final Logger logger = LoggerFactory.getLogger("TracedHoldsActivity");
	PullToRefreshListView listView;
	HoldersAdapter adapter;
	List<RecommendHolders> holders = new ArrayList<RecommendHolders>();
	int page = 1;
	int pageSize = 10;
	/**
	 * Starts at 0 and is read only by onCreate. toOffset computes the offsets of later pages.
	 */
	int offset = (page - 1) * pageSize;
	List<RecommendHolders> cachedHolders = new ArrayList<RecommendHolders>();

	/**
	 * For example, page 3 with pageSize 10 gives 20.
	 */
	int toOffset(int page) {

		return (page - 1) * pageSize;
	}

	/**
	 * Shows a non-cancelable dialog on every call and hands it to both listeners.
	 */
	void loadTracedHolds(int offset, int length) {
		
		final Dialog progressDialog = LoadingDialog.create(this, null);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		Map<String, String> params = new HashMap<String, String>();
		params.put("offset", String.valueOf(offset));
		params.put("length", String.valueOf(length));
		ParrotRequest request = new ParrotRequest(ServerUrls.trace_me(), params, new TracedHoldsListener(this,
				progressDialog), new TracedHoldsErrorListener(this, progressDialog));
		AppState.requestQueue.add(request);

	}

	private void initViews() {
		
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		// The adapter is built in SearchHolds mode.
		adapter = new HoldersAdapter(this, holders, HoldersMode.SearchHolds);
		listView.setMode(Mode.BOTH);
		listView.setEmptyView(createCenteredTextView("您还没有被别人追踪过"));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new TracedHoldsRefreshListener(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("追踪我的股神", "", "",
				0, View.GONE);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.layout_activity_followedholds);
		initTitleBar();
		initViews();
		// The first load requests offset 0 with length 10.
		loadTracedHolds(offset, pageSize);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The adapter index is one less than the list position, so position 1 reads item 0. The
		// user id, the realTrade flag and the nickname (as "stockgod_name") are passed to the
		// detail screen.
		RecommendHolders tracedHolders = (RecommendHolders) adapter.getItem(position -1);
    	Bundle bundle = new Bundle();
    	bundle.putString("userId", tracedHolders.getUserId());
    	bundle.putBoolean("realTrade", tracedHolders.isRealTrade());
    	bundle.putString("stockgod_name", tracedHolders.getNickname());
    	startActivityWithBundle(StockGodDetail.class, bundle, false);
	}

}
