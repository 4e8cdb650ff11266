/*
 * Stand-in for the QQ SDK's IUiListener (QQ sign-in is not rebuilt; a plain stand-in): told the result
 * of a sign-in.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
