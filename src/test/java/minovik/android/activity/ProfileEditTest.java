/*
 * Covers the profile screens with Robolectric: editing the nickname, picking or shooting an avatar
 * that passes through the crop screen and is uploaded, the checks on the password form, and the me
 * tab of the main screen showing the profile and logging out. openProfile reaches the info screen
 * through the personal tab. The two avatar tests share servePictureAndCropOutput and
 * cropAndReturn, which run on either side of the picker's result. The content resolver must serve
 * the picture before that result is delivered, and the crop request is read only after it.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.fentalin.minovik.R;
import minovik.android.AppState;
import minovik.android.AppTest;
import minovik.android.view.imagecrop.CropImageActivity;
import minovik.android.view.imagecrop.ImageCropper;

/** Editing the profile from the personal tab: nickname, avatar, password; and the "me" page of the main screen. */
public class ProfileEditTest extends AppTest {

	static PersonalInfoActivity openProfile() {
		PersonalActivity personal = PersonalTest.openPersonalTab();
		// Tapping the top row of the personal tab opens the profile screen, which nextStarted then
		// builds and returns.
		personal.findViewById(R.id.top_relativelayout).performClick();
		return (PersonalInfoActivity) nextStarted(personal);
	}

	/** The picture as the device's content resolver serves it, and the file the crop writes. */
	static void servePictureAndCropOutput(Activity activity, Uri picture) throws Exception {
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		// A 200 by 120 PNG serves as the picked picture. Its bytes are captured once, and each
		// open gets a fresh stream, so every read starts at the beginning.
		Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picture, () -> new java.io.ByteArrayInputStream(png.toByteArray()));
		// The crop writes to a file named cropped in the cache directory, and every write opens a
		// new FileOutputStream on it.
		File cropped = new File(activity.getCacheDir(), "cropped");
		shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(Uri.fromFile(cropped), () -> {
			try {
				return new FileOutputStream(cropped);
			} catch (java.io.IOException e) {
				// The supplier cannot throw a checked exception, so a failure to open the file
				// becomes an AssertionError that fails the test.
				throw new AssertionError(e);
			}
		});
	}

	/** The crop screen the activity started, confirmed, and its result handed back. */
	static void cropAndReturn(Activity activity) {
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		// The crop screen is built from the very intent the activity sent, so it gets the same
		// extras.
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
		cropper.findViewById(R.id.btn_crop_done).performClick();
		// The result code and intent that the crop screen set are delivered against the original
		// request, so the activity's result handler sees them.
		shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
	}

	@Test
	public void nicknameIsSaved() {
		PersonalInfoActivity info = openProfile();
		info.findViewById(R.id.update_nickname).performClick();
		UpdatePersonalInfoActivity edit = (UpdatePersonalInfoActivity) nextStarted(info);
		// The field starts filled with the current nickname.
		assertEquals("股海小白", ((EditText) edit.findViewById(R.id.edittext_right)).getText().toString());
		((EditText) edit.findViewById(R.id.edittext_right)).setText("老股民");
		edit.findViewById(R.id.btn_title_right).performClick();
		waitUntil("the save", edit::isFinishing);
		assertEquals("修改昵称信息成功", lastToastText());
		assertEquals("老股民", rest.lastParams("user_update").get("nickname"));
		// The signature is sent unchanged next to the new nickname, so the update carries both
		// fields.
		assertEquals("稳健投资", rest.lastParams("user_update").get("sign"));
	}

	@Test
	public void avatarIsPickedCroppedAndUploaded() throws Exception {
		PersonalInfoActivity info = openProfile();
		info.findViewById(R.id.update_avatar_rl).performClick();
		// The avatar row opens a popup window, not an activity. Its pick-photo button starts the
		// gallery request.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		servePictureAndCropOutput(info, picture);
		// RESULT_OK with the picture's content Uri as data is how the pick is answered.
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		cropAndReturn(info);
		waitUntil("the upload", () -> "修改头像成功".equals(lastToastText()));
	}

	@Test
	public void passwordFieldsAreCheckedThenSent() {
		PersonalInfoActivity info = openProfile();
		info.findViewById(R.id.update_password).performClick();
		UpdatePasswordActivity password = (UpdatePasswordActivity) nextStarted(info);
		// With every field empty, the click shows a toast at once, without waiting on the server.
		password.findViewById(R.id.confirm_btn).performClick();
		assertEquals("原密码不能为空", lastToastText());
		((EditText) password.findViewById(R.id.password_old)).setText("old123");
		((EditText) password.findViewById(R.id.password_new)).setText("new456");
		((EditText) password.findViewById(R.id.password_confirm)).setText("new457");
		password.findViewById(R.id.confirm_btn).performClick();
		// A new password and a confirmation that differ are also caught at once.
		assertEquals("两次的输入密码不一致,请确认", lastToastText());
		((EditText) password.findViewById(R.id.password_confirm)).setText("new456");
		// The first send is refused with 403. The next click resends the same fields and succeeds,
		// so a refusal must leave the form usable.
		rest.failNext("user_update_password", 403, "原密码错误");
		password.findViewById(R.id.confirm_btn).performClick();
		waitUntil("the refusal", () -> "原密码错误".equals(lastToastText()));
		password.findViewById(R.id.confirm_btn).performClick();
		waitUntil("the change", password::isFinishing);
		assertEquals("修改密码成功", lastToastText());
		assertEquals("old123", rest.lastParams("user_update_password").get("oldPassword"));
	}

	@Test
	public void theMePageTakesANewAvatar() throws Exception {
		signIn();
		IshangGuMainActivity main = Robolectric.buildActivity(IshangGuMainActivity.class).setup().get();
		main.findViewById(R.id.radioBtn_me).performClick();
		// The me tab's views appear only after the click, so the avatar row is looked up until it
		// exists.
		waitUntil("the profile", () -> main.findViewById(R.id.update_avatar_rl) != null);
		main.findViewById(R.id.update_avatar_rl).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera is handed an output Uri, and the photo is written through it before the
		// result comes back.
		PublishTest.photo((Uri) camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
		// The picture at ImageCropper.cameraImagePath is served as a file Uri, which is where the
		// crop reads the camera image from.
		servePictureAndCropOutput(main, Uri.fromFile(new File(ImageCropper.cameraImagePath)));
		// The camera result carries no data intent, only RESULT_OK.
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
		cropAndReturn(main);
		waitUntil("the upload", () -> "修改头像成功".equals(lastToastText()));
	}

	@Test
	public void theMePageShowsTheProfileAndLogsOut() {
		signIn();
		IshangGuMainActivity main = Robolectric.buildActivity(IshangGuMainActivity.class).setup().get();
		main.findViewById(R.id.radioBtn_me).performClick();
		waitUntil("the profile", () -> main.findViewById(R.id.nickname) != null
				&& "股海小白".equals(PersonalTest.text(main, R.id.nickname)));
		main.findViewById(R.id.exitlogin_btn).performClick();
		// Logging out asks for confirmation in a dialog, and only its exit button completes it.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_login).performClick();
		assertEquals(LoginActivity.class, nextStarted(main).getClass());
		// After logout the access token is null.
		assertEquals(null, AppState.oauthAccessor.accessToken);
	}
}
