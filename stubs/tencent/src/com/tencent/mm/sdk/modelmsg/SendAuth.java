/*
 * Stand-in for the WeChat SDK's SendAuth (a plain stand-in): the sign-in request, and its reply with the
 * authorisation code (handed in by a test or the start command, see IWXAPI.handleIntent).
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        public static final String KEY_CODE = "wx_resp_code";

        public String code;

        public Resp(Bundle bundle) {
            super(bundle);
            // Only the code is carried in this stub. The SDK's sign-in reply also carries the
            // request's state.
            code = bundle.getString(KEY_CODE);
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_CODE, code);
        }
    }
}
