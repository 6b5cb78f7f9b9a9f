// Stand-in for the Taobao login SDK's InitResultCallback (com.taobao.tae.sdk.callback), which is
// not served on Maven Central: the answer of AlibabaSDK.asyncInit.
package com.taobao.tae.sdk.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
