/*
 * Binds each purchase record on the purchase-detail screen as two lines. The first shows the buy
 * date and how many times it was bought. The second shows the record's random numbers. Both text
 * sizes come from the activity's screen width.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.BuyDetailBean;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.util.List;

// BuyDetailActivity 对应的适配器类
class BuyDetailAdapter extends BaseListAdapter<BuyDetailBean.RandomNumberBean> {
    /**
     * Used only for its screenWidth, which sets the text size.
     */
    private final BuyDetailActivity activity;

    BuyDetailAdapter(BuyDetailActivity activity, Context context, List<BuyDetailBean.RandomNumberBean> list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, ViewHolder holder, BuyDetailBean.RandomNumberBean t) {
        TextView tv1_item_buy_detail_activity = (TextView) holder.findView(R.id.tv1_item_buy_detail_activity);
        TextView tv2_item_buy_detail_activity = (TextView) holder.findView(R.id.tv2_item_buy_detail_activity);

        tv1_item_buy_detail_activity.setTextSize(ScaleUtils.scaleToBaseWidth(activity.screenWidth) - 2); //按屏幕宽度计算字号
        // Both lines use the same scaled base size minus 2, so they stay the same size as each
        // other on any screen width.
        tv2_item_buy_detail_activity.setTextSize(ScaleUtils.scaleToBaseWidth(activity.screenWidth) - 2);

        // A fixed run of spaces separates the date from the count, so a count of 3 ends the line
        // with "         3人次".
        String str1 = t.getBuyDate() + "         " + t.getBuyCount() + "人次";
        tv1_item_buy_detail_activity.setText(str1);
        // Each comma becomes four spaces, so "1001,1002" is shown as "1001    1002".
        String str2 = t.getRandomNumbers().replace(",", "    ");
        tv2_item_buy_detail_activity.setText(str2);
    }
}
