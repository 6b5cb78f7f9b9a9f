/*
 * Opens ShaiDanDetailActivity for a tapped share post. It passes, under the "url" extra, a URL
 * built from ApiUrls.shareIndexsUrl with the post author's uid.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.view.View;

import com.example.ygj.myapplication.bean.OpendSHaiDanBean;
import com.example.ygj.myapplication.utils.ApiUrls;

class ShaiDanItemClickListener implements View.OnClickListener {
    final ProductShaiDanAdapter adapter;
    final OpendSHaiDanBean.ListBean bean;

    ShaiDanItemClickListener(ProductShaiDanAdapter productShaiDanAdapter, OpendSHaiDanBean.ListBean shareListBean) {
        this.adapter = productShaiDanAdapter;
        this.bean = shareListBean;
    }

    public void onClick(View view) {
        // String.replace swaps every occurrence of "15" in the template for the uid, not only the
        // first.
        String url = ApiUrls.shareIndexsUrl.replace("15", "" + this.bean.getUid());
        Intent intent = new Intent(this.adapter.activity, ShaiDanDetailActivity.class);
        intent.putExtra("url", url);
        this.adapter.activity.startActivity(intent);
    }
}
