// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which is not
// served on Maven Central. A plain sign-in and share stand-in: sendReq answers at once as WeChat
// would, by starting the app's <package>.wxapi.WXEntryActivity with an intent carrying the answer
// (a sign-in gives the authorization code of the one stand-in account below, a share is done);
// handleIntent reads that answer back and hands it to IWXAPIEventHandler.onResp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    // The stand-in WeChat account: the authorization code its sign-in hands out. The OAuth calls
    // the app makes with it (access token, user info) are answered for that account elsewhere.
    private static final String AUTH_CODE = "wxstandincode0001";

    private static final String EXTRA_TYPE = "wx_standin_resp_type";
    private static final String EXTRA_ERR_CODE = "wx_standin_err_code";
    private static final String EXTRA_CODE = "wx_standin_code";
    private static final String TYPE_AUTH = "auth";
    private static final String TYPE_MESSAGE = "message";

    private WXAPIFactory() {
    }

    /**
     * The app id, and the signature check below, are ignored in this stub.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    /**
     * Talks to no WeChat app: registerApp always answers true, and sendReq answers every sign-in
     * or share with ERR_OK at once, so no cancel or refusal ever comes back, unlike WeChat, where
     * the user may cancel or deny.
     */
    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent intent = new Intent();
            if (req instanceof SendAuth.Req) {
                intent.putExtra(EXTRA_TYPE, TYPE_AUTH);
                intent.putExtra(EXTRA_CODE, AUTH_CODE);
            } else if (req instanceof SendMessageToWX.Req) {
                intent.putExtra(EXTRA_TYPE, TYPE_MESSAGE);
            } else {
                return false;
            }
            intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            String packageName = context.getPackageName();
            intent.setClassName(packageName, packageName + ".wxapi.WXEntryActivity");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            if (TYPE_AUTH.equals(intent.getStringExtra(EXTRA_TYPE))) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                resp = auth;
            } else {
                resp = new SendMessageToWX.Resp();
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            handler.onResp(resp);
            return true;
        }
    }
}
