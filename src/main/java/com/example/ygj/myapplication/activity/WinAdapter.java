/*
 * Binds each row of the won-items list. A white placeholder is set at once, then the product image
 * is loaded from ApiUrls.backupBaseUrlAlias plus the item's image path. Text sizes come from the
 * screen width. The row shows period and name, win id and reveal time, plus a status label and
 * action button chosen from product type and buy status. The button and the whole row carry the
 * position as a tag, and both send clicks to WinActivity.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.WinBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.util.List;

class WinAdapter extends BaseListAdapter<WinBean.ListBean> {
    final WinActivity activity;

    WinAdapter(WinActivity activity, Context context, List<WinBean.ListBean> list, int layoutID) {
        super(context, list, layoutID);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, ViewHolder holder, WinBean.ListBean t) {
        ImageView iv_product_img = (ImageView) holder.findView(R.id.iv_product_img_item_activity_win);
        TextView tv_product_name = (TextView) holder.findView(R.id.tv_product_name_item_activity_win);
        TextView tv_lucky_num = (TextView) holder.findView(R.id.tv_lucky_num_item_activity_win);
        TextView tv_opend_date = (TextView) holder.findView(R.id.tv_opend_date_item_activity_win);
        TextView tv_status = (TextView) holder.findView(R.id.tv_fa_item_activity_win);
        Button btn_go = (Button) holder.findView(R.id.btn_item_activity_win);
        RelativeLayout item_activity = (RelativeLayout) holder.findView(R.id.item_activity_win);

        // The image side is one fifth of the screen width, so a 1080-pixel screen gives 216
        // pixels. The placeholder is drawn at that size so the cell has an image before the
        // network load finishes.
        iv_product_img.setImageBitmap(new BitmapUtils().scaleBitmap(activity.screenWidth / 5, activity.screenWidth / 5, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.background_white)));
        String url = ApiUrls.backupBaseUrlAlias + t.getProductImg();
        // The loaded image is requested at the same 1/5-width square, so it takes the
        // placeholder's size when it fades in.
        new NetworkHelper<>(null, Object.class).loadImageFadeIn(url, activity.screenWidth / 5, activity.screenWidth / 5, activity, iv_product_img);
        // These sizes use the display-metrics width rather than activity.screenWidth. The product
        // name gets the base size; every other text gets the base size minus 2.
        tv_status.setTextSize(ScaleUtils.scaleToBaseWidth(activity.getResources().getDisplayMetrics().widthPixels) - 2);
        tv_lucky_num.setTextSize(ScaleUtils.scaleToBaseWidth(activity.getResources().getDisplayMetrics().widthPixels) - 2);
        tv_opend_date.setTextSize(ScaleUtils.scaleToBaseWidth(activity.getResources().getDisplayMetrics().widthPixels) - 2);
        tv_product_name.setTextSize(ScaleUtils.scaleToBaseWidth(activity.getResources().getDisplayMetrics().widthPixels));
        btn_go.setTextSize(ScaleUtils.scaleToBaseWidth(activity.getResources().getDisplayMetrics().widthPixels) - 2);

        // Both tags hold the list position, so whichever of the two views is clicked, the handler
        // can find the item.
        btn_go.setTag(position);
        item_activity.setTag(position);

        // Products of these two type values take the card branch. Their button is always visible,
        // and its text depends only on whether buyStatus is 1.
        if (t.getProductType() == 1182 || t.getProductType() == 2000) {
            btn_go.setVisibility(View.VISIBLE);
            // A buyStatus of 1 means "not yet issued" with a "go use" button; any other value
            // means "issued" with a "go view" button.
            if (t.getBuyStatus() == 1) {
                tv_status.setText("充值卡未派发");
                btn_go.setText("去使用");
            } else {
                tv_status.setText("充值卡已派发");
                btn_go.setText("去查看");
            }
        } else {
            // For all other products, each listed buyStatus sets the label and the button. A
            // status not listed here, such as 5, changes neither, so they keep their earlier text
            // and visibility.
            if (t.getBuyStatus() == 1) {
                tv_status.setText("待确认发货地址");
                btn_go.setText("完善地址");
                btn_go.setVisibility(View.VISIBLE);
            } else if (t.getBuyStatus() == 2) {
                tv_status.setText("等待收货");
                // INVISIBLE hides the button but keeps its space, so the row layout does not
                // shift.
                btn_go.setVisibility(View.INVISIBLE);
            } else if (t.getBuyStatus() == 3) {
                tv_status.setText("已发货");
                btn_go.setText("确认收货");
                btn_go.setVisibility(View.VISIBLE);
            } else if (t.getBuyStatus() == 4 || t.getBuyStatus() == 10) {
                tv_status.setText("订单已完成");
                btn_go.setText("去晒单");
                btn_go.setVisibility(View.VISIBLE);
            } else if (t.getBuyStatus() == 11) {
                tv_status.setText("订单已取消");
                btn_go.setVisibility(View.INVISIBLE);
            }
        }
        tv_lucky_num.setText("幸  运  码：" + t.getWinId());
        // For period 12 and name "X", this gives "第(12)期X".
        tv_product_name.setText("第(" + t.getProductPeriod() + ")期" + t.getProductName());
        tv_opend_date.setText("揭晓时间：" + t.getWinDate());

        // One activity handles clicks from both the button and the row, and the position tags
        // identify the item.
        btn_go.setOnClickListener(activity);
        item_activity.setOnClickListener(activity);
    }
}
