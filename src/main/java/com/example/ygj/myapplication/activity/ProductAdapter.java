/*
 * Binds one product cell for DisplayActivity's grid. Cell and image sizes are computed from the
 * screen's pixel size. A Volley NetworkImageView loads the head image from backupBaseUrlAlias plus
 * the item's path. A progress bar and colored percent text show how many of the total purchases
 * are filled. Two click handlers are attached: the cart icon adds the item through
 * ShopClickListener, and the cell opens the product detail through ProductClickListener, both
 * getting the same total, current count and image URL.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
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
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.util.List;

class ProductAdapter extends BaseListAdapter<FenLeiInBean.ListBean> {
    final DisplayActivity activity;

    ProductAdapter(DisplayActivity displayActivity, Context context, List<FenLeiInBean.ListBean> listBeen, int id) {
        super(context, listBeen, id);
        this.activity = displayActivity;
    }

    @Override
    public void bindView(final int i, ViewHolder viewHolder, final FenLeiInBean.ListBean listBean) {
        final int productWidth, productHeight;
        productWidth = activity.getResources().getDisplayMetrics().widthPixels;
        productHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // total is the product price read as the number of purchases needed, currentBuy how many
        // are already taken; both feed the progress bar and the percent.
        final int total = listBean.getProductPrice();//总需人次
        final int currentBuy = listBean.getCurrentBuyCount();//当前已买人数
        final String url = new StringBuilder(ApiUrls.backupBaseUrlAlias).append(listBean.getHeadImage()).toString();
        // A new ImageLoader is built on each bind but shares the app request queue and the single
        // BitmapCache instance.
        ImageLoader imageLoader = new ImageLoader(NetworkHelper.getRequestQueue(activity), BitmapCache.getInstance());
        View v = viewHolder.findView(R.id.item_view_for_recycler_view_fragment_pager);
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) v.getLayoutParams();
        // Recycled cells keep their params and are resized in place; new cells get fresh ones.
        // Each cell is half the screen width and two sevenths of the height, e.g. 1080 by 1920
        // gives 540 by 548, since 1920 / 7 is 274 in integer math.
        if (lp == null) {
            v.setLayoutParams(new AbsListView.LayoutParams(productWidth / 2, productHeight / 7 * 2));
        } else {
            lp.width = productWidth / 2;
            lp.height = productHeight / 7 * 2;
            v.setLayoutParams(lp);
        }
        NetworkImageView iv = (NetworkImageView) viewHolder.findView(R.id.iv_item_for_recycler_view_fragment_pager);
        ImageView shopCarImageView = (ImageView) viewHolder.findView(R.id.iv_shop_item_for_recycler_view_fragment_pager);
        TextView tvPeriod = (TextView) viewHolder.findView(R.id.tvname_item_for_recycler_view_fragment_pager);
        TextView tvTotal = (TextView) viewHolder.findView(R.id.tv_total_item_for_recycler_view_fragment_pager);
        ProgressBar progressBar = (ProgressBar) viewHolder.findView(R.id.progressbar_item_for_recycler_view_fragment_pager);
        BitmapUtils bitmapUtils = new BitmapUtils();
        Bitmap b = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.car1);
        // The cart icon is scaled to a square of one fifteenth of the screen width, e.g. 72 px on
        // a 1080 px screen.
        b = bitmapUtils.scaleBitmap(productWidth / 15, productWidth / 15, b);
        shopCarImageView.setImageBitmap(b);

        // The image square is 25/140 of the screen height, computed in double then truncated, e.g.
        // 1920 px gives 342.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams((int) (productHeight * 1.0 / 140 * 25), (int) (productHeight * 1.0 / 140 * 25));
        // Spare width subtracts twice the image size from the full width, and a quarter of it
        // becomes the left margin: 1080 - 685 = 394, margin 98.
        int spareWidth = (int) (productWidth - productHeight * 1.0 / 70 * 25);
        imageParams.setMargins(spareWidth / 4, 0, 0, 0);

        iv.setLayoutParams(imageParams);

        iv.setImageUrl(url, imageLoader);
        tvPeriod.setTextSize(ScaleUtils.scaleToBaseWidth(productWidth) - 2);
        tvPeriod.setText(listBean.getProductName());
        progressBar.setMax(total);
        progressBar.setProgress(currentBuy);
        // Integer division truncates, so 3 of 500 gives 0%; the check below shows 1% whenever
        // something has been bought but the percent rounds down to 0.
        String rate = "揭晓进度：" + (currentBuy * 100 / total) + "%";
        if (currentBuy != 0 && (currentBuy * 100 / total) == 0) {
            rate = "揭晓进度：1%";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(rate);
        ForegroundColorSpan fcs0 = new ForegroundColorSpan(Color.argb(255, 50, 172, 255));
        // The label "揭晓进度：" is 5 characters, so only the number and "%" are colored, e.g.
        // "揭晓进度：50%" spans 5 to 8.
        ssb.setSpan(fcs0, 5, rate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotal.setText(ssb);
        tvTotal.setTextSize(ScaleUtils.scaleToBaseWidth(productWidth) - 4);
        shopCarImageView.setOnClickListener(new ShopClickListener(this, iv, listBean, total, currentBuy, url));
        v.setOnClickListener(new ProductClickListener(this, listBean, url, total, currentBuy));
    }
}
