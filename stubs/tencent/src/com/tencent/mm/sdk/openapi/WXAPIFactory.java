/*
 * Stand-in for the WeChat SDK's WXAPIFactory (a plain stand-in): makes the StandInWXAPI.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored here. The SDK then verifies WeChat's signature.
        return new StandInWXAPI(appId);
    }
}
