/*
 * Stand-in for the WeChat SDK's SendMessageToWX (a plain stand-in): the share request.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    public static final int TYPE = 2;

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        /** 0: a chat, 1: the timeline. */
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
