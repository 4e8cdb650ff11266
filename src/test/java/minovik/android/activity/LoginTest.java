/*
 * Drives the login screen through Robolectric and checks that every sign-in route ends in the same
 * state: the main screen started, and the token token-u1001 held by both AuthSession and
 * AppState.oauthAccessor. The inherited rest helper records each endpoint's request params and can
 * fail the next call to an endpoint, which the refusal tests arm before clicking. QQ and WeChat
 * are reached only after installed() registers their package. Their replies are then fed back by
 * hand: QQ's through onActivityResult, and WeChat's by building WXEntryActivity from the reply
 * intent.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import cn.fentalin.minovik.R;
import cn.fentalin.minovik.wxapi.WXEntryActivity;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.StandInWXAPI;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;

import minovik.android.AppState;
import minovik.android.AppTest;
import minovik.android.AuthSession;

/** Signing in on the login screen: by password, and by QQ and WeChat through their stand-ins. */
public class LoginTest extends AppTest {

	/**
	 * Set by openLogin; type() and the tests read it, so openLogin must run first in each test.
	 */
	private LoginActivity login;

	private LoginActivity openLogin() {
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		return login;
	}

	/**
	 * Fills both fields and clicks the login button, so each call is one full sign-in attempt; an
	 * empty string exercises the field checks.
	 */
	private void type(String mobile, String password) {
		((EditText) login.findViewById(R.id.edit_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	/**
	 * Registers the package with the shadow package manager so the screen's install check passes;
	 * before this the QQ button only shows the not-installed toast.
	 */
	private static void installed(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(AppState.application.getPackageManager()).installPackage(info);
	}

	/**
	 * Both stores are checked separately, so a sign-in that updates only one of them fails here.
	 */
	private static void assertSignedInAs(String token) {
		assertEquals(token, AuthSession.getInstance(AppState.application).getAccessToken());
		assertEquals(token, AppState.oauthAccessor.accessToken);
	}

	@Test
	public void passwordLoginOpensTheMainScreenSignedIn() {
		// Cleared first so the later wait proves that this sign-in loaded the summary, not an
		// earlier test.
		AppState.currentUser = null;
		openLogin();
		type("13800000000", "pass123");
		assertEquals(IshangGuMainActivity.class, nextStarted(login).getClass());
		assertEquals("pass123", rest.lastParams("signin").get("password"));
		assertSignedInAs("token-u1001");
		assertEquals("13800000000", AuthSession.getInstance(AppState.application).getUsername());
		assertTrue(login.isFinishing());
		// The summary arrives after the main screen has started, hence a wait rather than a direct
		// assertion.
		waitUntil("the user summary", () -> AppState.currentUser != null);
		assertEquals("股海小白", AppState.currentUser.getNickname());
	}

	@Test
	public void passwordLoginRefusesEmptyFieldsAndShowsAFailedReply() {
		openLogin();
		type("", "pass123");
		assertEquals(login.getString(R.string.phonenum_notempty), lastToastText());
		type("13800000000", "");
		assertEquals(login.getString(R.string.password_notempty), lastToastText());

		// Each failNext arms only the next signin call, so each precedes its click. A reply with a
		// message shows that message, and code 500 without one shows the unknown-error text with
		// the code appended. A 502 server error shows the same text with a space before the code.
		rest.failNext("signin", 1002, "密码错误");
		type("13800000000", "wrong");
		waitUntil("the failure message", () -> "密码错误".equals(lastToastText()));
		rest.failNext("signin", 500, null);
		type("13800000000", "wrong");
		waitUntil("the unknown-error message", () -> "未知错误:500".equals(lastToastText()));
		rest.serverErrorNext("signin", 502);
		type("13800000000", "pass123");
		waitUntil("the server error", () -> "未知错误: 502".equals(lastToastText()));
		// After all three failures no screen was started and no token was stored.
		assertNull(shadowOf(login).peekNextStartedActivity());
		assertNull(AuthSession.getInstance(AppState.application).getAccessToken());
	}

	@Test
	public void qqLoginGoesOnWithTheReplyQqHandsIn() {
		openLogin();
		login.findViewById(R.id.qqbtn_login).performClick();
		assertEquals("您的手机还没有安装QQ,暂时不支持该操作", lastToastText());

		installed("com.tencent.mobileqq");
		login.findViewById(R.id.qqbtn_login).performClick();
		// Idling runs whatever the click posted; the click itself starts no activity, because QQ
		// answers through onActivityResult below.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(login).peekNextStartedActivity());
		// QQ answers the login screen's request as the real app does
		login.onActivityResult(10100, 10101, new Intent().putExtra(Tencent.KEY_RESPONSE,
				"{\"openid\":\"qq-open-1\",\"access_token\":\"qq-token-1\",\"expires_in\":\"7776000\"}"));
		// The openid and access_token from the JSON reply are sent to verify_qq_token, whose
		// answer signs the user in.
		assertEquals(IshangGuMainActivity.class, nextStarted(login).getClass());
		assertEquals("qq-open-1", rest.lastParams("verify_qq_token").get("openId"));
		assertEquals("qq-token-1", rest.lastParams("verify_qq_token").get("accessToken"));
		assertSignedInAs("token-u1001");
	}

	/**
	 * Checks that the SendAuth request sent through the application's wxApi asks for
	 * snsapi_userinfo. It then builds WXEntryActivity with the errCode and code that WeChat
	 * returns, and the entry screen handles them during setup.
	 */
	private WXEntryActivity weChatAnswers(int errCode, String code) {
		installed("com.tencent.mm");
		login.findViewById(R.id.wxbtn_login).performClick();
		SendAuth.Req request = (SendAuth.Req) ((StandInWXAPI) AppState.application.wxApi).lastRequest;
		assertEquals("snsapi_userinfo", request.scope);
		assertNull(shadowOf(login).peekNextStartedActivity());
		// WeChat returns to the app's entry screen with its reply
		Intent reply = new Intent(login, WXEntryActivity.class).putExtra(BaseResp.KEY_ERR_CODE, errCode)
				.putExtra(SendAuth.Resp.KEY_CODE, code);
		return Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
	}

	@Test
	public void weChatLoginGoesOnWithTheCodeWeChatHandsIn() {
		openLogin();
		// errCode 0 with a code: the entry screen exchanges the code, starts the main screen
		// itself and finishes both itself and the login screen.
		Activity entry = weChatAnswers(0, "wx-code-1");
		assertEquals(IshangGuMainActivity.class, nextStarted(entry).getClass());
		assertEquals("wx-code-1", rest.lastParams("verify_weixin_token").get("code"));
		assertSignedInAs("token-u1001");
		assertTrue(entry.isFinishing());
		assertTrue(login.isFinishing());
	}

	@Test
	public void weChatLoginShowsARefusalAndACancel() {
		openLogin();
		// A refused code exchange shows the server's message, finishes the entry screen and stores
		// no token.
		rest.failNext("verify_weixin_token", 40029, "授权码无效");
		Activity entry = weChatAnswers(0, "wx-old-code");
		waitUntil("the failure message", () -> "授权码无效".equals(lastToastText()));
		assertTrue(entry.isFinishing());
		assertNull(AuthSession.getInstance(AppState.application).getAccessToken());

		AppState.oauthAccessor.accessToken = null; // nobody signed in
		// errCode -2 with no code shows the cancel toast, finishes the entry screen and starts
		// nothing.
		entry = weChatAnswers(-2, null);
		assertEquals("已取消授权登录", lastToastText());
		assertTrue(entry.isFinishing());
		assertNull(shadowOf(login).peekNextStartedActivity());
	}
}
