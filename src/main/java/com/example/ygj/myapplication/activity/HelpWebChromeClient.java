/*
 * Mirrors the WebView's load progress onto the HelpActivity's progress bar, showing the bar once
 * progress is above zero and hiding it at 100.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HelpWebChromeClient extends WebChromeClient {

    final HelpActivity activity;

    HelpWebChromeClient(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if(newProgress > 0 ){
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        // At 100 the bar is hidden, yet its progress is still set to 100 on the next line.
        if(newProgress == 100){
            activity.progressBar.setVisibility(View.GONE);
        }
        activity.progressBar.setProgress(newProgress);
    }
}
