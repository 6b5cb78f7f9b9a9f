/*
 * Pull-to-refresh handler for the win list. A refresh reloads page 1 with firstLoad set. Load-more
 * increments page and fetches the URL with its page number rewritten.
 */
package com.example.ygj.myapplication.activity;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class WinRefreshListener implements PullToRefreshLayout.OnPullListener {
    final WinActivity activity;

    WinRefreshListener(WinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        activity.firstLoad = true;
        // The page is reset so that a later load-more continues from page 2.
        activity.page = 1;
        activity.loader.fetch(activity.url, activity);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        activity.page += 1;
        // This depends on the base URL containing "pageNo=1"; with page 3 it becomes "pageNo=3".
        // Without that text the URL is unchanged and page 1 is fetched again.
        String nextUrl = activity.url.replace("pageNo=1", "pageNo=" + activity.page);
        activity.loader.fetch(nextUrl, activity);
    }
}
