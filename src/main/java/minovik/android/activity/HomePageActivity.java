/*
 * Home screen that hosts a pull-to-refresh trade-trends list whose inflated header carries an
 * auto-scrolling ad pager, shortcut buttons, replay and hot-topic sections. onCreate builds the
 * title bar and header first, then queues network requests for banners, trade trends and hot
 * topics on AppState.requestQueue. Each request hands results to a listener object that gets this
 * activity, so those listeners fill the shared lists (banners, tradeTrends, rmTopics) that the
 * adapters created in initHeader already hold. A single onClick switch serves the title bar,
 * header shortcuts, search popup entries and share dialog.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melreno.quote.ui.fragment.home.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.RecommendTopicAdapter;
import minovik.android.adapter.TradeTrendsAdapter;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.Banners;
import minovik.android.domain.Topics;
import minovik.android.domain.RecommendHolders;
import minovik.android.domain.Replay;
import minovik.android.domain.Trade_Trends;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;
import minovik.android.view.AnimatedPopupWindow;
import minovik.android.view.AutoScrollViewPager;
import minovik.android.view.JazzyViewPager;
import minovik.android.view.LinearLayoutForListView;

/**
 * 首页
 */
public class HomePageActivity extends SwipeLayoutBaseActivity implements OnItemClickListener {

	static final Logger logger = LoggerFactory.getLogger("HomePageActivity");
	static String todayProfit = "我今天的收益";
	
	// Layout Variables
	private View titleView;
	private View headerView;
	private JazzyViewPager  viewPager;
	private LinearLayout   leftBtn;
	private LinearLayout   rightBtn;
	private RelativeLayout lookMoreLayout;
	
	private LinearLayout gsbdBtn;    	// 股神榜单
	private LinearLayout wdgsBtn;		// 我的股神 
	private LinearLayout gsdsBtn;		// 股神大赛
	private LinearLayout gsxtBtn;		// 股市学堂
	private LinearLayout stockRemindBtn;//	股指提醒
	private LinearLayout programTradingBtn;// 程序化交易
	
	private LinearLayoutForListView replayLayout;
	// 热门话题部分
	LinearLayoutForListView rmHotLayout;

	private RecommendTopicAdapter rmTopicAdapter;
	
	// Popup & Dialog
	private AnimatedPopupWindow searchPopup;
	Dialog shareDialog;
	
	// View 显示首页数据部分
	private List<View> views = new ArrayList<View>();
	
	List<Banners> banners = new ArrayList<Banners>();
	ArrayList<String> titles = new ArrayList<String>();
	private List<RecommendHolders> recommendHolders = new ArrayList<RecommendHolders>();
	List<Trade_Trends> tradeTrends = new ArrayList<Trade_Trends>();
	List<Trade_Trends> hotTradeTrends = new ArrayList<Trade_Trends>();
	private List<Replay> replayList = new ArrayList<Replay>();
	private List<Replay> replayTempList = new ArrayList<Replay>();
	List<Topics> rmTopics = new ArrayList<Topics>();
	
	PullToRefreshListView listView;	
	TradeTrendsAdapter tradeTrendsAdapter;
	
	/// 广告部分 view pager 广告 
	AutoScrollViewPager adViewPager;
	private RelativeLayout adParentLayout; // 外层
	String hintText = "";
	String subText = ServerUrls.today_profit(); // the page shared to WeChat with 我今天的收益
	private Handler handler = new HomePageHandler(this);

	/**
	 * pageIndex is 1-based; pageToOffset turns it into a row offset, but loadTradeTrends sends the
	 * offset field directly, so whoever pages must keep offset in step.
	 */
	int pageIndex = 1;   // 开始页，索引从1开始
	int pageSize = 10;
	int offset = 0;
	
	/**
	 * Only read in onResume; onPause always stops scrolling, so this flag decides whether
	 * scrolling resumes when the screen returns.
	 */
	boolean isAutoScrolling = false; // 广告自动滚动标识，为true时在onResume()中开始滚动
	private LinearLayout indicatorLayout;
	private ImageView indicatorView = null;
	ImageView[] indicatorViews = null;
	
	/**
	 * Converts a 1-based page to a zero-based row offset: with pageSize 10, page 1 gives 0 and
	 * page 3 gives 20.
	 */
	int pageToOffset(int page) {
		return (page - 1) * pageSize;  
	}
	
	/**
	 * 加载交易跟踪
	 */ 
	void loadTradeTrends(boolean modal) {
		// The dialog is always created and passed to both listeners, even when modal is false and
		// it is never shown, so the listeners can close it either way.
		Dialog loadingDialog = LoadingDialog.create(this, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		if(modal) {
			loadingDialog.show(); 
		}
		Map<String,String> params = new HashMap<String,String>();
		// offset and length select a window of rows, e.g. offset 20 with length 10 asks for rows
		// 20 to 29.
		params.put("offset", String.valueOf(offset)); //从哪开始取
		params.put("length", String.valueOf(pageSize)); // 取出来的条目个数
		
		ParrotRequest parrotRequest =  new ParrotRequest(ServerUrls.api_trade_trends(), params,
				new HomePageTrendsListener(this,loadingDialog), new HomePageTrendsErrorListener(this, loadingDialog));		
		AppState.requestQueue.add(parrotRequest);
	}
	
	/**
	 * 热门话题
	 */
	void loadHotTopics(boolean modal) {
		// Same pattern as loadTradeTrends, but the request sends no parameters; onCreate calls it
		// non-modal so only the trade-trends load blocks the screen.
		Dialog loadingDialog = LoadingDialog.create(this, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		if(modal) {
			loadingDialog.show(); 
		}
		
		HashMap<String,String> params = new HashMap<String,String>();
		ParrotRequest parrotRequest =  new ParrotRequest(ServerUrls.api_topic_hot(), params,
				new HomePageContestListener(this, loadingDialog), new HomePageDismissErrorListener(this, loadingDialog));		
		AppState.requestQueue.add(parrotRequest);
	}	
	
	/* 
	 * 初始化list view header部分 title部分 listview部分
	 * 
	 * */	
	private void initHeader() {
		// header titleView
		titleView=findViewById(R.id.headtitle);		
		
		// header 内容部分
		headerView = getLayoutInflater().inflate(R.layout.homepage_headerlayout, null); 
		// Header widgets come from the inflated headerView, not the activity layout, because the
		// header is added to the list as a header row below.
		viewPager = (JazzyViewPager) headerView.findViewById(R.id.viewpager);
		leftBtn = (LinearLayout) headerView.findViewById(R.id.radioBtn_left);
		

		// 添加replay 控制器 和 添加 热门话题layout
		replayLayout=(LinearLayoutForListView) headerView.findViewById(R.id.replay_parentlinearlayout);
		rmHotLayout = (LinearLayoutForListView) headerView.findViewById(R.id.rmht_parentlinearlayout);
		
		// 股指提醒
		stockRemindBtn = (LinearLayout) headerView.findViewById(R.id.radioBtn_stockremind);
		
		// 股神榜单
		gsbdBtn = (LinearLayout) headerView.findViewById(R.id.radioBtn_gsbd);
		//我的股神 
		wdgsBtn = (LinearLayout) headerView.findViewById(R.id.radioBtn_wdgs);
		//股神大赛
		gsdsBtn = (LinearLayout) headerView.findViewById(R.id.radioBtn_gsds);
		//股市学堂
		gsxtBtn = (LinearLayout) headerView.findViewById(R.id.radioBtn_gsxt);
		//程序化交易
		programTradingBtn = (LinearLayout) headerView.findViewById(R.id.radioBtn_programtrading);
				
		// 主页icon点击事件
		gsbdBtn.setOnClickListener(this);
		stockRemindBtn.setOnClickListener(this);
		wdgsBtn.setOnClickListener(this);
		gsdsBtn.setOnClickListener(this);
		gsxtBtn.setOnClickListener(this);
		programTradingBtn.setOnClickListener(this);
		
		// 给热门话题上 添加adapter
		rmTopicAdapter = new RecommendTopicAdapter(this, rmTopics);  
		// rmTopicAdapter wraps the rmTopics list itself, so the hot-topics listener can refill
		// that list in place.
		rmHotLayout.setAdapter(rmTopicAdapter);
		rmHotLayout.setOnClickListener(new HomePageTopicClickListener(this));
		
		// left btn
		leftBtn.setOnClickListener(this);
		// right btn
		rightBtn = (LinearLayout) headerView.findViewById(R.id.radioBtn_right);
		((LinearLayout) headerView.findViewById(R.id.radiobtn_topic)).setOnClickListener(this);
		rightBtn.setOnClickListener(this);
        // 查看更多按钮
		lookMoreLayout = (RelativeLayout) headerView.findViewById(R.id.lookmorebtn);
		lookMoreLayout.setOnClickListener(this);
		
		// 广告
		adViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.ad_view);
		adParentLayout = (RelativeLayout) headerView.findViewById(R.id.ad_view_parent);
		
        // reset header layout size
		adParentLayout.getLayoutParams().height = DisplayUtils.getScreenWidth(activityContext)/3;

		// 绑定 交易动态 listview
		listView = (PullToRefreshListView) findViewById(R.id.listview_immortal);
		
		((ListView) listView.getRefreshableView()).addHeaderView(headerView);

		// 交易动态 adapter，加入
		tradeTrendsAdapter = new TradeTrendsAdapter(this, tradeTrends);
		// tradeTrendsAdapter holds the tradeTrends list; loaded rows reach the screen through that
		// shared list.
		listView.setAdapter(tradeTrendsAdapter);
		listView.setOnItemClickListener(this);
		// Mode.BOTH enables pull-down and pull-up; HomePageRefreshListener handles both gestures.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new HomePageRefreshListener(this));
	}
	
	// Popup 显示
	private void showSearchPopup() {
		// The popup is built once on first use and reused afterwards, so its click listeners are
		// only attached once.
		if(searchPopup == null) {
			View parentView = getLayoutInflater().inflate(R.layout.minovik_search_common, null);
			searchPopup = new AnimatedPopupWindow(parentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, android.R.style.Widget_Spinner_DropDown);
			searchPopup.setOutsideTouchable(true);

			// Tapping the dimmed background (parentrelative) reaches onClick, which dismisses the
			// popup.
			parentView.findViewById(R.id.parentrelative).setOnClickListener(this);
			
			LinearLayout searchstocklinear = (LinearLayout) parentView.findViewById(R.id.searchstock_linear);
			LinearLayout searchholdslinear = (LinearLayout) parentView.findViewById(R.id.searchholds_linear);
			LinearLayout sharetowxLinear = (LinearLayout) parentView.findViewById(R.id.sharetowx); 
			
			searchstocklinear.setOnClickListener(this);
			searchholdslinear.setOnClickListener(this);
			sharetowxLinear.setOnClickListener(this);
			
			searchPopup.setOnDismissListener(new HomePagePopupDismissListener(this));
		}
		searchPopup.showAsDropDown(titleView);
	}
	
	/**
	 * HomePage首页集合
	 * load ads  -  banner 广告
	 */
	private void loadBanners() {
		// Banners load without a loading dialog; HOME_TOP selects the banner slot, and results go
		// to HomePageBannersListener.
		Map<String, String> params = new HashMap<String, String>();
		params.put("position", "HOME_TOP");
		ParrotRequest parrotRequest = new ParrotRequest(ServerUrls.banners(), params, 
				new HomePageBannersListener(this), new HomePageErrorListener(this));
		AppState.requestQueue.add(parrotRequest);
	}
		
	/**
	 * 广告滚轮小圆点
	 * @param reviewPics  
	 */
	public void showIndicators(List<String> reviewPics) {
		// Rebuilds the dot row on every call: removeAllViews drops old dots, then one dot per
		// picture is added, the first focused and the rest blurred. An empty list leaves no dots
		// and a zero-length array.
		indicatorLayout = (LinearLayout) headerView.findViewById(R.id.viewGroup_indicator);
		indicatorLayout.removeAllViews();
		
		int imgSize = reviewPics.size();
		indicatorViews = new ImageView[imgSize];
		for (int i = 0; i < imgSize; i++) {
			indicatorView = new ImageView(activityContext);
			// 5 dp right padding and 8 dp left margin space the dots apart; dipToPx converts to
			// pixels for the device density.
			int diandiantpx = DisplayUtils.dipToPx(this, 5.0F);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = DisplayUtils.dipToPx(this, 8.0F);
			indicatorView.setLayoutParams(params);
			indicatorView.setPadding(0, 0, diandiantpx, 0);
			
			indicatorViews[i] = indicatorView;
			if (i == 0) {
				indicatorViews[i].setBackgroundResource(R.drawable.banner_dian_focus);
			} else {
				indicatorViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
			}
			indicatorLayout.addView(indicatorViews[i]);
		}
	}
	
    // 以下是标题栏
	@Override
	protected void initTitleBar() {
		// Runs the base title bar setup first, because rightContainer and rightImage used below
		// are set there.
		super.initTitleBar();
	
		// Search button
		rightContainer.setOnClickListener(this);
		rightImage.setImageResource(R.drawable.minovik_roundediter_selector);
		// Lets the search icon show the container's pressed state through its selector.
		rightImage.setDuplicateParentStateEnabled(true);
		
		// title bar content
		setTitleBarContent(getString(R.string.app_name), "", "", View.GONE, View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// One listener for all views registered with this in initHeader, initTitleBar,
		// showSearchPopup and the search popup; ids not listed are ignored.
		switch(v.getId()) {
		
		// Title bar
		case R.id.linear_title_right:
			// Search animate
			Animation searchAnimate = AnimationUtils.loadAnimation(activityContext, R.anim.rotate);     
			rightImage.startAnimation(searchAnimate);
			showSearchPopup();
			break;
			
		case R.id.parentrelative:
			if(searchPopup != null) {
				searchPopup.dismiss();
			}
			break;
		case R.id.radioBtn_left:  		 
			startActivityWithBundle(MyStockGod.class, null, false);
			break;
		case R.id.radioBtn_right:
			startActivityWithBundle(StockMainActivity.class, null, false);
			break;
			//热门话题	
		case R.id.radiobtn_topic:
			startActivityWithBundle(TopicsActivity.class, null, false);
			break;
		case R.id.radioBtn_gsxt:
			startActivityWithBundle(StockMarketSchoolActivity.class, null, false);
			break;
			//股指提醒
		case R.id.radioBtn_stockremind:
			// Does not start an activity; it signals MainActivity's handler with message 1, and
			// does nothing when that handler is null.
			if (MainActivity.mainHandler != null) {
				MainActivity.mainHandler.sendEmptyMessage(1);
			}
			break;
		case R.id.radioBtn_gsds:
			startActivityWithBundle(ContestActivity.class, null, false);
			break;
		case R.id.radioBtn_gsbd:
			startActivityWithBundle(StockGodRecommendMore.class, null, false);
			break;
		case R.id.radioBtn_wdgs:
			startActivityWithBundle(MyStockGod.class, null, false);
			break;
		case R.id.radioBtn_programtrading:
			startActivityWithBundle(ProgramTradingActivity.class, null, false);
			break;	
			
			// 查看更多，进入专题页面
		case R.id.lookmorebtn:
			startActivityWithBundle(TopicsActivity.class, null, false);
			break;
			
		// 购买股票
		case R.id.buy_stock_btn:
			startActivityWithBundle(BuyStockActivity.class, null, false);
			break;
	
		// Search popup 
		case R.id.searchstock_linear:
			if(searchPopup != null) {
				searchPopup.dismiss();
			}
			startActivityWithBundle(SearchActivity.class, null, false);
			break;
			
		case R.id.searchholds_linear:
			if(searchPopup != null) {
				searchPopup.dismiss();
			}

			startActivityWithBundle(SearchHoldsActivity.class, null, false);
			break;
			// 分享到微信 dialog 
		case R.id.sharetowx:
			// The popup is closed before the share dialog opens so the two don't overlap.
			if(searchPopup != null && searchPopup.isShowing()) {
				searchPopup.dismiss();
			}
			
			// Like the popup, the share dialog is built and styled once, then only shown again on
			// later taps.
			if(shareDialog == null) {
				shareDialog = new Dialog(this, R.style.PopDialogStyle);
				View attachView = getLayoutInflater().inflate(R.layout.dialog_wxshare, null);

				attachView.findViewById(R.id.share_friendround).setOnClickListener(new HomePageConfirmClickListener(this));
				attachView.findViewById(R.id.sharetofriend).setOnClickListener(new HomePageOptionClickListener(this));
				attachView.findViewById(R.id.sharecancle).setOnClickListener(new HomePageDismissClickListener(this));
				
				shareDialog.setContentView(attachView);
				Window window=shareDialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
		        lp.height= LayoutParams.WRAP_CONTENT;
		        lp.width=LayoutParams.WRAP_CONTENT;
		        // Dims the screen behind the centred dialog to half strength.
		        lp.dimAmount =0.5f;
		        lp.gravity=Gravity.CENTER;
				window.setAttributes(lp);
				
			}
			shareDialog.show();
			break;
		}
	}

	// Default on create
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Disables the swipe-back gesture on this screen.
		swipeBackLayout.setEnableGesture(false);
		setContentViewWithLayout(R.layout.layout_activity_homepage);

		// Initialization
		initTitleBar();
		// initHeader must precede the loaders so the adapters and lists that the response
		// listeners fill already exist.
		initHeader();
		loadBanners();	
		
		// load user summary
		loadUserSummary();
		// load trade trends
		loadTradeTrends(true);
        // load hot topics
		loadHotTopics(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Positions 0 and 1 are header rows, so data starts at 2: position 2 opens item 0 and
		// position 5 opens item 3.
		if (position < 2) {
			return;
		}
		Trade_Trends item = (Trade_Trends) tradeTrendsAdapter.getItem(position - 2);
		Bundle bundle = new Bundle();
		bundle.putString("userId", item.getUserId());
		// StockGodDetail receives the user id and whether the trade is real.
		bundle.putBoolean("realTrade", item.isRealTrade());
		startActivityWithBundle(StockGodDetail.class, bundle, false);		
	}
	@Override
	protected void onPause() {
		// Search button
		super.onPause();
		// Stops the search icon animation and ad scrolling while the screen is hidden; onResume
		// restarts scrolling only when isAutoScrolling is set.
		rightImage.clearAnimation(); 
		adViewPager.stopAutoScroll();
	}	
	@Override
	protected void onResume() {
		super.onResume();
		if(isAutoScrolling) {
			adViewPager.startAutoScroll();
		}	
	}
	
}
