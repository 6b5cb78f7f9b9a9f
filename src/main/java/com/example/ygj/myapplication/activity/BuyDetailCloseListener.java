/*
 * Closes the purchase-detail screen by finishing its activity whenever the view this listener is
 * set on is clicked.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

// 购买详情页面的点击监听器，作用：关闭页面
class BuyDetailCloseListener implements View.OnClickListener {
    private final BuyDetailActivity activity;

    BuyDetailCloseListener(BuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
