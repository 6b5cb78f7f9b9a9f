/*
 * Binds one product row of the category screen: image, name, a progress bar and a colored
 * percentage of units bought against the product price, plus a join button and a clickable row.
 * The per-row values are captured once and handed to a JoinClickListener, which adds the item to
 * the activity's cart, and to an OpenDetailListener, which opens the detail screen. Both listeners
 * reach the activity through this adapter's activity field.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.FenLeiInBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.BitmapCache;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.util.List;

class FengLeiItemAdapter extends BaseListAdapter<FenLeiInBean.ListBean> {

    final FengLeiActivity activity;

    FengLeiItemAdapter(FengLeiActivity activity, Context context, List<FenLeiInBean.ListBean> list,
                       int itemLayoutId) {
        super(context, list,itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindView(final int position, ViewHolder holder, final FenLeiInBean.ListBean bean){
        final int currentBuyCount = bean.getCurrentBuyCount();
        final int productPrice = bean.getProductPrice();
        TextView productName = (TextView) holder.findView(
                R.id.tv_name_item_content_fen_lei_activity);
        TextView progress = (TextView) holder.findView(
                R.id.tv_progress_item_content_fen_lei_activity);
        NetworkImageView networkImageView = (NetworkImageView) holder.findView(
                R.id.iv_item_content_fen_lei_activity);
        ProgressBar progressBar = (ProgressBar) holder.findView(
                R.id.progressbar_item_content_fen_lei_activity);
        final Button btn = (Button) holder.findView(R.id.btn_join_item_content_fen_lei_activity);
        final View view = holder.findView(R.id.item_view_item_content_fen_lei_activity);

        // The product image is a square one sixth of the screen width per side; JoinClickListener
        // passes the same size to the fly-to-cart animation.
        networkImageView.setLayoutParams(new RelativeLayout.LayoutParams(activity.screenWidth/6,
                activity.screenWidth/6));
        // A new ImageLoader is made on each bind, over the request queue from NetworkHelper and
        // the cache returned by BitmapCache.getInstance.
        ImageLoader imageLoader = new ImageLoader(NetworkHelper.getRequestQueue(activity),
                BitmapCache.getInstance());
        // The bean's head image path is appended to the backup base URL alias to form the full
        // picture URL, which is also handed to both listeners.
        final String picUrl = new StringBuilder(ApiUrls.backupBaseUrlAlias).append(bean.getHeadImage())
                .toString();
        networkImageView.setImageUrl(picUrl, imageLoader);
        productName.setText(bean.getProductName());
        // The bar's maximum is the product price and its progress the units already bought, so the
        // bar fills as the product sells.
        progressBar.setMax(bean.getProductPrice());
        progressBar.setProgress(bean.getCurrentBuyCount());
        // Integer division truncates: 250 bought of 500 gives 50%, but 3 of 500 gives 300 / 500 =
        // 0.
        String text = "揭晓进度：" + (currentBuyCount * 100 / productPrice) + "%";
        // Any product with at least one sale but under 1% shows 1% instead, so 3 of 500 reads 1%
        // while 0 of 500 stays 0%.
        if (currentBuyCount != 0 &&
                currentBuyCount * 100 / productPrice == 0) {
            text = "揭晓进度：" + 1 + "%";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan color = new ForegroundColorSpan(Color.argb(255, 50, 172, 255));
        // The span starts at index 5, just after the five-character label, so only the number and
        // percent sign are colored.
        builder.setSpan(color, 5, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        progress.setText(builder);
        // Name and button text are 2 units below the scaled base size and the progress text 4
        // below.
        productName.setTextSize(ScaleUtils.scaleToBaseWidth(activity.screenWidth) - 2);
        progress.setTextSize(ScaleUtils.scaleToBaseWidth(activity.screenWidth) - 4);
        btn.setTextSize(ScaleUtils.scaleToBaseWidth(activity.screenWidth) - 2);
        btn.setOnClickListener(new JoinClickListener(this, bean, productPrice, currentBuyCount,
                picUrl, networkImageView));
        view.setOnClickListener(new OpenDetailListener(this, bean, picUrl, productPrice,
                currentBuyCount));
    }
}
