/*
 * A settings screen with rows for push settings, feedback and an about page, plus a logout button
 * that opens a confirmation dialog at the bottom of the screen. onCreate sets the layout first,
 * then the title bar, then wires every row and the button to this activity's onClick. onClick
 * hands the click to the base class, then dispatches on the view id. The logout dialog is built on
 * the first press and reused after that.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.fentalin.minovik.R;

import minovik.android.SwipeLayoutBaseActivity;

public class MinovikSettingActivity extends SwipeLayoutBaseActivity{

	private RelativeLayout pushSettingLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutLayout;
	
	private Button exitLoginButton;//退出登录
	
	/**
	 * Null until the logout button is first pressed; later presses only call show() again, so the
	 * inflated view and its two listeners are created once per activity.
	 */
	Dialog exitDialog;
	
	/**
	 * Must run after setContentViewWithLayout, since findViewById returns null for views not in
	 * the current layout and the setOnClickListener calls would then throw.
	 */
	private void initScreenAndDialogs(){
		
		pushSettingLayout = (RelativeLayout)findViewById(R.id.pushsetting_layout);
		pushSettingLayout.setOnClickListener(this);
		
		feedbackLayout = (RelativeLayout)findViewById(R.id.feedback_layout);
		feedbackLayout.setOnClickListener(this);
		
		aboutLayout = (RelativeLayout)findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(this);
		
		exitLoginButton = (Button)findViewById(R.id.exitlogin_btn);
		exitLoginButton.setOnClickListener(this);
		
	}
	
	@Override
	protected void initTitleBar(){
		super.initTitleBar();
		setTitleBarContent("设置中心", "", "", View.VISIBLE, View.GONE);

	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pushsetting_layout:
			startActivityWithBundle(MinovikSettingPushMessageActivity.class, null, false);
			break;
		case R.id.feedback_layout:
			startActivityWithBundle(FeedBackActivity.class, null, false);
			break;
		case R.id.about_layout:
			
			// An ACTION_VIEW intent with an http URI leaves the page to whichever installed app
			// handles web links, so this screen shows nothing itself.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.company.example"));
			startActivity(intent);
			
			break;
		case R.id.exitlogin_btn:
			
			if(exitDialog == null){
				exitDialog = new Dialog(this, R.style.ExistDialogStyle);
				View view = this.getLayoutInflater().inflate(R.layout.dialog_exist, null);
				view.findViewById(R.id.btn_exit_login).setOnClickListener(new LogoutClickListener(this));
				view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(this));
				exitDialog.setContentView(view);
				// The window is stretched to full width, wraps its height, dims what is behind it
				// by half and sits at the bottom, so the dialog shows as a bottom sheet.
				Window w = exitDialog.getWindow();
				WindowManager.LayoutParams lp = w.getAttributes();
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.dimAmount=0.5f;
				lp.gravity=Gravity.BOTTOM;
				w.setAttributes(lp);
			}
			
			exitDialog.show();
			break;
		default:
			break;
		}
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be in place before initTitleBar and initScreenAndDialogs, because both
		// look up views in it.
		setContentViewWithLayout(R.layout.activity_layout_plutussetting);
		initTitleBar();
		initScreenAndDialogs();
	}
	
}
