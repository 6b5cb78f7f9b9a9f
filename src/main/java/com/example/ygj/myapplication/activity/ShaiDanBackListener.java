/*
 * Back-button click handler that ends ShaiDanActivity through finish(), whatever view was clicked.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

class ShaiDanBackListener implements View.OnClickListener {
    final ShaiDanActivity activity;

    ShaiDanBackListener(ShaiDanActivity shaiDanActivity) {
        this.activity = shaiDanActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
