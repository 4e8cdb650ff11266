/*
 * Edits one profile field, either the signature or the nickname, on a shared screen. The launching
 * bundle supplies the User, the title text and the field's current value. Saving always sends both
 * sign and nickname. The edited field comes from the text box and the other from the User. Which
 * field is being edited is decided by comparing the header title's text with the signature title.
 */
package minovik.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.fentalin.minovik.R;

import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.domain.User;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class UpdatePersonalInfoActivity extends SwipeLayoutBaseActivity {
    static final Logger log = LoggerFactory
            .getLogger("UpdatePersonalInfoActivity");
    private String leftText = "";
    EditText contentEdit;
    /**
     * The User from the launching bundle; it stays null when the intent has no extras.
     */
    private User user;

    /**
     * Both values are always sent together. No loading dialog is shown for this request.
     */
    private void updateProfile(String sign, String nickname) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sign", sign);
        params.put("nickname", nickname);
        ParrotRequest request = new ParrotRequest(ServerUrls.user_update(),
                params, new UpdatePersonalInfoListener(this),
                new UpdatePersonalInfoErrorListener(this));
        AppState.requestQueue.add(request);
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.edittext_right);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            user = (User) bundle.getSerializable("user");

            // A null or empty nickname or sign is replaced with an empty string, so the field not
            // being edited is never sent as null.
            if (TextUtils.isEmpty(user.getNickname())) {
                user.setNickname("");
            }
            if (TextUtils.isEmpty(user.getSign())) {
                user.setSign("");
            }

            // Read here because initTitleBar later uses leftText as the title.
            leftText = bundle.getString("lefttextview");

            contentEdit.setText(bundle.getString("rightedit"));
            // Puts the cursor after the existing text.
            contentEdit.setSelection(contentEdit.getText().length());
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        rightImage.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        setTitleBarContent(leftText, "", "保存", 0, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_title_right:
                // 如果是修改签名那么传签名,如果是修改昵称那么就传昵称
                if ((headerTitle.getText().toString()).equals("修改个性签名")) {
                    // The title must equal this exact string; any other title is treated as a
                    // nickname edit.
                    updateProfile(contentEdit.getText().toString(),
                            user.getNickname());

                } else {
                    updateProfile(user.getSign(), contentEdit.getText()
                            .toString());
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithLayout(R.layout.activity_layout_update_personal_info);
        // initViews must run before initTitleBar, because the title comes from leftText, which
        // initViews reads from the bundle.
        initViews();
        initTitleBar();
    }
}
