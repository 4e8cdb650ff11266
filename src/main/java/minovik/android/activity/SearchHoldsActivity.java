/*
 * Lets the user search holders by keyword and open a result's detail screen. The edit box reports
 * text changes to SearchHoldsTextWatcher, and searchHolders sends a keyword to the search URL. The
 * response goes to RecommendHoldersListener, which is given this activity, and the activity shares
 * the holders list with the adapter. Pulling is disabled, so the list's content comes from
 * searches, and the clear button empties the box.
 */
package minovik.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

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
import minovik.android.domain.RecommendHolders;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class SearchHoldsActivity extends SwipeLayoutBaseActivity implements AdapterView.OnItemClickListener {
    EditText searchEdit;
    PullToRefreshListView listView;
    HoldersAdapter adapter;
    /**
     * The same list instance is given to the adapter, so the adapter shows its contents directly.
     */
    List<RecommendHolders> holders = new ArrayList<RecommendHolders>();
    ProgressBar progressBar;
    private ImageButton clearButton;
    boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithLayout(R.layout.layout_activity_searchholds);
        initTitleBar();
        initScreenAndDialogs();
    }


    Handler handler = new Handler();

    /**
     * The keyword goes out unchanged, including an empty one. Failures go to
     * SearchHoldsErrorListener with this activity.
     */
    void searchHolders(final String keyWord) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyWord);
        ParrotRequest request = new ParrotRequest(ServerUrls.search_user(), params, new RecommendHoldersListener(this), new SearchHoldsErrorListener(this));
        AppState.requestQueue.add(request);
    }

    private void initScreenAndDialogs() {
        progressBar = (ProgressBar) findViewById(R.id.center_progressbar);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        adapter = new HoldersAdapter(this, holders, HoldersMode.SearchHolds);
        // DISABLED turns off both pull gestures, so neither pull down nor pull up triggers a
        // refresh.
        listView.setMode(Mode.DISABLED);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        clearButton = (ImageButton) findViewById(R.id.delImage);
        clearButton.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new SearchHoldsTextWatcher(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitleBarContent("搜索股神", "", "", View.VISIBLE, View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions count the loading header that PullToRefreshListView adds to its inner
        // ListView, so position 1 is holder 0. The other screen uses 2 because it also adds its
        // own header view.
        RecommendHolders holder = (RecommendHolders) adapter.getItem(position - 1);
        Bundle b = new Bundle();
        b.putString("userId", holder.getUserId());
        b.putBoolean("realTrade", holder.isRealTrade());
        b.putString("stockgod_name", holder.getNickname());
        startActivityWithBundle(StockGodDetail.class, b, false);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.delImage:
                // Clearing the text fires the TextWatcher registered on searchEdit, as any setText
                // does.
                searchEdit.setText("");
                break;
        }
    }
}
