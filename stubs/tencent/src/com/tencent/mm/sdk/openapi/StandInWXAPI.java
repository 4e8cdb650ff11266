/*
 * Stand-in for the WeChat SDK's API object (WeChat sign-in and share are not rebuilt). There is no
 * WeChat app here: sendReq only keeps the request, and nothing signs in or shares by itself. A test or
 * the start command reads lastRequest and hands in the reply the real app would get, as extras of the
 * Intent that starts the app's WXEntryActivity (BaseResp.KEY_ERR_CODE, and SendAuth.Resp.KEY_CODE for a
 * sign-in); handleIntent gives that reply to the handler. supportApi is the WeChat API level reported
 * (0, as with no WeChat installed, until a caller sets it).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class StandInWXAPI implements IWXAPI {

    public final String appId;
    public String registeredAppId;
    public BaseReq lastRequest;
    public int supportApi;

    StandInWXAPI(String appId) {
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return supportApi;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        lastRequest = req;
        // Always true in this stub, even with supportApi at 0. The SDK returns false when the
        // request cannot reach WeChat.
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey(BaseResp.KEY_ERR_CODE)) {
            return false;
        }
        handler.onResp(extras.containsKey(SendAuth.Resp.KEY_CODE) ? new SendAuth.Resp(extras) : new BaseResp(extras));
        return true;
    }
}
