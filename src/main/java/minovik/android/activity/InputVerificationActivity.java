/*
 * Verification-code screen for a phone number passed in the launching Intent. onCreate formats and
 * shows the number and starts a 30-second countdown with the resend button disabled. The next
 * button submits the typed code through validateCheckCode, and resend restarts the countdown and
 * asks the server for a new code via appendTimestamp. Each request shows a modal loading dialog
 * and hands it to its response and error listeners; onDestroy cancels the timer.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.common.util.StringUtils;
import minovik.android.dialog.LoadingDialog;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

/**
 * @name 验证手机进入页面
 */
public class InputVerificationActivity extends SwipeLayoutBaseActivity {

	private EditText verificationEdit;
	private Button nextBtn;
	private TextView sendToPhoneText;
	Button resendBtn;

	CountDownTimer countDownTimer;
	
	/**
	 * Read from the "buttontag" extra only when the Intent has extras.
	 */
	String buttonTag; // 用来区分，从哪个页面过来，从而进入哪个页面
	
	// 手机号
	String phoneNumber;
	/*
	 * 【方法名】 appendTimestamp 【功能】 发送手机验证码
	 */
	private void appendTimestamp(String phoneNumber) {

		// Despite its name, this requests a new verification code for phoneNumber; the dialog
		// cannot be closed by tapping outside and is passed to both listeners to close.
		Dialog loadingDialog = LoadingDialog.create(this, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", phoneNumber);
		
		ParrotRequest parrotRequest = new ParrotRequest(ServerUrls.send_mobile_checkcode(), params,
				new VerificationSendListener(this, loadingDialog), new VerificationSendErrorListener(this, loadingDialog));
		AppState.requestQueue.add(parrotRequest);
	};

	// 更换手机号，点击提交,传给后台，修改用户手机号
	void updateMobile(String phoneNumber, String verificationCode) {

		// Sends the number and typed code to the update-mobile endpoint.
		Dialog loadingDialog = LoadingDialog.create(this, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();

		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", phoneNumber);
		params.put("checkcode", verificationCode);

		ParrotRequest parrotRequest = new ParrotRequest(ServerUrls.update_mobile(), params, 
				new ModifyPhoneListener(this, loadingDialog), new ModifyPhoneErrorListener(this, loadingDialog));
		AppState.requestQueue.add(parrotRequest);
	};

	// 提交验证码，并且验证
	private void validateCheckCode(final String phoneNumber,final String verificationCode) {

		// VerifyCodeListener also receives the entered code to act on after a successful check.
		Dialog loadingDialog = LoadingDialog.create(this, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();

		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", phoneNumber);
		params.put("checkcode", verificationCode);

    	ParrotRequest parrotRequest = new ParrotRequest(ServerUrls.validate_mobile_checkcode(), params, 
				new VerifyCodeListener(this, verificationCode, loadingDialog), new VerifyCodeErrorListener(this, loadingDialog));
		AppState.requestQueue.add(parrotRequest);
	}

	// 初始化布局
	private void initScreenAndDialogs() {
		sendToPhoneText = (TextView)findViewById(R.id.sendtophonenumber);
		verificationEdit = (EditText) findViewById(R.id.verification_edit);
		nextBtn = (Button) findViewById(R.id.next_btn);
		resendBtn = (Button) findViewById(R.id.resend_code_btn);

		nextBtn.setOnClickListener(this);
		resendBtn.setOnClickListener(this);
		// 一放进来，先将重发按钮置灰，等计时器终止后，再将其变为可点击状态
		resendBtn.setEnabled(false);
		
		// Requires Intent extras with a "phonenumber" of at least 11 characters, or this throws;
		// "12345678901" is shown as "123 4567 8901".
		phoneNumber = this.getIntent().getExtras().getString("phonenumber");
		String phoneNumberWithBlankSpace = phoneNumber.substring(0, 3) + " " + phoneNumber.substring(3,7) + " " + phoneNumber.substring(7,11);
		
		sendToPhoneText.setText(Html.fromHtml(getString(R.string.messagetophonenumber, phoneNumberWithBlankSpace)));
	} 

		
	/*
	 * titlebar方法,重写父类的方法 
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// title bar content
		setTitleBarContent("填写验证码", "", "", View.GONE, View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.next_btn:
			// An empty field only shows a toast and sends nothing.
			if(!StringUtils.isEmpty(verificationEdit.getText().toString())) {
				
				validateCheckCode(AppState.userToken, verificationEdit.getText().toString());	
			} else {
				showToast("验证码不能為空");
			}
			break;
		case R.id.resend_code_btn:
			// Restarts the countdown and disables resend again, clears the old code, then requests
			// a new one for the number from the Intent.
			countDownTimer.start();
			resendBtn.setEnabled(false);
			verificationEdit.setText("");
			appendTimestamp(this.getIntent().getExtras().getString("phonenumber"));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.layout_inputverificationcode);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null) {
			buttonTag = bundle.getString("buttontag");
		}
		initTitleBar();
		initScreenAndDialogs();	
		// 30秒计时器
		countDownTimer = new VerificationCountDownTimer(this, 30*1000, 1000);
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further timer callbacks after the activity is destroyed.
		countDownTimer.cancel();
	}
}
