/*
 * Shows a pull-to-refresh list of discussion articles for one stock, identified by the market and
 * code from newInstance and restored in onCreate. onCreateView builds the views, creates a static
 * Handler and loads page 1 from the stock articles endpoint. ArticleListResponseListener and
 * ArticleListErrorListener receive the reply, and StockRoundRefreshListener pages on using
 * pageArticles and pageNumber. As the adapter's action listener, it sends a praise request for a
 * tapped article and opens the author's page for a tapped avatar. A row tap opens the article's
 * detail page with its pictures.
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
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.activity.RoundItemDetailActivity;
import minovik.android.activity.RoundSingleFriendActivity;
import minovik.android.adapter.ArticleActionListener;
import minovik.android.adapter.ArticlesAdapter;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.domain.RoundArticles;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class StockRoundFragment extends BaseFragment implements Handler.Callback, AdapterView.OnItemClickListener, ArticleActionListener {
    static final Logger logger = LoggerFactory.getLogger("StockRoundFragment");

    PullToRefreshListView listView;
    ArticlesAdapter adapter;

    /**
     * All rows shown so far. The adapter is built over this list.
     */
    List<RoundArticles> articleList = new ArrayList<RoundArticles>();
    /**
     * StockRoundRefreshListener compares its size with pageSize to decide whether another page
     * exists.
     */
    List<RoundArticles> pageArticles = new ArrayList<RoundArticles>();

    int pageNumber = 1;
    int pageSize = 10;
    /**
     * Starts at (1 - 1) * 10 = 0, so the first load asks for rows 0 to 9.
     */
    int offset = (pageNumber - 1) * pageSize;


    LinearLayout progressLayout;

    private String articleCode;

    private String articleMarket;

    /**
     * Static, so it holds the Handler of whichever instance last created its view. Posting what
     * 100 to it reloads from page 1.
     */
    public static Handler handler;

    /**
     * Example: page 4 with pageSize 10 gives offset (4 - 1) * 10 = 30.
     */
    int offsetForPage(int pageNumber) {
        return (pageNumber - 1) * pageSize;
    }

    public static StockRoundFragment newInstance(String stockMarket, String stockCode) {
        StockRoundFragment fragment = new StockRoundFragment();
        fragment.articleMarket = stockMarket;
        fragment.articleCode = stockCode;
        Bundle args = new Bundle();
        args.putString("stockMarket", stockMarket);
        args.putString("stockCode", stockCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the stock identity and the paging window as form parameters and queues the request.
     * The fields change only when a listener handles the reply.
     */
    void loadArticles(final int offset, final int pageSize, boolean useProgressDialog) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stockCode", articleCode);
        params.put("stockMarket", articleMarket);
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(pageSize));
        ParrotRequest request = new ParrotRequest(ServerUrls.stock_articles(), params,
                new ArticleListResponseListener(this), new ArticleListErrorListener(this));
        AppState.requestQueue.add(request);
    }

    private void setScrollListener(PullToRefreshListView listview) {
        // The image loader keeps loading during a normal scroll but pauses during a fling (false,
        // true). Each scroll call is also passed on to StockRoundScrollListener.
        listview.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true,
                new StockRoundScrollListener(this)));
    }

    private void initViews() {
        rootView.findViewById(R.id.commonheader).setVisibility(View.GONE);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.show_progress_linear);
        progressLayout.setVisibility(View.VISIBLE);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        adapter = new ArticlesAdapter(getActivity(), articleList, this, this.getClass());
        listView.setEmptyView(createTextView("\u8be5\u80a1\u7968\u8fd8\u6ca1\u6709\u4efb\u4f55\u8ba8\u8bba\u4fe1\u606f!"));
        listView.setAdapter(adapter);
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);

        setScrollListener(listView);

        // Unlike StockNewsFragment, initViews starts no load here. onCreateView loads right after
        // it returns.
        listView.setOnRefreshListener(new StockRoundRefreshListener(this));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onPraiseClick(String articleId, View view) {
        // Sends only the article id. The tapped view and this fragment go to
        // PraiseResponseListener, which gets the reply.
        Map<String, String> params = new HashMap<String, String>();
        params.put("articleId", articleId);
        ParrotRequest request = new ParrotRequest(ServerUrls.praise(), params,
                new PraiseResponseListener(this, view), new PraiseErrorListener(this));
        AppState.requestQueue.add(request);
    }

    /**
     * Empty: comment taps do nothing here. An avatar tap opens its author's articles.
     */
    @Override
    public void onCommentClick(String articleId, View view) {

    }

    @Override
    public void onAvatarClick(String userId, View view, int type) {
        // type is used as the row index into articleList. The author's nickname, picture and sign
        // are read from that row and passed with userId to the friend page.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("nickName", articleList.get(type).getNickname());
        bundle.putString("pic", articleList.get(type).getPicture());
        bundle.putString("sign", articleList.get(type).getSign());
        openActivity(RoundSingleFriendActivity.class, bundle, false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 100 is handled, by showing progress and reloading page 1. Returning false lets
        // the Handler also run its own handleMessage.
        switch (msg.what) {
            case 100:
                progressLayout.setVisibility(View.VISIBLE);
                pageNumber = 1;
                offset = offsetForPage(pageNumber);
                loadArticles(offset, pageSize, false);
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the stock identity from the arguments, because fields set in newInstance are
        // lost when the system recreates the fragment.
        Bundle args = getArguments();
        if (args != null) {
            articleMarket = args.getString("stockMarket");
            articleCode = args.getString("stockCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_activity_round, null);
        handler = new Handler(this);
        initViews();
        // Runs after initViews, so the list and progress layout exist before the reply can arrive.
        // The offset is 0 on a new fragment.
        loadArticles(offset, pageSize, true);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle extras = new Bundle();
        // position - 1 maps the tapped row to its index, so position 1 reads index 0. Picture URLs
        // are added to the extras only when the article has some.
        String[] articlePics = articleList.get(position - 1).getPictures();
        if (articlePics != null) {
            ArrayList<String> picList = new ArrayList<>();
            picList.addAll(Arrays.asList(articlePics));
            extras.putStringArrayList("picList", picList);
        }
        extras.putString("articleId", articleList.get(position - 1).getArticleId());
        openActivity(RoundItemDetailActivity.class, extras, false);
    }
}
