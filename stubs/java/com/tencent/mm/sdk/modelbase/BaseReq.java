// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase), which is not served
// on Maven Central: a request sent to WeChat through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
