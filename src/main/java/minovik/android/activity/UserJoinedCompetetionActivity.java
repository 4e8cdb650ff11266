/*
 * Lists the competitions the user has joined, in a pull-to-refresh list that refreshes from either
 * end. onCreate builds the views and requests the user's competitions. UserCompetitionListener and
 * UserCompetitionErrorListener handle the result, and CompetitionRefreshListener receives pulls.
 * Tapping a row opens the contest detail screen when the competition's status is ENROLLING, and
 * the contest ranking screen otherwise, passing the competition id.
 */
package minovik.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.CompetitionAdapter;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.domain.UserCompetitions;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class UserJoinedCompetetionActivity extends SwipeLayoutBaseActivity implements AdapterView.OnItemClickListener {
    static final Logger log = LoggerFactory.getLogger("UserJoinedCompetetionActivity");
    PullToRefreshListView listView;
    CompetitionAdapter adapter;
    /**
     * Handed to the adapter in initViews; onItemClick indexes this list with the tapped position
     * minus one.
     */
    List<UserCompetitions> competitions = new ArrayList<>();


    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        adapter = new CompetitionAdapter(this, competitions);
        // The list shows this text in place of rows when the adapter has no items.
        listView.setEmptyView(createCenteredTextView("您还没有参加任何比赛哦!"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        //设置可以同时下拉和上拉刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new CompetitionRefreshListener(this));
    }

    final void loadCompetitions() {
        // The request is sent with an empty parameter map.
        HashMap<String, String> params = new HashMap<String, String>();
        ParrotRequest request = new ParrotRequest(ServerUrls.user_competitions(),
                params, new UserCompetitionListener(this),
                new UserCompetitionErrorListener(this));
        AppState.requestQueue.add(request);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitleBarContent("我参加的比赛", "", "", 0, View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // No view clicks are handled here beyond what the base class does.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithLayout(R.layout.layout_activity_usercompetetion);
        initTitleBar();
        initViews();
        loadCompetitions();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count from 1 for the first competition, so position 0 is skipped. Example:
        // position 1 maps to competitions.get(0).
        if (position >= 1) {
            // Only ENROLLING goes to the detail screen; every other status value opens the ranking
            // screen.
            if (competitions.get(position - 1).getStatus().equals("ENROLLING")) {
                //报名阶段无排名信息
                Bundle bundle = new Bundle();
                bundle.putString("competitionId", competitions.get(position - 1).getCompetitionId());
                startActivityWithBundle(ContestDetailActivity.class, bundle, false);

            } else {

                Bundle bundle = new Bundle();
                // Besides the competition id, the ranking screen receives the list index and an
                // empty status.
                bundle.putInt("position", (position - 1));
                bundle.putString("status", "");
                bundle.putString("competitionId", competitions.get(position - 1).getCompetitionId());
                startActivityWithBundle(ContestRankingActivity.class, bundle, false);
            }
        }

    }

}
