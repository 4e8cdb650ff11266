/*
 * Sets a new password for the current user. A tap on confirm checks that the password field is not
 * empty. resetPassword then enqueues an update-password request, passing the progress dialog to
 * both the reset and the error listener. The title bar is set up in onCreate before the views are
 * wired, after the layout is in place.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.fentalin.minovik.R;

import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.common.util.StringUtils;
import minovik.android.dialog.LoadingDialog;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class FindPasswordActivity extends SwipeLayoutBaseActivity {

	private static final Logger LOG = LoggerFactory.getLogger("FindPasswordActivity");

	EditText passwordEdit;
	private Button confirmButton;

	/**
	 * Sends both values as form parameters to the update-password endpoint. The dialog is shown
	 * before the request is enqueued and cannot be dismissed by touching outside it.
	 */
	private void resetPassword(String mobile, String password) {
		Dialog dialog = LoadingDialog.create(this, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", password);
		ParrotRequest request = new ParrotRequest(
				ServerUrls.update_password(),
				params,
				new FindPasswordResetListener(this, dialog),
				new FindPasswordErrorListener(this, dialog));
		AppState.requestQueue.add(request);
	}

	private void initScreenAndDialogs() {
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
	}

	/**
	 * 统一标题设置
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("创建密码", "", "", 0, View.GONE);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.confirm_btn:

				if (StringUtils.isEmpty(passwordEdit.getText().toString())) {
					showToast("密码不能为空");
				} else {
					// The mobile parameter is filled from AppState.userToken rather than from a
					// field on this screen. The only check is for an empty password, and the
					// button is not disabled here.
					resetPassword(AppState.userToken, passwordEdit.getText().toString());
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.activity_layout_createpassword);
		initTitleBar();
		initScreenAndDialogs();
	}
}
