package com.example.ygj.myapplication.activity;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class JoinRecodeRefreshListener implements PullToRefreshLayout.d {

    final JoinRecodeQiActivity activity;

    JoinRecodeRefreshListener(JoinRecodeQiActivity ctx0) {
        activity = ctx0;
    }

    @Override
    public void a(PullToRefreshLayout pullToRefreshLayout) {
        activity.refreshing = true;
        activity.loader.fetch(activity.url, activity);
        activity.page = 1;
    }

    @Override
    public void b(PullToRefreshLayout pullToRefreshLayout) {
        activity.page ++;
        String url0 = activity.url.replace("pageNo=1", "pageNo=" + activity.page);
        activity.loader.fetch(url0, activity);
    }
}
