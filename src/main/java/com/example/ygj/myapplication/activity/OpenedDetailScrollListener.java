/*
 * Loads the next page once the list settles at its end: the activity's pageIndex is raised and its
 * helper fetches a URL built from the base url, with the activity as callback.
 */
package com.example.ygj.myapplication.activity;

import android.support.v7.widget.RecyclerView;

class OpenedDetailScrollListener extends RecyclerView.OnScrollListener {
    final OpenedDetailActivity activity;

    OpenedDetailScrollListener(OpenedDetailActivity openedDetailActivity) {
        this.activity = openedDetailActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Load the next page once scrolling stops at the last item
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.activity.layoutManager.getItemCount() - 1 == this.activity.layoutManager.findLastVisibleItemPosition()) {
            // url itself is never rewritten, so each request starts from "pageNo=1"; e.g.
            // pageIndex 1 becomes 2 and the fetched URL carries "pageNo=2".
            this.activity.pageIndex = this.activity.pageIndex + 1;
            this.activity.helper.fetch(this.activity.url.replace("pageNo=1", "pageNo=" + this.activity.pageIndex), this.activity);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
