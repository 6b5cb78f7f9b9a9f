// Stand-in for the QQ SDK's Tencent class (com.tencent.tauth), which is not served on Maven
// Central. A plain sign-in and share stand-in: login and shareToQQ open QQStandInActivity (the
// QQ app's part) for a result, which signs in the one stand-in account below or reports the share
// done at once; onActivityResultData hands that answer to the caller's listener, as the SDK does.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.connect.auth.QQToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    // The stand-in QQ account (its nickname and avatar are in com.tencent.connect.UserInfo).
    static final String OPEN_ID = "5A1C0E2B7D9F4E6A8B3C1D0E2F4A6B8C";
    static final String ACCESS_TOKEN = "QQSTANDINTOKEN0000000000000000001";
    static final String EXPIRES_IN = "7776000";

    static final String EXTRA_KIND = "qq_standin_kind";
    static final String EXTRA_RESULT = "qq_standin_result";
    static final int KIND_LOGIN = 1;
    static final int KIND_SHARE = 2;
    private static final int REQUEST_LOGIN = 10101;
    private static final int REQUEST_SHARE = 10102;

    private static final Map<String, Tencent> instances = new HashMap<>();

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /** One instance per app id, so the session outlives the screen that made it. */
    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = instances.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId);
            instances.put(appId, tencent);
        }
        return tencent;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    /** Opens the sign-in; the answer comes back through the fragment's activity result. */
    public void login(Fragment fragment, String scope, IUiListener listener) {
        // Scope and listener are ignored in this stub, unlike the SDK, which asks QQ for the
        // scope's rights; the answer reaches only the listener given to onActivityResultData, and
        // the token stays empty until setOpenId and setAccessToken are called.
        Intent intent = new Intent(fragment.getActivity(), QQStandInActivity.class);
        intent.putExtra(EXTRA_KIND, KIND_LOGIN);
        fragment.startActivityForResult(intent, REQUEST_LOGIN);
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    /** Opens the share; the answer comes back through the activity's result. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // Params and listener are ignored here: nothing is sent and the share always reports done,
        // where the SDK hands the Bundle's title, summary and links to QQ.
        Intent intent = new Intent(activity, QQStandInActivity.class);
        intent.putExtra(EXTRA_KIND, KIND_SHARE);
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * Hands the answer of a sign-in or share to the listener; false when the result is not one of
     * them. The request code may carry a support fragment's index in its upper bits.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        int request = requestCode & 0xffff;
        if (request != REQUEST_LOGIN && request != REQUEST_SHARE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra(EXTRA_RESULT)) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra(EXTRA_RESULT)));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
        return true;
    }

    /** The answer the QQ app's part gives: the login object, or a done share. */
    static String answer(int kind) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            if (kind == KIND_LOGIN) {
                answer.put("openid", OPEN_ID);
                answer.put("access_token", ACCESS_TOKEN);
                answer.put("expires_in", EXPIRES_IN);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer.toString();
    }
}
