// Stand-in for the payment plug-in's PayMethodActivity (com.bramelio.plugin.presenter), which is
// missing from the tree: the pay-method screen. Billing: no pay channel is here, so it answers
// cancelled (unpaid, respCode "02") and closes.
package com.bramelio.plugin.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.bramelio.plugin.core.model.result.PayResult;
import com.bramelio.plugin.data.state.FlagMonitor;

public class PayMethodActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlagMonitor.getInstance().setPaying(false);
        if (FlagMonitor.getInstance().getResultListener() != null) {
            FlagMonitor.getInstance().getResultListener().a(new PayResult("02", "", "no pay channel"));
        }
        finish();
    }
}
