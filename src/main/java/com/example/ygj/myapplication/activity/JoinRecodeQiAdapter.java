/*
 * Binds one join record of a period to a list row. The row has a count line with the count in red,
 * a name line with the name in blue plus place and IP when known, and a round avatar. Text size
 * and avatar size come from the screen width. The avatar first shows a scaled placeholder, and the
 * activity's loader is then asked for the real image, with the view tagged by its URL.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.JoinRecodeBean;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.XCRoundImageView;

import java.util.List;

class JoinRecodeQiAdapter extends BaseListAdapter<JoinRecodeBean.ListBean> {

    final JoinRecodeQiActivity activity;

    JoinRecodeQiAdapter(JoinRecodeQiActivity activity, Context context, List<JoinRecodeBean.ListBean> list,
                        int itemLayoutId) {
        super(context, list,itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindView(final int position, ViewHolder holder,
                         final JoinRecodeBean.ListBean bean){
        // Sizes come from the whole screen, not from the row: the avatar side is a ninth of the
        // width, for example 120 px on a 1080 px wide screen.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        TextView tvUseName = (TextView) holder.findView(R.id.tv_usename_activity_detail);
        TextView tvJoinCount = (TextView) holder.findView(R.id.tv_join_count_activity_detail);
        XCRoundImageView rivRoundImageView = (XCRoundImageView)
                holder.findView(R.id.iv_useicon_activity_detail);

        SpannableStringBuilder builder = new SpannableStringBuilder("参与了 " +
                bean.getBuyCount() + " 人次  " + bean.getBuyDate());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // The red span starts after the three characters 参与了 and the space, and covers the count;
        // for a count of "5" it colors index 4 to 5.
        builder.setSpan(span, 4,
                bean.getBuyCount().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvJoinCount.setText(builder);
        // The builder is cleared so it can hold the name line next.
        builder.clear();
        // Only an exact empty string shows the bare name; a null location takes the else branch.
        if ("".equals(bean.getIp_location())) {
            builder.append(bean.getUserName());
            ForegroundColorSpan colorSpan =
                    new ForegroundColorSpan(Color.argb(255, 15, 144, 210));
            builder.setSpan(colorSpan, 0,bean.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(bean.getUserName() + "  (" + bean.getIp_location() + "  " +
                    "IP：" + bean.getIp_address() + ")");
            ForegroundColorSpan colorSpan =
                    new ForegroundColorSpan(Color.argb(255, 15, 144, 210));
            // Only the name is colored, so a four-character name colors index 0 to 4 and the place
            // and IP stay plain.
            builder.setSpan(colorSpan, 0, bean.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvUseName.setText(builder);
        // Both lines get the same size, two below what scaleToBaseWidth returns for this width.
        tvJoinCount.setTextSize(ScaleUtils.scaleToBaseWidth(width) - 2);
        tvUseName.setTextSize(ScaleUtils.scaleToBaseWidth(width) - 2);

        // The tag holds the avatar URL and is set before the load is started.
        rivRoundImageView.setTag(bean.getUserFace());
        // The placeholder is decoded and scaled on every bind, at the same width / 9 size the
        // loader is asked for.
        Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.bg);
        BitmapUtils utils = new BitmapUtils();
        rivRoundImageView.setImageBitmap(utils.scaleBitmap(width / 9,
                width / 9, bm));
        activity.loader.loadImage(bean.getUserFace(),
                width / 9, width / 9, activity, rivRoundImageView);
    }
}
