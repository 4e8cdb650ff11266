/*
 * Shows a pull-to-refresh list of news for one stock, identified by a market and code passed
 * through newInstance and restored in onCreate. onCreateView inflates the layout, creates a static
 * Handler and loads the first page. Each load sends offset and length to the news endpoint.
 * StockNewsResponseListener or StockNewsErrorListener then update newsList, pageNews and
 * pageNumber. StockNewsRefreshListener steps through pages, a message with what 100 reloads from
 * page 1, and a row tap opens that item's news URL in another activity.
 */
package minovik.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.activity.StockMarketSchoolActivity;
import minovik.android.adapter.StockNewsAdapter;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.domain.StockNews;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class StockNewsFragment extends BaseFragment implements Handler.Callback, AdapterView.OnItemClickListener {
    static final Logger logger = LoggerFactory.getLogger("StockNewsFragment");

    PullToRefreshListView listView;

    StockNewsAdapter adapter;

    /**
     * All rows shown so far. The adapter is built over this list, so changes here appear after
     * notifyDataSetChanged.
     */
    List<StockNews> newsList = new ArrayList<StockNews>();

    /**
     * Only the rows of the latest successful reply. Its size decides whether a pull-up asks for
     * another page.
     */
    List<StockNews> pageNews = new ArrayList<StockNews>();

    int pageNumber = 1;

    int pageSize = 20;

    /**
     * Computed from the defaults when the fragment is built: (1 - 1) * 20 = 0, so the first load
     * starts at offset 0.
     */
    int offset = (pageNumber - 1) * pageSize;

    LinearLayout progressLayout;

    private String stockCode;

    private String stockMarket;

    /**
     * Static, so it holds the Handler of whichever instance last created its view. Posting what
     * 100 to it reloads that instance's list.
     */
    public static Handler handler;

    /**
     * Example: page 3 with pageSize 20 gives offset (3 - 1) * 20 = 40.
     */
    int offsetForPage(int pageNumber) {
        return (pageNumber - 1) * pageSize;
    }

    /**
     * stockMarket and stockCode are set here and kept in the arguments, and they are sent with
     * every news request.
     */
    public static StockNewsFragment newInstance(String stockMarket, String stockCode) {
        StockNewsFragment fragment = new StockNewsFragment();
        fragment.stockMarket = stockMarket;
        fragment.stockCode = stockCode;
        Bundle args = new Bundle();
        args.putString("stockMarket", stockMarket);
        args.putString("stockCode", stockCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds form parameters from the stock identity and the paging window, then queues the
     * request. Nothing changes locally until one of the two listeners runs.
     */
    void loadNews(final int offset, final int pageSize, boolean useProgressDialog) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stockCode", stockCode);
        params.put("stockMarket", stockMarket);
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(pageSize));
        ParrotRequest request = new ParrotRequest(ServerUrls.api_stock_news(), params,
                new StockNewsResponseListener(this), new StockNewsErrorListener(this));
        AppState.requestQueue.add(request);
    }

    private void setScrollListener(PullToRefreshListView listview) {
        listview.setOnScrollListener(new StockNewsScrollListener(this));
    }

    private void initViews() {
        progressLayout = (LinearLayout) rootView.findViewById(R.id.show_progress_linear);
        progressLayout.setVisibility(View.VISIBLE);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        adapter = new StockNewsAdapter(getActivity(), newsList);
        listView.setEmptyView(createTextView("\u8be5\u80a1\u7968\u8fd8\u6ca1\u6709\u4efb\u4f55\u65b0\u95fb\u4fe1\u606f!"));
        listView.setAdapter(adapter);
        // Only pulling from the end is enabled, so the list can't be pulled down. A reload from
        // page 1 comes through handleMessage.
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);

        setScrollListener(listView);

        listView.setOnRefreshListener(new StockNewsRefreshListener(this));
        // Uses the offset field: 0 on a new fragment, otherwise whatever the last paging step
        // left.
        loadNews(offset, pageSize, false);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 100 is handled. Returning false lets the Handler also run its own
        // handleMessage.
        switch (msg.what) {
            case 100:
                progressLayout.setVisibility(View.VISIBLE);
                pageNumber = 1;
                offset = offsetForPage(pageNumber);
                loadNews(offset, pageSize, false);
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the stock identity from the arguments, because fields set in newInstance are
        // lost when the system recreates the fragment through its no-argument constructor.
        Bundle args = getArguments();
        if (args != null) {
            stockMarket = args.getString("stockMarket");
            stockCode = args.getString("stockCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stock_news, null);
        handler = new Handler(this);
        initViews();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position counts one row before the first item, so position 1 reads newsList index 0.
        bundle.putString("newsUrl", newsList.get(position - 1).getUrl());
        openActivity(StockMarketSchoolActivity.class, bundle, false);
    }
}
