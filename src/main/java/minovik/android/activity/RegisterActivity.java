/*
 * A phone-number entry screen that requests a verification code for registration, password
 * recovery or phone change. The "buttontag" extra read in onCreate selects both the title and the
 * request URL in initTitleBar, so it must be read first. The next button validates the number,
 * then appendTimestamp shows a loading dialog and queues a request whose listeners receive the
 * phone and dialog.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.common.util.StringUtils;
import minovik.android.dialog.LoadingDialog;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class RegisterActivity extends SwipeLayoutBaseActivity{
    private EditText phoneEdit;
    private Button nextButton;
    private TextView consentText;
    String buttonTag;
    private static final Logger logger = LoggerFactory.getLogger("RegisterActivity");
    
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		rightImage.setVisibility(View.GONE);
		rightButton.setOnClickListener(this);
		// "wjmm" uses the recovery endpoint, while "zc" and "xgsj" share the same send-code
		// endpoint and differ only in title.
		if(buttonTag.equals("wjmm")){
			setTitleBarContent("忘记密码", "", "", View.VISIBLE, View.GONE);
			requestUrl=ServerUrls.forget_send_mobile_checkcode();
		}else if(buttonTag.equals("zc")){
			requestUrl=ServerUrls.send_mobile_checkcode();
			setTitleBarContent("注册", "", "", View.VISIBLE, View.GONE);
		}else if(buttonTag.equals("xgsj")){
			requestUrl=ServerUrls.send_mobile_checkcode();
			setTitleBarContent("设置手机号", "", "", View.VISIBLE, View.GONE);
		}

	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.next_btn:
		    if(StringUtils.isEmpty(phoneEdit.getText().toString())){
	            showToast("手机号码不能为空");
	            return;
	        }
		    // Spaces are ignored when counting, so "138 0013 8000" counts as 11 digits and passes,
		    // but the text is sent with its spaces.
		    if(phoneEdit.getText().toString().replace(" ", "").length()<11){
		    	showToast("手机号码长度不够");
		    	return;
		    }
			appendTimestamp(phoneEdit.getText().toString());
			break;
		case R.id.consentform_tv:
			Bundle bundle=null;
			startActivityWithBundle(ProtocalActivity.class, bundle, false);
			break;
		case R.id.btn_title_right:
			startActivityWithBundle(LoginActivity.class, null, true);
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			buttonTag=bundle.getString("buttontag");
		}
		setContentViewWithLayout(R.layout.activity_layout_register);

		initTitleBar();
		initScreenAndDialogs();
	}
	private void initScreenAndDialogs() {
		phoneEdit=(EditText) this.findViewById(R.id.phone_number_edit);
		nextButton=(Button) this.findViewById(R.id.next_btn);
		nextButton.setOnClickListener(this);
		consentText=(TextView) this.findViewById(R.id.consentform_tv);
		// Underlines the consent text so it reads as a link to ProtocalActivity.
		consentText.getPaint().setUnderlineText(true);
		consentText.setOnClickListener(this);
	}
	private String requestUrl;
	/**
	 * Sends the phone under "mobile" to the URL chosen in initTitleBar; the dialog is passed to
	 * both listeners.
	 */
	private void appendTimestamp(String phone) {
		final Dialog dialog = LoadingDialog.create(this,null);
		dialog.setCanceledOnTouchOutside(false);// 默认是true,点击空白处dialog消失；设置为false后点击空白处dialog不消失，但是点返回键消失
		dialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", phone);
		
		RegisterListener mSuccessListener =new RegisterListener(this,phone,dialog);
		RegisterErrorListener mErrorListener = new RegisterErrorListener(this,dialog);
		minovik.android.network.ParrotRequest request = new minovik.android.network.ParrotRequest(
				requestUrl, params, mSuccessListener, mErrorListener);
		minovik.android.AppState.requestQueue.add(request);
	}
}
