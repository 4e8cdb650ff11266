/*
 * Shows one user's header and a paged, pull-to-refresh list of that user's articles. onCreate
 * reads the user from the intent extras and builds the list with a header view. It then sends two
 * requests through the shared request queue: one to the holder detail URL and one for the first
 * page of articles. Response and error listeners get this activity, and the article listeners also
 * get the loading dialog. The static handler lets other code reload the first page by sending
 * message 100. Taps on the header open the user's detail screen, and taps on an article open its
 * detail screen.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.ArticleActionListener;
import minovik.android.adapter.ArticlesAdapter;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.RoundArticles;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.view.CircleImageView;

/**
 * 动态
 */
public class RoundSingleFriendActivity extends SwipeLayoutBaseActivity implements Handler.Callback, AdapterView.OnItemClickListener, ArticleActionListener {
    static final Logger logger = LoggerFactory.getLogger("RoundSingleFriendActivity");

    /**
     * Ten level labels, at index 0 to 9.
     */
    static final String levelNames[] = {"新手", "一段", "二段", "三段", "四段", "五段", "六段", "七段", "八段", "九段"};
    ArticlesAdapter adapter;
    List<RoundArticles> articles = new ArrayList<RoundArticles>();
    List<RoundArticles> cachedArticles = new ArrayList<RoundArticles>();

    int page = 1;
    int pageSize = 10;
    /**
     * Computed once at construction from the initial page, (1 - 1) * 10 = 0, so it must be
     * recomputed with toOffset whenever page changes.
     */
    int offset = (page - 1) * pageSize;

    private String nickName;
    private String userId;
    String displayName;
    String avatarUrl;

    String signature;
    String displayUserId;

    private View headerView;
    CircleImageView avatarView;
    TextView nicknameView, signView, gradeView;

    PullToRefreshListView listView;

    /**
     * Converts a 1-based page number to a zero-based item offset. For example, page 3 with
     * pageSize 10 gives 20, and page 0 or below gives a negative offset.
     */
    int toOffset(int page) {
        return (page - 1) * pageSize;
    }


    /**
     * Static and reassigned in every onCreate, so it points at the most recently created instance.
     * Senders elsewhere can reach it without holding the activity.
     */
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithLayout(R.layout.layout_activity_round);

        // Extras may be absent; then nickName and userId stay null and both requests below put
        // null under userId.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            nickName = b.getString("nickName");
            userId = b.getString("userId");
            avatarUrl = b.getString("pic");
            signature = b.getString("sign");

            displayName = nickName;
            displayUserId = userId;
        }
        // Created in onCreate, so messages are delivered to handleMessage on the main thread's
        // looper.
        handler = new Handler(this);

        initTitleBar();
        headerTitle.setText(nickName);

        initViews();

        loadHolderDetail();

        // First page: offset 0 and 10 items, with the loading dialog shown.
        loadArticles(offset, pageSize, true);

    }

    /**
     * The dialog is created on every call but shown only when showDialog is true, and it is handed
     * to both listeners either way. The server gets userId, offset and length as strings, for
     * example offset "10" and length "10" for page 2.
     */
    void loadArticles(int offset, int pageSize, boolean showDialog) {
        Dialog dialog = LoadingDialog.create(this, null);
        dialog.setCanceledOnTouchOutside(false);
        if (showDialog) {
            dialog.show();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(pageSize));
        ParrotRequest request = new ParrotRequest(ServerUrls.holder_articles(), params, new RoundSingleFriendArticlesListener(this, dialog), new RoundSingleFriendErrorListener(this, dialog));
        AppState.requestQueue.add(request);
    }


    /**
     * The header's click area is routed to onClick, which opens the user's detail screen. The
     * adapter is given the articles list itself rather than a copy of it.
     */
    private void initViews() {
        headerView = getLayoutInflater().inflate(R.layout.roundsingle_header_layout, null);
        LinearLayout header_layout = (LinearLayout) headerView.findViewById(R.id.header_layout);
        header_layout.setOnClickListener(this);
        avatarView = (CircleImageView) headerView.findViewById(R.id.iv_avatar);
        nicknameView = (TextView) headerView.findViewById(R.id.nickname);
        signView = (TextView) headerView.findViewById(R.id.sign_tv);
        gradeView = (TextView) headerView.findViewById(R.id.gradename);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        adapter = new ArticlesAdapter(this, articles, this, this.getClass());
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
        listView.setAdapter(adapter);
        // BOTH enables pull down and pull up, and RoundSingleFriendPullListener receives both
        // gestures.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new RoundSingleFriendPullListener(this));
        listView.setOnItemClickListener(this);
    }


    private void loadHolderDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        // Sent as the string "false", matching the realTrade flag passed when the header opens the
        // detail screen.
        params.put("realTrade", "false");
        ParrotRequest request = new ParrotRequest(ServerUrls.holder_detail(), params, new HolderDetailListener(this), new RoundSingleFriendDefaultErrorListener(this));
        AppState.requestQueue.add(request);
    }

    @Override
    public void onPraiseClick(String articleId, View view) {

    }

    @Override
    public void onAvatarClick(String userId, View view, int position) {

    }

    @Override
    public void onCommentClick(String articleId, View view) {

    }

    /**
     * Only what == 100 is handled, and other messages are ignored. Returning false lets the
     * Handler's own handleMessage run as well, which for a plain Handler does nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // reload the first page
            case 100:
                // Resetting page keeps later paging in step, since any next page is counted on
                // from here.
                page = 1;
                offset = toOffset(page);
                loadArticles(offset, pageSize, false);
                break;
        }
        return false;
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        rightImage.setImageResource(R.drawable.minovik_roundediter_selector);
        setTitleBarContent(this.getString(R.string.tab_round), "", "", View.VISIBLE, View.GONE);
        rightImage.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The base class gets every click first; only the header layout is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.header_layout:
                Bundle b = new Bundle();
                b.putString("userId", userId);
                b.putBoolean("realTrade", false);
                b.putString("stockgod_name", nickName);
                startActivityWithBundle(StockGodDetail.class, b, false);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();

        // list header view and pull-to-refresh header come before the first article
        String[] pics = articles.get(position - 2).getPictures();
        // Worked case: tapping the first article gives position 2, which is articles index 0.
        // Pictures are copied into an ArrayList because Bundle stores string lists as ArrayList.
        // When pics is null, no picList extra is put.
        if (pics != null) {
            ArrayList<String> picList = new ArrayList<String>();
            picList.addAll(Arrays.asList(pics));
            b.putStringArrayList("picList", picList);
        }
        b.putString("articleId", articles.get(position - 2).getArticleId());
        startActivityWithBundle(RoundItemDetailActivity.class, b, false);
    }


}
