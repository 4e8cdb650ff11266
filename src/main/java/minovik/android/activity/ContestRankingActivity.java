/*
 * Shows a contest's ranking: a header with views for the contest and the current user, above a
 * pull-to-refresh list of ranked users. onCreate reads the competition id, builds the views, then
 * queues two independent requests. loadContestInfo serves the header and appendTimestamp the
 * ranking list, and their listener objects receive this activity. Tapping the header's top area
 * opens the contest detail; tapping a ranked user opens StockGodDetail for that user.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import minovik.android.view.CircleImageView;

/**
 * The Class ContestRankingActivity.
 */
public class ContestRankingActivity extends SwipeLayoutBaseActivity implements
		AdapterView.OnItemClickListener {
	
	static final Logger logger = LoggerFactory.getLogger("ContestRankingActivity");
	
	/** The view. */
	ImageView adView;
	
	/** The title view. */
	TextView titleView;
	
	/** The time view. */
	TextView timeView;
	
	/** The profit view. */
	TextView profitView;
	
	/** The rank view. */
	TextView rankView;
	
	/** The competition id. */
	private String competitionId;
	
	/** The adapter. */
	HoldersAdapter adapter;
	
	/** The header view. */
	private View headerView;
	
	/** The listview. */
	PullToRefreshListView listView;

	/** The avatar view. */
	private CircleImageView avatarView;

	/** The rankers. */
	List<RecommendHolders> rankers = new ArrayList<RecommendHolders>();

	/**
	 * Load the rankings of a competition.
	 * 
	 * @param competitionId
	 *            the competition id
	 */
	void appendTimestamp(final String competitionId) {
		// Unlike the contest list, this always shows the loading dialog, and the dialog is handed
		// to both the response listener and the error listener.
		final Dialog pDialog = LoadingDialog.create(this, null);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.show();

		Map<String, String> params = new HashMap<String, String>();
		params.put("competitionId", competitionId);
		ParrotRequest request = new ParrotRequest(
				ServerUrls.ranks(), params,
				new ContestRanksResponseListener(this, pDialog),
				new ContestRanksErrorListener(this, pDialog));
		AppState.requestQueue.add(request);
	}

	/**
	 * Load contest info.
	 */
	private void loadContestInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("competitionId", competitionId);
		ParrotRequest request = new ParrotRequest(
				ServerUrls.contest_info(), params,
				new ContestInfoResponseListener(this),
				new ContestRankingErrorListener(this));
		AppState.requestQueue.add(request);
	}

	/**
	 * Inits the views.
	 */
	private void initViews() {
		headerView = getLayoutInflater()
				.inflate(R.layout.layout_activity_contestranking_headerview,
						null);

		// The adapter is built over the same rankers list this activity holds.
		adapter = new HoldersAdapter(this, rankers, HoldersMode.Contest);

		adView = (ImageView) headerView.findViewById(R.id.ad_view);
		((LinearLayout) headerView.findViewById(R.id.top_linearlayout))
				.setOnClickListener(this);
		avatarView = (CircleImageView) headerView.findViewById(R.id.iv_avatar);
		// The avatar is only loaded when AppState.currentUser is set; otherwise the view keeps
		// what the layout gives it.
		if (AppState.currentUser != null) {
			imageLoader.displayImage(
					AppState.currentUser.getPicture(), avatarView);
		}
		profitView = (TextView) headerView.findViewById(R.id.myprofit);
		rankView = (TextView) headerView.findViewById(R.id.paiming);
		titleView = (TextView) headerView.findViewById(R.id.contest_title);
		timeView = (TextView) headerView.findViewById(R.id.contest_time);
		TextView moneyView = (TextView) headerView
				.findViewById(R.id.contest_money);

		listView = (PullToRefreshListView) this.findViewById(R.id.listview);
		@SuppressWarnings("deprecation")
		ListView lv = (ListView) listView.getRefreshableView();
		// The header is added to the inner ListView before setAdapter is called. This makes the
		// header part of the item positions handled in onItemClick.
		lv.addHeaderView(headerView);
		listView.setAdapter(adapter);
		// Only a pull down from the top triggers ContestRankingPullListener; nothing loads from
		// the bottom.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new ContestRankingPullListener(this));
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("股神大赛", "", "", 0, View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 跳转详细信息
		case R.id.top_linearlayout: {
			Bundle bundle = new Bundle();
			bundle.putString("competitionId", competitionId);
			startActivityWithBundle(ContestDetailActivity.class, bundle, false);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = (this.getIntent().getExtras());
		// This expects the intent to carry extras with a competitionId, which ContestActivity
		// supplies on its ranking route.
		competitionId = bundle.getString("competitionId");

		setContentViewWithLayout(R.layout.layout_activity_contestranking);

		initTitleBar();
		initViews();
		// The two requests run independently, so either the header or the list may be filled
		// first.
		loadContestInfo();
		appendTimestamp(competitionId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Two rows come before the first ranker, so position 2 is item 0; a tap on the header opens
		// nothing here.
		if (position < 2) {
			return;
		}
		final RecommendHolders item = (RecommendHolders) adapter
				.getItem(position - 2);
		Bundle bundle = new Bundle();
		// StockGodDetail receives the ranked user's id and the realTrade flag.
		bundle.putString("userId", item.getUserId());
		bundle.putBoolean("realTrade", item.isRealTrade());
		startActivityWithBundle(StockGodDetail.class, bundle, false);
	}
}
