/*
 * Drives paging of the join record list. Refresh fetches the base URL and resets the page counter
 * to 1, and load more advances the counter and fetches that page.
 */
package com.example.ygj.myapplication.activity;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class JoinRecodeRefreshListener implements PullToRefreshLayout.OnPullListener {

    final JoinRecodeQiActivity activity;

    JoinRecodeRefreshListener(JoinRecodeQiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        activity.refreshing = true;
        activity.loader.fetch(activity.url, activity);
        activity.page = 1;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        activity.page ++;
        // The page URL is made by swapping the text pageNo=1 in the base URL, so page 3 gives
        // pageNo=3; url must contain exactly that text.
        String nextUrl = activity.url.replace("pageNo=1", "pageNo=" + activity.page);
        activity.loader.fetch(nextUrl, activity);
    }
}
