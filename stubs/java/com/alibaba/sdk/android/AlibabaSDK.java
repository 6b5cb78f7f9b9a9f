// Stand-in for the Taobao login SDK's AlibabaSDK (com.alibaba.sdk.android), which is not served on
// Maven Central. A plain sign-in stand-in: asyncInit reports success on the main thread, and
// getService hands out the login service (com.alibaba.sdk.android.login.LoginService).
package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.login.LoginService;
import com.taobao.tae.sdk.callback.InitResultCallback;

public class AlibabaSDK {

    private static final LoginService loginService = new LoginService();

    private AlibabaSDK() {
    }

    public static void asyncInit(Context context, final InitResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always reports success, whatever the context; the real AlibabaSDK does actual
                // setup and can call onFailure instead.
                callback.onSuccess();
            }
        });
    }

    /** The service of that type, or null when the stand-in has none. */
    public static <T> T getService(Class<T> type) {
        if (type == LoginService.class) {
            return type.cast(loginService);
        }
        return null;
    }
}
