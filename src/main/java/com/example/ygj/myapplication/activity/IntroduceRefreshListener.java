package com.example.ygj.myapplication.activity;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

/**
 * This page fetches nothing on pull. Both handlers only call back into the layout with 0.
 */
class IntroduceRefreshListener implements PullToRefreshLayout.d {
    final DetailIntroduceActivity activity;

    IntroduceRefreshListener(DetailIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.a(0);
    }

    @Override
    public void b(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.b(0);
    }
}
