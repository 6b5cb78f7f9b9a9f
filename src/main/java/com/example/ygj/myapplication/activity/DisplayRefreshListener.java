/*
 * Pull-to-refresh handler for DisplayActivity's paged list. A refresh resets pageIndex to 1, sets
 * firstLoad and refetches the base url. A load-more increments pageIndex and fetches that page
 * through the shared loader, with the activity receiving results.
 */
package com.example.ygj.myapplication.activity;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class DisplayRefreshListener implements PullToRefreshLayout.OnPullListener {
    final DisplayActivity activity;

    DisplayRefreshListener(DisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        activity.pageIndex = 1;
        activity.firstLoad = true;
        activity.loader.fetch(activity.url, activity);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        activity.pageIndex += 1;
        // The text "pageNo=1" in url is swapped for the new page, e.g. pageIndex 3 gives
        // "pageNo=3"; without that text the first page is fetched again.
        String urlTemp = activity.url.replace("pageNo=1", "pageNo=" + activity.pageIndex);
        activity.loader.fetch(urlTemp, activity);
    }
}
