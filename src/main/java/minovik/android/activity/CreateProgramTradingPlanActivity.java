/*
 * Collects the parameters for a simulated "bought low, sold high" trading plan for one stock and
 * submits them to the new-plan endpoint. The stock identity and upper and lower price limits come
 * from the launching intent. Four percentage fields and two share-count fields are entered on
 * screen. When the confirm button is tapped, onClick runs validateInput on each field in turn.
 * Each call stores its parsed value in a field, and only when all six succeed does createPlan read
 * those fields and enqueue the request. The response and error listeners receive the activity and
 * the progress dialog.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.fentalin.minovik.R;

import com.melreno.quote.util.PriceFormatter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.dialog.LoadingDialog;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class CreateProgramTradingPlanActivity extends SwipeLayoutBaseActivity {

	private static final Logger LOG = LoggerFactory.getLogger("CreateProgramTradingPlanActivity");

	/**
	 * Fixed strategy identifier sent as the strategy parameter of every plan this screen creates.
	 */
	private final String strategy = "BOUGHT_LOW_SOLD_HIGH";

	private String stockCode;
	private String stockName;
	private String stockMarket;
	/**
	 * Filled from the intent extras in onCreate; without extras both stay 0.0 and are still sent
	 * as UPPER_LIMIT and LOWER_LIMIT.
	 */
	private double upperLimit;
	private double lowerLimit;

	/**
	 * Percentages without the % sign, written by validateInput for types 0 to 3 and read by
	 * createPlan.
	 */
	private double soldHigh;
	private double soldHighSlide;
	private double boughtLow;
	private double boughtLowSlide;
	/**
	 * Share counts written by validateInput for types 4 and 5; any value stored here is a multiple
	 * of 100.
	 */
	private int baseQuantity;
	private int floatingQuantity;

	private EditText highSellRiseEdit;
	private EditText highSellFallEdit;
	private EditText lowBuyFallEdit;
	private EditText lowBuyReboundEdit;

	private EditText floatingHoldsEdit;
	private EditText bottomHoldsEdit;

	Button confirmButton;

	/**
	 * Builds the form parameters from the fields set by validateInput and enqueues the request;
	 * loading only decides whether the progress dialog is shown. The dialog is created first so
	 * both listeners can receive it, but on an early return it is never shown and no request is
	 * sent.
	 */
	private void createPlan(boolean loading) {
		Dialog dialog = LoadingDialog.create(this, null);
		dialog.setCanceledOnTouchOutside(false);
		Map<String, String> params = new HashMap<String, String>();
		params.put("realTrade", "false");
		params.put("strategy", strategy);
		params.put("baseQuantity", String.valueOf(baseQuantity));
		params.put("floatingQuantity", String.valueOf(floatingQuantity));
		try {
			JSONObject paramsJSONObject = new JSONObject();
			// JSONObject.put rejects NaN or infinite doubles with a JSONException, which ends here
			// with a toast and no request.
			paramsJSONObject.put("UPPER_LIMIT", upperLimit);
			paramsJSONObject.put("LOWER_LIMIT", lowerLimit);
			paramsJSONObject.put("SOLD_HIGH", soldHigh);
			paramsJSONObject.put("SOLD_HIGH_SLIDE", soldHighSlide);
			paramsJSONObject.put("BOUGHT_LOW", boughtLow);
			paramsJSONObject.put("BOUGHT_LOW_SLIDE", boughtLowSlide);
			params.put("paramsOfStrategy", paramsJSONObject.toString());
		} catch (JSONException e) {
			showToast("您输入的策略参数有误");
			return;
		}

		try {
			JSONArray array = new JSONArray();
			JSONObject object = new JSONObject();
			object.put("stockCode", stockCode);
			object.put("stockName", stockName);
			try {
				// stockMarket arrives as a string extra and must parse as an integer; a null or
				// non-numeric value shows a toast and nothing is sent.
				object.put("stockMarket", Integer.parseInt(stockMarket));
			} catch (NumberFormatException e) {
				showToast("您传入的股票参数有误");
				return;
			}
			array.put(object);
			params.put("stocks", array.toString());
		} catch (JSONException e1) {
			// If building the stock array fails, the request still goes out, only without a stocks
			// parameter.
			e1.printStackTrace();
		}

		ParrotRequest request = new ParrotRequest(ServerUrls.api_quant_plan_new(),
				params,
				new CreateTradingPlanResponseListener(this, dialog),
				new CreateTradingPlanErrorListener(this, dialog));
		// The dialog is shown after the request object is built, just before it is enqueued.
		if (loading) dialog.show();
		AppState.requestQueue.add(request);
	}

	/**
	 * Checks one field and, on success, stores its parsed value as a side effect. type picks both
	 * the message set and the target field: 0 to 3 are percentages, 4 and 5 are share counts.
	 * Every false result follows exactly one toast.
	 */
	private boolean validateInput(String content, int type) {
		boolean valid = true;
		if (TextUtils.isEmpty(content)) {
			valid = false;
			switch (type) {
				case 0:
					showToast("高抛的涨幅标准不能为空!");
					break;
				case 1:
					showToast("高抛前滑落幅度不能为空!");
					break;
				case 2:
					showToast("低吸的跌幅标准不能为空!");
					break;
				case 3:
					showToast("低吸前反弹幅度不能为空!");
					break;
				case 4:
					showToast("底仓股数不能为空!");
					break;
				case 5:
					showToast("浮仓股数不能为空!");
					break;
				default:
					break;
			}
			return false;
		}
		// Percent fields accept one or two digits, or one digit with exactly two decimals, each
		// ending in %: 3%, 12% and 1.25% pass, while 1.5%, 100% and 3 fail.
		if (type < 4) {
			if (!(content.matches("^\\d{1}\\.\\d{2}%$") || content.matches("^\\d{1,2}%$"))) {
				valid = false;
				switch (type) {
					case 0:
						showToast("您输入的高抛的涨幅标准值格式错误!");
						break;
					case 1:
						showToast("您输入的高抛前滑落幅度值格式错误!");
						break;
					case 2:
						showToast("您输入的低吸的跌幅标准值格式错误!");
						break;
					case 3:
						showToast("您输入的低吸前反弹幅度值格式错误!");
						break;
					default:
						break;
				}
				return false;
			}
			// 去掉%号
			String validatedInput = content.substring(0, content.length() - 1);
			// Example: 1.25% becomes 1.25, which is then re-parsed from the string
			// PriceFormatter.formatPrice returns for it.
			switch (type) {
				case 0:
					soldHigh = Double.parseDouble(validatedInput);
					soldHigh = Double.parseDouble(PriceFormatter.formatPrice(soldHigh));
					break;
				case 1:
					soldHighSlide = Double.parseDouble(validatedInput);
					soldHighSlide = Double.parseDouble(PriceFormatter.formatPrice(soldHighSlide));
					break;
				case 2:
					boughtLow = Double.parseDouble(validatedInput);
					boughtLow = Double.parseDouble(PriceFormatter.formatPrice(boughtLow));
					break;
				case 3:
					boughtLowSlide = Double.parseDouble(validatedInput);
					boughtLowSlide = Double.parseDouble(PriceFormatter.formatPrice(boughtLowSlide));
					break;
			}
		} else {
			switch (type) {
				case 4:
					// The text is read again from the edit field that onClick also passed in as
					// content. 300 passes and is stored in baseQuantity; 250 is rejected with a
					// toast.
					if (Integer.parseInt(bottomHoldsEdit.getText().toString()) % 100 == 0) {
						baseQuantity = Integer.parseInt(bottomHoldsEdit.getText().toString());
						return true;
					}
					showToast("底仓股数必须是100的整数倍");
					return false;
				case 5:
					if (Integer.parseInt(floatingHoldsEdit.getText().toString()) % 100 == 0) {
						floatingQuantity = Integer.parseInt(floatingHoldsEdit.getText().toString());
						return true;
					}
					showToast("浮仓股数必须是100的整数倍");
					return false;
			}
		}
		return valid;
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("创建交易计划", "", "", 0, View.GONE);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.bottom_btn:
				// Share counts are checked before the four percentages. The && chain stops at the
				// first failure, so only one message shows at a time, and createPlan runs only
				// after all six fields have stored their values.
				if (validateInput(bottomHoldsEdit.getText().toString(), 4)
						&& validateInput(floatingHoldsEdit.getText().toString(), 5)
						&& validateInput(highSellRiseEdit.getText().toString(), 0)
						&& validateInput(highSellFallEdit.getText().toString(), 1)
						&& validateInput(lowBuyFallEdit.getText().toString(), 2)
						&& validateInput(lowBuyReboundEdit.getText().toString(), 3)) {
					createPlan(true);
					// Disabled once the request is enqueued so another tap cannot submit the plan
					// again; this class does not re-enable it.
					view.setEnabled(false);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		swipeBackLayout.setEnableGesture(true);
		setContentViewWithLayout(R.layout.layout_activity_createprogramplan);

		// Without extras the stock fields stay null and both limits stay 0.0; a key missing from a
		// present bundle gives the same defaults.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			stockCode = bundle.getString("stockCode");
			stockName = bundle.getString("stockName");
			stockMarket = bundle.getString("stockMarket");
			upperLimit = bundle.getDouble("upper_limit");
			lowerLimit = bundle.getDouble("lower_limit");
		}
		initTitleBar();
		initScreenAndDialogs();
	}

	private void initScreenAndDialogs() {
		confirmButton = (Button) findViewById(R.id.bottom_btn);
		confirmButton.setOnClickListener(this);
		highSellRiseEdit = (EditText) findViewById(R.id.edit_gpzf);
		// The defaults 3%, 1%, 3% and 1% already match the percent format, so only the two share
		// fields, which start empty, must be filled in.
		highSellRiseEdit.setText("3%");
		highSellFallEdit = (EditText) findViewById(R.id.edit_gphlfd);
		highSellFallEdit.setText("1%");
		lowBuyFallEdit = (EditText) findViewById(R.id.edit_dxdf);
		lowBuyFallEdit.setText("3%");
		lowBuyReboundEdit = (EditText) findViewById(R.id.edit_dxft);
		lowBuyReboundEdit.setText("1%");

		bottomHoldsEdit = (EditText) findViewById(R.id.bottom_holds_tv);
		floatingHoldsEdit = (EditText) findViewById(R.id.float_holds_tv);
	}

	/**
	 * These lifecycle overrides only delegate to the base activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
