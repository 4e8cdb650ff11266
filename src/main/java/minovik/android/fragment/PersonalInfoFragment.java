/*
 * Shows and edits the signed-in user's profile. onCreateView creates the static handler, inflates
 * the layout, binds the rows in initViews and calls loadUserSummary. UserSummaryResponseListener
 * then stores the user and fills the avatar, nickname and signature; a pull from the top reloads
 * the same summary. Row taps open edit screens, the photo popup or the exit dialog. Picked or
 * captured photos arrive as EventBus events, are cropped to a square file in the cache directory,
 * and the cropped file is uploaded as the avatar. The fragment registers with EventBus in onAttach
 * and unregisters in onDestroy.
 */
package minovik.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.AuthSession;
import minovik.android.activity.RegisterActivity;
import minovik.android.activity.UpdatePasswordActivity;
import minovik.android.activity.UpdatePersonalInfoActivity;
import minovik.android.domain.EventInfo;
import minovik.android.domain.User;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.view.CircleImageView;

public class PersonalInfoFragment extends BaseFragment implements
        Handler.Callback, minovik.android.view.PopupActionListener {
    static final Logger logger = LoggerFactory
            .getLogger("PersonalInfoFragment");
    private Button exitButton;

    private RelativeLayout avatarRow;
    private RelativeLayout nicknameRow;
    private RelativeLayout phoneRow;
    private RelativeLayout signRow;
    private RelativeLayout emailRow;
    private RelativeLayout passwordRow;

    Dialog exitDialog;
    PullToRefreshScrollView scrollView;
    CircleImageView avatarView;
    TextView nicknameView;
    private TextView phoneView;
    private TextView emailView;
    TextView signView;
    User user;
    /**
     * Static, and replaced each time onCreateView runs. handleMessage reloads the summary when it
     * receives message 100.
     */
    public static Handler handler = null;
    private String avatarPath;
    private minovik.android.view.ActionPopupWindow popup;

    public static PersonalInfoFragment newInstance() {
        return new PersonalInfoFragment();
    }

    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            if (minovik.android.view.imagecrop.ImageCropper.getOutput(result)
                    .getScheme().compareTo("file") == 0) {
                avatarPath = minovik.android.view.imagecrop.ImageCropper.getOutput(result)
                        .toString().toString().replace("file://", "");
                uploadAvatar(avatarPath);
            }
        } else if (resultCode == 404) {
            showToast(minovik.android.view.imagecrop.ImageCropper
                    .getError(result).getMessage());
        }
    }

    private void cropAvatar(Uri source) {
        // Every crop writes to the same "cropped" file in the cache directory, overwriting the
        // previous crop.
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(),
                "cropped"));
        new minovik.android.view.imagecrop.ImageCropper(source)
                .output(destination).asSquare()
                .start(activity);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String path) {
        // The chosen file is sent under the key "avatar" with a null text-parameter map.
        // AvatarResponseListener and AvatarErrorListener handle the reply.
        Map<String, File> fileParams = new HashMap<String, File>();
        fileParams.put("avatar", new File(path));
        ParrotRequest request = new ParrotRequest(ServerUrls
                .user_upload_avatar(), null, fileParams, new AvatarResponseListener(this),
                new AvatarErrorListener(this));
        AppState.requestQueue.add(request);
    }

    /**
     * 网络请求
     */
    protected void loadUserSummary() {
        // Sends an empty parameter map; UserSummaryResponseListener and UserSummaryErrorListener
        // handle the reply.
        HashMap<String, String> param = new HashMap<String, String>();
        ParrotRequest request = new ParrotRequest(ServerUrls.user_summary(),
                param, new UserSummaryResponseListener(this), new UserSummaryErrorListener(this));
        AppState.requestQueue.add(request);
    }

    private void initViews() {
        scrollView = (PullToRefreshScrollView) rootView
                .findViewById(R.id.pullscrollview);
        // Only pulling from the top is enabled, and PersonalInfoRefreshListener turns that pull
        // into a summary reload.
        scrollView.setMode(Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new PersonalInfoRefreshListener(this));
        exitButton = (Button) rootView.findViewById(R.id.exitlogin_btn);
        exitButton.setOnClickListener(this);
        avatarRow = (RelativeLayout) rootView.findViewById(R.id.update_avatar_rl);
        nicknameRow = (RelativeLayout) rootView.findViewById(R.id.update_nickname);
        nicknameRow.setOnClickListener(this);
        phoneRow = (RelativeLayout) rootView.findViewById(R.id.update_phonenumber);
        phoneRow.setOnClickListener(this);
        signRow = (RelativeLayout) rootView.findViewById(R.id.update_sign);
        passwordRow = (RelativeLayout) rootView.findViewById(R.id.update_password);
        passwordRow.setOnClickListener(this);
        emailRow = (RelativeLayout) rootView.findViewById(R.id.update_email);
        emailRow.setOnClickListener(this);
        signRow.setOnClickListener(this);
        avatarRow.setOnClickListener(this);
        // Tapping the avatar row replaces this popup with a photo-select one, and onCancel
        // dismisses whichever popup is current at that moment.
        popup = new minovik.android.view.ActionPopupWindow(activity,
                this, true, minovik.android.view.PhotoPopupType.loginout);
        avatarView = (CircleImageView) rootView
                .findViewById(R.id.iv_avatar);
        nicknameView = (TextView) rootView.findViewById(R.id.nickname);
        phoneView = (TextView) rootView.findViewById(R.id.phone);
        // The username is shown as groups of 3, 4 and 4 characters, so "12345678901" becomes "123
        // 4567 8901". The substring calls require at least eleven characters.
        if (AuthSession.getInstance(activity) != null) {
            String phone = AuthSession.getInstance(activity).getUsername();
            if (!TextUtils.isEmpty(phone)) {
                phoneView.setText(phone.substring(0, 3) + " "
                        + phone.substring(3, 7) + " " + phone.substring(7, 11));
            }
        }
        emailView = (TextView) rootView.findViewById(R.id.email_tv);
        signView = (TextView) rootView.findViewById(R.id.signname_tv);
        // On first creation, user is set only later by the summary response, which fills these
        // views itself. When the view is rebuilt after a load, the stored user fills them here at
        // once.
        if (user != null) {
            // Only a null picture falls back to the bundled default image; any other value,
            // including an empty one, goes to the image loader.
            if (user.getPicture() == null) {
                avatarView.setImageResource(R.drawable.avatar_default);
            } else {
                imageLoader.displayImage(user.getPicture(), avatarView);
            }
            if (TextUtils.isEmpty(user.getNickname())) {
                nicknameView.setText("未设置昵称");
            } else {
                nicknameView.setText(user.getNickname());
            }
            if (TextUtils.isEmpty(user.getSign())) {
                signView.setText("未设置签名");
            } else {
                signView.setText(user.getSign());
            }
        }
    }

    @Override
    public void onPickPhoto() {
        minovik.android.view.imagecrop.ImageCropper.pickImage(activity);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                loadUserSummary();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onTakePhoto() {
        minovik.android.view.imagecrop.ImageCropper.takePhoto(activity);
    }

    @Override
    public void onCancel() {
        popup.dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Pairs with the unregister in onDestroy, so onEvent can receive events from attach until
        // destroy, even while the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // A new bundle carrying the current user is built for every tap, including rows that
        // ignore it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        switch (v.getId()) {
            case R.id.update_avatar_rl://修改头像信息
                popup = new minovik.android.view.ActionPopupWindow(activity,
                        this, true, minovik.android.view.PhotoPopupType.photoselect);
                // The photo-select popup is shown at the bottom of the activity's decor view.
                popup.showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
                break;
            case R.id.update_nickname://修改昵称
                // With no user loaded yet, the nickname and signature rows do nothing; "rightedit"
                // carries the current value into the edit screen.
                if (user != null) {
                    bundle.putString("lefttextview", "修改昵称");
                    bundle.putString("rightedit", user.getNickname());
                    openActivity(UpdatePersonalInfoActivity.class, bundle, false);
                }
                break;
            case R.id.update_phonenumber://修改手机号
                bundle.putString("buttontag", "xgsj");
                openActivity(RegisterActivity.class, bundle, false);
                break;
            case R.id.update_sign://修改签名
                if (user != null) {
                    bundle.putString("lefttextview", "修改个性签名");
                    bundle.putString("rightedit", user.getSign());
                    openActivity(UpdatePersonalInfoActivity.class, bundle, false);
                }
                break;
            case R.id.update_password://修改登陆密码
                // Opened with no bundle, so the user built above is not passed on.
                openActivity(UpdatePasswordActivity.class, null, false);
                break;
            case R.id.exitlogin_btn://退出登陆
                // The exit dialog is built on the first tap and reused afterwards; later taps only
                // show it again.
                if (exitDialog == null) {
                    exitDialog = new Dialog(activity,
                            R.style.ExistDialogStyle);
                    View dialogView = activity.getLayoutInflater()
                            .inflate(R.layout.dialog_exist, null);
                    dialogView.findViewById(R.id.btn_exit_login)
                            .setOnClickListener(
                                    new LogoutClickListener(this));
                    dialogView.findViewById(R.id.btn_cancel)
                            .setOnClickListener(
                                    new DismissClickListener(this));
                    exitDialog.setContentView(dialogView);
                    Window window = exitDialog.getWindow();
                    LayoutParams wmlp = window.getAttributes();
                    wmlp.height = LayoutParams.WRAP_CONTENT;
                    wmlp.width = LayoutParams.MATCH_PARENT;
                    // Full width, wrapped height and pinned to the bottom, with the screen behind
                    // dimmed by half.
                    wmlp.dimAmount = 0.5f;
                    wmlp.gravity = Gravity.BOTTOM;
                    window.setAttributes(wmlp);
                }
                exitDialog.show();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Created before the view is built, so message 100 can be handled as soon as the fragment
        // exists.
        handler = new Handler(this);
        rootView = inflater.inflate(R.layout.activity_layout_personal_info,
                null);
        initViews();
        loadUserSummary();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EventInfo event) {
        // Three routes: 9162 with an OK result crops the image URI carried in the event's intent.
        // 9163 with an OK result crops the camera file at ImageCropper.cameraImagePath. 6709 goes
        // to handleCropResult with any result code. Every other event is ignored.
        if (event.getRequestCode() == 9162
                && event.getResultCode() == Activity.RESULT_OK) {
            Uri uri = event.getIntent().getData();
            cropAvatar(uri);
        } else if (event.getRequestCode() == 9163
                && event.getResultCode() == Activity.RESULT_OK) {
            cropAvatar(Uri.fromFile(new File(
                    minovik.android.view.imagecrop.ImageCropper.cameraImagePath)));
        } else if (event.getRequestCode() == 6709) {
            handleCropResult(event.getResultCode(), event.getIntent());
        }

    }
}
