/*
 * Shows a list of followed holders in a pull-to-refresh list, fetched from the server a page at a
 * time. onCreate builds the title bar and the list, then requests the first page behind a loading
 * dialog. The response, error and refresh listeners are each given this activity, so they can
 * reach its package-visible fields such as holders, page and offset. Tapping a row opens
 * StockGodDetail for a result, and any return from it reloads page one without a dialog.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.content.Intent;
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

public class MyFollowHoldsActivity extends SwipeLayoutBaseActivity implements
		AdapterView.OnItemClickListener {
	final static Logger log = LoggerFactory.getLogger("FollowHoldsActivity");
	PullToRefreshListView listView;
	HoldersAdapter adapter;
	List<RecommendHolders> holders = new ArrayList<RecommendHolders>();
	int page = 1;
	int pageSize = 10;
	/**
	 * Field initializers run in order, so page and pageSize are already set here; page 1 gives
	 * offset 0.
	 */
	int offset = (page - 1) * pageSize;
	List<RecommendHolders> pendingHolders = new ArrayList<RecommendHolders>();

	/**
	 * Turns a 1-based page into a row offset: page 3 with pageSize 10 gives 20.
	 */
	int calcOffset(int page) {
		return (page - 1) * pageSize;
	}

	/**
	 * The dialog is created even when it is not shown, so both listeners always receive a Dialog.
	 * It cannot be dismissed by tapping outside it.
	 */
	void loadHolders(int offset, int length, boolean dialog) {
		Dialog loadingDialog = LoadingDialog.create(this, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		if (dialog) {
			loadingDialog.show();
		}
		Map<String, String> params = new HashMap<>();
		params.put("offset", String.valueOf(offset));
		params.put("length", String.valueOf(length));
		// Offset and length travel as string parameters. The request runs on the shared queue, so
		// this method returns before any data arrives.
		ParrotRequest parrotRequest = new ParrotRequest(ServerUrls.my_follow(),
				params, new FollowHoldsResponseListener(this, loadingDialog),
				new FollowHoldsErrorListener(this, loadingDialog));
		AppState.requestQueue.add(parrotRequest);
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		adapter = new HoldersAdapter(this, holders, HoldersMode.SearchHolds);
		// BOTH lets the list be pulled from the top and from the bottom, and both gestures go to
		// the one refresh listener.
		listView.setMode(Mode.BOTH);
		listView.setEmptyView(createCenteredTextView("您还没有关注任何股神"));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new FollowHoldsRefreshListener(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("我关注的股神", "", "", View.VISIBLE, View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coming back from the detail screen, whatever the request or result code, resets to page
		// one and reloads without a dialog.
		page = 1;
		offset = calcOffset(page);
		loadHolders(offset, pageSize, false);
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
		setContentViewWithLayout(R.layout.layout_activity_followholds);
		initTitleBar();
		initViews();
		// The offset here is 0, from the field initializer.
		loadHolders(offset, pageSize, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position counts one row ahead of the adapter's first item, so one is subtracted: tapping
		// the first holder gives position 1 and adapter index 0.
		RecommendHolders holder = (RecommendHolders) adapter
				.getItem(position - 1);
		Bundle bundle = new Bundle();
		bundle.putString("userId", holder.getUserId());
		bundle.putBoolean("realTrade", holder.isRealTrade());
		bundle.putString("stockgod_name", holder.getNickname());
		Intent intent = new Intent(this, StockGodDetail.class);
		intent.putExtras(bundle);
		// Started for a result so that onActivityResult reloads the list on return.
		startActivityForResult(intent, 0);
	}

}
