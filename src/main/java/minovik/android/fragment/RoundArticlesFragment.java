/*
 * Lists the articles posted by one user, 10 at a time, from the holder-articles endpoint. userId
 * comes from newInstance or from the arguments. onActivityCreated builds the views and requests
 * the first page, and handleMessage reloads page 1 on message 100. Replies and pull-up loading go
 * to the article response, error and refresh listeners, which each receive this fragment. Tapping
 * a row opens the article detail with its id and picture list.
 */
package minovik.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.activity.RoundItemDetailActivity;
import minovik.android.adapter.ArticleActionListener;
import minovik.android.adapter.ArticlesAdapter;
import minovik.android.domain.RoundArticles;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class RoundArticlesFragment extends BaseFragment implements Handler.Callback, AdapterView.OnItemClickListener, ArticleActionListener {

    static final Logger logger = LoggerFactory.getLogger("RoundSingleFriendActivity");

    PullToRefreshListView listView;

    ArticlesAdapter adapter;

    String userId;

    String pendingText;

    String sortKey;

    String filterText;


    /**
     * Rows backing the adapter; onItemClick indexes into it.
     */
    List<RoundArticles> articles = new ArrayList<>();

    List<RoundArticles> allArticles = new ArrayList<>();

    int pageNo = 1;

    int pageSize = 10;

    /**
     * Starts at 0 for page 1; handleMessage recomputes it through computeOffset.
     */
    int offset = (pageNo - 1) * pageSize;

    /**
     * Row offset of a page counted from 1, e.g. page 4 with pageSize 10 gives 30.
     */
    int computeOffset(int pageNo) {
        return (pageNo - 1) * pageSize;
    }

    /**
     * Sends userId, offset and length as parameters; the response and error listeners get this
     * fragment so they can update it when the reply arrives.
     */
    void requestArticles(int offset, int length) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        ParrotRequest request = new ParrotRequest(ServerUrls.holder_articles(), params, new ArticleResponseListener(this), new ArticleErrorListener(this));
        AppState.requestQueue.add(request);
    }


    private void initView() {
        rootView.findViewById(R.id.commonheader).setVisibility(View.GONE);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        // PauseOnScrollListener pauses image loading during flings (the third argument is true)
        // but not during touch scrolling, and passes every scroll event on to
        // RoundArticlesScrollListener.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true, new RoundArticlesScrollListener(this)));
        adapter = new ArticlesAdapter(getActivity(), articles, this, getClass());
        listView.setEmptyView(createTextView("暂时还没有发表任何文章", 1));
        listView.setAdapter(adapter);
        // Only pull-from-end is enabled, so ArticleRefreshListener is triggered by pulling at the
        // bottom of the list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new ArticleRefreshListener(this));
        listView.setOnItemClickListener(this);
    }

    public static RoundArticlesFragment newInstance(String userId) {
        RoundArticlesFragment roundArticlesFragment = new RoundArticlesFragment();
        roundArticlesFragment.userId = userId;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        roundArticlesFragment.setArguments(args);
        return roundArticlesFragment;
    }

    @Override
    public void onPraiseClick(String articleId, View praiseIcon) {

    }

    @Override
    public void onAvatarClick(String articleId, View v, int position) {

    }

    @Override
    public void onCommentClick(String articleId, View commentIcon) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Restarts at page 1 with offset 0. Returning false leaves the message unhandled by
            // this callback.
            case 100:
                pageNo = 1;
                offset = computeOffset(pageNo);
                requestArticles(offset, pageSize);
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A userId set by newInstance is kept; after recreation the field is null and is restored
        // from the arguments.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("userId");
        }
        // initView runs first so the list and adapter exist before the first page is requested.
        initView();
        requestArticles(offset, pageSize);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; its views are looked up later, in onActivityCreated.
        rootView = inflater.inflate(R.layout.layout_activity_round, null);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Row positions are one ahead of articles because of the list's header row, so position 1
        // maps to the first article.
        String[] strings = articles.get(position - 1).getPictures();
        // An article without pictures sends no picList entry at all.
        if (strings != null) {
            ArrayList list = new ArrayList();
            list.addAll(Arrays.asList(strings));
            bundle.putStringArrayList("picList", list);
        }
        bundle.putString("articleId", articles.get(position - 1).getArticleId());
        openActivity(RoundItemDetailActivity.class, bundle, false);
    }

}
