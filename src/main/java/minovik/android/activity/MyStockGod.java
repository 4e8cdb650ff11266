/*
 * Lists followed holders in a pull-to-refresh list with pinned headers, loading pages from the
 * followed-holders endpoint. Unlike the follow screen, loadHolders reads the offset from fields,
 * so a caller sets page and offset first, as resetAndLoad does. A public static handler lets other
 * code make this screen reload from page one by sending it a message.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.StockGodAdapter;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.HolderDetail;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;

public class MyStockGod extends SwipeLayoutBaseActivity implements Handler.Callback {
	final static Logger log = LoggerFactory.getLogger("MyStockGod");
	PullToRefreshPinnedHeaderListView listView;
	StockGodAdapter adapter;
	List<HolderDetail> holders = new ArrayList<HolderDetail>();
	List<HolderDetail> holdersCache = new ArrayList<HolderDetail>();
	int page = 1;
	int pageSize = 10;
	int offset = (page - 1) * pageSize;
	/**
	 * Public and static so other screens can post to it. Each onCreate replaces it with a handler
	 * bound to the newest instance.
	 */
	public static Handler handler;

	/**
	 * Sends the current offset and pageSize fields. The dialog is always created but shown only
	 * when asked, so both listeners always get one.
	 */
	void loadHolders(boolean dialog) {
		Dialog loadingDialog = LoadingDialog.create(this, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		if (dialog) {
			loadingDialog.show();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("offset", String.valueOf(offset));
		params.put("length", String.valueOf(pageSize));
		ParrotRequest parrotRequest = new ParrotRequest(
				ServerUrls.followed_holders(), params,
				new StockGodResponseListener(this, loadingDialog),
				new StockGodErrorListener(this, loadingDialog));
		AppState.requestQueue.add(parrotRequest);
	}

	/**
	 * Back to page one, offset 0, then reloads without a dialog.
	 */
	final void resetAndLoad() {
		this.page = 1;
		this.offset = (this.page - 1) * this.pageSize;
		loadHolders(false);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Code 100 resets and reloads, and other codes are ignored. Returning false lets Handler's
		// own handleMessage run as well, which does nothing for a plain Handler.
		switch (msg.what) {
		case 100:
			resetAndLoad();
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("我的股神", "", "", View.VISIBLE, View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.activity_mystockgod);
		// Assigned before the list is built, so a message sent from this point on reaches this
		// instance.
		handler = new Handler(this);
		initTitleBar();
		// imageLoader is inherited from the base activity.
		adapter = new StockGodAdapter(holders, imageLoader, this);
		listView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.listview);
		listView.setMode(Mode.BOTH);
		listView.setOnItemClickListener(new StockGodItemClickListener(this));
		listView.setAdapter(adapter);
		listView.setEmptyView(createCenteredTextView("您还没有关注任何股神,去添加一个吧"));
		listView.setOnRefreshListener(new StockGodRefreshListener(this));
		// Initial load with the dialog, at offset 0 from the field initializers.
		loadHolders(true);
	}

}
