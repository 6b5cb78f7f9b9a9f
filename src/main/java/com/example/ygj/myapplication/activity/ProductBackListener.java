/*
 * Back-button click handler that ends ProductShaiDanActivity through finish(), whatever view was
 * clicked.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

class ProductBackListener implements View.OnClickListener {
    final ProductShaiDanActivity activity;

    ProductBackListener(ProductShaiDanActivity productShaiDanActivity) {
        this.activity = productShaiDanActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
