/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the WeChat sign-in request and its answer
 * (the auth code the app trades for a token at WeChat's OAuth API).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static final class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static final class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
