package com.example.ygj.myapplication.fragment;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class DisplayRefreshListener implements PullToRefreshLayout.OnPullListener {

    final DisplayFragment fragment;

    DisplayRefreshListener(DisplayFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Resets to page 1 and refetches listUrl unchanged. The refreshing flag is set before the
     * fetch starts.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //下拉刷新
        fragment.refreshing = true;
        fragment.page = 1;
        fragment.loader.fetch(fragment.listUrl, fragment.getActivity());
    }

    /**
     * Example: with page 2 shown the next load turns "pageNo=1" into "pageNo=3"; page is raised
     * only when that page arrives. A listUrl without that text is fetched unchanged.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //上拉加载
        String loadUrl = fragment.listUrl.replace("pageNo=1", "pageNo=" + (fragment.page + 1));
        fragment.loader.fetch(loadUrl, fragment.getActivity());
    }
}
