/*
 * A WebViewClient for DetailIntroduceActivity that loads every clicked link in the same view.
 */
package com.example.ygj.myapplication.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens links of the introduce page in the same web view instead of a browser.
 */
class IntroduceWebViewClient extends WebViewClient {
    final DetailIntroduceActivity activity;

    IntroduceWebViewClient(DetailIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loadUrl marks the load as handled, so the WebView does not load the
        // URL a second time.
        return true;
    }
}
