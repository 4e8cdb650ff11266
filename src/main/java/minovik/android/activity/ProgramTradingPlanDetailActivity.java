/*
 * Shows one trading plan identified by the planId intent extra. It loads the plan's trade records
 * on creation, and toggling the switch posts a RUNNING or STOPPED status update. Each request is
 * queued on AppState.requestQueue, with listener objects that receive this activity and, where one
 * is created, the loading dialog. A segmented radio group and a JazzyViewPager are kept in step:
 * page 0 holds the records list and page 1 the K-line chart. Boolean EventBus events switch
 * dragging of the top layout on or off, but are received only between onResume and onPause.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.ui.view.base.BaseView;
import com.zcw.togglebutton.ToggleButton;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.TabPagerAdapter;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.PlanRecords;
import minovik.android.fragment.BaseFragment;
import minovik.android.fragment.KlineFragment;
import minovik.android.fragment.PlanRecordsFragment;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;
import minovik.android.view.DragTopLayout;
import minovik.android.view.JazzyViewPager;
import minovik.android.view.SegmentedGroup;

/**
 * 计划详情
 * 
 */
public class ProgramTradingPlanDetailActivity extends
		SwipeLayoutBaseActivity implements OnPageChangeListener,
		OnCheckedChangeListener, com.zcw.togglebutton.e {

	private static final Logger log = LoggerFactory
			.getLogger("ProgramTradingPlanDetailActivity");

	private DragTopLayout dragTopLayout;
	private SegmentedGroup segmentGroup;
	ToggleButton planSwitch;

	TextView stockCodeText;
	TextView stockNameText;

	TextView holdsMarketValueText;
	TextView usableGoldText;
	TextView totalProfitText;
	TextView tradeCostText;
	TextView buyTimesText;
	TextView sellTimesText;
	TextView successTimesText;

	private JazzyViewPager viewPager;

	/**
	 * Pages for the pager, in tab order. initFragments appends the records fragment and then the
	 * chart, matching positions 0 and 1 used by the radio handlers.
	 */
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

	/**
	 * Stays "" if the intent has no extras. It becomes null if the extras lack the key, since
	 * Bundle.getString returns null then.
	 */
	private String planId = "";

	TabPagerAdapter pagerAdapter;

	String stockCode = "";
	String market = "";

	List<PlanRecords> planRecords = new ArrayList<PlanRecords>();

	// 计划开关
	private void updatePlanStatus(boolean showDialog, boolean isChecked) {
		// The dialog is always created, but shown only when showDialog is true. It is still handed
		// to both listeners either way.
		final Dialog dialog = LoadingDialog.create(this, null);
		dialog.setCanceledOnTouchOutside(false);
		if (showDialog) {
			dialog.show();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("planId", planId);
		// The switch state maps to the status sent: checked sends RUNNING, unchecked sends
		// STOPPED.
		if (isChecked) {
			params.put("status", "RUNNING");
		} else {
			params.put("status", "STOPPED");
		}
		ParrotRequest parrotRequest = new ParrotRequest(
				ServerUrls.api_quant_plan_update(),
				params,
				new PlanToggleListener(this, isChecked, dialog),
				new PlanToggleErrorListener(this, dialog));
		AppState.requestQueue.add(parrotRequest);
	}

	// 计划详情请求
	void loadPlanDetail(boolean showDialog) {
		// Same dialog handling as updatePlanStatus: built every time, shown only on request,
		// passed to both listeners.
		final Dialog dialog = LoadingDialog.create(this, null);
		dialog.setCanceledOnTouchOutside(false);
		if (showDialog) {
			dialog.show();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("planId", planId);
		ParrotRequest parrotRequest = new ParrotRequest(
				ServerUrls.api_quant_plan_detail(),
				params,
				new PlanDetailListener(this, dialog),
				new PlanDetailErrorListener(this, dialog));
		AppState.requestQueue.add(parrotRequest);
	}

	private void initViews() {
		dragTopLayout = (DragTopLayout) findViewById(R.id.drag_layout);
		segmentGroup = (SegmentedGroup) findViewById(R.id.segmentgroup_plandetail);
		segmentGroup.setOnCheckedChangeListener(this);

		planSwitch = (ToggleButton) findViewById(R.id.switch_btn_plan);
		// The switch is set on before the listener is attached, so this initial state cannot
		// trigger a status request.
		planSwitch.setChecked(true);
		planSwitch.setOnToggleChanged(this);

		stockCodeText = (TextView) findViewById(R.id.stock_code);
		stockNameText = (TextView) findViewById(R.id.stock_name);

		holdsMarketValueText = (TextView) findViewById(R.id.holds_marketval);

		usableGoldText = (TextView) findViewById(R.id.useable_gold_tv);
		totalProfitText = (TextView) findViewById(R.id.total_profit);
		tradeCostText = (TextView) findViewById(R.id.trade_cost_tv);
		buyTimesText = (TextView) findViewById(R.id.buy_times_tv);
		sellTimesText = (TextView) findViewById(R.id.sell_times_tv);
		successTimesText = (TextView) findViewById(R.id.success_times_tv);

		viewPager = (JazzyViewPager) findViewById(R.id.viewpager);
		// The adapter receives the fragments list, which is still empty at this point because
		// initFragments has not run.
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	// 创建成交记录页和行情图表页
	final void initFragments() {
		PlanRecordsFragment planRecordsFragment = PlanRecordsFragment
				.newInstance(planId);

		// 行情图表
		Bundle bundle = new Bundle();
		bundle.putString("code", stockCode);
		if (!TextUtils.isEmpty(market)) {
			// The market is added only when non-empty. It must parse as an integer, and the byte
			// cast keeps only its low 8 bits.
			bundle.putByte("market", (byte) (Integer.parseInt(market)));
		}
		bundle.putString("peroid", "day");
		// Passes the current planRecords list to the chart. The ArrayList is serializable, which
		// the cast relies on.
		bundle.putSerializable("planRecords", (Serializable) planRecords);
		KlineFragment kline = KlineFragment.newInstance();
		kline.setArguments(bundle);

		fragments.add(planRecordsFragment);
		fragments.add(kline);
	}

	// 计划成交记录
	private void loadPlanRecords() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("planId", planId);
		ParrotRequest parrotRequest = new ParrotRequest(
				ServerUrls.api_quant_plan_records(),
				params,
				new PlanRecordsListener(this),
				new PlanRecordsErrorListener(
						ProgramTradingPlanDetailActivity.this));
		AppState.requestQueue.add(parrotRequest);
	}

	@Override
	public void a(View view, boolean isChecked) {
		// Called by the toggle button on each change. It updates the status without showing the
		// loading dialog.
		updatePlanStatus(false, isChecked);
	}

	public int initScreenAndDialogs() {
		// Chart height is the screen height minus the status bar minus 104 dp. On a 1920 px screen
		// with a 75 px status bar and 104 dp converting to 312 px, that gives 1533.
		int screenHeight = getResources().getDisplayMetrics().heightPixels
				- DisplayUtils.getStatusBarHeight(this)
				- DisplayUtils.dipToPx(ProgramTradingPlanDetailActivity.this,
						104.0f);
		return screenHeight;
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		rightImage.setImageResource(R.drawable.minovik_icon_setting);
		rightImage.setOnClickListener(this);
		rightButton.setVisibility(View.GONE);
		setTitleBarContent("计划详情", "", "", 0, 0);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Moves the pager to match the tapped segment. onPageSelected does the reverse, so each
		// handler only selects what the other already shows.
		switch (checkedId) {
		case R.id.radioBtn_left:
			viewPager.setCurrentItem(0);
			break;
		case R.id.radioBtn_right:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		swipeBackLayout.setEnableGesture(true);
		// Missing extras make getExtras return null. The resulting exception is swallowed and
		// planId keeps its "" default.
		try {
			Bundle bundle = getIntent().getExtras();
			planId = bundle.getString("planId");
		} catch (Exception e) {
		}
		setContentViewWithLayout(R.layout.layout_activity_programplan_detail);
		// BaseView.chartHeight is a shared static value. Each screen overwrites it with its own
		// height in onCreate.
		BaseView.chartHeight = initScreenAndDialogs();
		initTitleBar();
		initViews();

		// Records load only after the views exist, because the listener holds this activity.
		loadPlanRecords();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onEvent(Boolean dragEnabled) {
		// Unboxes the event, so a null Boolean would throw here.
		dragTopLayout.setDragEnabled(dragEnabled);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			segmentGroup.check(R.id.radioBtn_left);
			break;
		case 1:
			segmentGroup.check(R.id.radioBtn_right);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Registration is paired with onResume, so drag events are ignored while the screen is not
		// in the foreground.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}
}
