/*
 * Ties the WebView's page-load progress to DetailIntroduceActivity's progress bar. The bar appears
 * once progress rises above 0, hides at 100, and always receives the latest value.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IntroduceWebChromeClient extends WebChromeClient {
    final DetailIntroduceActivity activity;

    IntroduceWebChromeClient(DetailIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        //网页中加载进度变化事件处理
        if (newProgress > 0) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
        // This runs on every call, so the bar's value is set to 100 even after it has just been
        // hidden.
        activity.progressBar.setProgress(newProgress);
    }
}
