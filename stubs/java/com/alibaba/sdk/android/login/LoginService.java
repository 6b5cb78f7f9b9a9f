// Stand-in for the Taobao login SDK's LoginService (com.alibaba.sdk.android.login), which is not
// served on Maven Central. A plain sign-in stand-in: showLogin signs in the one stand-in Taobao
// account below at once and hands its session to the callback on the main thread.
package com.alibaba.sdk.android.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.model.Session;
import com.taobao.tae.sdk.model.User;

public class LoginService {
    // The stand-in Taobao account.
    private static final String USER_ID = "2208000000001";

    public void showLogin(Activity activity, final LoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Opens no login screen and never fails, unlike the real showLogin, which first
                // shows Taobao's login page.
                User user = new User();
                user.id = USER_ID;
                callback.onSuccess(new Session(user));
            }
        });
    }
}
