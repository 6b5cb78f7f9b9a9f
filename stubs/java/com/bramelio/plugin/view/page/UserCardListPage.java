// Stand-in for the payment plug-in's UserCardListPage (com.bramelio.plugin.view.page), which is
// missing from the tree: the page of the user's cards, which has no cards here.
package com.bramelio.plugin.view.page;

import android.app.Activity;
import android.widget.LinearLayout;

public class UserCardListPage extends BasePage {
    public UserCardListPage(Activity activity) {
        super(activity);
    }

    @Override
    protected void initContent(LinearLayout contentLayout) {
    }

    @Override
    protected void initContent(LinearLayout contentLayout, boolean hasUserCardList) {
    }
}
