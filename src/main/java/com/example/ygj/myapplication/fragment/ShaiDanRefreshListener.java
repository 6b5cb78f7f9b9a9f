/*
 * Pages ShaiDanFragment's list. A refresh sets the refreshing flag, returns to page 1 and fetches
 * url unchanged. A load-more raises page first and swaps "pageNo=1" for the new number, giving
 * "pageNo=2" after page 1.
 */
package com.example.ygj.myapplication.fragment;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class ShaiDanRefreshListener implements PullToRefreshLayout.OnPullListener {
    final ShaiDanFragment fragment;

    ShaiDanRefreshListener(ShaiDanFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //下拉刷新
        fragment.refreshing = true;
        fragment.page = 1;
        fragment.loader.fetch(fragment.url, fragment.getActivity());
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //上拉加载
        fragment.page++;
        String loadUrl = fragment.url.replace("pageNo=1", "pageNo=" + fragment.page);
        fragment.loader.fetch(loadUrl, fragment.getActivity());
    }
}
