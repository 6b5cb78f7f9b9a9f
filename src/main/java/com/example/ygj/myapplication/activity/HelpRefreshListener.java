/*
 * Answers pull-to-refresh and load-more gestures on the help screen by ending each one at once
 * with result code 0, without loading any data.
 */
package com.example.ygj.myapplication.activity;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class HelpRefreshListener implements PullToRefreshLayout.OnPullListener {

    final HelpActivity activity;

    HelpRefreshListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.loadMoreFinish(0);
    }
}
