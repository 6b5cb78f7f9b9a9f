/*
 * Hosts a web payment page in a full-screen WebView and turns its outcome into an on-screen
 * result. The page URL comes from the starting intent's url extra; JavaScript is enabled and two
 * bridge objects, a WebPlugin built with this activity and an HtmlLogger, are exposed to the page.
 * After each page finishes, its HTML is passed back through the java_obj bridge. showPayResult
 * records the outcome in DuoBaoApplication's static flags, clears the cart on success, shows a
 * centered custom toast and posts a delayed code to the handler.
 */
package com.example.ygj.myapplication.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.database.ShopCarDatabase;
import com.example.ygj.myapplication.js.HtmlLogger;
import com.example.ygj.myapplication.utils.WebPlugin;

/**
 * 阿里支付
 */
public class ZFBWebPayActivity extends Activity {
    private WebView webView;
    /**
     * Receives the delayed result codes posted by showPayResult; it is built with this activity.
     */
    private Handler handler = new WebPayResultHandler(this);

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_zfb_web_pay);
        webView = (WebView) findViewById(R.id.web_activity_zfb_web_pay);
        // The bridges are reachable only from page script, so JavaScript has to be on for them to
        // be used.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebPlugin(this), "WebPlugin");
        webView.addJavascriptInterface(new HtmlLogger(), "java_obj");
        webView.setWebChromeClient(new WebChromeClient());
        // Link navigation inside the page goes through PayWebViewClient, which decides bridge
        // exposure by host.
        webView.setWebViewClient(new PayWebViewClient());
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.loadUrl(url);
    }

    private class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bridges go only to the pay page's own host; another site is loaded without them.
            if (Uri.parse(getIntent().getStringExtra("url")).getHost().equals(Uri.parse(url).getHost())) {
                view.addJavascriptInterface(new WebPlugin(ZFBWebPayActivity.this), "WebPlugin");
                view.addJavascriptInterface(new HtmlLogger(), "java_obj");
            } else {
                view.removeJavascriptInterface("WebPlugin");
                view.removeJavascriptInterface("java_obj");
            }
            // The bridges are added or removed before loadUrl, so the new page loads with that
            // choice already made.
            view.loadUrl(url);
            // Returning true after loading the URL here keeps the navigation inside this WebView
            // instead of letting the system handle it.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Runs on every finished page, including later navigations, and wraps the page markup in
         * head tags before handing it over.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            //把页面的HTML传给java_obj
            view.loadUrl("javascript:window.java_obj.getSource('<head>'+"
                    + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * payResultShown is set on every call, whatever the message.
     */
    public void showPayResult(String message) {
        DuoBaoApplication.payResultShown = true;
        View toastRoot = getLayoutInflater().inflate(R.layout.toast, null);
        TextView tvToast = (TextView) toastRoot.findViewById(R.id.tv_toast);
        ImageView imageView = (ImageView) toastRoot.findViewById(R.id.iv_toast);
        // Only success, success_outTime and error are recognized; any other string still shows the
        // toast with the layout's default text and posts no message.
        if ("success".equals(message)) {
            tvToast.setText("支付成功");
            DuoBaoApplication.paySucceeded = true;
            //清空购物车的商品
            ShopCarDatabase.getInstance(this).clearAll();
            // The handler gets code 1 for success, 2 for timeout and 0 for failure, each after
            // 2000 ms.
            handler.sendEmptyMessageDelayed(1, 2000);
        } else if ("success_outTime".equals(message)) {
            tvToast.setText("支付超时,购买金额已充入余额，谢谢！");
            DuoBaoApplication.payTimedOut = true;
            // Only the success toast keeps the icon; timeout and failure hide it.
            imageView.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(2, 2000);

        } else if ("error".equals(message)) {
            tvToast.setText("支付失败");
            imageView.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(0,2000);
        }
        // The toast is built with the inflated custom view rather than makeText, and is centered
        // on the screen.
        Toast toast = new Toast(this);
        toast.setView(toastRoot);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
