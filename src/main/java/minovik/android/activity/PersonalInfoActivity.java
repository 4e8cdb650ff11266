/*
 * Lets the user view and edit their profile: avatar, nickname, signature, phone and password. The
 * User arrives in the launching intent under "user" and fills the views once, in initViews.
 * Changing the avatar is a chain of steps. A popup offers the gallery or the camera, and the image
 * comes back in onActivityResult. It is then sent to ImageCropper for a square crop, and the
 * cropped file is uploaded as a multipart request. A message on the static handler reloads the
 * user summary.
 */
package minovik.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.AuthSession;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.domain.User;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.view.ActionPopupWindow;
import minovik.android.view.CircleImageView;
import minovik.android.view.PopupActionListener;
import minovik.android.view.PhotoPopupType;
import minovik.android.view.imagecrop.ImageCropper;

public class PersonalInfoActivity extends SwipeLayoutBaseActivity implements
		Handler.Callback, PopupActionListener {

	final static Logger log = LoggerFactory.getLogger("PersonalInfoActivity");
	CircleImageView avatarView;
	TextView nicknameText, signNameText;
	private TextView phoneText, emailText;
	private String imagePath;
	User user;
	private RelativeLayout avatarLayout, nicknameLayout, signLayout,
			phoneLayout, passwordLayout, emailLayout;
	private ActionPopupWindow avatarPopup;
	public static Handler handler;

	private void handleCropResult(int resultCode, Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			String scheme = ImageCropper
					.getOutput(result).getScheme();
			if (scheme.compareTo("file") == 0) {
				imagePath = ImageCropper
						.getOutput(result).toString()
						.toString().replace("file://", "");
				uploadAvatar(imagePath);
			}
		} else if (resultCode == 404) {
			// cropping failed
			Toast.makeText(
					this,
					ImageCropper
							.getError(result).getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void startCrop(Uri source) {
		// Every crop writes to the same file, named cropped, in the cache directory.
		Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
		// asSquare forces a 1:1 crop. start opens the crop screen, whose result returns through
		// onActivityResult.
		ImageCropper uci = new ImageCropper(source)
				.output(destinationUri).asSquare();

		uci.start(this);
	}

	/**
	 * One multipart part named avatar, with no form parameters.
	 */
	private void uploadAvatar(String imagePath) {
		Map<String, File> files = new HashMap<String, File>();
		files.put("avatar", new File(imagePath));
		ParrotRequest parrotRequest = new ParrotRequest(
				ServerUrls.user_upload_avatar(), null, files,
				new AvatarUploadListener(this), new AvatarUploadErrorListener(
						this));
		AppState.requestQueue.add(parrotRequest);
	}

	private void initViews() {
		avatarLayout = (RelativeLayout) this.findViewById(R.id.update_avatar_rl);
		nicknameLayout = (RelativeLayout) this.findViewById(R.id.update_nickname);
		nicknameLayout.setOnClickListener(this);
		phoneLayout = (RelativeLayout) this
				.findViewById(R.id.update_phonenumber);
		phoneLayout.setOnClickListener(PersonalInfoActivity.this);
		signLayout = (RelativeLayout) this.findViewById(R.id.update_sign);
		passwordLayout = (RelativeLayout) this.findViewById(R.id.update_password);
		passwordLayout.setOnClickListener(this);
		emailLayout = (RelativeLayout) this.findViewById(R.id.update_email);
		emailLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		// A popup of the loginout type is built here. Clicking the avatar row replaces it with a
		// photoselect popup before showing it, and onCancel dismisses whichever one is current.
		avatarPopup = new ActionPopupWindow(this, this, true, PhotoPopupType.loginout);
		avatarView = (CircleImageView) this
				.findViewById(R.id.iv_avatar);
		nicknameText = (TextView) this.findViewById(R.id.nickname);
		phoneText = (TextView) this.findViewById(R.id.phone);
		// The username is shown split 3-4-4, so "12345678901" becomes "123 4567 8901". It needs at
		// least eleven characters, and any after the eleventh are dropped.
		if (AuthSession.getInstance(getApplicationContext()) != null) {
			String number = AuthSession.getInstance(getApplicationContext())
					.getUsername();
			if (!TextUtils.isEmpty(number)) {
				String phoneNum = number.substring(0, 3) + " "
						+ number.substring(3, 7) + " " + number.substring(7, 11);
				phoneText.setText(phoneNum);
			}

		}
		emailText = (TextView) this.findViewById(R.id.email_tv);
		signNameText = (TextView) this.findViewById(R.id.signname_tv);
		// With no user, these views keep whatever the layout gives them.
		if (user != null) {
			// A null picture URL shows the bundled default avatar.
			if (user.getPicture() == null) {
				avatarView.setImageResource(R.drawable.avatar_default);
			} else {
				imageLoader.displayImage(user.getPicture(), avatarView);
			}
			// A null or empty nickname or signature shows placeholder text instead.
			if (TextUtils.isEmpty(user.getNickname())) {
				nicknameText.setText("未设置昵称");
			} else {
				nicknameText.setText(user.getNickname());
			}
			if (TextUtils.isEmpty(user.getSign())) {
				signNameText.setText("未设置签名");
			} else {
				signNameText.setText(user.getSign());
			}
		}
	}

	@Override
	public void onPickPhoto() {
		// The gallery pick comes back through onActivityResult.
		ImageCropper.pickImage(this);
	}

	@Override
	public void loadUserSummary() {
		Map<String, String> params = new HashMap<String, String>();
		ParrotRequest request = new ParrotRequest(ServerUrls.user_summary(),
				params, new PersonalInfoLoadListener(this),
				new PersonalInfoErrorListener(this));
		AppState.requestQueue.add(request);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Code 100 reloads the summary. Returning false lets Handler's default handleMessage run
		// too.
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
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent(getString(R.string.tab_personal_info), "", "",
				View.VISIBLE, View.GONE);
	}

	@Override
	public void onTakePhoto() {
		ImageCropper.takePhoto(this);
	}

	@Override
	public void onCancel() {
		avatarPopup.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 9162: picked from gallery, 9163: taken by camera, 6709: cropped
		if (requestCode == 9162
				&& resultCode == Activity.RESULT_OK) {
			// A gallery pick carries its URI in the intent data. A camera shot is rebuilt from
			// ImageCropper.cameraImagePath. A crop result is passed on whatever its result code,
			// and handleCropResult tells success from failure.
			startCrop(data.getData());
		} else if (requestCode == 9163
				&& resultCode == Activity.RESULT_OK) {
			startCrop(Uri.fromFile(new File(ImageCropper.cameraImagePath)));
		} else if (requestCode == 6709) {
			handleCropResult(resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The bundle is built on every click, even for the cases that never use it.
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", user);
		switch (v.getId()) {
		case R.id.update_avatar_rl:
			// A new popup is made on each click and anchored at the bottom of the decor view.
			avatarPopup = new ActionPopupWindow(this, this, true, PhotoPopupType.photoselect);
			avatarPopup.showAtLocation(this.getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.update_nickname:
			// The edit screen opens only when a user is present. It receives a label under
			// lefttextview and the current value under rightedit.
			if (user != null) {
				bundle.putString("lefttextview", "修改昵称");
				bundle.putString("rightedit", user.getNickname());
				startActivityWithBundle(UpdatePersonalInfoActivity.class,
						bundle, false);
			}
			break;
		case R.id.update_phonenumber:
			// Changing the phone number reuses RegisterActivity, with a buttontag extra.
			bundle.putString("buttontag", "xgsj");
			startActivityWithBundle(RegisterActivity.class, bundle, false);
			break;
		case R.id.update_sign:
			if (user != null) {
				bundle.putString("lefttextview", "修改个性签名");
				bundle.putString("rightedit", user.getSign());
				startActivityWithBundle(UpdatePersonalInfoActivity.class,
						bundle, false);
			}
			break;
		case R.id.update_password:
			startActivityWithBundle(UpdatePasswordActivity.class, null, false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is assigned before the extras are read or the views are built.
		handler = new Handler(this);
		// Expects to be launched with extras, as PersonalActivity does; the user inside them may
		// still be null.
		user = (User) getIntent().getExtras().getSerializable("user");
		setContentViewWithLayout(R.layout.activity_layout_personal_info);
		initTitleBar();
		initViews();
	}

}
