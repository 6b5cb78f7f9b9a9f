/*
 * Starts an Alipay payment for an order taken from a PayBean and reports the outcome with toasts.
 * pay builds the order text, appends the bean's sign, and hands the text to PayRunnable on a new
 * thread. PayRunnable blocks in PayTask.pay and then posts the raw result string to ResultHandler.
 * ResultHandler runs on the main looper, parses the status and shows success, pending or failure,
 * refreshing the balance when the activity is MainActivity.
 */
package com.example.ygj.myapplication.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.ygj.myapplication.activity.BaseActivity;
import com.example.ygj.myapplication.activity.MainActivity;
import com.example.ygj.myapplication.alipay.AlipayResult;
import com.example.ygj.myapplication.bean.PayBean;

/**
 * 支付宝充值：用服务器返回的订单信息调起支付宝，并显示支付结果。
 */
public class AlipayHelper {

    public void pay(PayBean bean, BaseActivity activity) {
        // The bean's values go in unencoded, so the text is exactly what buildOrderInfo builds
        // followed by "&sign=…&sign_type=RSA".
        String payInfo = buildOrderInfo(bean) + "&sign=" + bean.getSign() + "&sign_type=RSA";
        // PayTask.pay blocks, so it runs off the main thread and the result comes back through
        // the handler.
        new Thread(new PayRunnable(activity, payInfo, new ResultHandler(activity))).start();
    }

    private String buildOrderInfo(PayBean bean) {
        StringBuilder orderInfo = new StringBuilder();
        // Fields are joined as key=value with "&", keys in alphabetical order; a null getter value
        // is appended as the text "null".
        orderInfo.append("_input_charset=").append("utf-8");
        orderInfo.append("&it_b_pay=").append(bean.getIt_b_pay());
        orderInfo.append("&notify_url=").append(bean.getNotify_url());
        orderInfo.append("&out_trade_no=").append(bean.getOut_trade_no());
        orderInfo.append("&partner=").append(bean.getPartner());
        orderInfo.append("&payment_type=").append("1");
        orderInfo.append("&seller_id=").append(bean.getSeller_id());
        orderInfo.append("&service=").append("mobile.securitypay.pay");
        orderInfo.append("&subject=").append(bean.getSubject());
        orderInfo.append("&total_fee=").append(bean.getTotal_fee());
        return orderInfo.toString();
    }

    /**
     * Static, so it holds only the activity, text and handler passed in.
     */
    private static class PayRunnable implements Runnable {
        final BaseActivity activity;
        final String payInfo;
        final Handler handler;

        PayRunnable(BaseActivity activity, String payInfo, Handler handler) {
            this.activity = activity;
            this.payInfo = payInfo;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the worker thread and returns only when Alipay has finished with the
            // payment.
            String result = new PayTask(activity).pay(payInfo, true);
            Message message = new Message();
            // ResultHandler ignores what and reads only obj.
            message.what = 1;
            message.obj = result;
            handler.sendMessage(message);
        }
    }

    private static class ResultHandler extends Handler {
        final BaseActivity activity;

        ResultHandler(BaseActivity activity) {
            // Bound to the main looper whatever thread creates it, so handleMessage can show
            // toasts and update views.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // obj is the result string posted by PayRunnable.run; the status is read only after
            // parseResult.
            AlipayResult payResult = new AlipayResult((String) msg.obj);
            payResult.parseResult();
            String resultStatus = payResult.getResultStatus();
            // "9000" is paid; the My page then shows the balance with this top-up added.
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).myFragment.updateBalance();
                }
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // The toast reports the result as still being confirmed; the balance is not
                // refreshed in this case.
                Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
