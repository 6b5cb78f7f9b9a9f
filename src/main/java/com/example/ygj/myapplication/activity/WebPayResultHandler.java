/*
 * Routes the result of ZFBWebPayActivity's web payment by message code: 1 opens the buy record
 * page, 2 opens MainActivity with isPayOutTime true, and any other code only closes the activity.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

// ZFBWebPayActivity 的支付宝交易结果处理器
// 作用：不同支付宝交易结果，跳转到相应页面，并关闭自身
class WebPayResultHandler extends Handler{
    /**
     * Activity that every branch finishes.
     */
    final ZFBWebPayActivity activity;

    WebPayResultHandler(ZFBWebPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 1 opens the purchase record page.
        if(msg.what == 1) {
            Intent intent = new Intent(activity, DuoBaoRecodeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if(msg.what == 2) {
            Intent intent = new Intent(activity, MainActivity.class);
            // MainActivity receives isPayOutTime as a boolean extra set to true.
            intent.putExtra("isPayOutTime", true);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Any code other than 1 or 2 closes the screen without opening another one.
            activity.finish();
        }
    }
}
