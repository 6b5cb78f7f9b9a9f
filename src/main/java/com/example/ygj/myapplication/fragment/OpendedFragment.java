/*
 * Shows one period of a product draw in an Android fragment, either as a revealed result (winner,
 * lucky code, dates) or as a countdown to the reveal. onCreateView reads the arguments and starts
 * a JSON request, and the bean type it asks for picks the mode. onResult fills the matching views,
 * and setGroupVisibility switches between the revealed group and the countdown group.
 * refreshDetail lets the host load another period, and onFinish, called by the countdown view,
 * switches to the revealed layout and reloads url. The fields url, status, productId and
 * periodCount are shared by these paths and decide what later requests and clicks use.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.activity.DetailActivity;
import com.example.ygj.myapplication.activity.DetailIntroduceActivity;
import com.example.ygj.myapplication.activity.JiSuanResultActivity;
import com.example.ygj.myapplication.activity.JoinRecodeQiActivity;
import com.example.ygj.myapplication.activity.ProductShaiDanActivity;
import com.example.ygj.myapplication.bean.LastLuckyBean;
import com.example.ygj.myapplication.bean.OpendedBean;
import com.example.ygj.myapplication.bean.OpendingBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.MyTimeTextView;
import com.gc.flashview.FlashView;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Acts as its own click listener, request callback, network listener and countdown finish
 * listener, so every response, tap and timer end comes back into this one instance.
 */
public class OpendedFragment extends Fragment implements View.OnClickListener, JsonRequestTask.ResultCallback<Object>, NetworkHelper.ResultListener<Object>, MyTimeTextView.OnFinishListener {
    private RelativeLayout gotoNewQiLayout;
    private TextView gotoNewQiText;
    private RelativeLayout recordLayout;
    private RelativeLayout introduceLayout;
    private RelativeLayout showLayout;
    private TextView divider1Text;
    private TextView divider2Text;
    private TextView divider3Text;
    private TextView divider4Text;
    private TextView showCountText;
    /**
     * Url for the revealed-data request. It starts from the arguments, refreshDetail replaces it,
     * and onFinish reuses it.
     */
    String url;
    /**
     * Number of the period now running. onResult compares it with periodCount to decide whether
     * the jump-to-new-period row is offered.
     */
    private int totalCount;
    PullToRefreshLayout refreshLayout;
    private RelativeLayout itemLayout1;
    private RelativeLayout itemLayout2;
    private RelativeLayout itemLayout3;
    private ImageView userIconView;
    private FlashView flashView;
    private ImageView countDownIcon;
    private TextView userNameCountDownText;
    private TextView userNameText;
    private TextView luckyNumCountDownText;
    private TextView luckyNumText;
    private MyTimeTextView countDownTimer;
    private TextView countDownTitleText;
    private TextView openDateText;
    private TextView buyTimeText;
    private TextView buyCountText;
    private TextView buyNumText;
    private TextView infoText1;
    private TextView openDateText1;
    private TextView openDateText2;
    private TextView joinDateText1;
    private TextView joinDateText2;
    private TextView infoText2;
    private TextView infoText3;
    private TextView infoText4;
    private TextView calcResultText;
    private TextView currentPeriodText;
    private TextView productNameText;
    private TextView priceText;
    private TextView lookDetailText;
    private ImageView goIconView;
    /**
     * Period shown in the revealed title. refreshDetail replaces it, and onResult reads it instead
     * of a value from the bean.
     */
    private int periodCount;
    /**
     * Last revealed bean received. Each new revealed result overwrites it.
     */
    private OpendedBean openedBean;
    /**
     * Product id from the last revealed result. It stays 0 until one arrives, and the share-list
     * click builds its url from it.
     */
    private int dataProductId;
    private LinearLayout countDownLayout;
    private RelativeLayout countDownContainer;
    /**
     * Value of the newproductPeriod argument. It is set only in onCreateView and used for the
     * latest-period fetch and the DetailActivity extra.
     */
    private int newPeriod;
    private TextView luckyManText;
    /**
     * 1 at creation means countdown mode. onFinish sets it to 0, and refreshDetail reads it to
     * pick the request type.
     */
    private int status;
    /**
     * Product id used for requests and clicks. It starts equal to originalProductId and
     * refreshDetail may replace it.
     */
    private int productId;
    private int originalProductId;
    /**
     * Screen width in pixels. Every carousel size, margin and avatar size in onResult is derived
     * from it.
     */
    private int screenWidth;
    private int screenHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every value comes from getArguments, so the fragment must be created with an arguments
        // Bundle. Any int key missing from it reads as 0.
        url = (String) getArguments().get("url");
        totalCount = getArguments().getInt("totalCount");
        productId = getArguments().getInt("productId");
        // originalProductId keeps the id the fragment was created with. productId changes on
        // reload, so refreshDetail and onFinish compare the two to tell whether the original
        // product is still shown.
        originalProductId = getArguments().getInt("productId");
        status = getArguments().getInt("status");
        newPeriod = getArguments().getInt("newproductPeriod");
        periodCount = getArguments().getInt("periodCount");

        // The layout is inflated without a parent view, so its root gets no layout params from a
        // container.
        View root_view = inflater.inflate(R.layout.fragment_opended, null);

        // Views must be looked up before the setGroupVisibility call and the listener setup below
        // use them.
        initViews(root_view);

        // Status 1 starts in countdown mode: the fixed substring 10792 in the template url is
        // replaced with productId, so productId 200 yields the same url with 200 in its place. Any
        // other status loads the revealed data from url.
        if (status == 1) {
            setGroupVisibility(View.GONE, View.VISIBLE);
            new JsonRequestTask<>(OpendedFragment.this, OpendingBean.class).execute(ApiUrls.productIndexssUrl.replace("10792", productId + ""));
        } else {
            new JsonRequestTask<>(OpendedFragment.this, OpendedBean.class).execute(url);
        }

        // Listeners are set after the request has started. Only the share-list click depends on a
        // response, through dataProductId.
        gotoNewQiLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        introduceLayout.setOnClickListener(this);
        showLayout.setOnClickListener(this);
        calcResultText.setOnClickListener(this);
        return root_view;
    }


    /**
     * 控制控件隐藏与显示
     *
     * @param totalView     已揭晓区域控件的可见性
     * @param totalViewText 倒计时区域控件的可见性
     */
    private void setGroupVisibility(int totalView, int totalViewText) {
        // The two groups are disjoint, so callers pass complementary values: (VISIBLE, GONE) for
        // revealed and (GONE, VISIBLE) for countdown.
        itemLayout2.setVisibility(totalView);
        itemLayout1.setVisibility(totalView);
        itemLayout3.setVisibility(totalView);
        divider1Text.setVisibility(totalView);
        divider2Text.setVisibility(totalView);
        divider4Text.setVisibility(totalView);
        divider3Text.setVisibility(totalView);
        userIconView.setVisibility(totalView);
        userNameText.setVisibility(totalView);
        infoText1.setVisibility(totalView);
        infoText2.setVisibility(totalView);
        infoText3.setVisibility(totalView);
        infoText4.setVisibility(totalView);
        buyNumText.setVisibility(totalView);
        openDateText2.setVisibility(totalView);
        openDateText1.setVisibility(totalView);
        joinDateText1.setVisibility(totalView);
        joinDateText2.setVisibility(totalView);
        luckyNumText.setVisibility(totalView);
        calcResultText.setVisibility(totalView);
        currentPeriodText.setVisibility(totalView);
        // onResult may hide gotoNewQiText and lookDetailText again afterwards, when the shown
        // period is the latest one.
        gotoNewQiText.setVisibility(totalView);
        gotoNewQiLayout.setVisibility(totalView);
        lookDetailText.setVisibility(totalView);
        showLayout.setVisibility(totalView);
        showCountText.setVisibility(totalView);
        goIconView.setVisibility(totalView);

        countDownTitleText.setVisibility(totalViewText);
        luckyManText.setVisibility(totalViewText);
        userNameCountDownText.setVisibility(totalViewText);
        buyCountText.setVisibility(totalViewText);
        luckyNumCountDownText.setVisibility(totalViewText);
        openDateText.setVisibility(totalViewText);
        buyTimeText.setVisibility(totalViewText);
        countDownTimer.setVisibility(totalViewText);
        countDownContainer.setVisibility(totalViewText);
        countDownLayout.setVisibility(totalViewText);
        countDownIcon.setVisibility(totalViewText);
    }


    private void initViews(View root_view) {
        // Width must be read first, because adjustTextSizes at the end of this method depends on
        // screenWidth.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        countDownIcon = (ImageView) root_view.findViewById(R.id.iv_useface_count_down_fragment_opended);
        divider1Text = (TextView) root_view.findViewById(R.id.line11);
        divider2Text = (TextView) root_view.findViewById(R.id.line12);
        divider4Text = (TextView) root_view.findViewById(R.id.line14);
        divider3Text = (TextView) root_view.findViewById(R.id.line13);
        goIconView = (ImageView) root_view.findViewById(R.id.iv_go_fragment_opended);
        currentPeriodText = (TextView) root_view.findViewById(R.id.tv_benqi_fragment_opended);
        itemLayout1 = (RelativeLayout) root_view.findViewById(R.id.rel_1_fragment_opended);
        itemLayout3 = (RelativeLayout) root_view.findViewById(R.id.rel1_2_fragment_opended);
        itemLayout2 = (RelativeLayout) root_view.findViewById(R.id.relativeLayout_fragment_opended);
        countDownTimer = (MyTimeTextView) root_view.findViewById(R.id.tv2_tv1_count_down_fragment_opended);
        countDownLayout = (LinearLayout) root_view.findViewById(R.id.ll_count_down_fragment_opended);
        countDownContainer = (RelativeLayout) root_view.findViewById(R.id.rel_count_down_fragment_opended);
        countDownTitleText = (TextView) root_view.findViewById(R.id.tv1_count_down_fragment_opended);
        luckyManText = (TextView) root_view.findViewById(R.id.tv_luck_man_count_down_fragment_opended);
        buyCountText = (TextView) root_view.findViewById(R.id.tv_buy_count_down_fragment_opended);
        userNameCountDownText = (TextView) root_view.findViewById(R.id.tv_use_name_count_down_fragment_opended);
        luckyNumCountDownText = (TextView) root_view.findViewById(R.id.tv_luckynum_count_down_fragment_opended);
        openDateText = (TextView) root_view.findViewById(R.id.tv_opend_date_count_down_fragment_opended);
        buyTimeText = (TextView) root_view.findViewById(R.id.tv_buy_time_count_down_fragment_opended);
        refreshLayout = (PullToRefreshLayout) root_view.findViewById(R.id.refresh_view_fragment_opended);
        flashView = (FlashView) root_view.findViewById(R.id.flash_view_fragment_opended);
        userIconView = (ImageView) root_view.findViewById(R.id.iv_useicon_fragment_opended);
        userNameText = (TextView) root_view.findViewById(R.id.tv_usename_fragment_opended);
        luckyNumText = (TextView) root_view.findViewById(R.id.tv_lucky_num_fragment_opended);
        buyNumText = (TextView) root_view.findViewById(R.id.tv_count_fragment_opended);
        openDateText1 = (TextView) root_view.findViewById(R.id.tv_date1_opend_fragment_opended);
        openDateText2 = (TextView) root_view.findViewById(R.id.tv_date2_opend_fragment_opended);
        joinDateText1 = (TextView) root_view.findViewById(R.id.tv_date1_join_fragment_opended);
        joinDateText2 = (TextView) root_view.findViewById(R.id.tv_date2_join_fragment_opended);
        gotoNewQiText = (TextView) root_view.findViewById(R.id.tv_goto_newqi);
        productNameText = (TextView) root_view.findViewById(R.id.tv_product_name_fragment_opended);
        priceText = (TextView) root_view.findViewById(R.id.tv_price_fragment_opended);
        gotoNewQiLayout = (RelativeLayout) root_view.findViewById(R.id.rl_goto_newqi);
        recordLayout = (RelativeLayout) root_view.findViewById(R.id.rl_duobao_recode);
        introduceLayout = (RelativeLayout) root_view.findViewById(R.id.rl_goto_tuwen_detail);
        showLayout = (RelativeLayout) root_view.findViewById(R.id.rl_goto_who_show);
        calcResultText = (TextView) root_view.findViewById(R.id.tv_ji_suan_result);
        infoText1 = (TextView) root_view.findViewById(R.id.tv1);
        infoText2 = (TextView) root_view.findViewById(R.id.tv2);
        infoText3 = (TextView) root_view.findViewById(R.id.tv3);
        infoText4 = (TextView) root_view.findViewById(R.id.tv4);
        lookDetailText = (TextView) root_view.findViewById(R.id.tv_look_detail);
        showCountText = (TextView) root_view.findViewById(R.id.tv_show_count_fragment_opended);
        // The pull listener receives this fragment, and onResult ends the refresh by calling
        // refreshFinish.
        refreshLayout.setOnPullListener(new OpendedRefreshListener(this));
        // Runs last, since it sets sizes on views that must already be looked up.
        adjustTextSizes();
    }

    private void adjustTextSizes() {
        // Sizes derive from one base value S returned by ScaleUtils. Detail lines use S - 2, the
        // product name and lucky-man title use S, and the countdown title and timer use S + 2.
        // With S = 16 that gives 14, 16 and 18. setTextSize(float) reads these as sp.
        int adjustSize = ScaleUtils.scaleToBaseWidth(screenWidth) - 2;
        infoText1.setTextSize(adjustSize);
        infoText2.setTextSize(adjustSize);
        infoText3.setTextSize(adjustSize);
        infoText4.setTextSize(adjustSize);
        luckyNumText.setTextSize(adjustSize);
        buyNumText.setTextSize(adjustSize);
        openDateText1.setTextSize(adjustSize);
        openDateText2.setTextSize(adjustSize);
        joinDateText1.setTextSize(adjustSize);
        joinDateText2.setTextSize(adjustSize);
        userNameText.setTextSize(adjustSize);
        priceText.setTextSize(adjustSize);
        calcResultText.setTextSize(adjustSize);
        infoText1.setTextSize(adjustSize);
        productNameText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        countDownTitleText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 2);
        countDownTimer.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 2);
        luckyManText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        buyTimeText.setTextSize(adjustSize);
        userNameCountDownText.setTextSize(adjustSize);
        buyCountText.setTextSize(adjustSize);
        luckyNumCountDownText.setTextSize(adjustSize);
        openDateText.setTextSize(adjustSize);
    }

    /**
     * Only the original product with a non-zero status goes back to the countdown. That request is
     * built from originalProductId, not from the passed url. The url is still stored so onFinish
     * can load the revealed data later.
     */
    public void refreshDetail(String url, int productId2, int periodCount2) {
        // The check uses originalProductId, not the current productId, so a reload of the original
        // product is recognised even after another product was shown.
        if (originalProductId == productId2) {
            if (status == 0) {
                this.url = url;
                new JsonRequestTask<>(OpendedFragment.this, OpendedBean.class).execute(url);
                this.productId = productId2;
                this.periodCount = periodCount2;
                setGroupVisibility(View.VISIBLE, View.GONE);
            } else {
                this.url = url;
                // Here the url argument is stored but not requested. The countdown data is fetched
                // from the template with originalProductId substituted.
                new JsonRequestTask<>(OpendedFragment.this, OpendingBean.class).execute(ApiUrls.productIndexssUrl.replace("10792", originalProductId + ""));
                this.productId = productId2;
                this.periodCount = periodCount2;
                setGroupVisibility(View.GONE, View.VISIBLE);
            }
        } else {
            // A different product always takes the revealed path, whatever status holds.
            this.url = url;
            new JsonRequestTask<>(OpendedFragment.this, OpendedBean.class).execute(url);
            this.productId = productId2;
            this.periodCount = periodCount2;
            setGroupVisibility(View.VISIBLE, View.GONE);
        }
    }

    @Override
    public void onResult(Object result) {
        // A result that arrives after the screen has closed finds no activity and is dropped.
        if (result == null || getActivity() == null) {
            return;
        }
        // Ends the pull-to-refresh state before any bean is drawn, whatever its type.
        refreshLayout.refreshFinish(0);
        if (result instanceof OpendedBean) {
            openedBean = (OpendedBean) result;
            // The bean's image path is appended to the base url alias to make an absolute image
            // url.
            String imageUrl = ApiUrls.backupBaseUrlAlias + openedBean.getData().getProductImg();

            // The carousel gets three copies of the same image url.
            ArrayList<String> images = new ArrayList<String>();
            images.add(imageUrl);
            images.add(imageUrl);
            images.add(imageUrl);
            // The carousel is a square of two fifths of the width, with a left margin of three
            // tenths. With 1080 px that is 432 px with a 324 px margin, which leaves 324 px on the
            // right and centres it. Integer division truncates: 1079 gives 430 and 321.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 5 * 2, screenWidth / 5 * 2);
            layoutParams.setMargins(screenWidth / 10 * 3, 0, 0, 0);
            flashView.setLayoutParams(layoutParams);

            flashView.setImageUris(images);

            // A white bitmap scaled to a fifth of the width (216 px at 1080) is shown as a
            // placeholder. loadImageFadeIn then replaces it with the user's face.
            Bitmap bitmapPrepare = BitmapFactory.decodeResource(getResources(), R.mipmap.background_white);
            BitmapUtils bitmapUtils = new BitmapUtils();
            userIconView.setImageBitmap(bitmapUtils.scaleBitmap(screenWidth / 5, screenWidth / 5, bitmapPrepare));
            // This helper is created with a null listener and used only for loading the image.
            NetworkHelper<Object> networkHelper = new NetworkHelper<>(null, Object.class);
            networkHelper.loadImageFadeIn(openedBean.getData().getUserFace(), screenWidth / 5, screenWidth / 5, getActivity(), userIconView);

            // One builder is reused for several texts. clear() between uses drops both the text
            // and the earlier spans.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(openedBean.getData().getBuyNumberCount() + "");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            builder.setSpan(span, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            buyNumText.setText(builder);

            builder.clear();
            builder.append("幸运码：" + openedBean.getData().getRandomNumber());
            span = new ForegroundColorSpan(Color.RED);
            // The span starts at index 4, after the four-character prefix 幸运码：, so only the number
            // turns red. For code 10000123 the text is 12 characters long and the span covers 4 to
            // 12.
            builder.setSpan(span, 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            luckyNumText.setText(builder);

            builder.clear();
            builder.append("已有" + openedBean.getData().getPageCount() + "个幸运者晒单");
            span = new ForegroundColorSpan(Color.RED);
            // The span runs from after the two-character prefix to before the six-character
            // suffix, so only the count is red. For 15 the text is 10 characters long and the span
            // covers 2 to 4.
            builder.setSpan(span, 2, builder.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            showCountText.setText(builder);

            builder.clear();
            // The time text is split on a single space into its date and time parts. A value
            // without a space leaves strings[1] absent and throws ArrayIndexOutOfBoundsException,
            // and the buy time below follows the same rule.
            String data1 = (builder.append(openedBean.getData().getAnnouncedTime()).toString());
            String[] strings = data1.split(" ");
            openDateText1.setText(strings[0]);
            openDateText2.setText(strings[1]);

            builder.clear();
            String data2 = builder.append(openedBean.getData().getBuyTime()).toString();
            String[] strings2 = data2.split(" ");
            joinDateText1.setText(strings2[0]);
            joinDateText2.setText(strings2[1]);


            // The period number in the title comes from the periodCount field, not from the bean.
            productNameText.setText("(第" + periodCount + "期)" + openedBean.getData().getProductName());
            priceText.setText("价值：¥" + openedBean.getData().getProductPrice());

            // On the latest period there is no newer period to jump to. The row is then blanked to
            // white and made unclickable. Otherwise the row names the running period, totalCount,
            // with its own background and clicks back.
            if (periodCount == totalCount) {
                gotoNewQiText.setVisibility(View.GONE);
                lookDetailText.setVisibility(View.GONE);
                gotoNewQiLayout.setBackgroundColor(Color.WHITE);
                gotoNewQiLayout.setClickable(false);
            } else {
                gotoNewQiText.setText("第" + totalCount + "期正在进行中...");
                gotoNewQiLayout.setBackgroundResource(R.color.notice);
                gotoNewQiLayout.setClickable(true);
            }
            userNameText.setText(openedBean.getData().getUserName());
            // Saved here for the share-list click, which is the only place that reads it.
            dataProductId = openedBean.getData().getProductId();
        }
        // This bean arrives after a tap on the new-period row. Only the first list entry is read,
        // so an empty list throws. The productId extra is newPeriod as a string, not an id taken
        // from the bean.
        if (result instanceof LastLuckyBean) {
            LastLuckyBean lastLuckyBean = (LastLuckyBean) result;
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("productName", lastLuckyBean.getList().get(0).getData().getProductName());
            bundle.putString("imageUrl", ApiUrls.backupBaseUrlAlias + lastLuckyBean.getList().get(0).getData().getProductImg());
            bundle.putString("productId", newPeriod + "");
            bundle.putInt("total", lastLuckyBean.getList().get(0).getData().getProductPrice());
            bundle.putInt("currentBuy", lastLuckyBean.getList().get(0).getData().getSpellbuyCount());
            bundle.putInt("singlePrice", lastLuckyBean.getList().get(0).getData().getSinglePrice());
            intent.putExtra("data", bundle);
            startActivity(intent);
        }
        // Countdown data. Each entry in productimageList is prefixed with the base url, and an
        // empty list gives an empty carousel.
        if (result instanceof OpendingBean) {
            OpendingBean opendingBean = (OpendingBean) result;
            ArrayList<String> images = new ArrayList<String>();
            for (int i = 0; i < opendingBean.getProductimageList().size(); i++) {
                images.add(ApiUrls.backupBaseUrlAlias + opendingBean.getProductimageList().get(i));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 5 * 2, screenWidth / 5 * 2);
            layoutParams.setMargins(screenWidth / 10 * 3, 0, 0, 0);
            flashView.setLayoutParams(layoutParams);

            flashView.setImageUris(images);
            // Unlike the revealed branch, the period number here comes from the bean.
            productNameText.setText("(第" + opendingBean.getProductPeriod() + "期)" + opendingBean.getProductName());
            priceText.setText("价值：¥" + opendingBean.getProductPrice());

            // A buy count of 0 hides the previous-winner rows. They stay hidden until a later
            // setGroupVisibility call makes the countdown group visible again.
            if (opendingBean.getBuyNumberCount() != 0) {

                Bitmap bitmapPrepare = BitmapFactory.decodeResource(getResources(), R.mipmap.background_white);
                BitmapUtils bitmapUtils = new BitmapUtils();
                // The countdown avatar uses a sixth of the width, 180 px at 1080, with the same
                // placeholder-then-fade-in sequence as the revealed avatar.
                countDownIcon.setImageBitmap(bitmapUtils.scaleBitmap(screenWidth / 6, screenWidth / 6, bitmapPrepare));
                NetworkHelper<Object> networkHelper = new NetworkHelper<>(null, Object.class);
                networkHelper.loadImageFadeIn(opendingBean.getUserFace(), screenWidth / 6, screenWidth / 6, getActivity(), countDownIcon);
                userNameCountDownText.setText(opendingBean.getUserName());
                luckyNumCountDownText.setText("幸  运  码：" + opendingBean.getRandomNumber());
                buyTimeText.setText("夺宝时间：" + opendingBean.getBuyTime());
                buyCountText.setText("购买人次：" + opendingBean.getBuyNumberCount());
                openDateText.setText("揭晓时间：" + opendingBean.getAnnouncedTime());
            } else {
                countDownIcon.setVisibility(View.GONE);
                userNameCountDownText.setVisibility(View.GONE);
                luckyNumCountDownText.setVisibility(View.GONE);
                buyTimeText.setVisibility(View.GONE);
                buyCountText.setVisibility(View.GONE);
                openDateText.setVisibility(View.GONE);
                countDownContainer.setVisibility(View.GONE);
                luckyManText.setVisibility(View.GONE);
            }
            // The end date is parsed in the device's default time zone. If it is already past,
            // diff is negative and is passed on unchanged. A parse failure is only logged. The
            // timer then never starts and onFinish is never reached.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long diff;
            try {
                // diff is in milliseconds. An end time of 10:00:00 reached at 09:58:30 gives
                // 90000.
                diff = simpleDateFormat.parse(opendingBean.getProductEndDate()).getTime() - System.currentTimeMillis();
                countDownTimer.startCountdown(diff, 10, 1, 5000);
                // The finish listener is set after the countdown starts and points back to
                // onFinish.
                countDownTimer.setFinishListener(this);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each url is made by replacing a fixed substring in a template from ApiUrls with an id
        // field.
        switch (v.getId()) {
            case R.id.tv_ji_suan_result:
                // The calculation result and the join record both use the current productId, which
                // refreshDetail may have changed.
                String url1 = ApiUrls.calResultsUrl.replace("11117", productId + "");
                Intent intent = new Intent(getActivity(), JiSuanResultActivity.class);
                intent.putExtra("url", url1);
                startActivity(intent);
                break;
            case R.id.rl_goto_newqi:
                // The fetch reports to this fragment. Its LastLuckyBean reaches onResult, and that
                // branch opens DetailActivity.
                NetworkHelper<LastLuckyBean> lastLuckyLoader = new NetworkHelper<>(this, LastLuckyBean.class);
                lastLuckyLoader.fetch(ApiUrls.productIndexsUrl.replace("10517", newPeriod + ""), getActivity());
                break;
            case R.id.rl_duobao_recode:
                String url3 = ApiUrls.productPageUrl.replace("11387", productId + "");
                Intent intent3 = new Intent(getActivity(), JoinRecodeQiActivity.class);
                intent3.putExtra("url", url3);
                startActivity(intent3);
                break;
            case R.id.rl_goto_tuwen_detail:
                Intent intent1 = new Intent(getActivity(), DetailIntroduceActivity.class);
                // The id is sent as a string extra, not an int.
                intent1.putExtra("productId", productId + "");
                startActivity(intent1);
                break;
            case R.id.rl_goto_who_show:
                // This uses dataProductId, so before any revealed result has arrived the url is
                // built with 0.
                String url2 = ApiUrls.productShareListUrl.replace("1327", dataProductId + "");
                Intent intent2 = new Intent(getActivity(), ProductShaiDanActivity.class);
                intent2.putExtra("url", url2);
                startActivity(intent2);
                break;
        }
    }

    // 倒计时结束后切换为已揭晓状态并重新加载
    @Override
    public void onFinish() {
        // status is reset even when another product is shown, so a later refreshDetail for the
        // original product takes the revealed path.
        status = 0;
        // Reloading only happens while the original product is shown and the fragment is attached.
        // url may already hold a value stored by refreshDetail.
        if (productId == originalProductId && getActivity() != null) {
            new JsonRequestTask<>(OpendedFragment.this, OpendedBean.class).execute(url);
            setGroupVisibility(View.VISIBLE, View.GONE);
        }
    }
}
