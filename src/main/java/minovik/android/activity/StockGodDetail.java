/*
 * Shows one holder's profile and records, identified by the userId and realTrade extras. onCreate
 * reads those extras first, because initTopView and initMainPager pass them to the tab fragments,
 * and then queues the detail request. The top pager holds a single simulation header view, and its
 * widgets are stored as fields. The main pager shows holdings, trade records and articles, in that
 * order, under titles from the stockgodexplaintab array. The right title-bar button follows or
 * unfollows depending on its text, and while resumed the activity takes Boolean events from the
 * default EventBus that switch dragging of the top layout on or off.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.TabPagerAdapter;
import minovik.android.adapter.ViewTabPagerAdapter;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.HolderDetail;
import minovik.android.fragment.BaseFragment;
import minovik.android.fragment.HolderHoldsFragment;
import minovik.android.fragment.RoundArticlesFragment;
import minovik.android.fragment.TradeRecordFragment;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.view.DragTopLayout;
import minovik.android.view.JazzyViewPager;
import minovik.android.view.PageTransition;

/**
 * 股神榜详情页面
 *
 */
@SuppressWarnings({"unused","unchecked","rawtypes"})
public class StockGodDetail extends SwipeLayoutBaseActivity implements OnPageChangeListener,android.widget.AdapterView.OnItemClickListener{

    private TabPagerAdapter pagerAdapter;
    private DragTopLayout dragLayout;
    private JazzyViewPager topPager;
    private TabPageIndicator tabIndicator;
    JazzyViewPager mainPager;
    // Loaded in onCreate before initMainPager passes it to the pager adapter, so its order must
    // match the fragments list.
    private String[] tabTitles = null;
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    static final Logger logger=LoggerFactory.getLogger("StockGodDetail");
    private List<View> topViews = new ArrayList<View>();

    String userId;
    // Holds "true" or "false" as text, taken from the boolean extra; it is sent as a request
    // parameter and passed to the fragments.
    private String realTrade;
    ImageView stockAvatarImage;
    private ImageView operationIndicatorImg;
    TextView netProfitText;
    TextView signNameText;
    TextView totalProfitText;
    TextView todayProfitText;
    TextView positionCostText;
    TextView holdingProfitText;
    TextView pmText;
    TextView followerCountText;
    HolderDetail holderDetail;

    TradeRecordFragment stockTradeFragment;
    HolderHoldsFragment holderInfoFragment;
    private RoundArticlesFragment holderRankFragment;

    boolean followed;
    int tabIndex;
    // When true, initMainPager opens on the third tab, which is the articles fragment.
    private boolean fromRoundActivity=false;

    void requestDetail(boolean isShowProgress) {
        // A dialog is always created and handed to both listeners, but it is shown only when
        // isShowProgress is true.
        Dialog dialog = LoadingDialog.create(this, null);
        dialog.setCanceledOnTouchOutside(false);
        if(isShowProgress){
            dialog.show();
        }
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("userId", userId);
        requestParams.put("realTrade", realTrade);
        // Success goes to StockGodHolderDetailListener and failure to HolderDetailErrorListener,
        // both bound to this activity and the dialog.
        ParrotRequest request = new ParrotRequest(ServerUrls.holder_detail(), requestParams,new StockGodHolderDetailListener(this, dialog), new HolderDetailErrorListener(this, dialog));
        AppState.requestQueue.add(request);
    }

    private void initTopView() {
        dragLayout = (DragTopLayout) findViewById(R.id.drag_layout);
        // Must run before the top pager adapter is built, because it fills topViews, which that
        // adapter receives.
        inflateTopViews();
        topPager = (JazzyViewPager) findViewById(R.id.viewpagertop);
        followerCountText = (TextView) findViewById(R.id.follow_person_number);

        totalProfitText = (TextView) findViewById(R.id.zsytv);
        todayProfitText = (TextView) findViewById(R.id.ysytv);
        positionCostText = (TextView) findViewById(R.id.cssztv);
        holdingProfitText = (TextView) findViewById(R.id.ccyktv);
        topPager.setAdapter(new ViewTabPagerAdapter(topViews, topPager));
        initMainPager();
        // rightButton is ready by this point because onCreate calls initTitleBar before
        // initTopView.
        rightButton.setOnClickListener(this);
    }

    private void initMainPager() {
        tabIndicator = (TabPageIndicator) findViewById(R.id.tabindicator);
        mainPager = (JazzyViewPager) findViewById(R.id.viewpager);
        mainPager.setTransitionEffect(PageTransition.Standard);
        holderInfoFragment = HolderHoldsFragment.newInstance(userId, realTrade);
        stockTradeFragment = TradeRecordFragment.newInstance(userId, realTrade);
        holderRankFragment = RoundArticlesFragment.newInstance(userId);

        // The order of adding fixes the tab positions (0 holdings, 1 trade records, 2 articles)
        // and must match tabTitles and the index used below.
        fragments.add(holderInfoFragment);
        fragments.add(stockTradeFragment);
        fragments.add(holderRankFragment);

        pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), fragments, tabTitles);
        mainPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(mainPager);
        // The listener goes on the indicator, which registers itself on the pager and forwards
        // page events.
        tabIndicator.setOnPageChangeListener(this);
        if(fromRoundActivity){
            tabIndicator.setCurrentItem(2);
        }
    }



    private void inflateTopViews() {
        View simulateLayout = getLayoutInflater().inflate(
                R.layout.layout_simulation_stock_trading, null);
        operationIndicatorImg = (ImageView) simulateLayout.findViewById(R.id.operation_indicator_img);

        operationIndicatorImg.setImageResource(R.drawable.simulate_flag_img);
        stockAvatarImage = (ImageView) simulateLayout.findViewById(R.id.stock_avatar);
        signNameText = (TextView)simulateLayout.findViewById(R.id.signname);
        netProfitText =(TextView)simulateLayout.findViewById(R.id.nsytv);
        pmText = (TextView)simulateLayout.findViewById(R.id.pmtv);
        getLayoutInflater().inflate(R.layout.layout_real_stock_trading, null);
        topViews.add(simulateLayout);
    }
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The right image is swapped for a text button, and onClick reads that button's label to
        // choose between follow and unfollow.
        rightImage.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        setTitleBarContent("", "", "", 0, 0);
    }



    private void unfollowHolder() {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("userId", userId);
        ParrotRequest request = new ParrotRequest(ServerUrls.unfollow_holder(), requestParams,
                new UnfollowListener(this), new UnfollowErrorListener(this));
        AppState.requestQueue.add(request);
    }
    private void followHolder(){
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("userId", userId);
        ParrotRequest request = new ParrotRequest(ServerUrls.follow_holder(), requestParams,
                new FollowListener(this), new FollowErrorListener(this));
        AppState.requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_title_right:
                String tag=rightButton.getText().toString();
                // Disabled before the request is queued, so repeated taps cannot send a second
                // follow or unfollow while one is pending.
                rightButton.setEnabled(false);
                    // Only the exact text "关注" leads to follow; any other label, an empty one
                    // included, leads to unfollow.
                    if("关注".equals(tag)){
                        followHolder();
                    }else{
                        unfollowHolder();
                    }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithLayout(R.layout.activity_stock_god_detail);
        initTitleBar();
        tabTitles = getResources().getStringArray(R.array.stockgodexplaintab);

        try {
            // With no extras bundle this throws; the toast is shown and setup goes on with any
            // fields not yet set left at null or false.
            realTrade = String.valueOf(getIntent().getExtras().getBoolean("realTrade"));
            userId = getIntent().getExtras().getString("userId");
            fromRoundActivity=getIntent().getExtras().getBoolean("fromRoundActivity",false);
        } catch (Exception e) {
            showToast("未知的参数错误");
        }
        // Each new instance replaces the static handler before any request is queued.
        handler=new StockDetailHandler(this);
        initTopView();
        requestDetail(true);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    // While registered, every Boolean posted on the default bus arrives here; true enables
    // dragging of the top layout and false disables it.
    public void onEvent(Boolean aboveFooter) {
        dragLayout.setDragEnabled(aboveFooter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so events are taken only while the activity is
        // resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    public static Handler handler;
}
