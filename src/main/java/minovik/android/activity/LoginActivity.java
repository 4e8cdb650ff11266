/*
 * Login screen offering mobile-and-password sign-in plus QQ and WeChat quick login. onCreate wires
 * the views and click handling, pre-fills the last username from AuthSession, and sets up the
 * Tencent instance and its listener. onClick routes each button to login, loginWithWechat or the
 * QQ branch. Every server login shows a LoadingDialog and queues a ParrotRequest whose listeners
 * receive that dialog. QQ results come back through onActivityResult into the Tencent instance,
 * and its listener can then call loginWithQQ to have the server verify the token.
 */
package minovik.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.fentalin.minovik.R;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.AuthSession;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.common.util.StringUtils;
import minovik.android.dialog.LoadingDialog;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;
import minovik.android.view.CircleImageView;

public class LoginActivity extends SwipeLayoutBaseActivity implements TextWatcher {
	private static final Logger logger=LoggerFactory.getLogger("LoginActivity");
	private EditText mobileEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private Button registerButton;
	private Button wechatLoginButton;
	private Button qqLoginButton;
	private Button findPasswordButton;
	ImageView deleteImage;
	private CircleImageView avatarImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉左右滑动功能
		swipeBackLayout.setEnableGesture(false);
		
		tencent=Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		
		tencentListener=new QQLoginListener(this);
		
		// Static handler, replaced by each new instance, so outside code can reach the current
		// login screen.
		mainHandler=new LoginHandler(this);
		setContentViewWithLayout(R.layout.activity_login);
		avatarImage=(CircleImageView)findViewById(R.id.image_avatar);
		// The stored user's picture is shown only when AppState already holds a user.
		if(AppState.currentUser!=null){
			imageLoader.displayImage(AppState.currentUser.getPicture(),avatarImage);
		}
		wechatLoginButton=(Button)findViewById(R.id.wxbtn_login);
		qqLoginButton=(Button)findViewById(R.id.qqbtn_login);
		
		qqLoginButton.setOnClickListener(this);
		wechatLoginButton.setOnClickListener(this);
		
		mobileEdit=(EditText)findViewById(R.id.edit_mobile);
		mobileEdit.addTextChangedListener(this);
		
		passwordEdit=(EditText)findViewById(R.id.edit_password);
		deleteImage=(ImageView)findViewById(R.id.image_delete);
		
		loginButton=(Button)findViewById(R.id.btn_login);
		registerButton=(Button)findViewById(R.id.btn_register);
		findPasswordButton=(Button)findViewById(R.id.btn_findpassword);
		
		
		// When a username is stored, it is filled in, the delete icon is shown and focus moves to
		// the password field.
		if(AuthSession.getInstance(getApplicationContext())!=null){
			String username=AuthSession.getInstance(getApplicationContext()).getUsername();
			if(StringUtils.isNotEmpty(username)){
				mobileEdit.setText(username);
				deleteImage.setVisibility(View.VISIBLE);
				passwordEdit.requestFocus();
			}
		}
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		findPasswordButton.setOnClickListener(this);
		
		// A second watcher on the same field; this activity's own onTextChanged also runs on every
		// edit.
		mobileEdit.addTextChangedListener(new MobileTextWatcher(this));
	}
	
	/**
	 * 登录
	 */
	private void login(final String mobile,final String password){
		// Nothing is sent unless both fields are non-empty. The dialog goes to both listeners,
		// which are the only code holding it to dismiss it.
		if(validateInput()){
			final LoadingDialog loadingDialog= LoadingDialog.create(LoginActivity.this, null);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			loadingDialog.setMessage("正在登录...");
			
			Map<String,String> map=new HashMap<String,String>();
			map.put("mobile", mobile);
			map.put("password", password);
			final ParrotRequest request=new ParrotRequest(ServerUrls.signin(),map,new LoginResponseListener(this,mobile,loadingDialog),new LoginErrorListener(this,loadingDialog));
			AppState.requestQueue.add(request);
		}
	}
	/**
	 * Sends the QQ access token and open id to verify_qq_token; the success and failure listeners
	 * both receive the loading dialog.
	 */
	final void loginWithQQ(final String accessToken,final String openId){
		final LoadingDialog loadingDialog= LoadingDialog.create(LoginActivity.this, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		loadingDialog.setMessage("QQ登录授权成功,正在转向主界面");

		Map<String,String> map=new HashMap<String,String>();
		map.put("accessToken", accessToken);
		map.put("openId", openId);
		final ParrotRequest request=new ParrotRequest(ServerUrls.verify_qq_token(),map,new LoginSuccessListener(this,loadingDialog),new QuickLoginErrorListener(this,loadingDialog));
		AppState.requestQueue.add(request);
	}
	/**
	 * 验证手机号码和密码
	 */
	private boolean validateInput(){
		boolean validated=false;
		// Mobile is checked first, so with both fields empty only the phone-number hint is shown
		// and false is returned.
		if(StringUtils.isEmpty(mobileEdit.getText().toString())){
			showToast(getString(R.string.phonenum_notempty));
		}else if(StringUtils.isEmpty(passwordEdit.getText().toString())){
			showToast(getString(R.string.password_notempty));
		}else{
			validated=true;
		}
		return  validated;
	}
	/**
	 * 微信登录
	 */
	private void loginWithWechat(){
		SendAuth.Req req=new SendAuth.Req();
		req.scope="snsapi_userinfo";
		// The state is the package name followed by the current milliseconds, so each request
		// carries a different value.
		req.state=getPackageName()+System.currentTimeMillis();
		// Sent through the shared WeChat API object on AppState.application; the reply is not
		// delivered to this activity.
		AppState.application.wxApi.sendReq(req);
	}
	private QQLoginListener tencentListener; 
    private Tencent tencent;  
    
    /** 
     * QQ
     */  
    public void initScreenAndDialogs() {   
        // With no valid session this starts QQ login with scope get_user_info, reporting to
        // tencentListener; with a valid session it logs out instead, so repeated taps alternate.
        if (!tencent.isSessionValid()) 
        {
            tencent.login(this, "get_user_info", tencentListener);
        }else{
        	logoutQQ();
        }
    }
    
    public void logoutQQ(){
    	 tencent.logout(LoginActivity.this);
    }

	/**
	 * 监听edittext的变化
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}
	

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		  
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	 
		// Reacts only once at least 11 characters are typed. Text equal to AppState.userToken
		// shows the current user's picture if there is one; any other text passes an empty URI to
		// the image loader.
		if(s.length()>=11){
			if(s.toString().equals(AppState.userToken)){
				if(AppState.currentUser!=null){
					imageLoader.displayImage(AppState.currentUser.getPicture(),avatarImage);
				}
			}else{
				imageLoader.displayImage("", avatarImage);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this request and result code pair is handed to the Tencent instance, and this
		// happens before the superclass handling.
		if (requestCode == 10100 && resultCode == 10101) {
			tencent.handleLoginData(data, tencentListener);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		// The superclass click handling runs first for every view.
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
			case R.id.image_delete:
				mobileEdit.setText("");
				break;
			case R.id.btn_register:
				intent=new Intent();
				// Register and find-password both open RegisterActivity; only the buttontag extra,
				// "zc" here and "wjmm" below, tells them apart.
				intent.putExtra("buttontag", "zc");
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_login:
				login(mobileEdit.getText().toString(), passwordEdit.getText().toString());
				break;
			case R.id.btn_findpassword:
				Bundle bundle=new Bundle();
				bundle.putString("buttontag", "wjmm");
				startActivityWithBundle(RegisterActivity.class,bundle,false);
				break;
			case R.id.wxbtn_login:
				// Network is checked before the install check, so an offline user sees the network
				// hint even when WeChat is missing.
				if(DisplayUtils.isNetworkAvailable(activityContext)){
					if(DisplayUtils.isAppInstalled(this,"com.tencent.mm")){
						loginWithWechat();
					}else{
						showToast("您的手机还没有安装微信,暂时不支持该操作");
					}
				}else{
					showToast("网络似乎是不通的");
				}
				break;
			case R.id.qqbtn_login:
				if(DisplayUtils.isNetworkAvailable(activityContext)){
					if(DisplayUtils.isAppInstalled(this,"com.tencent.mobileqq")){
						// Starts or ends the QQ session through initScreenAndDialogs.
						initScreenAndDialogs();
					}else{
						showToast("您的手机还没有安装QQ,暂时不支持该操作");
					}
				}else{
					showToast("网络似乎是不通的");
				}
				break;
		default:
			break;
		}
	}
	public static Handler mainHandler;
}
