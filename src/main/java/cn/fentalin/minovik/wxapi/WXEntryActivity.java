/*
 * Receives WeChat callbacks through the shared IWXAPI in both onCreate and onNewIntent, and routes
 * each response in onResp. A successful response carrying an auth code is exchanged with the
 * server behind a loading dialog, with LoginSuccessListener and LoginErrorListener handling the
 * outcome. A successful response without a code counts as a finished share and is reported unless
 * the value stored by ShareSuccessListener matches the current formatted time. shareWebpage builds
 * the outgoing webpage request and chooses the timeline scene only when the installed WeChat API
 * level allows it.
 */
package cn.fentalin.minovik.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.dialog.LoadingDialog;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;

public class WXEntryActivity extends SwipeLayoutBaseActivity implements IWXAPIEventHandler {

	private String authCode;
	/**
	 * Taken from AppState.application when the activity is constructed, so every callback uses the
	 * same API instance.
	 */
	private IWXAPI wxApi = AppState.application.wxApi;

	// Exchanges the WeChat auth code for a session on the server
	private void verifyWeixinCode(String code) {
		LoadingDialog dialog = LoadingDialog.create(this, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setMessage("微信登录授权成功,正在转向主界面");
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		ParrotRequest request = new ParrotRequest(ServerUrls.verify_weixin_token(), params,
				new LoginSuccessListener(this, dialog), new LoginErrorListener(this, dialog));
		AppState.requestQueue.add(request);
	}

	/**
	 * For "webpage", this yields "webpage" followed by the current milliseconds; a null type
	 * yields only the milliseconds.
	 */
	private String buildTransaction(final String type) {
		if (type == null)
			return String.valueOf(System.currentTimeMillis());
		else
			return (new StringBuilder(String.valueOf(type))).append(System.currentTimeMillis()).toString();
	}

	// Tells the server that the user shared to friends
	private void reportShareToFriends() {
		HashMap<String, String> params;
		ParrotRequest request;
		params = new HashMap<String, String>();
		request = new ParrotRequest(ServerUrls.to_share_friends(), params, new ShareSuccessListener(this),
				new ShareErrorListener(this));
		AppState.requestQueue.add(request);
	}

	@Override
	protected boolean isTimelineSupported() {
		return wxApi.getWXAppSupportAPI() >= 553779201;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent() calls see this callback, not the
		// one that created the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Every incoming request type falls to default and is ignored.
		switch (req.getType()) {
		default:
			return;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case 0:
			Bundle data = new Bundle();
			// The response is re-read as a SendAuth.Resp to get its code; a share response carries
			// no code, which sends it to the share branch below.
			resp.toBundle(data);
			SendAuth.Resp sendResp = new SendAuth.Resp(data);
			authCode = sendResp.code;
			if (!TextUtils.isEmpty(authCode)) {
				verifyWeixinCode(authCode);
			} else {
				showToast("分享成功");
				finish();
				try {
					String date = DisplayUtils.formatTimestamp(Double.valueOf(System.currentTimeMillis()), 5);
					// Any exception while formatting or reading and comparing the stored value is
					// printed and ignored, and no report is sent in that case.
					String checkdate = configStore.getValue("issharetofriend");
					if (!checkdate.equals(date))
						reportShareToFriends();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case -4:

			finish();
			showToast("发送被拒绝");
			break;
		case -2:
			finish();
		
			// A non-null access token means the user is already logged in, so the cancel is shown
			// as a cancelled share; otherwise it is shown as a cancelled login.
			if (AppState.oauthAccessor.accessToken != null)
				showToast("已取消分享");
			else
				showToast("已取消授权登录");
			break;
		// Any other error code does nothing, and the activity stays open.
		default:
			break;
		}
	

	}

	@Override
	public void shareWebpage(String webpageUrl, String title, String description, final boolean isTimeline) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;

		// Scene 1 is used only when the caller asks for the timeline and the API level supports
		// it; every other case sends scene 0.
		if (isTimelineSupported()) {

			req.scene = isTimeline ? 1 : 0;
		} else {
			req.scene = 0;
		}

		wxApi.sendReq(req);
	}

}
