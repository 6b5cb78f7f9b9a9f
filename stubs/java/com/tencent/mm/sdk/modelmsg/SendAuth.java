// Stand-in for the old WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg), which is not served
// on Maven Central: the sign-in request and its answer, which carries the authorization code.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
