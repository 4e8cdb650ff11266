/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (a plain stand-in): told the requests and replies
 * that IWXAPI.handleIntent finds.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
