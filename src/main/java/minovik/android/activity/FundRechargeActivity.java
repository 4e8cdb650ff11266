/*
 * Lets the user exchange gold coins for virtual fund. onCreate queues a balance request handled by
 * FundRechargeCoinsListener. Meanwhile the text watcher previews 1000 fund per coin and enables
 * the exchange button for any non-empty input. Pressing the button compares the amount with
 * usableGold again. If the amount is within it, buyCapital sends it behind a modal loading dialog.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.dialog.LoadingDialog;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class FundRechargeActivity extends SwipeLayoutBaseActivity implements TextWatcher {
	TextView topTextView;
	EditText goldNumberInput;
	private TextView fundNumberText;
	private Button exchangeButton;
	/**
	 * Coin ceiling checked on every edit and on every click. Nothing in this class assigns it, so
	 * it stays 0 until set, and then any positive amount is refused.
	 */
	int usableGold;

	private void buyCapital(String goldcoins) {
		Dialog dialog = LoadingDialog.create(this, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		Map<String, String> params = new HashMap<String, String>();
		// The amount is sent exactly as typed, as a string.
		params.put("goldcoins", goldcoins);

		ParrotRequest request = new ParrotRequest(ServerUrls.buy_capital(), params, new FundRechargeResponseListener(this, dialog), new FundRechargeErrorListener(this, dialog));
		AppState.requestQueue.add(request);
	}

	private void initScreenAndDialogs() {
		topTextView = ((TextView) this.findViewById(R.id.textViewtop));
		goldNumberInput = (EditText)findViewById(R.id.input_gold_number_edittext);
		// Registering this activity as the watcher routes each edit to onTextChanged.
		goldNumberInput.addTextChangedListener(this);
		fundNumberText = ((TextView)findViewById(R.id.exchange_fund_number));
		exchangeButton = (Button)this.findViewById(R.id.exchange_gold_button);
		exchangeButton.setOnClickListener(this);
	}

	private void fetchGoldCoins() {
		Map<String, String> params = new HashMap<String, String>();

		// Sends no parameters; the success and error listeners both get this activity.
		ParrotRequest request = new ParrotRequest(ServerUrls.goldcoins(), params, new FundRechargeCoinsListener(this), new FundRechargeCoinsErrorListener(this));
		AppState.requestQueue.add(request);
	}

	public void afterTextChanged(Editable paramEditable) {
	}

	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("资金充值", "", "", 0, View.GONE);
	}

	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.exchange_gold_button:
			String gold = goldNumberInput.getText().toString();
			// The amount is checked again here because onTextChanged only shows a warning and
			// still enables the button for amounts over the balance.
			if (!TextUtils.isEmpty(gold)) {
				if (Integer.parseInt(gold) > usableGold) {
					showToast("您的金币不足");
				} else {
					buyCapital(gold);
				}
			} else {
				showToast("输入的金币数不允许为空");
			}
		// After the button case, control falls into default and returns; nothing follows the
		// switch, so this changes nothing.
		default:
			return;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.activity_goldexchangetovirtualfund);
		initTitleBar();
		initScreenAndDialogs();
		fetchGoldCoins();
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {

		// Clearing the field disables the button and blanks the preview.
		if (paramCharSequence.length() > 0) {
			int gold = Integer.parseInt(paramCharSequence.toString());
			if (gold > usableGold) {
				showToast("您的金币不足");
			} else {
				// Preview rate is 1000 fund per coin, so 7 coins shows 7000. When the amount
				// exceeds the balance, the previous preview text is left as it was.
				fundNumberText.setText(gold * 1000+"");
			}

			// Enabled even when the amount is too large; onClick refuses it then.
			exchangeButton.setEnabled(true);
		} else {
			exchangeButton.setEnabled(false);
			fundNumberText.setText("");
		}
	}
}
