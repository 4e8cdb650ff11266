/*
 * Stand-in for the WeChat SDK's BaseResp (a plain stand-in): the reply WeChat sends back. The stand-in
 * reads it from an Intent's extras under the keys below (see IWXAPI.handleIntent), so that a test or the
 * start command can hand in the reply the real app would get.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseResp {

    public static final String KEY_ERR_CODE = "wx_resp_err_code";
    public static final String KEY_TRANSACTION = "wx_resp_transaction";

    public int errCode;
    public String transaction;

    public BaseResp() {
    }

    public BaseResp(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
        transaction = bundle.getString(KEY_TRANSACTION);
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_ERR_CODE, errCode);
        bundle.putString(KEY_TRANSACTION, transaction);
    }
}
