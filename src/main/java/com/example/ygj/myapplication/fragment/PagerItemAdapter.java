/*
 * Binds each product card in PagerFragment's RecyclerView. It sizes the card and image from the
 * fragment's screen size, loads the product image, and shows a bought-units bar and percentage.
 * The cart icon goes to BuyClickListener and the whole card to ProductDetailClickListener, both
 * given the total, bought count and image url read at bind time.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseRecyclerAdapter;
import com.example.ygj.myapplication.bean.ViewPagerBean;
import com.example.ygj.myapplication.holder.RecyclerHolder;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.BitmapCache;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.util.List;

class PagerItemAdapter extends BaseRecyclerAdapter<ViewPagerBean.ListBean> {
    final PagerFragment fragment;
    PagerItemAdapter(PagerFragment fragment, Context context, List<ViewPagerBean.ListBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindData(RecyclerHolder holder, int position, ViewPagerBean.ListBean data) {

        final int total = data.getProductPrice();
        int currentBuy = data.getCurrentBuyCount();
        final String imgUrl = ApiUrls.backupBaseUrlAlias + data.getHeadImage();
        // A new ImageLoader is made on every bind, over NetworkHelper's request queue and
        // BitmapCache.getInstance().
        final ImageLoader imageLoader = new ImageLoader(
                NetworkHelper.getRequestQueue(fragment.getActivity()), BitmapCache.getInstance());
        final View itemView = holder.getItemView();
        // Each card is half the screen wide and a third of it high, with a 2 px margin on each
        // side; at 720 by 1280 that is 360 by 426.
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(fragment.screenWidth / 2, fragment.screenHeight / 3);
        itemParams.setMargins(2, 2, 2, 2);
        itemView.setLayoutParams(itemParams);

        final NetworkImageView image = (NetworkImageView) holder.findView(R.id.iv_item_for_recycler_view_fragment_pager);
        ImageView shop = (ImageView) holder.findView(R.id.iv_shop_item_for_recycler_view_fragment_pager);
        TextView productName = (TextView) holder.findView(R.id.tvname_item_for_recycler_view_fragment_pager);
        TextView tvChouJiang = (TextView) holder.findView(R.id.tv_total_item_for_recycler_view_fragment_pager);
        ProgressBar progressBar = (ProgressBar) holder.findView(R.id.progressbar_item_for_recycler_view_fragment_pager);

        BitmapUtils bitmapUtils = new BitmapUtils();
        // The cart icon is decoded and scaled to a fifteenth of the width on each bind, 48 px at
        // width 720.
        shop.setImageBitmap(bitmapUtils.scaleBitmap(fragment.screenWidth / 15, fragment.screenWidth / 15, BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.car1)));

        // image side scales with the screen height
        int imageLength = (int) (fragment.screenHeight * 1.0 / 280 * 65 - 12);
        // Example: height 1280 gives 1280 / 280 * 65 - 12 = 285.1, so a 285 px square.
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(imageLength, imageLength);
        // The left margin is a quarter of what is left of the width after a 65/140 share of the
        // height: 720 by 1280 gives (int)(720 - 594.3) / 4 = 125 / 4 = 31 px.
        imageLayoutParams.setMargins((int) (fragment.screenWidth - fragment.screenHeight * 1.0 / 140 * 65) / 4, 0, 0, 0);
        image.setLayoutParams(imageLayoutParams);
        image.setImageUrl(imgUrl, imageLoader);
        productName.setTextSize(ScaleUtils.scaleToBaseWidth(fragment.screenWidth) - 2);


        productName.setText(data.getProductName());

        progressBar.setMax(total);
        progressBar.setProgress(currentBuy);

        // The percentage uses integer division: 37 of 400 gives 9%, and a nonzero count that
        // rounds to 0%, such as 3 of 400, shows 1% instead. total is the divisor, so it must not
        // be zero.
        String s = "揭晓进度：" + currentBuy * 100 / total + "%";
        if (currentBuy != 0 && currentBuy * 100 / total == 0) {
            s = "揭晓进度：" + 1 + "%";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.argb(255, 50, 172, 255));
        // The colour covers everything after the five-character "揭晓进度：" label, that is the number
        // and the % sign.
        builder.setSpan(blueSpan, 5, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvChouJiang.setText(builder);

        tvChouJiang.setTextSize(ScaleUtils.scaleToBaseWidth(fragment.screenWidth) - 4);

        shop.setOnClickListener(new BuyClickListener(this, image, data, total, currentBuy, imgUrl));

        itemView.setOnClickListener(new ProductDetailClickListener(this, data, imgUrl, total, currentBuy));
    }


}
