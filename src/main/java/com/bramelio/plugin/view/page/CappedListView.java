/*
 * ListView whose overScrollBy swaps in its own vertical limit and passes every other argument
 * through unchanged.
 */
package com.bramelio.plugin.view.page;

import android.content.Context;
import android.widget.ListView;

final class CappedListView extends ListView {
	final UserCardListPage owner;

	CappedListView(UserCardListPage cardListPage, Context ctx) {
		super(ctx);
		this.owner = cardListPage;
	}

	// Caps the vertical over-scroll distance at 15% of the content height.
	@Override
	protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// With a content height of 1748 the limit is 262 px, whatever maxOverScrollY the caller
		// passed.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
				scrollRangeY, maxOverScrollX, (int) (UserCardListPage.contentHeight * 0.15),
				isTouchEvent);
	}
}
