/*
 * Click handler on DisplayActivity that sets the application-wide checkWishListTab flag and then
 * starts MainActivity.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.view.View;

import com.example.ygj.myapplication.application.DuoBaoApplication;

class HomeClickListener implements View.OnClickListener {
    final DisplayActivity activity;

    HomeClickListener(DisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is a static on DuoBaoApplication and is set before the start call.
        DuoBaoApplication.checkWishListTab = true;
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
