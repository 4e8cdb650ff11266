/*
 * Completes account creation: the user sets an avatar and a password, and the account is
 * registered with AppState.userToken as the mobile number. Tapping the avatar opens an
 * ActionPopupWindow whose choices come back through onPickPhoto or onTakePhoto. The chosen or
 * captured image is then cropped to a square by ImageCropper, and the crop result sets avatarPath.
 * Tapping next validates the password and sends the mobile number, the password and the avatar
 * file in one ParrotRequest, whose listeners receive this activity and the loading dialog.
 */
package minovik.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import java.io.File;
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
import minovik.android.view.CircleImageView;
import minovik.android.view.PhotoPopupType;
import minovik.android.view.PopupActionListener;
import minovik.android.view.ActionPopupWindow;
import minovik.android.view.imagecrop.ImageCropper;

public class CreateAccountActivity extends SwipeLayoutBaseActivity implements
		PopupActionListener {
	private static final Logger logger = LoggerFactory.getLogger("CreateAccountActivity");

	/** The avatar view. */
	private CircleImageView avatarView;

	/** The nickname view. */
	private TextView nicknameView;

	/** The password edit. */
	private EditText passwordEdit;

	/** The next button. */
	private Button nextButton;

	/** The avatar path. */
	private String avatarPath;
	
	private ActionPopupWindow avatarPopup;
	
	private static final String cameraDirectory = Environment
			.getExternalStorageDirectory().toString() + "/Camera/";

	/**
	 * On photo result.
	 * 
	 * @param resultCode
	 *            the result code
	 * @param result
	 *            the result
	 */
	private void onPhotoResult(int resultCode, Intent result) {
		// -1 is Activity.RESULT_OK. A result code of 404 instead carries an error from
		// ImageCropper, which is shown as a toast.
		if (resultCode == -1) {
			// Clearing the image first forces a reload, because setImageURI skips reloading for
			// the same Uri and every crop writes to the same file.
			avatarView.setImageURI(null);
			avatarView.setImageURI(ImageCropper.getOutput(result));
			String scheme = ImageCropper.getOutput(result).getScheme();
			if (scheme.compareTo("file") == 0) {
				String path = ImageCropper.getOutput(result).toString().toString()
						.replace("file://", "");
				avatarPath = path;
			}
		} else if (resultCode == 404) {
			Toast.makeText(this, ImageCropper.getError(result).getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Start crop.
	 * 
	 * @param source
	 *            the source
	 */
	private void startCrop(Uri source) {
		// Every crop writes to this one cache file, replacing the previous crop.
		final Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
		new ImageCropper(source).output(destination).asSquare().start(this);
	}

	/**
	 * Do register.
	 * 
	 * @param phoneNo
	 *            the phone no
	 * @param loginPin
	 *            the login pin
	 * @param pictureFileUrl
	 *            the picture file url
	 */
	private void register(String phoneNo, String loginPin, String pictureFileUrl) {
		final Dialog pDialog = LoadingDialog.create(this, null);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.show();

		Map<String, String> params = new HashMap<String, String>();
		Map<String, File> files = new HashMap<String, File>();

		params.put("mobile", phoneNo);
		params.put("password", loginPin);
		params.put("source", "");

		// A null pictureFileUrl makes new File throw NullPointerException. It is caught here, so
		// registration goes ahead with an empty files map.
		try {
			files.put("avatar", new File(pictureFileUrl));
		} catch (Exception e) {

		}

		ParrotRequest request = new ParrotRequest(
				ServerUrls.create(),
				params, files,
				new CreateAccountResponseListener(
						this, pDialog),
				new CreateAccountErrorListener(
						this, pDialog));
		AppState.requestQueue.add(request);
	}

	/**
	 * Validate password.
	 * 
	 * @return true, if successful
	 */
	private boolean validatePassword() {
		boolean valid = false;
		// Empty passwords and passwords shorter than 6 characters are rejected with a toast; for
		// example, 12345 fails and 123456 passes.
		if (StringUtils.isEmpty(passwordEdit.getText().toString())) {
			showToast("密码不能为空");
		} else if (passwordEdit.getText().toString().length() < 6) {
			showToast("密码不能少于6位");
		} else {
			valid = true;
		}

		return valid;
	}

	/**
	 * Inits the views.
	 */
	private void initViews() {
		nextButton = (Button) this.findViewById(R.id.next_btn);
		avatarView = (CircleImageView) this.findViewById(R.id.iv_avatar);
		avatarView.setOnClickListener(this);
		nicknameView = (TextView) this.findViewById(R.id.nickname_edit);
		// The nickname field shows AppState.userToken, the same value register sends as the mobile
		// number.
		nicknameView.setText(AppState.userToken);

		passwordEdit = (EditText) this.findViewById(R.id.phone_pwd_edit);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onPickPhoto() {
		ImageCropper.pickImage(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// The title bar shows its right image and hides its left image and its right button.
		rightImage.setVisibility(View.VISIBLE);
		leftImage.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		setTitleBarContent(getString(R.string.register_complete),
				"", "", 0, 0);
	}

	@Override
	public void onTakePhoto() {
		ImageCropper.takePhoto(this);
		
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both of the first two results lead to a crop, one from the returned Uri and one from
		// ImageCropper.cameraImagePath. The crop result is handled whatever its result code.
		if (requestCode == 9162 && resultCode == Activity.RESULT_OK) {
			startCrop(data.getData());
		} else if (requestCode == 9163 && resultCode == Activity.RESULT_OK) {
			File f = new File(ImageCropper.cameraImagePath);
			startCrop(Uri.fromFile(f));
		} else if (requestCode == 6709) {
			onPhotoResult(resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.next_btn: {
			if (validatePassword()) {
				// avatarPath is still null if no file Uri has been cropped yet; register then
				// sends no avatar.
				register(AppState.userToken, passwordEdit
						.getText().toString(), avatarPath);
			}
			break;
		}
		case R.id.iv_avatar: {
			// avatarPopup is created at the end of onCreate with this activity as its
			// PopupActionListener, so it exists by the time the avatar can be tapped.
			avatarPopup.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentViewWithLayout(R.layout.activity_create_account);

		initTitleBar();
		initViews();

		// 为弹出窗口实现监听类
		avatarPopup = new ActionPopupWindow(this, this, true,
				PhotoPopupType.photoselect);
	}
}
