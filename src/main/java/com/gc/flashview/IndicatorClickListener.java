package com.gc.flashview;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {
    final FlashView.PageHolder holder;
    final int position;

    IndicatorClickListener(FlashView.PageHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.flashView.indicatorClickListener != null) {
            holder.flashView.indicatorClickListener.onIndicatorClick(position);
        }
    }
}
