/*
 * Loads the next page of PagerFragment's list when scrolling stops with the last item visible. It
 * raises page, shows the footer loader unless noMoreData is set, and fetches lowUrl or url, chosen
 * by useLowUrl, with the first-page query rewritten for the new page.
 */
package com.example.ygj.myapplication.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PagerScrollListener extends RecyclerView.OnScrollListener {
    final PagerFragment fragment;
    PagerScrollListener(PagerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int lastPosition = fragment.layoutManager.getItemCount() - 1;
        if (lastPosition == fragment.layoutManager.findLastVisibleItemPosition() && newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.page++;
            if (!fragment.noMoreData) {
                fragment.footView.setVisibility(View.VISIBLE);
                fragment.footText.setVisibility(View.VISIBLE);
                fragment.footProgress.setVisibility(View.VISIBLE);
            }
            String url;
            if (fragment.useLowUrl) {
                // Example: page 3 turns "pageNo=1&FIdx=1&EIdx=10" into "pageNo=3&FIdx=3&EIdx=30".
                // The EIdx is the page number with "0" appended as text.
                url = fragment.lowUrl.replace("pageNo=1&FIdx=1&EIdx=10", "pageNo=" + fragment.page + "&FIdx=" + fragment.page + "&EIdx=" + fragment.page + "0");
            } else {
                url = fragment.url.replace("pageNo=1&FIdx=1&EIdx=10", "pageNo=" + fragment.page + "&FIdx=" + fragment.page + "&EIdx=" + fragment.page + "0");
            }

            fragment.loader.fetch(url, fragment.getActivity());
        }
    }
}
