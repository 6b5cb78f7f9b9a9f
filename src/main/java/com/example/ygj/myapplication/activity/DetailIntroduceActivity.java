/*
 * Shows a web page in a pull-to-refresh WebView and picks its URL from the int extra "other". -1,
 * the default, builds a product introduction URL from "productId"; 0 is the service agreement, 1 a
 * URL passed in "url", and 2 the instructions page. Any other value leaves pageUrl null and the
 * title as laid out. pageUrl is kept so that onConnected can load it again.
 */
package com.example.ygj.myapplication.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableWebView;

public class DetailIntroduceActivity extends BaseActivity {
    private ImageView backView;
    private TextView titleView;
    private PullToRefreshLayout refreshLayout;
    private PullableWebView webView;
    ProgressBar progressBar;
    private String pageUrl;
    /**
     * -1 matches the default given to getIntExtra, so a missing extra selects the product
     * introduction page.
     */
    private int introduceType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_introduce);
        // The extra is read before initViews, but the titles are set only after it, because
        // titleView is assigned inside initViews.
        introduceType = getIntent().getIntExtra("other", -1);
        initViews();
        if (introduceType == -1) {
            // Puts the product id in place of the fixed id embedded in ApiUrls.introduceUrl.
            pageUrl = ApiUrls.introduceUrl.replace("10337", getIntent().getStringExtra("productId"));
        } else if (introduceType == 0) {
            pageUrl = ApiUrls.serviceAgreementUrl;
            titleView.setText("服务协议");
        } else if (introduceType == 1) {
            pageUrl = getIntent().getStringExtra("url");
            titleView.setText("使用说明");
        } else if (introduceType == 2) {
            pageUrl = ApiUrls.instructionsUrl;
            titleView.setText("使用说明");
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(pageUrl);
        webView.setWebViewClient(new IntroduceWebViewClient(this));
        webView.setWebChromeClient(new IntroduceWebChromeClient(this));
        backView.setOnClickListener(new IntroduceFinishListener(this));
        refreshLayout.setOnPullListener(new IntroduceRefreshListener(this));
    }

    private void initViews() {
        backView = (ImageView) findViewById(R.id.iv_back_activity_detail_introduce);
        titleView = (TextView) findViewById(R.id.tv_title_activity_detail_introduce);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view_activity_detail_introduce);
        webView = (PullableWebView) findViewById(R.id.webview_activity_detail_introduce);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_activity_detail_introduce);
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(getResources().getDisplayMetrics().widthPixels) + 3);

    }

    @Override
    public void onConnected() {
        // Loads the stored pageUrl again.
        webView.loadUrl(pageUrl);
    }
}
