// Part of the stand-in for the QQ SDK (com.tencent.tauth), which is not served on Maven Central:
// the screen that stands for the QQ app. It signs in the stand-in account (or reports a share
// done) at once and returns the answer as its result. The app's manifest declares it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class QQStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int kind = getIntent().getIntExtra(Tencent.EXTRA_KIND, Tencent.KIND_LOGIN);
        Intent data = new Intent();
        data.putExtra(Tencent.EXTRA_RESULT, Tencent.answer(kind));
        // Always RESULT_OK: no sign-in or share here is ever cancelled or refused.
        setResult(RESULT_OK, data);
        finish();
    }
}
