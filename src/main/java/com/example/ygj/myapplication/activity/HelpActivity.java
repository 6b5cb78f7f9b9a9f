/*
 * Shows the help page from ApiUrls.qaUrl in a pull-to-refresh WebView with JavaScript enabled.
 * Page events and progress go to HelpWebViewClient and HelpWebChromeClient, which are given this
 * activity, as are the back-button and pull listeners.
 */
package com.example.ygj.myapplication.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableWebView;

public class HelpActivity extends BaseActivity {
    private PullableWebView webView;
    private String url;
    private ImageView backButton;
    private PullToRefreshLayout refreshLayout;
    private TextView titleView;
    /**
     * Package-visible, unlike the other view fields.
     */
    ProgressBar progressBar;

    @Override
    public void onConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        url = ApiUrls.qaUrl;
        backButton = (ImageView) findViewById(R.id.iv_back_activity_help);
        titleView = (TextView) findViewById(R.id.tvTitle_activity_help);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view_activity_help);
        webView = (PullableWebView) findViewById(R.id.webview_activity_help);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_activity_help);
        // The title size is the width-based base size plus 3, the same as on the other screens.
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(getResources().getDisplayMetrics().widthPixels)+3);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new HelpWebViewClient(this));
        webView.setWebChromeClient(new HelpWebChromeClient(this));
        backButton.setOnClickListener(new HelpFinishListener(this));
        refreshLayout.setOnPullListener(new HelpRefreshListener(this));
    }


}
