/*
 * Lets the user pick a stock and enter an upper and lower price bound, then passes them to
 * CreateProgramTradingPlanActivity. Tapping the code field opens SearchActivity with request code
 * 1. onActivityResult stores the returned code, name and market, fills the fields and posts a
 * PlanRefreshRunnable 500 ms later. The next-step button validates the code, then the upper bound,
 * then the lower bound, before building the hand-off bundle. onCreate must set
 * BaseView.chartHeight before initViews reads it, and the EventBus registration made there lasts
 * until onDestroy.
 */
package minovik.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.ui.fragment.home.SearchActivity;
import com.melreno.quote.ui.view.base.BaseView;
import com.melreno.quote.util.PriceFormatter;

import de.greenrobot.event.EventBus;

import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.fragment.KlineFragment;
import minovik.android.utils.DisplayUtils;

public class ProgramTradingPlanActivity extends SwipeLayoutBaseActivity implements
		TextWatcher {

	private static final Logger log = LoggerFactory
			.getLogger("ProgramTradingPlanActivity");

	/**
	 * Runs the delayed refresh posted after a stock is picked from search; it is built with a
	 * reference to this activity.
	 */
	private Handler handler = new PlanHandler(this);

	private EditText stockCodeEdit;
	private EditText upperLimitEdit;
	private EditText lowerLimitEdit;

	/**
	 * Holds the last value that passed through Double.parseDouble in checkUpperLimit; it is
	 * meaningful only after that check returns true.
	 */
	private double upperLimit;
	private double lowerLimit;

	private Button nextStepButton;

	private String stockCode;
	private String stockName;
	private String market;

	private TextView stockNameText;

	// 显示所选股票的日线图表
	final void showChartFragment() {
		// Swaps a day-period KlineFragment for the selected stock into the container sized in
		// initViews.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("code", stockCode);
		// The market is included only when present, and Integer.parseInt throws on non-numeric
		// text. The byte cast keeps only the low 8 bits, so a value such as 300 becomes 44.
		if (!TextUtils.isEmpty(market)) {
			bundle.putByte("market", (byte) (Integer.parseInt(market)));
		}
		bundle.putString("peroid", "day");

		KlineFragment chartFragment = KlineFragment.newInstance();
		chartFragment.setArguments(bundle);
		transaction.replace(R.id.fragment_container, chartFragment);
		transaction.commit();
	}

	private void initViews() {
		LinearLayout container_frame = (LinearLayout) findViewById(R.id.fragment_container);
		// The chart container's height comes from BaseView.chartHeight, which onCreate sets before
		// calling this method, with a 5 dp margin on each side.
		LinearLayout.LayoutParams container_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, BaseView.chartHeight);
		container_params.leftMargin = DisplayUtils.dipToPx(ProgramTradingPlanActivity.this,
				5.0f);
		container_params.rightMargin = DisplayUtils.dipToPx(ProgramTradingPlanActivity.this,
				5.0f);
		container_frame.setLayoutParams(container_params);
		stockNameText = (TextView) findViewById(R.id.textview_stockname);
		stockCodeEdit = (EditText) findViewById(R.id.edit_stockcode);
		upperLimitEdit = (EditText) findViewById(R.id.edit_range_top);
		lowerLimitEdit = (EditText) findViewById(R.id.edit_range_bottom);

		// A click on the code field opens the stock search. The text watcher is registered too,
		// but all three of its callbacks are empty.
		stockCodeEdit.setOnClickListener(this);
		stockCodeEdit.addTextChangedListener(this);

		nextStepButton = (Button) findViewById(R.id.bottom_next_step);
		nextStepButton.setOnClickListener(this);
	}

	// 校验股票代码
	private boolean checkStockCode() {
		boolean success = true;

		// Only the field's visible text is checked. It is normally filled by onActivityResult, and
		// the stockCode field is not inspected.
		if (TextUtils.isEmpty(stockCodeEdit.getText().toString())) {
			showToast("请输入股票代码信息!");
			success = false;
		}

		return success;
	}

	// 校验区间上限
	private boolean checkUpperLimit() {
		boolean success = false;

		if (TextUtils.isEmpty(upperLimitEdit.getText().toString())) {
			showToast("区间上限值不能为空!");
		} else {
			try {
				// The typed text is parsed, formatted by PriceFormatter and parsed again, so the
				// stored value is whatever precision formatPrice yields. If the second parse
				// throws, upperLimit keeps the raw first parse and the method returns false.
				upperLimit = Double.parseDouble(upperLimitEdit.getText()
						.toString());
				upperLimit = Double.parseDouble(PriceFormatter
						.formatPrice(upperLimit));
				success = true;
			} catch (NumberFormatException e) {
				showToast("您输入的区间上限值格式错误!");
			}
		}

		return success;
	}

	// 校验区间下限
	private boolean checkLowerLimit() {
		boolean success = false;

		if (TextUtils.isEmpty(lowerLimitEdit.getText().toString())) {
			showToast("区间下限值不能为空!");
		} else {
			try {
				// Same two-step parse as the upper bound. No comparison between the two bounds is
				// made here.
				lowerLimit = Double.parseDouble(lowerLimitEdit.getText()
						.toString());
				lowerLimit = Double.parseDouble(PriceFormatter
						.formatPrice(lowerLimit));
				success = true;
			} catch (NumberFormatException e) {
				showToast("您输入的区间下限值格式错误!");
			}
		}

		return success;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public int initScreenAndDialogs() {
		// Gives the chart height in pixels: screen height minus the status bar minus 280 dp. For a
		// 1920 px screen, a 75 px status bar and 280 dp converting to 840 px, it returns 1005.
		int statusbarHeight = DisplayUtils.getStatusBarHeight(this);
		int screenHeight = getResources().getDisplayMetrics().heightPixels
				- statusbarHeight
				- DisplayUtils.dipToPx(ProgramTradingPlanActivity.this, 280.0f);
		return screenHeight;
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		rightImage.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		setTitleBarContent("区间交易计划", "", "帮助", 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return for request code 1, the code sent in onClick, is handled. A
		// null data intent here would throw.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				stockCode = data.getStringExtra("stockCode");
				stockName = data.getStringExtra("stockName");
				market = data.getStringExtra("market");
				stockNameText.setText(stockName);
				stockCodeEdit.setText(stockCode);
				// The refresh runs after a 500 ms delay on the activity's handler rather than
				// inline.
				handler.postDelayed(new PlanRefreshRunnable(this), 500);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.edit_stockcode:
			// TYPE_NULL stops the soft keyboard from editing the field, so the field acts as a
			// button that leads to the search screen.
			stockCodeEdit.setInputType(InputType.TYPE_NULL);
			Bundle bundle = new Bundle();
			bundle.putString("fromPage", "ProgramTradingPlanActivity");
			startActivityForResultWithExtras(SearchActivity.class, bundle, 1);
			break;
		case R.id.bottom_next_step:
			// The && chain stops at the first failure, so only one error toast appears and later
			// fields are not parsed.
			if (checkStockCode() && checkUpperLimit() && checkLowerLimit()) {
				Bundle nextBundle = new Bundle();
				nextBundle.putDouble("upper_limit", upperLimit);
				nextBundle.putDouble("lower_limit", lowerLimit);
				nextBundle.putString("stockCode", stockCode);
				nextBundle.putString("stockName", stockName);
				nextBundle.putString("stockMarket", market);
				startActivityWithBundle(CreateProgramTradingPlanActivity.class,
						nextBundle, false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.layout_activity_programtradingplan);
		// Must come before initViews, which sizes the chart container from this shared static
		// value.
		BaseView.chartHeight = initScreenAndDialogs();
		initTitleBar();
		initViews();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(Integer actionType) {
		// EventBus delivers Integer events to this method by parameter type. The value 100 closes
		// the screen, and a null Integer would throw when unboxed.
		if (actionType == 100) {
			this.finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
