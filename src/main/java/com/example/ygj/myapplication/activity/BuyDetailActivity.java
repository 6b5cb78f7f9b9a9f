/*
 * Shows the detail of one purchase. It reads "status" and "url" from the launching Intent and
 * downloads a BuyDetailBean from that url with JsonRequestTask. The result comes back to onResult,
 * which fills in the views. The randomNumbers list is the same object the adapter shows, so
 * onResult only has to add items to it and notify the adapter. initViews must run before the
 * status check, the adapter setup and the request, because all three read the fields it sets.
 */
package com.example.ygj.myapplication.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.BuyDetailBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.util.ArrayList;

public class BuyDetailActivity extends BaseForWinActivity implements JsonRequestTask.ResultCallback<BuyDetailBean> {
    private ImageView backButton;
    private TextView titleText;//界面标题

    private TextView productNameText;//商品标题
    private TextView buyCountText;//我拥有的夺宝码
    private TextView winnerText;//获得者
    private TextView openDateText;//揭晓日期
    private TextView statusText;//抢购进度
    private ImageView productImage;//商品图像
    private TextView joinCountText;//参与人数
    private TextView remainText;//剩余份数
    private ProgressBar progressBar;

    private ListView listView;
    private String productUrl;
    /**
     * This list is owned by the activity and given to the adapter. Entries are only ever added to
     * it, in onResult.
     */
    private ArrayList<BuyDetailBean.RandomNumberBean> randomNumbers;
    private BaseListAdapter<BuyDetailBean.RandomNumberBean> adapter;
    int screenWidth;//屏幕的宽度
    private int screenHeight;//屏幕的高度

    private RelativeLayout contentLayout;//内容区域布局

    /**
     * Set from the "status" Intent extra and -1 if that extra is missing.
     */
    private int status;//借此来区分进行中的或者已揭晓的商品


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_detail);
        initViews();

        //代表是正在进行中的商品,显示进度信息,隐藏揭晓信息
        if (status == 0) {
            progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            joinCountText.setVisibility(View.VISIBLE);
            remainText.setVisibility(View.VISIBLE);
            winnerText.setVisibility(View.GONE);
            openDateText.setVisibility(View.GONE);
        }

        //设置适配器
        adapter = new BuyDetailAdapter(this, this, randomNumbers, R.layout.item_buy_detail_activity);
        listView.setAdapter(adapter);
        // The request starts last, once the adapter exists, so onResult always has an adapter to
        // notify.
        new JsonRequestTask<BuyDetailBean>(this, BuyDetailBean.class).execute(productUrl);
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        // The list must exist before onCreate builds the adapter with it.
        randomNumbers = new ArrayList<>();
        //状态，由此来确定应该显示已揭晓或进行中的商品
        status = getIntent().getIntExtra("status", -1);
        //屏幕宽度
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        //加载区域布局
        contentLayout = (RelativeLayout) findViewById(R.id.rel_activity_buy_detail);
        progressBar = (android.widget.ProgressBar) findViewById(R.id.progressbar_activity_buy_detail);
        //取参与人数及剩余份数的控件
        joinCountText = (TextView) findViewById(R.id.tv_join_activity_buy_detail);
        remainText = (TextView) findViewById(R.id.tv_remain_activity_buy_detail);


        backButton = (ImageView) findViewById(R.id.iv_back_activity_buy_detail);
        productImage = (ImageView) findViewById(R.id.iv_product_activity_buy_detail);
        titleText = (TextView) findViewById(R.id.tvTitle_activity_buy_detail);
        productNameText = (TextView) findViewById(R.id.tv_product_name_activity_buy_detail);
        buyCountText = (TextView) findViewById(R.id.tv1_activity_buy_detail);
        openDateText = (TextView) findViewById(R.id.tv_opend_date_activity_buy_detail);
        winnerText = (TextView) findViewById(R.id.tv_winer_activity_buy_detail);
        statusText = (TextView) findViewById(R.id.tv_status_activity_buy_detail);
        listView = (ListView) findViewById(R.id.lv_activity_buy_detail);


        productUrl = getIntent().getStringExtra("url");

        //字体大小
        titleText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 3);
        openDateText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
        productNameText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        winnerText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
        statusText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
        buyCountText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
        remainText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
        joinCountText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);

        backButton.setOnClickListener(new BuyDetailCloseListener(this));
    }


    @Override
    public void onResult(BuyDetailBean result) {
        // Items are appended, not replaced, so a second result would duplicate the list entries.
        randomNumbers.addAll(result.getRandomNumber());
        adapter.notifyDataSetChanged();

        productNameText.setText("(第" + result.getBuyHistory().getProductPeriod() + "期)" + result.getBuyHistory().getProductName());
        SpannableStringBuilder builder = new SpannableStringBuilder("本期商品您总共拥有" + result.getBuyHistory().getBuyCount() + "个夺宝码：");
        // The red span starts at 9, the length of the prefix "本期商品您总共拥有", and covers as many
        // characters as the count has digits. For example, buyCount 12 colours characters 9 to 11,
        // which is "12".
        builder.setSpan(new ForegroundColorSpan(Color.RED), 9, (9 + ("" + result.getBuyHistory().getBuyCount()).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buyCountText.setText(builder);

        // Only buyStatus 1 counts as revealed, and every other value falls into the in-progress
        // branch. Which of these views are visible was already decided in onCreate from the Intent
        // status, not from this value.
        if (result.getBuyHistory().getBuyStatus() == 1) {//表示已揭晓了
            statusText.setText("已揭晓");
            statusText.setBackgroundColor(Color.argb(125, 63, 63, 63));
            //揭晓日期
            openDateText.setText("揭晓时间：" + result.getBuyHistory().getWinDate());
            //获奖者
            winnerText.setText("获  得  者：" + result.getBuyHistory().getWinUser());
        } else {
            statusText.setText("进行中...");
            statusText.setBackgroundColor(Color.argb(120, 0, 255, 0));
            // The bar's maximum is the product price and its progress is the participant count.
            // For example, price 100 and count 37 give progress 37/100 and "剩余：63".
            progressBar.setMax(result.getBuyHistory().getProductPrice());
            progressBar.setProgress(result.getBuyHistory().getSpellbuyCount());

            joinCountText.setText("参与人数：" + result.getBuyHistory().getSpellbuyCount());
            remainText.setText("剩余：" + (result.getBuyHistory().getProductPrice() - result.getBuyHistory().getSpellbuyCount()));
        }

        //商品图片
        productImage.setImageBitmap(new BitmapUtils().scaleBitmap(screenWidth / 4, screenWidth / 4,
                BitmapFactory.decodeResource(getResources(), R.mipmap.background_white)));
        // The image URL is ApiUrls.backupBaseUrlAlias followed by the product image path. The
        // image is loaded at the same quarter-width size and fades in over the placeholder.
        new NetworkHelper<Object>(null, Object.class)
                .loadImageFadeIn(ApiUrls.backupBaseUrlAlias + result.getBuyHistory().getProductImg(), screenWidth / 4, screenWidth / 4, BuyDetailActivity.this, productImage);
    }
}
