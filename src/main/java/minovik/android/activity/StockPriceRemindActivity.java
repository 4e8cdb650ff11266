/*
 * Edits price-alert rules for one stock named in the intent extras. On creation it fills the
 * option lists, adds two default switch rules, and asks the server for existing rules behind a
 * loading dialog. Rules added through dialogs become RemindRule entries in the shared rules list
 * and, at the same time, removable row cards in their section layout. The two toggle switches only
 * set param1 on the turtle and suspension rules and mark settingsChanged. Saving drops switch
 * rules that are off, turns the list into JSON and posts it with the stock identifiers, while
 * leaving with settingsChanged set asks whether to save first.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.fentalin.minovik.R;

import com.zcw.togglebutton.ToggleButton;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.dialog.EnrollDialog;
import minovik.android.dialog.LoadingDialog;
import minovik.android.dialog.PopDialog;
import minovik.android.domain.RemindRule;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;

/**
 * The toggle library's callback interface is implemented by the method a, which receives both
 * switch changes.
 */
public class StockPriceRemindActivity extends SwipeLayoutBaseActivity implements
		com.zcw.togglebutton.e {
	static final Logger logger = LoggerFactory.getLogger("StockPriceRemindActivity");
	private TextView reportTimeText;
	private TextView dayWaveText;
	private TextView priceBreakthroughText;
	private TextView averageLineText;

	LinearLayout reportTimeLayout;
	LinearLayout averageLineLayout;
	LinearLayout dayWaveLayout;
	LinearLayout priceBreakthroughLayout;

	ToggleButton turtleSwitch;
	ToggleButton delistSwitch;

	TextView stockNameView;
	private TextView currentPriceView;
	private TextView changeView;

	private String stockCode;
	private String stockName;
	private String stockMarket;

	RemindRule turtleRule;
	RemindRule suspensionRule;

	/**
	 * Always starts with the turtle and suspension defaults. Each rule added through showStockReportRuleItem
	 * is appended after them.
	 */
	List<RemindRule> rules = new ArrayList<RemindRule>();
	/**
	 * Static and shared by every instance; initPercentOptions fills the ten slots on each onCreate
	 * before any dialog can show them.
	 */
	static String[] percentOptions = new String[10];
	/**
	 * Loaded from a string-array resource in onCreate and used as the list for the average-line
	 * dialog.
	 */
	static String[] averageLineOptions;
	/**
	 * Each prefix is four characters plus two spaces, six in all, so showStockReportRuleItem
	 * strips any of the four using upBreakPrefix's length.
	 */
	private final String upBreakPrefix = "上涨突破" + "  ";
	private final String downBreakPrefix = "下跌突破" + "  ";
	private final String upPenetratePrefix = "上涨穿越" + "  ";
	private final String downPenetratePrefix = "下跌穿越" + "  ";

	/**
	 * Set only by the toggle callback and read through hasChanges to decide whether leaving asks
	 * to save.
	 */
	boolean settingsChanged = false;

	// 添加提示规则
	void showStockReportRuleItem(final LinearLayout linearLayout, String text,
			int ruleType, int orientation) {
		// param1 keeps the direction passed as orientation, and param2 starts as the display text
		// before the type-specific case replaces it; case 0 keeps the text as is.
		final RemindRule rule = new RemindRule();
		rule.setParam1(orientation);
		rule.setParam2(text);
		switch (ruleType) {
		case 0:
			rule.setType("TIME");
			break;
		case 1:
			rule.setType("AMPLITUDE");
			// The percent parser turns "5%" into 0.05; if parsing fails, the stack trace is
			// printed and 0.0 is stored.
			NumberFormat numFormat = NumberFormat.getPercentInstance();
			double param = 0.0;
			try {
				param = (Double) (numFormat).parse(text);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			rule.setParam2(param);
			break;
		case 2:
			// Drops the six-character prefix and keeps the rest as a string, so "上涨突破  12.5" gives
			// "12.5".
			rule.setType("PRICE");
			rule.setParam2(text.substring(upBreakPrefix.length(),
					text.length()));
			break;
		case 3:
			// Takes the number between the prefix and the "日均线" suffix, so "上涨穿越  20日均线" gives 20;
			// text without that suffix makes indexOf return -1 and substring throws.
			rule.setType("LINE");
			rule.setParam2(Integer.parseInt(text.substring(upBreakPrefix
					.length(), text.indexOf("日均线"))));
			break;
		default:
			break;
		}

		// The rule is in the list before its row is drawn, so the next save includes it until the
		// delete icon's listener takes it out.
		rules.add(rule);

		// 生成一个text
		RelativeLayout card = new RelativeLayout(this);
		card.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(
						activityContext, 50)));
		TextView tv = new TextView(activityContext);
		tv.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DisplayUtils.dipToPx(activityContext, 50)));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(DisplayUtils.dipToPx(activityContext, 10), 0, 0, 0);
		tv.setTextColor(getResources()
				.getColor(R.color.color_black_light));
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		card.addView(tv);

		ImageView rm = new ImageView(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				DisplayUtils.dipToPx(activityContext, 25), DisplayUtils.dipToPx(activityContext, 25));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.rightMargin = DisplayUtils.dipToPx(activityContext, 15);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rm.setLayoutParams(layoutParams);
		rm.setScaleType(ScaleType.CENTER_INSIDE);
		rm.setImageResource(R.drawable.minovik_remind_del);
		card.addView(rm);
		View line = new View(activityContext);
		line.setBackgroundColor(this.getResources().getColor(
				R.color.color_gray_light));
		line
				.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						DisplayUtils.dipToPx(activityContext,
								0.5f)));
		// The listener receives the section layout, the row, the divider and the rule so it can
		// remove both views together with the list entry.
		rm.setOnClickListener(new RemoveRuleClickListener(this, linearLayout,
				card, line, rule));
		linearLayout.addView(card);
		linearLayout.addView(line);
	}

	// 查询提示规则
	private void queryRemind(String stockCode, String stockMarket) {
		// The loading dialog cannot be dismissed by an outside touch; both response listeners
		// receive it so they can close it when the request finishes.
		final Dialog loadingDialog = LoadingDialog.create(this, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();

		Map<String, String> params = new HashMap<String, String>();
		params.put("stockCode", stockCode);
		params.put("stockMarket", stockMarket);

		ParrotRequest remindRequest = new ParrotRequest(ServerUrls
				.api_remind_query(), params, new RemindRuleLoadListener(this,
				loadingDialog), new RemindRuleErrorListener(this,
				loadingDialog));
		// The request runs asynchronously on the shared queue, so the method returns at once and
		// the loaded rules arrive in RemindRuleLoadListener.
		AppState.requestQueue.add(remindRequest);
	}

	// 弹出日内波动/价格突破/均线穿越对话框
	private void showRuleDialog(String title, final int viewId) {
		// Price breakthrough uses its own layout with a text field and a direction group; the
		// confirm listener gets the field, the dialog and the group to build the rule.
		if (viewId == R.id.price_breakthrough_tv) {
			// 价格突破的对话框
			final PopDialog popDialog = new PopDialog(activityContext);
			View contentView = getLayoutInflater().inflate(
					R.layout.dialog_layout_price_breakthrough, null);
			final RadioGroup radioGroup = (RadioGroup) contentView
					.findViewById(R.id.segmentgroup);
			Button btnConfirm = (Button) contentView
					.findViewById(R.id.btn_confirm);
			Button btnCancel = (Button) contentView
					.findViewById(R.id.btn_cancel);
 
			btnCancel.setOnClickListener(new CloseDialogClickListener(this, popDialog));

			TextView titleView = (TextView) contentView
					.findViewById(R.id.title_tv);
			final EditText ed = (EditText) contentView
					.findViewById(R.id.edittext_pricethrough);

			titleView.setText(title);
			btnConfirm.setOnClickListener(new PriceInputConfirmListener(this, ed, popDialog, radioGroup));
			popDialog.setContentView(contentView);
			popDialog.show();
		} else {
			// 日内波动和均线穿越的对话框
			final PopDialog popDialog = new PopDialog(activityContext);
			View conentView = getLayoutInflater().inflate(
					R.layout.dialog_layout_averageline_through, null);

			Button btn_cancel = (Button) conentView
					.findViewById(R.id.btn_cancel);
			TextView titleView = (TextView) conentView
					.findViewById(R.id.title_tv);
			final RadioGroup radioGroup = (RadioGroup) conentView
					.findViewById(R.id.segmentgroup);

			titleView.setText(title);
			ListView remind_lv = (ListView) conentView
					.findViewById(R.id.stockremind_list);
			if (viewId == R.id.averageline_through_tv) {
				remind_lv.setAdapter(new ArrayAdapter(
						activityContext,
						android.R.layout.simple_list_item_single_choice,
						averageLineOptions));
			} else {
				remind_lv.setAdapter(new ArrayAdapter(
						activityContext,
						android.R.layout.simple_list_item_single_choice,
						percentOptions));
			}
			remind_lv
					.setOnItemClickListener(new AverageLineItemClickListener(
							this, popDialog, viewId, radioGroup));

			btn_cancel.setOnClickListener(new CancelDialogClickListener(this, popDialog));
			popDialog.setContentView(conentView);
			popDialog.show();
		}
	}

	// 初始化日内波动的默认选项
	private void initPercentOptions() {
		// Uses i + 1 so the entries run from "1%" at index 0 to "10%" at index 9.
		for (int i = 0; i < percentOptions.length; i++) {
			percentOptions[i] = (i + 1) + "%";
		}
	}

	// 初始化界面
	private void initViews() {
		turtleSwitch = (ToggleButton) findViewById(R.id.switch_turtle_rule);
		delistSwitch = (ToggleButton) findViewById(R.id.switch_delist_remind);

		turtleSwitch.setChecked(false);
		delistSwitch.setChecked(false);

		turtleSwitch.setOnToggleChanged(this);
		delistSwitch.setOnToggleChanged(this);

		reportTimeText = (TextView) findViewById(R.id.timming_report_tv);
		dayWaveText = (TextView) findViewById(R.id.day_wave_range_tv);
		priceBreakthroughText = (TextView) findViewById(R.id.price_breakthrough_tv);
		averageLineText = (TextView) findViewById(R.id.averageline_through_tv);

		reportTimeText.setOnClickListener(this);
		dayWaveText.setOnClickListener(this);
		priceBreakthroughText.setOnClickListener(this);
		averageLineText.setOnClickListener(this);

		reportTimeLayout = (LinearLayout) findViewById(R.id.timming_report_linear);
		averageLineLayout = (LinearLayout) findViewById(R.id.averageline_through_linear);
		dayWaveLayout = (LinearLayout) findViewById(R.id.day_wave_range_linear);
		priceBreakthroughLayout = (LinearLayout) findViewById(R.id.price_breakthrough_linear);

		// Code, market and name are stored for requests; price and change are only shown. Without
		// extras, code and market stay null and are sent that way by queryRemind.
		Bundle bundle = getIntent().getExtras();
		stockNameView = (TextView) findViewById(R.id.stock_name);
		currentPriceView = (TextView) findViewById(R.id.stock_current_price);
		changeView = (TextView) findViewById(R.id.stock_zdf);
		if (bundle != null) {
			stockCode = bundle.getString("stockCode");
			stockMarket = bundle.getString("stockMarket");
			stockNameView.setText(bundle.getString("stockName"));
			stockName = bundle.getString("stockName");

			currentPriceView.setText(bundle.getString("stockPrice"));
			changeView.setText(bundle.getString("stockZF"));

		}

		// Runs before any dialog or server result can add rules, so the two defaults sit at the
		// front of rules.
		initDefaultRules();
	}

	private void initDefaultRules() {
		// 默认有两个rule
		turtleRule = new RemindRule();
		turtleRule.setType("TURTLE");
		turtleRule.setParam1(0);

		suspensionRule = new RemindRule();
		suspensionRule.setType("SUSPENSION");
		suspensionRule.setParam1(0);

		rules.add(turtleRule);
		rules.add(suspensionRule);
	}

	/**
	 * The switch rules are kept in the list only while on: an off rule is removed, and an on rule
	 * that an earlier save removed is added back at the end. For example, turning turtle off and
	 * saving removes it, then turning it on and saving again appends it.
	 */
	final void saveRules() {
		final Dialog loadingDialog = LoadingDialog.create(this, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();

		Map<String, String> params = new HashMap<String, String>();
		params.put("stockCode", stockCode);
		params.put("stockName", stockName);
		params.put("stockMarket", stockMarket);

		// 需要移除不生效的选项
		if (turtleRule.getParam1() == 0) {
			rules.remove(turtleRule);
		} else if (!rules.contains(turtleRule)) {
			rules.add(turtleRule);
		}
		if (suspensionRule.getParam1() == 0) {
			rules.remove(suspensionRule);
		} else if (!rules.contains(suspensionRule)) {
			rules.add(suspensionRule);
		}

		try {
			// Each rule becomes an object with type, param1 and param2, and the whole array goes
			// out as the string form field "rules"; a JSON failure shows a toast and sends
			// nothing.
			JSONArray array = new JSONArray();
			for (RemindRule rule : rules) {
				JSONObject o = new JSONObject();
				o.put("type", rule.getType());
				o.put("param1", rule.getParam1());
				o.put("param2", rule.getParam2());
				array.put(o);
			}
			params.put("rules", array.toString());
		} catch (Exception e) {
			showToast("传入的参数有误!");
			return;
		}

		// The success listener handles the server's reply to the save, and the error listener
		// handles a failed request; both get the loading dialog.
		ParrotRequest remindRequest = new ParrotRequest(ServerUrls
				.api_remind_save(), params, new SaveRemindResponseListener(this,
				loadingDialog), new RemindErrorListener(this, loadingDialog));

		AppState.requestQueue.add(remindRequest);
	}

	private boolean hasChanges() {
		return settingsChanged;
	}

	/**
	 * Confirming runs RemindActivityRefreshListener and the cancel button runs
	 * RemindActivityResetListener; both receive this activity.
	 */
	private void showExitDialog() {
		EnrollDialog dialog = new EnrollDialog(activityContext,
				R.style.PopDialogStyle, new RemindActivityRefreshListener(this));
		dialog.setCancelText("不保存");
		dialog.setConfirmText("保存");
		dialog.setCancelListener(new RemindActivityResetListener(this));
		dialog.setTopText("提示");
		dialog.setMessage("是否要保存当前设置?");
		dialog.setBottomDividerVisible(true);
		dialog.show();
	}

	/**
	 * Switch state maps to param1 as 1 for on and 0 for off, which saveRules reads to decide
	 * whether each default rule is sent.
	 */
	@Override
	public void a(View view, boolean on) {
		switch (view.getId()) {
		case R.id.switch_turtle_rule: // 海龟交易
			turtleRule.setParam1(on ? 1 : 0);
			settingsChanged = true;
			break;
		case R.id.switch_delist_remind: // 停牌提示
			suspensionRule.setParam1(on ? 1 : 0);
			settingsChanged = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the right text button and hides the right image, and routes the button to onClick,
	 * where its id triggers saveRules.
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		rightButton.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
		rightButton.setOnClickListener(this);
		setTitleBarContent("智能盯盘", "", "保存", 0, View.VISIBLE);
	}

	/**
	 * The hardware back key follows the same rule as the title-bar back button: unsaved switch
	 * changes open the save prompt instead of leaving.
	 */
	@Override
	public void onBackPressed() {
		if (hasChanges()) {
			showExitDialog();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linear_title_left:
			if (hasChanges()) {
				showExitDialog();
			} else {
				goBack();
			}
			break;
		case R.id.timming_report_tv: { // 定时报告
			// The time dialog starts at the current hour and minute in 24-hour form; the confirm
			// listener receives the picker to read the chosen time.
			final PopDialog popDialog = new PopDialog(activityContext);
			Calendar cld = Calendar.getInstance();
			View contentView = getLayoutInflater().inflate(
					R.layout.dialog_layout_timming_report, null);
			final TimePicker timePicker = (TimePicker) contentView
					.findViewById(R.id.minovik_timerpick);
			Button btnCancel = (Button) contentView
					.findViewById(R.id.btn_cancel);
			Button btnConfirm = (Button) contentView
					.findViewById(R.id.btn_confirm);

			btnCancel.setOnClickListener(new PopDialogDismissListener(this, popDialog));
			btnConfirm.setOnClickListener(new TimePickerConfirmListener(this,
					popDialog, timePicker));

			TextView titleView = (TextView) contentView
					.findViewById(R.id.title_tv);

			timePicker.setCurrentHour(cld.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(cld.get(Calendar.MINUTE));
			timePicker.setIs24HourView(true);
			timePicker
					.setOnTimeChangedListener(new TimeChangedNoopListener(this));

			popDialog.setContentView(contentView);
			popDialog.show();
			break;
		}
		case R.id.day_wave_range_tv: // 日内波动
			showRuleDialog("日内波动", R.id.day_wave_range_tv);
			break;
		case R.id.price_breakthrough_tv: // 价格突破
			showRuleDialog("价格突破", R.id.price_breakthrough_tv);
			break;
		case R.id.averageline_through_tv: // 均线穿越
			showRuleDialog("均线穿越", R.id.averageline_through_tv);
			break;
		case R.id.btn_title_right:
			this.saveRules();
			break;
		default:
			break;
		}
	}

	/**
	 * The order matters: option arrays are filled before any dialog can open, and initViews sets
	 * stockCode and stockMarket before queryRemind sends them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.activity_layout_stock_price_remind);

		averageLineOptions = getResources().getStringArray(
				R.array.averageline_through);
		initPercentOptions();

		initTitleBar();

		initViews();
		queryRemind(stockCode, stockMarket);
	}

}
