/*
 * Pull handler for the product introduction screen that loads nothing. Each pull-down or pull-up
 * is ended at once with result 0, so the gesture only shows and then releases.
 */
package com.example.ygj.myapplication.activity;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class IntroduceRefreshListener implements PullToRefreshLayout.OnPullListener {
    final DetailIntroduceActivity activity;

    IntroduceRefreshListener(DetailIntroduceActivity activity) {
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
