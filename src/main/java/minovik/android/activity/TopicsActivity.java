/*
 * Shows a pull-to-refresh list of topics, fetched in pages from the topics API, and handles taps
 * in one of two ways. If the launching intent carries a "fromPage" extra equal to
 * PublishedActivity.pageName, the screen works as a picker: the header text and adapter switch
 * mode, and a tap returns the chosen topic to the caller as a result. Otherwise a tap opens that
 * topic's article list. The request reads the offset and pageSize fields, and its listeners
 * receive this activity and the loading dialog.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import minovik.android.adapter.TopicsAdapter;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.Topics;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

/**
 * 话题
 */
public class TopicsActivity extends SwipeLayoutBaseActivity implements AdapterView.OnItemClickListener {
	static final Logger logger = LoggerFactory.getLogger("TopicsActivity");
	PullToRefreshListView listView;
	TopicsAdapter adapter;
	List<Topics> topics = new ArrayList<Topics>();
	List<Topics> cachedTopics = new ArrayList<Topics>();
	int page = 1;
	int pageSize = 20;
	/**
	 * Computed once when the object is built (page 1 gives 0). Changing page later does not update
	 * it, so reassign it with offset(int).
	 */
	int offset = (page - 1) * pageSize;
	public static Handler topicsHandler;
	private String fromPage;

	/**
	 * Maps a 1-based page number to a row offset. For example, page 3 with pageSize 20 gives 40.
	 */
	int offset(int page) {

		return (page - 1) * pageSize;
	}

	/**
	 * The dialog is built on every call and handed to both listeners, but it is shown only when
	 * loading is true. The request sends the current offset field, not page, so offset must be
	 * reassigned before a call that asks for a later page.
	 */
	void initTopicsList(final boolean loading) {

		final Dialog progressDialog = LoadingDialog.create(this, null);
		progressDialog.setCanceledOnTouchOutside(false);

		if (loading) {
			progressDialog.show();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("offset", String.valueOf(offset));
		params.put("length", String.valueOf(pageSize));
		ParrotRequest request = new ParrotRequest(ServerUrls.api_topics(), params,
				new TopicsListResponseListener(this, progressDialog), new TopicsErrorListener(this, progressDialog));
		AppState.requestQueue.add(request);
	}

	private void initViews() {

		// Picker mode is tested here and again in onItemClick, so the two tests must stay in step.
		if (fromPage != null && fromPage.equals(PublishedActivity.pageName)) {
			headerTitle.setText("选择话题");
			adapter = new TopicsAdapter(this, topics, fromPage);
		} else {
			adapter = new TopicsAdapter(this, topics);
		}
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setMode(Mode.BOTH);
		listView.setEmptyView(createCenteredTextView("话题列表为空!"));
		listView.setOnRefreshListener(new TopicsPullToRefreshListener(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent(getString(R.string.topic_str), "", "",
				0,
				View.GONE);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.layout_activity_topics);
		// fromPage must be read before initTitleBar and initViews run, because initViews picks the
		// header text and the adapter mode from it.
		Bundle topicsBundle = this.getIntent().getExtras();
		if (topicsBundle != null) {
			fromPage = topicsBundle.getString("fromPage");
		}
		initTitleBar();
		initViews();
		initTopicsList(true);
		// topicsHandler is static, so it always points at the most recently created instance; it
		// is assigned after the first request has been queued.
		topicsHandler = new TopicsRefreshHandler(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The list position is one greater than the index into topics, so position - 1 is used.
		// Tapping the first topic gives position 1, which reads topics.get(0).
		if (fromPage != null && fromPage.equals(PublishedActivity.pageName)) {
			Intent publishedIntent = new Intent(TopicsActivity.this, PublishedActivity.class);
			// The name is wrapped in '#', so a topic named Gold becomes "#Gold#". setResult is
			// called before finish so the caller receives the result.
			publishedIntent.putExtra("topicTitle", "#" + topics.get(position - 1).getName() + "#");
			publishedIntent.putExtra("topicId", topics.get(position - 1).getId());
			this.setResult(RESULT_OK, publishedIntent);
			this.finish();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("topicId", topics.get(position - 1).getId());
			bundle.putBoolean("follow", topics.get(position - 1).isFollow());
			bundle.putString("topicTitle", "#" + topics.get(position - 1).getName() + "#");
			startActivityWithBundle(TopicsArticleActivity.class, bundle, false);
		}
	}

}
