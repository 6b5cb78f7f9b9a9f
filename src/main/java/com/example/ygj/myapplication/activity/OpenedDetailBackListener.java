/*
 * Back-button click handler that ends OpenedDetailActivity through finish(), whatever view was
 * clicked.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

class OpenedDetailBackListener implements View.OnClickListener {
    final OpenedDetailActivity activity;

    OpenedDetailBackListener(OpenedDetailActivity openedDetailActivity) {
        this.activity = openedDetailActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
