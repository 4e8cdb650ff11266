/*
 * Shows a pull-to-refresh list of contests under a banner carousel, and sends a tapped contest to
 * its detail or ranking screen. onCreate builds the title bar and views first, so the carousel and
 * the adapter exist before loadBanners and loadContests queue their requests on
 * AppState.requestQueue. Replies go to the listener objects created here, which receive this
 * activity and, for the contest list, the loading dialog. The adapter is built over the contests
 * list, and showBanners refills the carousel.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.ContestAdapter;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.domain.Banners;
import minovik.android.domain.Contest;
import minovik.android.dialog.LoadingDialog;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.BannerListener;
import minovik.android.utils.ImageCycleView;

public class ContestActivity extends SwipeLayoutBaseActivity implements
		AdapterView.OnItemClickListener {
	
	static final Logger logger = LoggerFactory.getLogger("ContestActivity");
	
	/** The listview. */
	PullToRefreshListView listView;
	
	/** The view. */
	private ImageCycleView adView;
	
	/** The adapter. */
	ContestAdapter adapter = null;

	private List<Banners> banners = new ArrayList<Banners>();
	
	/** The contests. */
	List<Contest> contests = new ArrayList<Contest>();

	List<Contest> allContests = new ArrayList<Contest>();

	/** The imageurls. */
	private ArrayList<String> bannerImages = new ArrayList<String>();

	/** The page. */
	int page = 1;
	
	/** The page size. */
	int pageSize = 20;
	
	/** The offset. */
	int offset = (page - 1) * pageSize;

	/**
	 * Calculate offset.
	 * 
	 * @param page
	 *            the page
	 * @return the offset of the page
	 */
	int calcOffset(final int page) {
		// Pages start at 1; with pageSize 20, page 1 gives 0 and page 3 gives (3 - 1) * 20 = 40.
		return (page - 1) * pageSize;
	}

	/** The banner listener. */
	private BannerListener bannerListener = new ContestImageListener(
			ContestActivity.this);

	/**
	 * Load contests.
	 * 
	 * @param displayLoading
	 *            the display loading
	 */
	void loadContests(boolean displayLoading) {
		// The dialog is created on every call but only shown when displayLoading is true; either
		// way it is handed to both listeners.
		final Dialog pDialog = LoadingDialog.create(this, null);
		pDialog.setCanceledOnTouchOutside(false);
		if (displayLoading) {
			pDialog.show();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("version", "2");
		// Sends the offset field as it stands; at page 1 with pageSize 20 this asks for offset 0,
		// length 20.
		params.put("offset", String.valueOf(offset));
		params.put("length", String.valueOf(pageSize));

		ParrotRequest request = new ParrotRequest(
				ServerUrls.contest_list(),
				params, new ContestListResponseListener(this, pDialog),
				new ContestListErrorListener(this, pDialog));
		AppState.requestQueue.add(request);
	}

	/**
	 * Loads the banners of the carousel, as the home page does.
	 */
	private void loadBanners() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("position", "HOME_TOP");
		// Banner replies go to ContestBannersListener, and failures go to a SimpleErrorListener
		// that holds no reference to this activity.
		AppState.requestQueue.add(new ParrotRequest(ServerUrls.banners(), params,
				new ContestBannersListener(this), new SimpleErrorListener()));
	}

	/**
	 * Fills the carousel with the banners' pictures.
	 */
	void showBanners(List<Banners> banners) {
		// Pictures are appended to bannerImages in banner order, then the whole list goes to the
		// carousel with the click listener set in initViews.
		this.banners = banners;
		for (Banners banner : banners) {
			bannerImages.add(banner.getPicture());
		}
		adView.setImages(bannerImages, bannerListener);
	}

	/**
	 * Inits the views.
	 */
	private void initViews() {
		adView = (ImageCycleView) findViewById(R.id.ad_view);
		// The carousel starts with whatever bannerImages holds at this point, which is empty on
		// first creation; showBanners fills it later.
		adView.setImages(bannerImages, bannerListener);

		listView = (PullToRefreshListView) this.findViewById(R.id.listview);
		// Mode.BOTH lets the list be pulled from the top and from the bottom, and both gestures go
		// to ContestRefreshListener.
		listView.setMode(Mode.BOTH);

		adapter = new ContestAdapter(this, contests);
		View header = getLayoutInflater().inflate(R.layout.header_contest, null);
		@SuppressWarnings("deprecation")
		ListView lv = (ListView) listView.getRefreshableView();
		lv.addHeaderView(header);
		header.setOnClickListener(new ContestClickListener(this));
		
		listView.setAdapter(adapter);
		// disable scrolling while a refresh is in progress
		listView.setScrollingWhileRefreshingEnabled(false);
		listView.getLoadingLayoutProxy(true, false);
		listView.setOnRefreshListener(new ContestRefreshListener(this));
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent(getString(R.string.tab_contest),
				"", "", 0, View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		swipeBackLayout.setEnableGesture(true);
		setContentViewWithLayout(R.layout.layout_activity_contest);

		initTitleBar();
		initViews();
		loadBanners();
		loadContests(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView$OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count two rows before the first contest, so position 2 is contests index 0.
		final Contest item = contests.get(position - 2);
		final boolean joined = item.isJoined();
		final String status = item.getStatus();
		// Opens the detail screen unless the contest is CLOSED, or is ENROLLING and already
		// joined. For example, ENROLLING and not joined goes to detail, while CLOSED, or ENROLLING
		// and joined, goes to ranking.
		if (!status.equals("CLOSED") && (!status.equals("ENROLLING") || !joined)) {
			final Bundle bundle = new Bundle();
			bundle.putString("competitionId", item.getCompetitionId());
			startActivityWithBundle(ContestDetailActivity.class, bundle, false);
		} else {
			final Bundle bundle = new Bundle();
			bundle.putInt("position", position - 2);
			bundle.putString("status", "");
			// ContestRankingActivity reads competitionId from this bundle; position and an empty
			// status are passed along with it.
			bundle.putString("competitionId", item.getCompetitionId());
			startActivityWithBundle(ContestRankingActivity.class, bundle, false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
