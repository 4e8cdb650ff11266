/*
 * Lists top holders in three ranking tabs covering seven days, a month and a year. Each tab is a
 * pull-to-refresh list with its own adapter and backing list. onCreate builds the three pages,
 * attaches them to the pager and the indicator, and then requests all three rankings with the
 * period names WEEK, MONTH and YEAR. Responses go to RecommendListener together with their period,
 * and each list has its own refresh listener bound to this activity. Tapping a row opens
 * StockGodDetail for that holder, with the adapter chosen by the pager's current page.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.AdapterView;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.HoldersAdapter;
import minovik.android.adapter.HoldersMode;
import minovik.android.adapter.ViewTabPagerAdapter;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.RecommendHolders;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.view.JazzyViewPager;
import minovik.android.view.PageTransition;

/**
 * 股神榜列表页面
 */
@SuppressWarnings("rawtypes")
public class StockGodRecommendMore extends SwipeLayoutBaseActivity implements OnPageChangeListener, AdapterView.OnItemClickListener {
    static final Logger logger = LoggerFactory.getLogger("StockGodRecommendMore");
    PullToRefreshListView weekListView;
    PullToRefreshListView monthListView;
    PullToRefreshListView yearListView;
    private TabPageIndicator tabIndicator;
    /**
     * Order must match pageViews and the switch in onItemClick: week, month, year.
     */
    private static final String[] periodTitles = new String[]{"7天收益榜", "月收益榜", "年收益榜"};
    private JazzyViewPager viewPager;
    private ViewTabPagerAdapter pagerAdapter;
    HoldersAdapter weekAdapter;
    HoldersAdapter monthAdapter;
    HoldersAdapter yearAdapter;
    private List<View> pageViews = new ArrayList<View>();

    /**
     * Each list is handed to its adapter in initLists, and the listeners fill it.
     */
    List<RecommendHolders> weekHolders = new ArrayList<RecommendHolders>();
    List<RecommendHolders> monthHolders = new ArrayList<RecommendHolders>();
    List<RecommendHolders> yearHolders = new ArrayList<RecommendHolders>();

    void requestTopHolders(String period, boolean isShowProgress) {
        // Each call creates its own dialog, so the three calls in onCreate can show three dialogs
        // at once.
        Dialog dialog = LoadingDialog.create(this, null);
        dialog.setCanceledOnTouchOutside(false);
        if (isShowProgress) {
            dialog.show();
        }
        Map<String, String> requestParams = new HashMap<String, String>();
        // The same period string is sent as the type parameter and given to RecommendListener,
        // which is how a response reaches its tab.
        requestParams.put("type", period);
        ParrotRequest request = new ParrotRequest(ServerUrls.top_holders(), requestParams, new RecommendListener(this, period,
                dialog), new RecommendErrorListener(this, dialog));
        AppState.requestQueue.add(request);
    }

    private void initViews() {
        tabIndicator = (TabPageIndicator) findViewById(R.id.tabindicator);
        viewPager = (JazzyViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);
        viewPager.setTransitionEffect(PageTransition.Standard);
        initLists();
        pagerAdapter = new ViewTabPagerAdapter(pageViews, periodTitles, viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Leaves a 30-pixel gap between pages.
        viewPager.setPageMargin(30);
        viewPager.setTransitionEffect(PageTransition.Standard);
        tabIndicator.setViewPager(viewPager);
    }

    private void initLists() {
        weekAdapter = new HoldersAdapter(this, weekHolders, HoldersMode.Recommend);
        monthAdapter = new HoldersAdapter(this, monthHolders, HoldersMode.Recommend);
        yearAdapter = new HoldersAdapter(this, yearHolders, HoldersMode.Recommend);
        View weekView = getLayoutInflater().inflate(R.layout.listview_tab_week, null);
        View monthView = getLayoutInflater().inflate(R.layout.listview_tab_month, null);
        View yearView = getLayoutInflater().inflate(R.layout.listview_tab_year, null);
        weekListView = (PullToRefreshListView) weekView.findViewById(R.id.listview);
        weekListView.setOnItemClickListener(this);
        // Each of the three lists blocks scrolling while its refresh runs.
        weekListView.setScrollingWhileRefreshingEnabled(false);
        weekListView.getLoadingLayoutProxy(true, false);
        weekListView.setAdapter(weekAdapter);
        weekListView.setOnRefreshListener(new WeekRefreshListener(this));

        monthListView = (PullToRefreshListView) monthView.findViewById(R.id.listview);
        monthListView.setAdapter(monthAdapter);
        monthListView.setOnItemClickListener(this);
        monthListView.setScrollingWhileRefreshingEnabled(false);
        monthListView.getLoadingLayoutProxy(true, false);
        monthListView.setOnRefreshListener(new MonthRefreshListener(this));

        yearListView = (PullToRefreshListView) yearView.findViewById(R.id.listview);
        yearListView.setAdapter(yearAdapter);
        yearListView.setScrollingWhileRefreshingEnabled(false);
        yearListView.getLoadingLayoutProxy(true, false);
        yearListView.setOnItemClickListener(this);
        yearListView.setOnRefreshListener(new YearRefreshListener(this));
        // Adding order sets pager positions 0, 1 and 2, which onItemClick relies on.
        pageViews.add(weekView);
        pageViews.add(monthView);
        pageViews.add(yearView);

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitleBarContent("股神榜", "", "", 0, View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithLayout(R.layout.activity_more_stock_god_list);
        initTitleBar();
        initViews();
        // All three rankings load together, each with its progress dialog shown.
        requestTopHolders("WEEK", true);
        requestTopHolders("MONTH", true);
        requestTopHolders("YEAR", true);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter is chosen from the visible page, not from adapterView, so this relies on
        // taps reaching only the list on screen.
        int position = viewPager.getCurrentItem();
        RecommendHolders detail = null;
        switch (position) {
            case 0:
                // The pull-to-refresh list counts its header as position 0, so row i maps to
                // adapter item i - 1; tapping the first holder gives i = 1 and item 0.
                detail = (RecommendHolders) weekAdapter.getItem(i - 1);
                break;
            case 1:
                detail = (RecommendHolders) monthAdapter.getItem(i - 1);
                break;
            case 2:
                detail = (RecommendHolders) yearAdapter.getItem(i - 1);
                break;
            default:
                break;
        }
        Bundle bundle = new Bundle();
        // StockGodDetail reads userId and realTrade from these extras; stockgod_name is passed as
        // well.
        bundle.putString("userId", detail.getUserId());
        bundle.putBoolean("realTrade", detail.isRealTrade());
        bundle.putString("stockgod_name", detail.getNickname());
        startActivityWithBundle(StockGodDetail.class, bundle, false);
    }

}
