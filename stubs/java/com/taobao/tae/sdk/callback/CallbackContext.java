// Stand-in for the Taobao login SDK's CallbackContext (com.taobao.tae.sdk.callback), which is not
// served on Maven Central. The stand-in sign-in opens no screen, so no activity result is ever
// its own: it accepts the call and reports false.
package com.taobao.tae.sdk.callback;

import android.content.Intent;

public class CallbackContext {

    private CallbackContext() {
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
