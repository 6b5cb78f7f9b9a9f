/*
 * Click handler that closes the owning DetailIntroduceActivity by calling finish on it when the
 * view is tapped.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

class IntroduceFinishListener implements View.OnClickListener {
    final DetailIntroduceActivity activity;

    IntroduceFinishListener(DetailIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
