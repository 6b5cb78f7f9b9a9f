/*
 * Lets page JavaScript pass a string to getSource, which writes it to the debug log.
 */
package com.example.ygj.myapplication.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * 供页面的JavaScript调用，使用Log.d输出传入的内容
 */
public class HtmlLogger {

    @JavascriptInterface
    public void getSource(String message) {
        Log.d("html=", message);
    }
}
