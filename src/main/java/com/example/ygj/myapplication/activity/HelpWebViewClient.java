/*
 * A WebViewClient for HelpActivity that sends every clicked link back into the view it was clicked
 * in.
 */
package com.example.ygj.myapplication.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens links of the help page in the same web view instead of a browser.
 */
class HelpWebViewClient extends WebViewClient {

    final HelpActivity activity;

    HelpWebViewClient(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loadUrl marks the load as handled, so the WebView does not start a
        // second load of the same URL.
        return true;
    }
}
