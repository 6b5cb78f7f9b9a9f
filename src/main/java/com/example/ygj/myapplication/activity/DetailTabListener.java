/*
 * Handles the three tabs on the product detail screen as buttons that open another screen. Tab one
 * opens the product introduction for the product id from the start extras. Tabs two and three use
 * the luckyProductId held by DetailActivity. While it is 0 they show a centered short toast
 * instead of navigating. When it is set they open the winner detail and the shared-orders list,
 * with that id put into URL templates from ApiUrls.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.utils.ApiUrls;

class DetailTabListener implements RadioGroup.OnCheckedChangeListener {
    final DetailActivity activity;

    DetailTabListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        RadioButton tempButton = ((RadioButton) radioGroup.findViewById(i));
        // The tapped button is unchecked right away, so the tab does not stay shown as selected
        // once its screen is launched.
        tempButton.setChecked(false);
        Intent intent1;
        switch (i) {
            case R.id.radio1_activity_detail:
                intent1 = new Intent(activity, DetailIntroduceActivity.class);
                intent1.putExtra("productId", activity.productExtras.getString("productId"));
                activity.startActivity(intent1);
                break;
            case R.id.radio2_activity_detail:
                // A luckyProductId of 0 is taken as "no winner record yet", and the toast from the
                // toast1 layout is shown instead.
                if (activity.luckyProductId != 0) {
                    // The winner's product id, made a string, replaces the fixed id in the lottery
                    // URL template; period values and status 0 go along as extras.
                    String jxUrl = ApiUrls.lotteryIndexsJsonUrl.replace("10465", activity.luckyProductId + "");
                    Intent intent2 = new Intent(activity, OpenedDetailActivity.class);
                    intent2.putExtra("url", jxUrl);
                    intent2.putExtra("productPeriod", activity.luckyProductPeriod);
                    intent2.putExtra("periodId", activity.spellbuyProductId);
                    intent2.putExtra("status", 0);
                    activity.startActivity(intent2);
                } else {
                    Toast toast1 = new Toast(activity);
                    View v1 = LayoutInflater.from(activity).inflate(R.layout.toast1, null);
                    toast1.setView(v1);
                    toast1.setDuration(Toast.LENGTH_SHORT);
                    toast1.setGravity(Gravity.CENTER, 0, 0);
                    toast1.show();
                }
                break;
            case R.id.radio3_activity_detail:
                if (activity.luckyProductId != 0) {
                    // Same test as the second tab; a nonzero id is placed into the share-list URL
                    // template that ProductShaiDanActivity receives as "url".
                    String sdUrl = ApiUrls.productShareListUrl.replace("1327", activity.luckyProductId + "");
                    Intent intent3 = new Intent(activity, ProductShaiDanActivity.class);
                    intent3.putExtra("url", sdUrl);
                    activity.startActivity(intent3);
                } else {
                    Toast toast1_page = new Toast(activity);
                    // The toast_all layout is cast straight to a TextView, so its root view has to
                    // be a TextView for this message to be set.
                    TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.toast_all, null);
                    textView.setText("还没有人晒单哦");
                    toast1_page.setView(textView);
                    toast1_page.setDuration(Toast.LENGTH_SHORT);
                    toast1_page.setGravity(Gravity.CENTER, 0, 0);
                    toast1_page.show();
                }
                break;
        }
    }
}
