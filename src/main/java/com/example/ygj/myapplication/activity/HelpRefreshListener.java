package com.example.ygj.myapplication.activity;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class HelpRefreshListener implements PullToRefreshLayout.d {

    final HelpActivity activity;

    HelpRefreshListener(HelpActivity ctx0) {
        activity = ctx0;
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
