// Stand-in for the QQ SDK's UserInfo (com.tencent.connect), which is not served on Maven Central.
// A plain sign-in stand-in: getUserInfo answers, on the main thread, with the profile of the one
// stand-in QQ account below when the token holds a session (only that account signs in).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    // The stand-in QQ account's profile (its open id and token are in com.tencent.tauth.Tencent).
    private static final String NICKNAME = "QQ体验用户";
    /** The avatar is an image path on the image server the app is pointed at. */
    private static final String AVATAR_PATH = "/images/qq_standin_avatar.png";

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final boolean signedIn = token.isSessionValid() && token.getOpenId() != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!signedIn) {
                    listener.onError(new UiError(100030, "not signed in", null));
                    return;
                }
                JSONObject info = new JSONObject();
                try {
                    info.put("ret", 0);
                    info.put("nickname", NICKNAME);
                    // The avatar address is the JVM system property api.backupBaseUrl (or a fixed
                    // fallback host) plus a fixed path, whereas the SDK returns the address QQ's
                    // servers give.
                    info.put("figureurl_qq_2", System.getProperty("api.backupBaseUrl",
                            "http://backup.example") + AVATAR_PATH);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(info);
            }
        });
    }
}
