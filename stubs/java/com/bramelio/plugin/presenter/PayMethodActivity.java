package com.bramelio.plugin.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.bramelio.plugin.core.model.result.PayResult;
import com.bramelio.plugin.data.state.FlagMonitor;

/** Stand-in for the payment plug-in's missing part (billing):  the pay-method screen. No pay channel is here: it answers
 * cancelled (unpaid) and closes. */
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
