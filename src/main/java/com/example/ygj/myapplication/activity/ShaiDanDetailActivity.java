/*
 * Shows the detail of one share post. onCreate reads the "url" extra, finds the views, sizes the
 * text from the screen width and requests that URL as a ShaiDanDetailBean. When the detail
 * arrives, onResult fills the texts, starts the image loads, and stores the share id and product
 * numbers that onClick needs later. The like button sends a second request whose GoodBean
 * refreshes the like count. The go button opens OpenedDetailActivity with the stored numbers, and
 * back finishes the activity. Like and go both rely on the detail having arrived first.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.bean.GoodBean;
import com.example.ygj.myapplication.bean.ShaiDanDetailBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;

/**
 * Both the detail request and the like request report to onResult, which branches on the
 * result type.
 */
public class ShaiDanDetailActivity extends BaseActivity implements View.OnClickListener, JsonRequestTask.ResultCallback<Object> {
    /**
     * Read from the "url" extra in onCreate; it is the address of the detail request.
     */
    private String shareUrl;
    private RelativeLayout likeLayout, goLayout;
    private TextView likeCountView, priceView, productNameView, showDateView, shareTitleView, useNameView, titleTextView, contentView, joinCountView, luckyNumView, openedDateView;
    private ImageView useIconView, productImageView, shareImage1, shareImage2, shareImage3, backButton;
    private TextView titleBarView;
    /**
     * Stays null until a detail result arrives, so the like button does nothing before then.
     */
    private String shareId;
    /**
     * Parsed from the detail's strings in onResult; until then all three are 0, so tapping go
     * early builds its URL with "0".
     */
    private int productPeriod, periodId, productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shai_dan_detail);
        shareUrl = this.getIntent().getStringExtra("url");
        // Views must be found before applyTextSizes uses them, and the request starts last so that
        // onResult has views to fill.
        initViews();
        applyTextSizes();
        new JsonRequestTask<>(this, ShaiDanDetailBean.class).execute(shareUrl);
    }

    private void applyTextSizes() {
        // Body text is two below the scaled base, the two titles use the base, and the title bar
        // uses base plus 3; a base of 16 gives 14, 16 and 19.
        int textSize = ScaleUtils.scaleToBaseWidth(this.getResources().getDisplayMetrics().widthPixels) - 2;
        shareTitleView.setTextSize(ScaleUtils.scaleToBaseWidth(this.getResources().getDisplayMetrics().widthPixels));
        titleTextView.setTextSize(ScaleUtils.scaleToBaseWidth(this.getResources().getDisplayMetrics().widthPixels));
        useNameView.setTextSize(textSize);
        luckyNumView.setTextSize(textSize);
        openedDateView.setTextSize(textSize);
        joinCountView.setTextSize(textSize);
        showDateView.setTextSize(textSize);
        contentView.setTextSize(textSize);
        productNameView.setTextSize(textSize);
        priceView.setTextSize(textSize);
        likeCountView.setTextSize(textSize);
        titleBarView.setTextSize(ScaleUtils.scaleToBaseWidth(this.getResources().getDisplayMetrics().widthPixels) + 3);
    }


    private void initViews() {
        shareImage1 = (ImageView) findViewById(R.id.iv1_activity_shai_dan_detail);
        shareImage2 = (ImageView) findViewById(R.id.iv2_activity_shai_dan_detail);
        shareImage3 = (ImageView) findViewById(R.id.iv3_activity_shai_dan_detail);
        titleTextView = (TextView) findViewById(R.id.tv1_activity_shai_dan_detail);
        contentView = (TextView) findViewById(R.id.tv_content_activity_shai_dan_detail);
        joinCountView = (TextView) findViewById(R.id.tv_join_count_activity_shai_dan_detail);
        luckyNumView = (TextView) findViewById(R.id.tv_lucky_num_activity_shai_dan_detail);
        openedDateView = (TextView) findViewById(R.id.tv_opend_date_activity_shai_dan_detail);
        priceView = (TextView) findViewById(R.id.tv_price_activity_shai_dan_detail);
        productNameView = (TextView) findViewById(R.id.tv_product_name_activity_shai_dan_detail);
        showDateView = (TextView) findViewById(R.id.tv_show_date_activity_shai_dan_detail);
        shareTitleView = (TextView) findViewById(R.id.tv_title_activity_shai_dan_detail);
        useNameView = (TextView) findViewById(R.id.tv_use_name_activity_shai_dan_detail);
        productImageView = (ImageView) findViewById(R.id.iv_product_activity_shai_dan_detail);
        useIconView = (ImageView) findViewById(R.id.iv_use_icon_activity_shai_dan_detail);
        likeCountView = (TextView) findViewById(R.id.tv_like_count_activity_shai_dan_detail);
        titleBarView = (TextView) findViewById(R.id.tvTitle_activity_shai_dan_detail);
        backButton = (ImageView) findViewById(R.id.iv_back_activity_shai_dan_detail);
        likeLayout = (RelativeLayout) findViewById(R.id.rl_dian_zhan);
        goLayout = (RelativeLayout) findViewById(R.id.rl_go);
        likeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        goLayout.setOnClickListener(this);

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onResult(Object o) {

        // A null result changes nothing on screen.
        if (o != null) {

            if (o instanceof ShaiDanDetailBean) {
                ShaiDanDetailBean bean = (ShaiDanDetailBean) o;
                shareId = bean.getShareId();
                // Integer.parseInt throws NumberFormatException unless each of these strings holds
                // a plain integer, so a non-numeric or null value stops onResult here.
                periodId = Integer.parseInt(bean.getSpellbuyProductId());
                productPeriod = Integer.parseInt(bean.getProductPeriod());
                productId = Integer.parseInt(bean.getProductId());
                useNameView.setText("幸运获得者：" + bean.getWinUserName());
                luckyNumView.setText("幸   运    码：" + bean.getWinRandomNumber());
                joinCountView.setText("购 买 人 次：" + bean.getBuyNumberCount() + "人次");
                openedDateView.setText("揭 晓 时 间：" + bean.getAnnouncedTime());
                shareTitleView.setText(bean.getShareTitle());
                showDateView.setText(bean.getShareDate());
                // Drops the "<p>" and "</p>" around the content; other content is shown as it is
                contentView.setText(bean.getShareContent().startsWith("<p>") ? bean.getShareContent().substring(3, bean.getShareContent().length() - 4) : bean.getShareContent());
                productNameView.setText("(第" + bean.getProductPeriod() + "期)" + bean.getProductName());
                priceView.setText("价值：¥" + bean.getProductPrice());
                likeCountView.setText("羡慕嫉妒恨(" + bean.getUpCount() + ")");
                // Built with two null arguments and used here only for its image-loading calls,
                // shared by every image load in this branch.
                NetworkHelper<ShaiDanDetailBean> imageLoader = new NetworkHelper<>(null, null);
                // A white placeholder is shown before each fade-in load; the icon is a square one
                // sixth of the screen width and the product image one seventh, so a 1080 px screen
                // gives 180 px and 154 px (integer division).
                useIconView.setImageBitmap(new BitmapUtils().scaleBitmap(this.getResources().getDisplayMetrics().widthPixels / 6, this.getResources().getDisplayMetrics().widthPixels / 6,
                        BitmapFactory.decodeResource(this.getResources(), R.mipmap.background_white)));
                productImageView.setImageBitmap(new BitmapUtils().scaleBitmap(this.getResources().getDisplayMetrics().widthPixels / 7, this.getResources().getDisplayMetrics().widthPixels / 7,
                        BitmapFactory.decodeResource(this.getResources(), R.mipmap.background_white)));

                imageLoader.loadImageFadeIn(bean.getWinUserFace(), this.getResources().getDisplayMetrics().widthPixels / 6, this.getResources().getDisplayMetrics().widthPixels / 6, this, useIconView);
                // The product image path is prefixed with ApiUrls.backupBaseUrlAlias, while the
                // winner's face URL is used as given.
                imageLoader.loadImageFadeIn(ApiUrls.backupBaseUrlAlias + bean.getProductImg(), this.getResources().getDisplayMetrics().widthPixels / 7, this.getResources().getDisplayMetrics().widthPixels / 7, this, productImageView);

                // An empty image list skips the switch, so none of the three share images is
                // loaded.
                if (bean.getShareimageList().size() !=0){
                    // Each image URL is this path followed by the entry's images value.
                    String imagePath = bean.getShareImgPath();
                    // Share images are requested as squares the full width of the screen.
                    int imageWidth = this.getResources().getDisplayMetrics().widthPixels;
                    // Falls through so every image up to the list size is shown; a longer list
                    // shows its first three
                    switch (bean.getShareimageList().size()){
                        default:
                        case 3:
                            shareImage3.setVisibility(View.VISIBLE);
                            imageLoader.loadImageAtSize(imagePath + bean.getShareimageList().get(2).getImages(), imageWidth, imageWidth, this, shareImage3);
                        case 2:
                            shareImage2.setVisibility(View.VISIBLE);
                            imageLoader.loadImageAtSize(imagePath + bean.getShareimageList().get(1).getImages(), imageWidth, imageWidth, this, shareImage2);
                        case 1:
                            shareImage1.setVisibility(View.VISIBLE);
                            imageLoader.loadImageAtSize(imagePath + bean.getShareimageList().get(0).getImages(), imageWidth, imageWidth, this, shareImage1);
                            // This break ends the fall-through after the first image.
                            break;
                    }
                }

            }

            // A separate check rather than an else; a like response only refreshes the count text.
            if (o instanceof GoodBean) {
                GoodBean bean = (GoodBean) o;
                likeCountView.setText("羡慕嫉妒恨(" + bean.getUpCount() + ")");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_activity_shai_dan_detail:
                finish();
                break;
            case R.id.rl_dian_zhan:
                // Nothing to like until the detail response has brought the share id.
                if (shareId == null) break;
                // The greyed, unclickable button stops repeated taps from sending more like
                // requests; nothing in this class makes it clickable again, even if the request
                // fails.
                likeLayout.setBackgroundResource(R.drawable.background_hui_hei);
                likeLayout.setClickable(false);
                // String.replace swaps every "15" in the template for the share id, so an id of
                // 872 turns each "15" into "872".
                String likeUrl = ApiUrls.upShareInfosUrl.replace("15", shareId);
                new JsonRequestTask<>(this, GoodBean.class).execute(likeUrl);
                break;
            case R.id.rl_go:
                // "" + productId turns the int into text; this replaces each "10465" in the
                // template with the product id.
                String detailUrl = ApiUrls.lotteryIndexsJsonUrl.replace("10465", "" + productId);
                Intent intent = new Intent(this, OpenedDetailActivity.class);
                // productPeriod and periodId are passed as int extras, and url as a string extra.
                intent.putExtra("productPeriod", productPeriod);
                intent.putExtra("url", detailUrl);
                intent.putExtra("periodId", periodId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
