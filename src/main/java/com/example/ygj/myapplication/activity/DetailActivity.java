/*
 * Shows one product's detail screen, built from the Bundle passed under "data": its name, a sold
 * versus remaining progress bar, an image carousel, the previous winner and a pageable list of
 * join records. onCreate sets up the views and then starts three independent requests: product
 * images via JsonRequestTask, and the last winner and join records via NetworkHelper. Every
 * response lands in the single onResult, which branches on the bean's runtime type. The
 * join-record list is shared by joinRecords, joinAdapter and the pull-to-refresh layout, and
 * firstLoad decides whether a result replaces or extends it. Button taps and taps inside the share
 * popup all go through onClick.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.JoinRecodeBean;
import com.example.ygj.myapplication.bean.LastLuckyBean;
import com.example.ygj.myapplication.bean.ProductInformBean;
import com.example.ygj.myapplication.database.ShopCarDatabase;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.QqLoginListener;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.MyListView;
import com.example.ygj.myapplication.wechat.WeChatUtils;
import com.gc.flashview.FlashView;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * Acts as its own click listener, its JsonRequestTask callback and its NetworkHelper result and
 * done listener, so every async response and every tap arrives in one of onClick, onResult or
 * onDone.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener, com.example.ygj.myapplication.utils.JsonRequestTask.ResultCallback<Object>, com.example.ygj.myapplication.utils.NetworkHelper.ResultListener<Object>, com.example.ygj.myapplication.utils.NetworkHelper.OnDoneListener {
    private ImageView backView;
    private TextView shareView;
    private TextView titleView;
    private RadioGroup radioGroup;
    private MyListView listView;
    private PullToRefreshLayout refreshLayout;
    private TextView productNameView;
    private TextView buyedView;
    private TextView notBuyView;
    private ProgressBar progressBar;
    private TextView duobaoView;
    private TextView joinCarView;
    private ArrayList<String> imageUrls;
    private LinearLayout noDataLayout;
    private TextView noDataTextView;
    private ImageView noDataImageView;
    private RadioButton introduceRadio;
    private RadioButton agoRadio;
    private RadioButton shareRadio;
    private ImageView userIconView;
    private TextView userIdView;
    private TextView userNameView;
    private TextView joinCountView;
    private TextView openDateView;
    private TextView luckyNumView;
    /**
     * Lot size and units already bought, read once from the Bundle; total - currentBuy is the
     * remaining count used by the progress text and the cart quantity rules.
     */
    private int total;
    private int currentBuy;
    private FlashView flashView;
    private int screenHeight;
    private PopupWindow sharePopup;
    private View sharePopupView;
    private BaseListAdapter<JoinRecodeBean.ListBean> joinAdapter;
    /**
     * True until the first join-record response arrives; onResult uses it to choose replace versus
     * append, and onDone uses it to decide whether pageNo is rolled back.
     */
    boolean firstLoad = true;
    /**
     * Backing list owned by joinAdapter: it is changed in place and then notifyDataSetChanged is
     * called, never swapped for a new list.
     */
    private ArrayList<JoinRecodeBean.ListBean> joinRecords = new ArrayList<>();
    NetworkHelper<JoinRecodeBean> joinRecordLoader;
    /**
     * Page counter for join records, starting at 1; onDone moves it back by one after the first
     * load.
     */
    int pageNo = 1;
    int screenWidth;
    /**
     * Join-record URL for this product, built in bindProductInfo, so it is null until that method
     * has run.
     */
    String detailUrl;
    int spellbuyProductId;
    int luckyProductId;
    int luckyProductPeriod;
    /**
     * Extras from the launching intent; getString and getInt calls on it throughout assume
     * findViews has already assigned it.
     */
    Bundle productExtras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: findViews assigns productExtras, screenWidth and joinRecordLoader,
        // bindProductInfo builds detailUrl, and only then are the requests started that depend on
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        findViews();
        bindProductInfo();
        initRadioButtons();
        initAdapter();
        setPullListener();
        //请求商品详情
        JsonRequestTask<ProductInformBean> requestTask = new JsonRequestTask<>(this, ProductInformBean.class);
        String productId = productExtras.getString("productId");
        // Substitutes this product's id for the fixed id embedded in ApiUrls.productInformUrl; the
        // result reaches onResult as a ProductInformBean.
        requestTask.execute(ApiUrls.productInformUrl.replace("1061", productId));

        //请求上期幸运者信息
        NetworkHelper<LastLuckyBean> lastLuckyLoader = new NetworkHelper<>(this, LastLuckyBean.class);
        // Same substitution on the last-winner URL; the response comes back to onResult as a
        // LastLuckyBean.
        lastLuckyLoader.fetch(ApiUrls.lastLuckyUrl.replace("10517", productExtras.getString("productId")), this);
        radioGroup.setOnCheckedChangeListener(new DetailTabListener(this));
        // First page of join records; because firstLoad is still true, onResult replaces the list
        // instead of appending.
        joinRecordLoader.fetch(detailUrl, this);

    }

    /**
     * Tab labels are set 4 below the width-scaled base size, and each icon is a square of
     * screenWidth / 13 px, e.g. 1080 / 13 = 83. setCompoundDrawables only draws a drawable whose
     * bounds are set, so setBounds must come first.
     */
    private void initRadioButtons() {
        introduceRadio.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 4);
        agoRadio.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 4);
        shareRadio.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 4);
        Drawable drawable1 = getResources().getDrawable(R.mipmap.introduce);
        drawable1.setBounds(0, 0, screenWidth / 13, screenWidth / 13);
        introduceRadio.setCompoundDrawables(null, drawable1, null, null);
        Drawable drawable2 = getResources().getDrawable(R.mipmap.ago);
        drawable2.setBounds(0, 0, screenWidth / 13, screenWidth / 13);
        agoRadio.setCompoundDrawables(null, drawable2, null, null);
        Drawable drawable3 = getResources().getDrawable(R.mipmap.shaidan);
        drawable3.setBounds(0, 0, screenWidth / 13, screenWidth / 13);
        shareRadio.setCompoundDrawables(null, drawable3, null, null);

    }

    /**
     * Besides looking up views, this method reads the screen metrics and the intent Bundle and
     * creates joinRecordLoader, so every other setup step depends on it running first.
     */
    private void findViews() {
        shareView = (TextView) findViewById(R.id.tvShare_activity_detail);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noDataTextView = (TextView) findViewById(R.id.tv_no_data);
        noDataImageView = (ImageView) findViewById(R.id.iv_no_data);
        noDataImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.no_data));
        introduceRadio = (RadioButton) findViewById(R.id.radio1_activity_detail);
        agoRadio = (RadioButton) findViewById(R.id.radio2_activity_detail);
        shareRadio = (RadioButton) findViewById(R.id.radio3_activity_detail);
        flashView = (FlashView) findViewById(R.id.flash_view_activity_detail);
        listView = (MyListView) findViewById(R.id.lv_activity_detail);
        buyedView = (TextView) findViewById(R.id.tv_buyed_activity_detail);
        duobaoView = (TextView) findViewById(R.id.tv_duobao_activity_detail);
        joinCarView = (TextView) findViewById(R.id.tv_joincar_activity_detail);
        productNameView = (TextView) findViewById(R.id.tv_product_name_activity_detail);
        titleView = (TextView) findViewById(R.id.tvTitle_activity_detail);
        notBuyView = (TextView) findViewById(R.id.tv_notbuy_activity_detail);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group_activity_detail);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_activity_detail);
        backView = (ImageView) findViewById(R.id.iv_back_activity_detail);
        listView.setFocusable(false);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view_activity_detail);
        joinRecordLoader = new NetworkHelper<>(this, JoinRecodeBean.class);
        // Registers onDone on the join-record loader only; the last-winner loader created in
        // onCreate has no done listener.
        joinRecordLoader.setDoneListener(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 3);
        shareView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        productExtras = getIntent().getBundleExtra("data");
        userIconView = (ImageView) findViewById(R.id.iv_use_icon);
        userIdView =  (TextView) findViewById(R.id.tv_use_id);
        userNameView =  (TextView) findViewById(R.id.tv_use_name);
        joinCountView =  (TextView) findViewById(R.id.tv_join_count);
        openDateView =  (TextView) findViewById(R.id.tv_opend_date);
        luckyNumView =  (TextView) findViewById(R.id.tv_lucky_num);
        // Makes the carousel a square 3/5 of the screen width with a 1/5 left margin, which
        // centres it: on 1080 px it is 648 px wide, leaving 216 px on each side.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 5 * 3, screenWidth / 5 * 3);
        layoutParams.setMargins(screenWidth / 5, 10, 0, 0);
        flashView.setLayoutParams(layoutParams);
        // Starts empty and is filled only when the ProductInformBean response arrives.
        imageUrls = new ArrayList<>();
    }

    private void setPullListener() {
        refreshLayout.setOnPullListener(new DetailRefreshListener(this));
    }

    private void bindProductInfo() {
        String id = productExtras.getString("productId");
        // Swaps the product id into the join-record URL by replacing the whole "id=..." pair in
        // the template.
        this.detailUrl = ApiUrls.joinRecordUrl.replace("id=10080", "id=" + id);
        productNameView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        productNameView.setText(productExtras.getString("productName"));
        duobaoView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        joinCarView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        total = productExtras.getInt("total");
        currentBuy = productExtras.getInt("currentBuy");
        // The bar's maximum is the lot size and its progress the units bought, e.g. total 100 and
        // currentBuy 30 fill it 30% and show 70 remaining.
        progressBar.setMax(total);
        progressBar.setProgress(currentBuy);
        buyedView.setText("参与人数：" + currentBuy);
        notBuyView.setText("剩余：" + (total - currentBuy));
        joinCarView.setOnClickListener(this);
        duobaoView.setOnClickListener(this);
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    private void initAdapter() {
        // The adapter is given joinRecords itself, so list changes made in onResult show up after
        // notifyDataSetChanged.
        joinAdapter = new JoinRecordAdapter(this, this, joinRecords, R.layout.item_for_activity_detail);
        listView.setAdapter(joinAdapter);
    }

    @Override
    public void onConnected() {

    }

    /**
     * Inflates a new full-screen popup on every tap of Share. The fields sharePopup and
     * sharePopupView are set here, and the popup's click cases in onClick and both share methods
     * use them.
     */
    private void showSharePopup() {
        View popupView = getLayoutInflater().inflate(R.layout.popup_window_share, null);
        ImageView qqIcon = (ImageView) popupView.findViewById(R.id.iv_qq_share_popup_window_shate);
        ImageView weixinIcon = (ImageView) popupView.findViewById(R.id.iv_weixin_share_popup_window_shate);
        ImageView weixin2Icon = (ImageView) popupView.findViewById(R.id.iv_weixin2_share_popup_window_shate);
        // Each share icon is decoded and scaled to a screenWidth / 7 square, e.g. 154 px on a 1080
        // px wide screen.
        weixinIcon.setImageBitmap(new BitmapUtils().scaleBitmap(screenWidth / 7, screenWidth / 7, BitmapFactory.decodeResource(getResources(), R.mipmap.weixin2)));
        qqIcon.setImageBitmap(new BitmapUtils().scaleBitmap(screenWidth / 7, screenWidth / 7, BitmapFactory.decodeResource(getResources(), R.mipmap.qq)));
        weixin2Icon.setImageBitmap(new BitmapUtils().scaleBitmap(screenWidth / 7, screenWidth / 7, BitmapFactory.decodeResource(getResources(), R.mipmap.weixin_friend)));
        sharePopupView = popupView.findViewById(R.id.view);
        TextView tv1Text = (TextView) popupView.findViewById(R.id.tv1);
        TextView tv2Text = (TextView) popupView.findViewById(R.id.tv2);
        TextView tv3Text = (TextView) popupView.findViewById(R.id.tv3);
        tv1Text.setTextSize(ScaleUtils.scaleToScreen(screenWidth, getResources().getDisplayMetrics().densityDpi) - 3);
        tv2Text.setTextSize(ScaleUtils.scaleToScreen(screenWidth, getResources().getDisplayMetrics().densityDpi) - 3);
        tv3Text.setTextSize(ScaleUtils.scaleToScreen(screenWidth, getResources().getDisplayMetrics().densityDpi) - 3);
        weixin2Icon.setOnClickListener(this);
        // The popup root also gets this activity as its click listener, so taps on it outside the
        // icons reach onClick.
        popupView.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        weixinIcon.setOnClickListener(this);
        sharePopup = new PopupWindow(popupView, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // Focusable and outside-touchable are set so the popup takes input and can be closed by
        // touching outside it.
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.showAtLocation(backView, Gravity.CENTER, 0, 0);
        // The slide-in animation runs on the inner view only after showAtLocation has attached the
        // popup.
        sharePopupView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_activity_detail:
                finish();
                break;
            case R.id.tvShare_activity_detail:
                showSharePopup();
                break;
            case R.id.popup_window_share:
                sharePopup.dismiss();
                // The animation is cleared after dismiss so it does not remain on the view the
                // next time the popup is built.
                sharePopupView.clearAnimation();
                break;
            case R.id.iv_qq_share_popup_window_shate:
                shareToQq("http://cdn.example/download/share_icon.png");
                break;
            case R.id.iv_weixin_share_popup_window_shate:
                // In the WeChat SDK, scene 0 sends to a chat session and scene 1 to the moments
                // timeline; the value is passed straight into req.scene.
                shareToWeixin(0);
                break;
            case R.id.iv_weixin2_share_popup_window_shate:
                shareToWeixin(1);
                break;

            case R.id.tv_joincar_activity_detail:
                ShopCarDatabase shopCarDao = ShopCarDatabase.getInstance(this);
                // The product id arrives as a String in the Bundle and is parsed to int for the
                // cart row.
                int id = Integer.parseInt(productExtras.getString("productId"));
                // The quantity depends on unit price and the remaining count: price 10 adds 10, or
                // the remainder if fewer are left; price 1 adds 5, or the remainder. For example,
                // price 1 with total 100 and currentBuy 97 adds 3. Any other price adds nothing,
                // but the toast below is still shown.
                if (productExtras.getInt("singlePrice") == 10 && total - currentBuy >= 10)
                    shopCarDao.addItem(productExtras.getString("productName"), 10, productExtras.getString("imageUrl"), total, total - currentBuy, id, productExtras.getInt("singlePrice"));
                else if (productExtras.getInt("singlePrice") == 10 && total - currentBuy < 10)
                    shopCarDao.addItem(productExtras.getString("productName"), total - currentBuy, productExtras.getString("imageUrl"), total, total - currentBuy, id, productExtras.getInt("singlePrice"));
                else if (productExtras.getInt("singlePrice") == 1 && total - currentBuy >= 5)
                    shopCarDao.addItem(productExtras.getString("productName"), 5, productExtras.getString("imageUrl"), total, total - currentBuy, id, productExtras.getInt("singlePrice"));
                else if (productExtras.getInt("singlePrice") == 1 && total - currentBuy < 5)
                    shopCarDao.addItem(productExtras.getString("productName"), total - currentBuy, productExtras.getString("imageUrl"), total, total - currentBuy, id, productExtras.getInt("singlePrice"));
                // A custom layout serves as the toast view, centred on screen, as confirmation of
                // the add.
                Toast toast = new Toast(this);
                toast.setView(getLayoutInflater().inflate(R.layout.toast, null));
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            case R.id.tv_duobao_activity_detail:
                ShopCarDatabase shopCarDao2 = ShopCarDatabase.getInstance(this);
                int id2 = Integer.parseInt(productExtras.getString("productId"));
                // Adds to the cart with exactly the same quantity rules as the cart button, then
                // goes on to MainActivity instead of showing a toast.
                if (productExtras.getInt("singlePrice") == 10 && total - currentBuy >= 10)
                    shopCarDao2.addItem(productExtras.getString("productName"), 10, productExtras.getString("imageUrl"), total, total - currentBuy, id2, productExtras.getInt("singlePrice"));
                else if (productExtras.getInt("singlePrice") == 10 && total - currentBuy < 10)
                    shopCarDao2.addItem(productExtras.getString("productName"), total - currentBuy, productExtras.getString("imageUrl"), total, total - currentBuy, id2, productExtras.getInt("singlePrice"));
                else if (productExtras.getInt("singlePrice") == 1 && total - currentBuy >= 5)
                    shopCarDao2.addItem(productExtras.getString("productName"), 5, productExtras.getString("imageUrl"), total, total - currentBuy, id2, productExtras.getInt("singlePrice"));
                else if (productExtras.getInt("singlePrice") == 1 && total - currentBuy < 5)
                    shopCarDao2.addItem(productExtras.getString("productName"), total - currentBuy, productExtras.getString("imageUrl"), total, total - currentBuy, id2, productExtras.getInt("singlePrice"));
                // Raises the shared static flag checkWishListTab before MainActivity starts.
                DuoBaoApplication.checkWishListTab = true;
                startActivity(new Intent(this, MainActivity.class));
                break;
            default:
                break;
        }
    }

    // 分享到QQ
    private void shareToQq(String url) {
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "一元筹宝");
        // The summary text and the target URL both carry the share link, with
        // DuoBaoApplication.chooseNo inserted right after "chooseNo=".
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "快来一起夺宝吧！" + ApiUrls.shareUrl.replace("chooseNo=", "chooseNo=" + DuoBaoApplication.chooseNo));
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, ApiUrls.shareUrl.replace("chooseNo=", "chooseNo=" + DuoBaoApplication.chooseNo));
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "一元筹宝");
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
        // The share goes through the application-wide Tencent instance, with a QqLoginListener
        // that holds the popup as the callback.
        DuoBaoApplication.tencentApi.shareToQQ(this, params, new QqLoginListener(sharePopup, 1));
        // The popup is dismissed as soon as the request is handed over, without waiting for the QQ
        // result.
        sharePopup.dismiss();
        sharePopupView.clearAnimation();

    }

    // 分享到微信，type 为分享场景
    private void shareToWeixin(int type) {
        // Sets the shared static flag wxSharing before the request is sent.
        DuoBaoApplication.wxSharing = true;
        WXWebpageObject webpage = new WXWebpageObject();
        // The page URL gets the same chooseNo substitution as the QQ share, so both channels send
        // the same link.
        webpage.webpageUrl = ApiUrls.shareUrl.replace("chooseNo=", "chooseNo=" + DuoBaoApplication.chooseNo);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "一元筹宝";
        msg.description = "快来一起夺宝吧！" + ApiUrls.shareUrl.replace("chooseNo=", "chooseNo=" + DuoBaoApplication.chooseNo);
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share2);
        msg.thumbData = WeChatUtils.bitmapToBytes(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request a distinct transaction string; the
        // WeChat SDK echoes it back in its response.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type;
        DuoBaoApplication.wxApi.sendReq(req);
        sharePopup.dismiss();
        sharePopupView.clearAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Tencent SDK delivers QQ share results through onActivityResult, so they are passed
        // to Tencent.onActivityResultData with a new QqLoginListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener(sharePopup, 1));
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object result) {
        // Join records: the first response replaces the list and later ones append, and each
        // outcome is reported to the refresh layout with its own finish code.
        if (result instanceof JoinRecodeBean) {
            JoinRecodeBean resultBean = (JoinRecodeBean) result;
            if (firstLoad) {
                firstLoad = false;
                // An empty first page finishes the refresh with code 1, and the no-data layout is
                // shown in place of the list. A non-empty page finishes it with 0.
                if (resultBean.getList().size() == 0) {
                    refreshLayout.refreshFinish(1);
                } else {
                    // Cleared before filling, so the first page always replaces whatever the list
                    // held.
                    joinRecords.clear();
                    joinRecords.addAll(resultBean.getList());
                    refreshLayout.refreshFinish(0);
                    joinAdapter.notifyDataSetChanged();
                }
                if (resultBean.getList().size() == 0) {
                    noDataTextView.setVisibility(View.VISIBLE);
                    noDataImageView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

            } else {
                // Later pages end load-more with code 1 when empty and 0 when they add rows; an
                // empty page leaves the list unchanged.
                if (resultBean.getList().size() == 0) {
                    refreshLayout.loadMoreFinish(1);
                } else {
                    joinRecords.addAll(resultBean.getList());
                    refreshLayout.loadMoreFinish(0);
                    joinAdapter.notifyDataSetChanged();
                }
            }
        }
        if (result instanceof LastLuckyBean) {
            LastLuckyBean luckyBean = (LastLuckyBean) result;
            // Only the first entry of the winner list is used; an empty list leaves the winner
            // views as the layout defined them.
            if (!luckyBean.getList().isEmpty()) {
                int textSize = ScaleUtils.scaleToBaseWidth(screenWidth) - 2;
                userNameView.setText(luckyBean.getList().get(0).getData().getUserName());
                userIdView.setText("用  户  ID：" + luckyBean.getList().get(0).getData().getUserId());
                joinCountView.setText("该期参与：" + luckyBean.getList().get(0).getData().getBuyNumberCount() + "人次");
                openDateView.setText("揭晓时间：" + luckyBean.getList().get(0).getData().getAnnouncedTime());
                luckyNumView.setText("幸  运  号：" + luckyBean.getList().get(0).getData().getRandomNumber());
                // A white bitmap of screenWidth / 6 square is set first, and loadImage then gets
                // the same size and the same view for the user's face.
                userIconView.setImageBitmap(new BitmapUtils().scaleBitmap(screenWidth / 6, screenWidth / 6, BitmapFactory.decodeResource(getResources(), R.mipmap.background_white)));
                NetworkHelper networkHelper = new NetworkHelper(null, Object.class);
                networkHelper.loadImage(luckyBean.getList().get(0).getData().getUserFace(), screenWidth / 6, screenWidth / 6, this, userIconView);
                // Keeps the winner entry's product id, buy id and period in fields of the
                // activity.
                luckyProductId = luckyBean.getList().get(0).getData().getProductId();
                spellbuyProductId = luckyBean.getList().get(0).getData().getSpellbuyProductId();
                luckyProductPeriod = luckyBean.getList().get(0).getData().getProductPeriod();
                userNameView.setTextSize(textSize);
                userIdView.setTextSize(textSize);
                joinCountView.setTextSize(textSize);
                openDateView.setTextSize(textSize);
                luckyNumView.setTextSize(textSize);

            }

        }
        if (result instanceof ProductInformBean) {
            ProductInformBean productInformBean = (ProductInformBean) result;

            // Each image path is prefixed with ApiUrls.imageHost and appended to imageUrls, and
            // the carousel then receives the whole list at once.
            for (int i = 0; i < productInformBean.getProductList().getImgs().size(); i++) {
                imageUrls.add(ApiUrls.imageHost + productInformBean.getProductList().getImgs().get(i));
            }
            flashView.setImageUris(imageUrls);
        }
    }

    /**
     * Called by joinRecordLoader through setDoneListener. A further page not loaded is asked for
     * again by the next pull up.
     */
    @Override
    public void onDone() {
        // pageNo is stepped back only once the first load has happened, so the page counter never
        // drops below its starting value of 1 because of a failed first request.
        if (!firstLoad)
            pageNo--;
        // Both finish calls run because the layout may be in either the refresh or the load-more
        // state when the request ends.
        refreshLayout.loadMoreFinish(2);
        refreshLayout.refreshFinish(1);
    }
}
