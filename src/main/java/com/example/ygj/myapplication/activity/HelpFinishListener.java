package com.example.ygj.myapplication.activity;

import android.view.View;

class HelpFinishListener implements View.OnClickListener {

    final HelpActivity activity;

    HelpFinishListener(HelpActivity ctx0) {
        activity = ctx0;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
