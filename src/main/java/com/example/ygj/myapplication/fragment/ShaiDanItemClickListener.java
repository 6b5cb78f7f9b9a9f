/*
 * Handles a tap on a share-order row by building that share's detail address and opening
 * ShaiDanDetailActivity with it.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Intent;
import android.view.View;

import com.example.ygj.myapplication.activity.ShaiDanDetailActivity;
import com.example.ygj.myapplication.bean.SaiDanBean;
import com.example.ygj.myapplication.utils.ApiUrls;

/**
 * Opens the detail page of the share order in the clicked row.
 */
class ShaiDanItemClickListener implements View.OnClickListener {
    final ShaiDanGridAdapter adapter;
    final SaiDanBean.ListBean bean;

    ShaiDanItemClickListener(ShaiDanGridAdapter adapter, SaiDanBean.ListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // String.replace swaps every "15" in the template for the uid.
        String url = ApiUrls.shareIndexsUrl.replace("15", "" + bean.getUid());
        // adapter.fragment supplies both the context for the Intent and the component that starts
        // it. getActivity() returns null if the fragment is detached.
        Intent intent = new Intent(adapter.fragment.getActivity(), ShaiDanDetailActivity.class);
        // The address travels under the key "url", so the receiving screen must read that same
        // key.
        intent.putExtra("url", url);
        adapter.fragment.startActivity(intent);
    }
}
