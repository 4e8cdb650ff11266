/*
 * Lets the user trace another user, identified by the "holderId" extra, for a chosen period paid
 * for in gold coins. The radio group keeps period and goldCost in step. The trace button compares
 * the current user's coin balance with goldCost before posting userId and period to the
 * trace_holder API.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import cn.fentalin.minovik.R;

import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.dialog.LoadingDialog;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class TracedStockGodActivity extends SwipeLayoutBaseActivity implements RadioGroup.OnCheckedChangeListener {
	
	static final Logger logger = LoggerFactory.getLogger("TracedStockGodActivity");
	private RadioGroup periodGroup;
	private Button tracedButton;
	private String holderId;
	int pageType;
	/**
	 * The default cost pairs with the default WEEK period and matches the week button's value in
	 * onCheckedChanged, so the two fields agree before any selection is made.
	 */
	int goldCost = 10;// 花费金币数
	private String period = "WEEK";// 历史周期 WEEK(一周),MONTH(一月),HALF_YEAR(半年),YEAR(一年)
	
	
	private void initViews() {
		
		periodGroup = (RadioGroup) findViewById(R.id.radiogroup_traced);
		periodGroup.setOnCheckedChangeListener(this);
		tracedButton = (Button) findViewById(R.id.traced_button);
		tracedButton.setOnClickListener(this);
	
	}

	/**
	 * Sends holderId and period only; goldCost is used for the local check and is not sent.
	 */
	private void submitTrace() {

		final Dialog progressDialog = LoadingDialog.create(this, null);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", holderId);
		params.put("period", period);
		ParrotRequest request = new ParrotRequest(ServerUrls.trace_holder(), params, 
				new TraceStockGodListener(this, progressDialog), new TraceStockGodErrorListener(this, progressDialog));
		AppState.requestQueue.add(request);

	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("追踪股神", "", "",
				0, View.GONE);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		
		case R.id.traced_button:
			// With 25 coins and MONTH selected (cost 30), a toast is shown and nothing is sent.
			// With exactly 30 coins the check passes, because the test is strictly less-than.
			if(AppState.currentUser.getGoldcoins() < goldCost ){
				showToast("金币不足不能完成追踪股神");
			}else{
				submitTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.activity_layout_traced_stockgod);
		Bundle detailBundle = this.getIntent().getExtras();
		if (detailBundle != null) {
			// If the key is absent, getString returns null, and that null becomes the userId
			// parameter.
			holderId = detailBundle.getString("holderId");
			pageType = detailBundle.getInt("pageType");
		}	
		initTitleBar();
		initViews();
		loadUserSummary();

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Each button sets period and cost together: WEEK 10, MONTH 30, HALF_YEAR 150, YEAR 200.
		// Any other id keeps the previous pair.
		switch (checkedId) {
		case R.id.oneweek_radiobutton:
			period = "WEEK";
			goldCost = 10;
			break;
		case R.id.onemonth_radiobutton:
			period = "MONTH";
			goldCost = 30;
			break;
		case R.id.halfyear_radiobutton:
			period = "HALF_YEAR";
			goldCost = 150;
			break;
		case R.id.oneyear_radiobutton:
			period = "YEAR";
			goldCost = 200;
			break;

		default:
			break;
		}
		
	}

}
