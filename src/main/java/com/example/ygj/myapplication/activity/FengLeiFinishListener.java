package com.example.ygj.myapplication.activity;

import android.view.View;

class FengLeiFinishListener implements View.OnClickListener {

    final FengLeiActivity activity;

    FengLeiFinishListener(FengLeiActivity ctx0) {
        activity = ctx0;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
