/*
 * Stand-in for the WeChat SDK's BaseReq (sign-in and share are not rebuilt; a plain stand-in): a request
 * the app hands to IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
