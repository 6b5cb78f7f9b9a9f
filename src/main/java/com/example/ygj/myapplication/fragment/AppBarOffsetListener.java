/*
 * Lets DuoBaoFragment's swipe-refresh work only while the app bar is fully expanded. An offset of
 * zero enables it, and any upward collapse, a negative offset, disables it.
 */
package com.example.ygj.myapplication.fragment;

import android.support.design.widget.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final DuoBaoFragment fragment;

    AppBarOffsetListener(DuoBaoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset >= 0)
            fragment.swipeRefresh.setEnabled(true);
        else
            fragment.swipeRefresh.setEnabled(false);
    }
}
