/*
 * Drives pull-to-refresh paging for MyShaiDanFragment. Each request goes to one of two loaders,
 * chosen by fragment.status (0 or 1), and any other status fetches nothing.
 */
package com.example.ygj.myapplication.fragment;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class MyShaiDanRefreshListener implements PullToRefreshLayout.OnPullListener {
    final MyShaiDanFragment fragment;
    MyShaiDanRefreshListener(MyShaiDanFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //下拉刷新
        fragment.firstLoad = true;
        // A refresh returns to page 1 and fetches url unchanged.
        fragment.page = 1;
        if (fragment.status == 0) {
            fragment.yiShaiLoader.fetch(fragment.url, fragment.getActivity());
        } else if (fragment.status == 1) {
            fragment.weiShaiLoader.fetch(fragment.url, fragment.getActivity());
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //上拉加载
        fragment.page++;
        // page is raised before the request, so from page 1 the next load asks for "pageNo=2". A
        // url without "pageNo=1" is fetched unchanged.
        String loadUrl = fragment.url.replace("pageNo=1", "pageNo=" + fragment.page);
        if (fragment.status == 0) {
            fragment.yiShaiLoader.fetch(loadUrl, fragment.getActivity());
        } else if (fragment.status == 1) {
            fragment.weiShaiLoader.fetch(loadUrl, fragment.getActivity());
        }
    }
}
