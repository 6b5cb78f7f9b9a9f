// Stand-in for the pull-to-refresh library's PullableWebView (com.jingchen.pulltorefresh), which
// is not served on Maven Central: a WebView that tells PullToRefreshLayout when it is scrolled to
// its top or its end.
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullableWebView extends WebView implements Pullable {

    public PullableWebView(Context context) {
        super(context);
    }

    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // The page height is given in CSS pixels.
        float pageHeight = getContentHeight() * getResources().getDisplayMetrics().density;
        return getScrollY() + getHeight() >= pageHeight;
    }
}
