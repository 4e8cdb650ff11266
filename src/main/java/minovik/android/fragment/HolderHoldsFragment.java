/*
 * Shows one user's holdings in a pull-to-refresh list and loads them from the server. newInstance
 * stores the user id and real-trade value both in fields and in the arguments bundle, and
 * onCreateView reads them back. onCreateView then inflates the layout, builds the list and calls
 * loadHolds. Responses go to HolderHoldsResponseListener, which refills the shared holders list
 * and redraws through the adapter; errors go to HolderHoldsErrorListener. A pull from the end
 * calls loadHolds again through HolderRefreshListener, and tapping the footer opens the holder's
 * traced-stock screen.
 */
package minovik.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.activity.TracedStockGodActivity;
import minovik.android.domain.HolderHolds;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class HolderHoldsFragment extends BaseFragment {

    PullToRefreshListView listView;
    private String realTrade;

    View footerView;
    minovik.android.adapter.HoldsAdapter adapter;

    /**
     * The adapter is built over this same list object, and the response listener clears and
     * refills it in place before calling notifyDataSetChanged.
     */
    List<HolderHolds> holders = new ArrayList<HolderHolds>();

    String userId;

    /**
     * Read by initList, setPullFromEnd and the response listener. When false, the response
     * listener can still switch the list to pull-from-end if the holdings belong to the signed-in
     * user.
     */
    boolean pullFromEnd;
    private boolean visible;

    public static HolderHoldsFragment newInstance(String userId, String realTrade) {
        HolderHoldsFragment f = new HolderHoldsFragment();
        f.userId = userId;
        f.realTrade = realTrade;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("realTrade", realTrade);
        // The arguments survive recreation of the fragment, when the fields set above are lost;
        // onCreateView restores userId and realTrade from them.
        f.setArguments(args);
        return f;
    }

    /**
     * Needs rootView already inflated. Pull-to-refresh works only when pullFromEnd is set;
     * otherwise the list cannot be pulled.
     */
    private void initList(LayoutInflater inflater) {
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.listview);
        footerView = inflater.inflate(
                R.layout.listview_ccstock_footer, null);
        footerView.setOnClickListener(this);
        adapter = new minovik.android.adapter.HoldsAdapter(getActivity(), holders);

        if (pullFromEnd) {
            listView.setMode(Mode.PULL_FROM_END);
        } else {
            listView.setMode(Mode.DISABLED);
        }
        listView.setOnScrollListener(new ScrollEventListener(this));
        listView.setOnRefreshListener(new HolderRefreshListener(this));
        // Adds the footer when the list has none yet, otherwise removes it, so a list that already
        // carries a footer does not gain a second one.
        if (listView.getRefreshableView().getFooterViewsCount() < 1) {
            listView.getRefreshableView().addFooterView(footerView);
        } else {
            listView.getRefreshableView().removeFooterView(footerView);
        }
        listView.setEmptyView(createTextView("暂时还没有任何持仓数据", 1));
        listView.setAdapter(adapter);
    }

    /**
     * 网络请求
     */
    public void loadHolds() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("realTrade", realTrade);
        ParrotRequest request = new ParrotRequest(ServerUrls.holder_holds(),
                param, new HolderHoldsResponseListener(this), new HolderHoldsErrorListener(this));
        AppState.requestQueue.add(request);
    }

    /**
     * Only switches an existing list on. Passing false leaves the current mode unchanged, and
     * before onCreateView only the flag is kept, for initList to apply.
     */
    public void setPullFromEnd(boolean pullFromEnd) {
        this.pullFromEnd = pullFromEnd;
        if (pullFromEnd && listView != null) {
            listView.setMode(Mode.PULL_FROM_END);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the footer is handled here. The user id is sent as holderId with page type 0.
        if (v == footerView) {
            Bundle bundle = new Bundle();
            bundle.putString("holderId", userId);
            bundle.putInt("pageType", 0);
            openActivity(TracedStockGodActivity.class, bundle, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            realTrade = getArguments().getString("realTrade");
        }
        rootView = inflater.inflate(R.layout.layout_stockgoddetail_tab_ccstock,
                null);
        initList(inflater);
        // Loading starts only after initList, so the response listener finds listView, footerView
        // and adapter already set.
        loadHolds();
        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visible = true;
        } else {
            visible = false;
        }
    }


}
