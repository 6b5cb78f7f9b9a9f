/*
 * Binds one join-record row on the product detail screen. Each row shows a buy-count line with the
 * count highlighted in red, and a user line with the name colored, adding location and IP only
 * when a location is present. It also shows a round avatar, first filled with a scaled local
 * placeholder and then handed to DetailActivity's joinRecordLoader to load the user's face image.
 * Text and image sizes come from the activity's screenWidth.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.JoinRecodeBean;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.XCRoundImageView;

import java.util.List;

class JoinRecordAdapter extends BaseListAdapter<JoinRecodeBean.ListBean> {
    final DetailActivity activity;

    JoinRecordAdapter(DetailActivity detailActivity, Context context, List<JoinRecodeBean.ListBean> listBeen, int id) {
        super(context, listBeen, id);
        activity = detailActivity;
    }

    @Override
    public void bindView(int i, ViewHolder viewHolder, JoinRecodeBean.ListBean listBean) {
        TextView tvUserName = (TextView) viewHolder.findView(R.id.tv_usename_activity_detail);
        TextView tvJoincount = (TextView) viewHolder.findView(R.id.tv_join_count_activity_detail);
        XCRoundImageView ivUserIcon = (XCRoundImageView) viewHolder.findView(R.id.iv_useicon_activity_detail);
        SpannableStringBuilder ssb = new SpannableStringBuilder("参与了 " + listBean.getBuyCount() + " 人次" + "  " + listBean.getBuyDate());
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
        // The prefix "参与了 " is 4 characters, so the span covers just the count: a buy count "25"
        // colors characters 4 to 6.
        ssb.setSpan(fcs, 4, 4 + listBean.getBuyCount().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvJoincount.setText(ssb);
        ssb.clear();//清空之前的span

        // An empty location string means only the name is shown; any other value, null included,
        // takes the longer form with location and IP.
        if("".equals(listBean.getIp_location())){
            ssb.append(listBean.getUserName());
            ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.argb(255, 15, 144, 210));
            ssb.setSpan(fcs2, 0, listBean.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            ssb.append(listBean.getUserName() + "  (" +listBean.getIp_location()+"  IP："+listBean.getIp_address()+")");
            ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.argb(255, 15, 144, 210));
            // In both forms only the first getUserName().length() characters, the name itself, get
            // the color.
            ssb.setSpan(fcs2, 0, listBean.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvUserName.setText(ssb);

        // Both lines use the width-based scale minus 2, so font size follows screen width.
        tvJoincount.setTextSize(ScaleUtils.scaleToBaseWidth(activity.screenWidth) - 2);
        tvUserName.setTextSize(ScaleUtils.scaleToBaseWidth(activity.screenWidth) - 2);
        // The avatar view is tagged with the face URL that is also passed to loadImage below, so
        // the pending image can be matched to the view.
        ivUserIcon.setTag(listBean.getUserFace());
        Bitmap placeholder = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.bg);
        BitmapUtils util = new BitmapUtils();
        // The placeholder is decoded and scaled on every bind to a square of a ninth of the screen
        // width, e.g. 1080 px gives 120 by 120.
        placeholder = util.scaleBitmap(activity.screenWidth / 9, activity.screenWidth / 9, placeholder);
        ivUserIcon.setImageBitmap(placeholder);
        activity.joinRecordLoader.loadImage(listBean.getUserFace(), activity.screenWidth / 9, activity.screenWidth / 9, activity, ivUserIcon);
    }
}
