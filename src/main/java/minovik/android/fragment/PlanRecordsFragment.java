/*
 * Shows a paged list of trading records for one plan, 20 at a time, from the plan-records
 * endpoint. initView sends the first request. Pull-up loads the next page, while the refresh
 * listener's pull-down path and handler message 100 reload page 1. The refresh, response and error
 * listeners read and change the shared fields pageNo, offset, records and pageRecords, so all page
 * bookkeeping passes through them.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.adapter.ProgramRecordAdapter;
import minovik.android.domain.PlanRecords;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class PlanRecordsFragment extends BaseFragment implements AdapterView.OnItemClickListener, Handler.Callback {

    static final Logger logger = LoggerFactory.getLogger("ProgramPlanRecordslFragment");

    /**
     * Static handler set in onCreateView, so it points at the most recently created instance;
     * message 100 sent to it reloads from page 1.
     */
    public static Handler handler;


    PullToRefreshListView listView;

    LinearLayout progressLayout;

    private String planId;

    ProgramRecordAdapter adapter;

    /**
     * Page number starting at 1; the response and error listeners step it back after a later page
     * fails.
     */
    int pageNo = 1;

    int pageSize = 20;

    /**
     * Starts at 0 for page 1 and is recomputed through computeOffset whenever pageNo changes.
     */
    int offset = (pageNo - 1) * pageSize;

     /**
      * All loaded rows backing the adapter; the response listener clears it when page 1 arrives.
      */
     List<PlanRecords> records = new ArrayList<>();

    /**
     * Rows of the latest page only; its size decides whether the next pull-up may ask for more.
     */
    List<PlanRecords> pageRecords = new ArrayList<>();

    /**
     * Row offset of a page counted from 1, e.g. page 3 with pageSize 20 gives 40.
     */
    int computeOffset(int pageNo){
        return (pageNo -1) * pageSize;
    }

    /**
     * Sends planId, offset and length as request parameters. The reply goes to the response or
     * error listener, which updates this fragment's lists and views.
     */
    void requestRecords(int offset, int length, boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("planId", planId);
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        ParrotRequest request = new ParrotRequest(ServerUrls.api_quant_plan_records(), params, new PlanRecordsResponseListener(this), new PlanRecordsErrorListener(this));
        AppState.requestQueue.add(request);
    }

    private void setupScrollListener(PullToRefreshListView listView) {
        listView.setOnScrollListener(new PlanRecordsScrollListener(this));
    }

    private void initView() {
        progressLayout = (LinearLayout) rootView.findViewById(R.id.show_progress_linear);
        // The loading panel stays visible until the first reply or error hides it.
        progressLayout.setVisibility(View.VISIBLE);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        listView.getRefreshableView().setBackgroundDrawable(getResources().getDrawable(R.drawable.minovik_line_border));

        listView.setEmptyView(createTextView("该程序化交易计划的交易记录为空!"));
        adapter = new ProgramRecordAdapter(getActivity(), records);
        listView.setAdapter(adapter);
        // Only pull-from-end is enabled, so the list grows through pull-up loading.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        setupScrollListener(listView);
        listView.setOnRefreshListener(new PlanRecordsRefreshListener(this));
        // The first page is requested once the views are wired; offset is 0 at this point.
        requestRecords(offset, pageSize, false);
        listView.setOnItemClickListener(this);

    }

    public static PlanRecordsFragment newInstance(String planId){
       PlanRecordsFragment fragment = new  PlanRecordsFragment();
        // planId is set on the field and also saved in the arguments so onCreate can restore it
        // after the fragment is recreated.
        fragment.planId = planId;
        Bundle args = new Bundle();
        args.putString("planId", planId);
        fragment.setArguments(args);
        return  fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // Reloads from page 1, so the response listener clears records before adding the
                // new page. Returning false leaves the message unhandled by this callback.
                progressLayout.setVisibility(View.VISIBLE);
                pageNo = 1;
                offset = computeOffset(pageNo);
                requestRecords(offset, pageSize, false);
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            planId = getArguments().getString("planId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; rootView must be set before initView looks up its views.
        rootView = inflater.inflate(R.layout.fragment_stock_news, null);
        handler = new Handler(this);
        initView();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
