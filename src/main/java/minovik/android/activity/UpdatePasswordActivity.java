/*
 * Screen for changing the user's password. A tap on confirm runs three checks in order: the old
 * password is not empty, the new password is not empty, and the new password equals the
 * confirmation. The first failed check shows a toast and stops there. Only when all pass is the
 * request sent, with a loading dialog on screen. UpdatePasswordListener and
 * UpdatePasswordErrorListener receive the result along with that dialog.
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
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.common.util.StringUtils;
import minovik.android.dialog.LoadingDialog;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class UpdatePasswordActivity extends SwipeLayoutBaseActivity{

    private static final Logger log = LoggerFactory.getLogger("UpdatePasswordActivity");
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button confirmButton;

    /**
     * The dialog is shown before the request is queued, so it is up for the whole request. Touches
     * outside it do not dismiss it. The same dialog instance goes to both listeners.
     */
    private void requestUpdatePassword(String oldPassword,String newPassword){
        final Dialog dialog = LoadingDialog.create(this, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Map<String,String> params = new HashMap<String, String>();
        // The server receives the new password under the key password and the old one under
        // oldPassword.
        params.put("password", newPassword);
        params.put("oldPassword", oldPassword);
        ParrotRequest request = new ParrotRequest(ServerUrls.user_update_password(),params,null,
                new UpdatePasswordListener(this,dialog),new UpdatePasswordErrorListener(this,dialog));
        AppState.requestQueue.add(request);
    }
    private void initScreenAndDialogs() {
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        // The activity itself is the click listener; onClick dispatches on the view id.
        confirmButton.setOnClickListener(this);
        oldPasswordEdit = (EditText) findViewById(R.id.password_old);
        newPasswordEdit = (EditText) findViewById(R.id.password_new);
        confirmPasswordEdit = (EditText) findViewById(R.id.password_confirm);
    }
    @Override
    protected void initTitleBar(){
        super.initTitleBar();
        setTitleBarContent("修改密码", "", "", 0, View.GONE);
    }
    @Override
    public void onClick(View v) {
        // The base class sees every click first; only confirm_btn is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Each failed check breaks out of the switch, so only the first failing check's
                // toast appears and no request is sent.
                if (StringUtils.isEmpty(oldPasswordEdit.getText().toString())) {
                    showToast("原密码不能为空");
                    break;
                }
                if (StringUtils.isEmpty(newPasswordEdit.getText().toString())) {
                    showToast("新密码不能为空");
                    break;
                }
                // Exact, case-sensitive string comparison between the new password and its
                // confirmation.
                if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                    showToast("两次的输入密码不一致,请确认");
                    break;
                }
                requestUpdatePassword(oldPasswordEdit.getText().toString(),newPasswordEdit.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initScreenAndDialogs, because findViewById only finds
        // views of the current content.
        setContentViewWithLayout(R.layout.activity_layout_updatepassword);
        initTitleBar();
        initScreenAndDialogs();
    }
}
