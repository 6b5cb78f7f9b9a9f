// Stand-in for the Taobao login SDK's LoginCallback (com.taobao.tae.sdk.callback), which is not
// served on Maven Central: the answer of LoginService.showLogin.
package com.taobao.tae.sdk.callback;

import com.taobao.tae.sdk.model.Session;

public abstract class LoginCallback {
    public abstract void onSuccess(Session session);

    public abstract void onFailure(int code, String message);
}
