/*
 * Object a WebView exposes to page script; its one method passes the page's pay result string
 * unchanged to ZFBWebPayActivity.showPayResult.
 */
package com.example.ygj.myapplication.utils;

import android.webkit.JavascriptInterface;

import com.example.ygj.myapplication.activity.ZFBWebPayActivity;

/**
 * 支付网页的js接口，页面以 window.WebPlugin.showPayResult("success" | "success_outTime" | "error")
 * 报告支付结果。
 */
public class WebPlugin {
    private ZFBWebPayActivity activity;

    public WebPlugin(ZFBWebPayActivity activity) {
        this.activity = activity;
    }

    /**
     * Called on the WebView's script thread; the result is shown on the UI thread.
     */
    @JavascriptInterface
    public void showPayResult(final String message) {
        // The activity's handling touches views, which must happen on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showPayResult(message);
            }
        });
    }
}
