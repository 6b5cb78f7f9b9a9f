/*
 * Handles payment outcomes for PayActivity on the handler's thread. Message 1 carries a raw result
 * string, as PayRunnable sends it, which is parsed into an AlipayResult and branched on its
 * status. Message 2 skips parsing and goes straight down the success path. Success sets
 * DuoBaoApplication.needRefreshDuoBao, empties the shopping cart database, opens
 * DuoBaoRecodeActivity and finishes the payment screen.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.ygj.myapplication.alipay.AlipayResult;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.database.ShopCarDatabase;

class PayResultHandler extends Handler {
    final PayActivity activity;

    PayResultHandler(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                payResult.parseResult();
                String resultStatus = payResult.getResultStatus();
                // Status "9000" is the only status that clears the cart. "8000" only shows the
                // pending-confirmation toast and leaves the activity open, and any other status
                // shows the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    DuoBaoApplication.needRefreshDuoBao = true;
                    ShopCarDatabase.getInstance(this.activity).clearAll();
                    Intent intent = new Intent(this.activity, DuoBaoRecodeActivity.class);
                    this.activity.startActivity(intent);
                    Toast.makeText(this.activity, "支付成功", Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                    return;
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(this.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(this.activity, "支付失败", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                DuoBaoApplication.needRefreshDuoBao = true;
                ShopCarDatabase.getInstance(this.activity).clearAll();
                Intent intent2 = new Intent(this.activity, DuoBaoRecodeActivity.class);
                this.activity.startActivity(intent2);
                this.activity.finish();
                return;
            // Any other what value is ignored.
            default:
                return;
        }
    }
}
