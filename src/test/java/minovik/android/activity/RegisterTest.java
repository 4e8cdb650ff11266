/*
 * Drives the phone-number steps on Robolectric screens: the register screen sends a code, the
 * verification screen checks it, and then either the create-account, find-password or phone-change
 * step runs. The helpers type into a field and press a button, and then read the parameters of the
 * last request to an endpoint from the shared `rest` server of `AppTest`. Results from outside
 * screens such as the gallery, the camera and the cropper are fed back through `receiveResult`.
 * Each `failNext` is armed just before the step that should show that failure, and the test then
 * retries the same step.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static minovik.android.activity.PublishTest.photo;
import static minovik.android.activity.PublishTest.picture;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import minovik.android.AppState;
import minovik.android.AppTest;
import minovik.android.AuthSession;
import minovik.android.view.imagecrop.CropImageActivity;
import minovik.android.view.imagecrop.ImageCropper;

/**
 * The phone-number steps: registering ("zc"), a forgotten password ("wjmm") and a new phone number ("xgsj"),
 * each through the code sent by SMS.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest extends AppTest {

	/**
	 * The text is set before the click because the button's handler reads the field when it runs.
	 */
	private static void type(Activity activity, int edit, String text, int button) {
		((EditText) activity.findViewById(edit)).setText(text);
		activity.findViewById(button).performClick();
	}

	/** Types the phone number on the register screen; the code is sent by the endpoint and its screen opens. */
	private static InputVerificationActivity sendCode(Activity register, String phone, String endpoint) {
		type(register, R.id.phone_number_edit, phone, R.id.next_btn);
		// The cast holds only for flows in which the register screen's next start is the
		// verification screen.
		InputVerificationActivity verify = (InputVerificationActivity) nextStarted(register);
		assertEquals(phone, rest.lastParams(endpoint).get("mobile"));
		return verify;
	}

	private static Activity enterCode(InputVerificationActivity verify, String code) {
		type(verify, R.id.verification_edit, code, R.id.next_btn);
		// The check request is sent asynchronously. Matching on the code makes sure that an
		// earlier request with another code (for example "1111" before "2468") does not end the
		// wait.
		waitUntil("the code check", () -> rest.lastParams("validate_mobile_checkcode") != null
				&& code.equals(rest.lastParams("validate_mobile_checkcode").get("checkcode")));
		// The verification screen is returned so that callers can chain `nextStarted` onto the
		// code check.
		return verify;
	}

	/** Hands the screen the reply of the outside screen (gallery, camera) it started last. */
	private static Intent answer(Activity activity, String action, Intent reply) {
		// `getNextStartedActivity` consumes the pending intent, so a second call sees the next
		// start. The action check makes sure that the right outside screen was asked for.
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(action, request.getAction());
		// Delivers the reply through the screen's result path, as the outside screen would with
		// `RESULT_OK`.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, reply);
		return request;
	}

	/** Chooses the avatar button of the popup and crops the picture the outside screen answered with. */
	private static void cropAvatar(CreateAccountActivity create, int button) {
		create.findViewById(R.id.iv_avatar).performClick();
		// The avatar tap opens a popup on the application window, and the button id chooses
		// between the photo and camera entries.
		shadowOf(AppState.application).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	private static void crop(CreateAccountActivity create) {
		Intent request = shadowOf(create).getNextStartedActivity();
		// The cropper is built from the same request intent, so it reads the extras the create
		// screen put on it. Its result code and intent are passed back unchanged.
		Activity cropper = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
		cropper.findViewById(R.id.btn_crop_done).performClick();
		shadowOf(create).receiveResult(request, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
	}

	@Test
	public void registeringTakesThePhoneTheCodeAndAPasswordWithACroppedAvatar() throws IOException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_register).performClick();
		InputVerificationActivity verify = sendCode(nextStarted(login), "13912345678", "send_mobile_checkcode");
		// The screen shows the number in 3-4-4 groups, so "13912345678" appears as "139 1234
		// 5678".
		assertTrue(((TextView) verify.findViewById(R.id.sendtophonenumber)).getText().toString().contains("139 1234 5678"));

		Button resend = (Button) verify.findViewById(R.id.resend_code_btn);
		assertFalse(resend.isEnabled());
		// The resend button stays disabled during the countdown. Advancing the main looper 30
		// seconds runs the timer out, and then the button is enabled with the resend label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(resend.isEnabled());
		assertEquals(verify.getString(R.string.resendcode), resend.getText().toString());
		resend.performClick();
		waitUntil("the resent code", () -> "请求发送到13912345678的验证码成功".equals(lastToastText()));
		// After a resend, the countdown starts again and the button is disabled once more.
		assertFalse(resend.isEnabled());

		CreateAccountActivity create = (CreateAccountActivity) nextStarted(enterCode(verify, "2468"));
		// The nickname field is filled in advance with the verified phone number.
		assertEquals("13912345678", ((TextView) create.findViewById(R.id.nickname_edit)).getText().toString());
		cropAvatar(create, R.id.btn_pick_photo);
		// `picture` writes a real image file, and the gallery reply points at it through a file
		// Uri.
		answer(create, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(picture(new File(create.getCacheDir(), "album.png")))));
		crop(create);
		// Cropping leaves its output in the `cropped` file of the cache directory, so a non-empty
		// file shows that the crop ran.
		assertTrue(new File(create.getCacheDir(), "cropped").length() > 0);

		type(create, R.id.phone_pwd_edit, "abc123", R.id.next_btn);
		assertEquals(LoginActivity.class, nextStarted(create).getClass());
		assertEquals("abc123", rest.lastParams("create").get("password"));
		assertEquals("13912345678", rest.lastParams("create").get("mobile"));
		// Only the prefix of the avatar value is fixed; the rest of the value depends on the
		// cropped file.
		assertTrue(rest.lastParams("create").get("avatar").startsWith("file of "));
		// A successful create also signs the user in: the session now holds the server's token and
		// the phone number as the user name.
		AuthSession session = AuthSession.getInstance(AppState.application);
		assertEquals("token-u1001", session.getAccessToken());
		assertEquals("13912345678", session.getUsername());
	}

	@Test
	public void aPhotoTakenForTheAvatarIsCropped() throws IOException {
		// The create screen opens here without the code steps, so the phone number those steps
		// leave behind is set by hand.
		AppState.userToken = "13912345678";
		CreateAccountActivity create = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
		cropAvatar(create, R.id.btn_take_photo);
		// Peeking leaves the camera intent in place for `answer` to consume afterwards.
		Intent camera = shadowOf(create).peekNextStartedActivity();
		// another app is handed no file Uri: from Android 7 that throws
		assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
		// An image is written at the output Uri, as the camera would do, before the reply is
		// delivered.
		photo((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The camera reply carries no data; the screen goes on to crop the file at
		// `cameraImagePath`.
		answer(create, MediaStore.ACTION_IMAGE_CAPTURE, null);
		Intent crop = shadowOf(create).peekNextStartedActivity();
		assertEquals(Uri.fromFile(new File(ImageCropper.cameraImagePath)), crop.getData());
		crop(create);
		assertTrue(new File(create.getCacheDir(), "cropped").length() > 0);
	}

	@Test
	public void theStepsRefuseWhatTheCodeChecksAndShowAFailedReply() {
		Bundle extras = new Bundle();
		// The `zc` tag selects the register flow on the register screen.
		extras.putString("buttontag", "zc");
		Activity register = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtras(extras)).setup().get();
		type(register, R.id.phone_number_edit, "", R.id.next_btn);
		// Refusals of empty input and short input are shown at once, before any request, so no
		// wait is needed.
		assertEquals("手机号码不能为空", lastToastText());
		type(register, R.id.phone_number_edit, "139 1234 567", R.id.next_btn);
		assertEquals("手机号码长度不够", lastToastText());
		rest.failNext("send_mobile_checkcode", 1003, "该手机号已注册");
		type(register, R.id.phone_number_edit, "13912345678", R.id.next_btn);
		waitUntil("the failure message", () -> "该手机号已注册".equals(lastToastText()));
		assertNull(shadowOf(register).peekNextStartedActivity());

		InputVerificationActivity verify = sendCode(register, "13912345678", "send_mobile_checkcode");
		type(verify, R.id.verification_edit, "", R.id.next_btn);
		assertEquals("验证码不能為空", lastToastText());
		rest.failNext("validate_mobile_checkcode", 1004, "验证码错误");
		// `enterCode` waits for the request that carries "1111", and then the failure toast is
		// awaited.
		enterCode(verify, "1111");
		waitUntil("the failure message", () -> "验证码错误".equals(lastToastText()));
		assertNull(shadowOf(verify).peekNextStartedActivity());

		CreateAccountActivity create = (CreateAccountActivity) nextStarted(enterCode(verify, "2468"));
		type(create, R.id.phone_pwd_edit, "", R.id.next_btn);
		assertEquals("密码不能为空", lastToastText());
		// Five characters are refused, while six ("abc123") are accepted.
		type(create, R.id.phone_pwd_edit, "abc12", R.id.next_btn);
		assertEquals("密码不能少于6位", lastToastText());
		rest.failNext("create", 1005, "注册失败");
		type(create, R.id.phone_pwd_edit, "abc123", R.id.next_btn);
		waitUntil("the failure message", () -> "注册失败".equals(lastToastText()));
		assertNull(shadowOf(create).peekNextStartedActivity());
	}

	@Test
	public void aForgottenPasswordIsSetAnewThroughTheCode() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_findpassword).performClick();
		// A forgotten password uses its own send endpoint, but the verification screen is the
		// same.
		InputVerificationActivity verify = sendCode(nextStarted(login), "13800000000", "forget_send_mobile_checkcode");
		FindPasswordActivity find = (FindPasswordActivity) nextStarted(enterCode(verify, "1357"));
		type(find, R.id.password_edit, "", R.id.confirm_btn);
		assertEquals("密码不能为空", lastToastText());
		rest.failNext("update_password", 1006, "修改失败");
		type(find, R.id.password_edit, "newpass1", R.id.confirm_btn);
		waitUntil("the failure message", () -> "修改失败".equals(lastToastText()));

		// The retry after the failed update succeeds, returns to the login screen and sends the
		// verified phone number with the new password.
		type(find, R.id.password_edit, "newpass1", R.id.confirm_btn);
		assertEquals(LoginActivity.class, nextStarted(find).getClass());
		assertEquals("修改密码成功", lastToastText());
		assertEquals("13800000000", rest.lastParams("update_password").get("mobile"));
		assertEquals("newpass1", rest.lastParams("update_password").get("password"));
	}

	@Test
	public void aNewPhoneNumberIsSetThroughTheCode() {
		// Changing the number needs a signed-in user.
		signIn();
		// as the profile page opens it
		Bundle extras = new Bundle();
		extras.putString("buttontag", "xgsj");
		Activity register = Robolectric.buildActivity(RegisterActivity.class,
				new Intent(AppState.application, RegisterActivity.class).putExtras(extras)).setup().get();
		InputVerificationActivity verify = sendCode(register, "13700001111", "send_mobile_checkcode");
		enterCode(verify, "8642");
		// The verification screen closes itself once `update_mobile` succeeds. That request
		// carries the new number and the code just entered.
		waitUntil("the new number saved", () -> verify.isFinishing());
		assertEquals("修改手机号码成功", lastToastText());
		assertEquals("13700001111", rest.lastParams("update_mobile").get("mobile"));
		assertEquals("8642", rest.lastParams("update_mobile").get("checkcode"));
	}
}
