// Part of the stand-in for the pull-to-refresh library (com.jingchen.pulltorefresh), which is not
// served on Maven Central: what a pullable child tells PullToRefreshLayout.
package com.jingchen.pulltorefresh;

import android.view.View;
import android.widget.AbsListView;

/**
 * Package-private in this stub, so views outside this package can't implement it, unlike the
 * library's public interface.
 */
interface Pullable {
    /** True when the content is at its top, so a pull down may start a refresh. */
    boolean canPullDown();

    /** True when the content is at its end, so a pull up may start a load-more. */
    boolean canPullUp();

    /** A list or grid is at its top when its first row shows whole (or it has no rows). */
    static boolean atTop(AbsListView list) {
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    /** A list or grid is at its end when its last row shows whole (or it has no rows). */
    static boolean atEnd(AbsListView list) {
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
