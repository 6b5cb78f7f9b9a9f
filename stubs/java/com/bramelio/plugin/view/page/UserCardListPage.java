package com.bramelio.plugin.view.page;

import android.app.Activity;
import android.widget.LinearLayout;

/** Stand-in for the payment plug-in's missing part (billing):  the page of the user's cards, which has no cards here. */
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
