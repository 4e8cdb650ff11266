/*
 * Shows a pull-to-refresh list of the user's followers. onCreate builds the title bar and list,
 * then requests the first page. loadFollowedHolds shows a modal loading dialog and queues a
 * request carrying offset and length, handing that dialog to both the response and error listener
 * objects. Tapping a row opens StockGodDetail with that row's user id, real-trade flag and
 * nickname.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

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
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.RecommendHolders;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class FollowedHoldsActivity extends SwipeLayoutBaseActivity implements OnItemClickListener
{
    static final Logger logger = LoggerFactory.getLogger("FollowedHoldsActivity");

    PullToRefreshListView listView;
    HoldersAdapter adapter;
    List<RecommendHolders> holds = new ArrayList<RecommendHolders>();

    /**
     * page is 1-based. offset is computed at construction from page and pageSize, so pageSize must
     * be declared above it to already hold 10: (1 - 1) * 10 = 0.
     */
    int page = 1;
    int pageSize = 10;
    int offset = pageOffset(page);
    List<RecommendHolders> followedHolds = new ArrayList<RecommendHolders>();

    /**
     * Maps a 1-based page to its first row index; for example, page 3 with pageSize 10 gives 20.
     */
    int pageOffset(int page)
    {
        return (page - 1) * pageSize;
    }

    void loadFollowedHolds(int offset, int length)
    {
        Dialog dialog = LoadingDialog.create(this, null);
        // Touching outside the dialog cannot dismiss it, so it stays up until code closes it. Both
        // listeners receive it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));

        ParrotRequest request = new ParrotRequest(ServerUrls.follow_me(), params, new FollowedHoldsResponseListener(this, dialog), new FollowedHoldsErrorListener(this, dialog));
        AppState.requestQueue.add(request);
    }

    private void initListView()
    {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        adapter = new HoldersAdapter(this, holds, HoldersMode.SearchHolds);

        // Mode.BOTH allows pulling from the top and the bottom, and each pull reaches
        // FollowedHoldsRefreshListener.
        listView.setMode(Mode.BOTH);
        listView.setEmptyView(createCenteredTextView("您还没有任何粉丝哦"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new FollowedHoldsRefreshListener(this));
    }

    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        setTitleBarContent("我的粉丝", "", "", 0, View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentViewWithLayout(R.layout.layout_activity_followedholds);
        initTitleBar();
        initListView();

        // offset is 0 at this point, so the first request asks for rows 0 to 9.
        loadFollowedHolds(offset, pageSize);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The list reports positions one ahead of the adapter, so position 1 reads adapter item 0.
        RecommendHolders hold = (RecommendHolders) adapter.getItem(position - 1);

        Bundle data = new Bundle();
        data.putString("userId", hold.getUserId());
        data.putBoolean("realTrade", hold.isRealTrade());
        data.putString("stockgod_name", hold.getNickname());
        startActivityWithBundle(StockGodDetail.class, data, false);
    }
}
