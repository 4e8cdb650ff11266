/*
 * Stand-in for the WeChat SDK's WXMediaMessage (a plain stand-in): a shared message.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public String title;
    public String description;
    /**
     * Only a web page here. The SDK takes any media object.
     */
    public final WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
