package com.example.ygj.myapplication.activity;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class HelpRefreshListener implements PullToRefreshLayout.d {

    final HelpActivity activity;

    HelpRefreshListener(HelpActivity activity) {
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
