/*
 * Pull-to-refresh handler for DetailActivity that drives its paged join-record list and reloads
 * the latest-winner data. A refresh sets firstLoad, requests the first page from detailUrl and
 * restarts paging at 1. A load-more request asks for the next page through the shared
 * joinRecordLoader, with the activity as callback for both.
 */
package com.example.ygj.myapplication.activity;

import com.example.ygj.myapplication.bean.LastLuckyBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

class DetailRefreshListener implements PullToRefreshLayout.OnPullListener {
    final DetailActivity activity;

    DetailRefreshListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        activity.firstLoad = true;
        activity.joinRecordLoader.fetch(activity.detailUrl, activity);
        NetworkHelper<LastLuckyBean> helper = new NetworkHelper<>(activity, LastLuckyBean.class);
        // A fresh helper parses the reply as LastLuckyBean; the product id from the start extras
        // replaces the fixed id in the URL template.
        helper.fetch(ApiUrls.productIndexsUrl.replace("10517", activity.productExtras.getString("productId")), activity);
        activity.pageNo = 1;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        activity.pageNo += 1;
        // Only a literal "pageNo=1" is rewritten: with pageNo now 2 the request ends "pageNo=2",
        // and a detailUrl without that text is sent unchanged.
        String urlTemp = activity.detailUrl.replace("pageNo=1", "pageNo=" + activity.pageNo);
        activity.joinRecordLoader.fetch(urlTemp, activity);
    }
}
