/*
 * A pull-down on OpendedFragment refetches its whole url as JSON, with the fragment receiving the
 * result. A pull-up has no paging, so it is closed at once with loadMoreFinish(0).
 */
package com.example.ygj.myapplication.fragment;

import com.example.ygj.myapplication.bean.OpendedBean;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

class OpendedRefreshListener implements PullToRefreshLayout.OnPullListener {
    final OpendedFragment fragment;
    OpendedRefreshListener(OpendedFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        new JsonRequestTask<>(fragment, OpendedBean.class).execute(fragment.url);
        //下拉刷新
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //无上拉加载
        fragment.refreshLayout.loadMoreFinish(0);
    }
}
