/*
 * Pull-to-refresh handler for ProductShaiDanActivity. A refresh sets firstLoad, refetches the base
 * url and resets page to 1. Load-more raises page and fetches the base url with "pageNo=1"
 * replaced, so page 2 requests "pageNo=2".
 */
package com.example.ygj.myapplication.activity;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class ProductRefreshListener implements PullToRefreshLayout.OnPullListener {
    final ProductShaiDanActivity activity;

    ProductRefreshListener(ProductShaiDanActivity productShaiDanActivity) {
        this.activity = productShaiDanActivity;
    }

    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        this.activity.firstLoad = true;
        this.activity.loader.fetch(this.activity.url, this.activity);
        this.activity.page = 1;
    }

    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        this.activity.page = this.activity.page + 1;
        this.activity.loader.fetch(this.activity.url.replace("pageNo=1", "pageNo=" + this.activity.page), this.activity);
    }
}
