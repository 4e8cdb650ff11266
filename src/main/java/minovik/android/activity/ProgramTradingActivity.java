/*
 * A pull-to-refresh list of program trading plans under a header with a banner image and two tab
 * buttons. Only the first tab is clickable, and it opens ProgramTradingPlanActivity. Plans are
 * requested one page at a time with offset and length parameters on the shared request queue, and
 * listener objects handle the response together with the loading dialog. The activity registers on
 * EventBus in onCreate and unregisters in onDestroy. An Integer event of 100 resets to the first
 * page and reloads without a dialog.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.ProgramTradingAdapter;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.ProgramTrading;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;

public class ProgramTradingActivity extends SwipeLayoutBaseActivity implements AdapterView.OnItemClickListener {

	PullToRefreshListView listView;
	ProgramTradingAdapter adapter;
	/**
	 * The adapter is given this list, so the rows come from it and item clicks index into it.
	 */
	List<ProgramTrading> plans = new ArrayList<>();
	List<ProgramTrading> loadedPlans = new ArrayList<>();

	int page = 1;
	int pageSize = 20;
	/**
	 * Computed once from page 1, giving 0. It must be recomputed with offsetOf whenever page
	 * changes, because loadPlans reads this field and not page.
	 */
	int offset = (page - 1) * pageSize;
	
	private View headerView;//header
	
	private LinearLayout simulatedTabButton;
	
	private LinearLayout liveTabButton;

	/**
	 * For example, page 3 with pageSize 20 gives offset 40.
	 */
	int offsetOf(int page) {
		return (page - 1) * pageSize;
	}

	static final Logger LOG = LoggerFactory.getLogger("ProgramTradingActivity");
	void loadPlans(boolean showDialog) {
		// The dialog is created on every call even when it is not shown, and it is passed to both
		// response listeners.
		final Dialog dlg = LoadingDialog.create(this, null);
		dlg.setCanceledOnTouchOutside(false);
		if(showDialog)
			dlg.show();

		Map<String, String> map = new HashMap<>();
		// Uses the offset field as it stands, so callers must set page and offset before calling.
		map.put("offset", String.valueOf(offset));
		map.put("length", String.valueOf(pageSize));

		ParrotRequest quantPlanBacktestListRequest = new ParrotRequest(ServerUrls.api_quant_plans(), map
				, new ProgramTradingListListener(this, dlg), new ProgramTradingListErrorListener(this, dlg));
		AppState.requestQueue.add(quantPlanBacktestListRequest);
	}

	private void initViews(){
		headerView= getLayoutInflater().inflate(R.layout.programtrading_headerlayout, null);

		ImageView header_image = (ImageView) headerView.findViewById(R.id.image_top);
		// The banner is one third of the screen width tall, e.g. 360 pixels on a 1080-pixel-wide
		// screen.
		header_image.getLayoutParams().height = DisplayUtils.getScreenWidth(activityContext)/3;
		header_image.setImageResource(R.drawable.qjjy_pic);

		simulatedTabButton = (LinearLayout)headerView.findViewById(R.id.radioBtn_mnjh);
		liveTabButton = (LinearLayout)headerView.findViewById(R.id.radioBtn_spjh);

		simulatedTabButton.setOnClickListener(this);
		liveTabButton.setEnabled(false);


		listView = (PullToRefreshListView) findViewById(R.id.listview_immortal);
		adapter = new ProgramTradingAdapter(this, plans);
		((ListView)listView.getRefreshableView()).addHeaderView(headerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// BOTH turns on pull-down and pull-up refresh, and both go to the same refresh listener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new ProgramTradingRefreshListener(this));
	}
	
	
	@Override
	protected void initTitleBar(){
		super.initTitleBar();
		setTitleBarContent("程序化交易", "", "", View.VISIBLE, View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be matched by the unregister in onDestroy so the bus drops its reference to this
		// activity.
		EventBus.getDefault().register(this);
		swipeBackLayout.setEnableGesture(true);

		setContentViewWithLayout(R.layout.layout_activity_homepage);
		initTitleBar();
		initViews();
		loadPlans(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	public void onEvent(Integer eventType){
		// Other Integer values are ignored; 100 reloads from page 1 silently.
		if(eventType == 100) {
			this.page = 1;
			this.offset = offsetOf(page);
			loadPlans(false);
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }
	
	@Override
    protected void onPause() {
        super.onPause();
    }

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.radioBtn_mnjh:
			startActivityWithBundle(ProgramTradingPlanActivity.class, null, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the pull-to-refresh header and the list header come before the first plan
		Bundle bundle = new Bundle();
		// The positions are shifted by two: position 2 maps to plans.get(0), position 3 to
		// plans.get(1).
		bundle.putString("planId", plans.get(position - 2).getPlanId());

		startActivityWithBundle(ProgramTradingPlanDetailActivity.class, bundle, false);
	}

}
