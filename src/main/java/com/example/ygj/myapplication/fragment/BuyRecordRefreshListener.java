/*
 * Pull callbacks for BuyRecodeFragment: a pull-down sets firstLoad and restarts at page 1, and a
 * pull-up raises page and fetches that page through the fragment's loader.
 */
package com.example.ygj.myapplication.fragment;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class BuyRecordRefreshListener implements PullToRefreshLayout.OnPullListener {
    final BuyRecodeFragment buyRecodeFragment;

    BuyRecordRefreshListener(BuyRecodeFragment buyRecodeFragment) {
        this.buyRecodeFragment = buyRecodeFragment;
    }

    //下拉刷新回调
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        buyRecodeFragment.firstLoad=true;
        buyRecodeFragment.page=1;
        buyRecodeFragment.loader.fetch(buyRecodeFragment.url, buyRecodeFragment.getActivity());
    }

    //上拉加载回调
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        buyRecodeFragment.page++;
        // Paging relies on url holding the literal pageNo=1; with page raised to 3 the request
        // goes to the same url with pageNo=3.
        String loadUrl=buyRecodeFragment.url.replace("pageNo=1","pageNo="+ buyRecodeFragment.page);
        buyRecodeFragment.loader.fetch(loadUrl, buyRecodeFragment.getActivity());
    }
}
