/*
 * Pull-to-refresh handler for FengLeiActivity's list, which pages the URL held in selectedUrl. A
 * refresh resets pageIndex to 1, sets firstLoad and refetches selectedUrl. A load-more increments
 * pageIndex and fetches that page with the activity as callback.
 */
package com.example.ygj.myapplication.activity;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class FengLeiRefreshListener implements PullToRefreshLayout.OnPullListener {
    final FengLeiActivity activity;

    FengLeiRefreshListener(FengLeiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        activity.pageIndex = 1;
        activity.firstLoad = true;
        activity.loader.fetch(activity.selectedUrl, activity);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        activity.pageIndex += 1;
        // Paging relies on selectedUrl holding "pageNo=1", e.g. pageIndex 2 yields "pageNo=2";
        // other URLs are fetched unchanged.
        String urlTemp = activity.selectedUrl.replace("pageNo=1", "pageNo=" + activity.pageIndex);
        activity.loader.fetch(urlTemp, activity);
    }
}
