/*
 * Click listener built per page in instantiateItem; it reads pageClickListener at click time, so
 * one set later still works, and with none set a tap does nothing.
 */
package com.gc.flashview;

import android.view.View;

class PageImageClickListener implements View.OnClickListener {
    final FlashView.PageHolder holder;
    final int position;

    PageImageClickListener(FlashView.PageHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.flashView.pageClickListener != null) {
            holder.flashView.pageClickListener.onPageClick(position);
        }
    }
}
