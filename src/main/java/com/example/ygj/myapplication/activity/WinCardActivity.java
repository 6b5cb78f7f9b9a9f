/*
 * Shows the cards won in one lottery period and lets the user claim them, reveal and copy each
 * card number and password, and post or resubmit a share. onCreate reads the period, status, share
 * state and product type from the Intent, builds the views, then starts a JsonRequestTask whose
 * WinCardBean reply comes back through onResult. When status is 1 the cards are not yet issued:
 * ticking the checkbox enables the confirm button, which sends a signed request whose CardKeyBean
 * reply, on success, switches the screen to the delivered layout through showDeliveredState. Row
 * views carry their list position in their tag, and onClick uses that tag to index winCards or
 * cardKeys, whichever one status selected.
 */
package com.example.ygj.myapplication.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.CardKeyBean;
import com.example.ygj.myapplication.bean.WinCardBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.AppConfig;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.CryptoUtils;
import com.example.ygj.myapplication.utils.HashUtils;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.MyListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class WinCardActivity extends BaseForWinActivity implements View.OnClickListener, JsonRequestTask.ResultCallback<Object> {

    /**
     * 1 means the cards still have to be claimed; any other value, including the -1 default when
     * the extra is missing, is handled as already delivered and picks the winCards list.
     */
    private int status;
    private MyListView cardList;
    private TextView openedDateText, productNameText, getDateText;
    private TextView useStyleText, tv1Text;
    private ImageView backButton, chooseImage, waitImage,
            shaiDanImage, winImage, productImage;
    private TextView titleText, statusText, latestProductText, congratsText, myWinText,
            chooseText, exchangeHintText, waitText, shaiDanText,
            shaiDanButton, tv8Text, productText, buyCountText, joinAgainText;
    private TextView sureButton;
    private CheckBox checkBox;
    /**
     * Only one adapter/list pair is created in onCreate, chosen by status; the pair that is not
     * chosen stays null.
     */
    private BaseListAdapter<WinCardBean.CardInfoBean> winCardAdapter;
    private ArrayList<WinCardBean.CardInfoBean> winCards;
    private BaseListAdapter<CardKeyBean.JsonMapBean> cardKeyAdapter;
    private ArrayList<CardKeyBean.JsonMapBean> cardKeys;
    private int screenWidth;
    private int productType;
    /**
     * Appended after cardId and userId before hashing, to build the signature for the claim
     * request.
     */
    private String signKey = "SIGN_KEY_PLACEHOLDER";
    /**
     * cardId and userId are set only from the WinCardBean reply when status is 1, so the confirm
     * button does nothing until that first reply has arrived.
     */
    private String cardId;
    private String userId;
    private int densityDpi;
    private PopupWindow cancelPopup;
    private PopupWindow helpPopup;
    /**
     * -1 not yet shared, 0 under review, 1 may be shared again, 2 approved; the -2 default leaves
     * the share button text as laid out.
     */
    private int shareStatus;
    private RelativeLayout headerLayout;
    private String imageUrl;
    private int periodId;
    private boolean visible = true;
    private int shareId;
    private boolean isChecked;
    private WinCardBean winCardBean;
    private String productName;
    /**
     * Positions of rows whose password is currently shown; copying a password is allowed only for
     * positions in this list.
     */
    private ArrayList<Integer> revealedPositions = new ArrayList<>();
    private String requestUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_win);

        // The extras must be read before initViews and applyStatusText, because those methods
        // branch on productType, status and shareStatus.
        status = getIntent().getIntExtra("status", -1);
        periodId = getIntent().getIntExtra("periodId", -1);
        shareStatus = getIntent().getIntExtra("shareStatus", -2);
        productType = getIntent().getIntExtra("productType", -2);
        initViews();
        applyStatusText();

        try {
            // The app id replaces the "ygj1" token, and "periodId,userId" is encrypted and
            // URL-encoded to replace "ygj2"; for example, period 10 and user 5 encrypt the text
            // "10,5".
            requestUrl = ApiUrls.rechargeableCardsUrl
                    .replace("ygj1", AppConfig.appId)
                    .replace("ygj2", URLEncoder.encode(
                            CryptoUtils.encrypt(periodId + "," + DuoBaoApplication.userId,
                                    AppConfig.cryptoKey), "UTF-8"));
            // The reply is delivered to onResult, because this activity is passed as the callback.
            JsonRequestTask<WinCardBean> task = new JsonRequestTask<>(this, WinCardBean.class);
            task.execute(requestUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 1182 uses the item_win_card row layout and 2000 uses item_win_card_buy. Status 1 lists
        // CardKeyBean entries, which fill in after a successful claim; other statuses list
        // CardInfoBean entries from the first reply. Any other product type gets no adapter.
        if (productType == 1182) {
            if (status != 1) {
                winCards = new ArrayList<>();
                winCardAdapter = new WinCardAdapter(this, this, winCards, R.layout.item_win_card);
                cardList.setAdapter(winCardAdapter);
            } else {
                cardKeys = new ArrayList<>();
                cardKeyAdapter = new CardKeyAdapter(this, this, cardKeys, R.layout.item_win_card);
                cardList.setAdapter(cardKeyAdapter);
            }
        } else if (productType == 2000) {
            if (status != 1) {
                winCards = new ArrayList<>();
                winCardAdapter = new WinCardImageAdapter(this, this, winCards, R.layout.item_win_card_buy);
                cardList.setAdapter(winCardAdapter);
            } else {
                cardKeys = new ArrayList<>();
                cardKeyAdapter = new CardKeyImageAdapter(this, this, cardKeys, R.layout.item_win_card_buy);
                cardList.setAdapter(cardKeyAdapter);
            }
        }
    }

    /**
     * Binds one card row. t may be either bean type, and only its encrypted card number is
     * decrypted and shown here. The password view is not filled here; onClick toggles its text.
     * Every row text is sized two units below the screen-scaled base.
     */
    final void bindCardItem(int position, BaseListAdapter.ViewHolder holder, Object t) {
        TextView tv1 = (TextView) holder.findView(R.id.tv1);
        TextView tv2 = (TextView) holder.findView(R.id.tv2);
        TextView tv3 = (TextView) holder.findView(R.id.tv3);
        TextView copy1 = (TextView) holder.findView(R.id.tv_copy1);
        TextView copy2 = (TextView) holder.findView(R.id.tv_copy2);
        TextView cardNum = (TextView) holder.findView(R.id.tv_card_num);
        TextView cardPwd = (TextView) holder.findView(R.id.tv_card_pwd);
        TextView huaFei = (TextView) holder.findView(R.id.tv_hua_fei);
        TextView zfb = (TextView) holder.findView(R.id.tv_zfb);

        if (t instanceof WinCardBean.CardInfoBean) {
            cardNum.setText(CryptoUtils.decrypt(((WinCardBean.CardInfoBean) t).getCardNumber(), AppConfig.cryptoKey));
        } else if (t instanceof CardKeyBean.JsonMapBean) {
            cardNum.setText(CryptoUtils.decrypt(((CardKeyBean.JsonMapBean) t).getCardNumber(), AppConfig.cryptoKey));
        }

        tv1.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        tv2.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        tv3.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        copy1.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        copy2.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        huaFei.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        zfb.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        cardPwd.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        cardNum.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);

        // The position is stored boxed; onClick unboxes it with an (int) cast to index the list
        // that matches status.
        cardPwd.setTag(position);
        copy1.setTag(position);
        copy2.setTag(position);

        huaFei.setOnClickListener(this);
        zfb.setOnClickListener(this);
        cardPwd.setOnClickListener(this);
        copy1.setOnClickListener(this);
        copy2.setOnClickListener(this);

    }

    /**
     * Status 1 shows the choose-how-to-use step; every other status goes straight to the delivered
     * layout.
     */
    private void applyStatusText() {
        String content;
        if (status == 1) {
            content = "商品状态：请选择使用方式";
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // The red span starts at 5, just after the five-character "商品状态：" prefix, so only the
            // state wording is coloured; here it covers 5 to 12.
            builder.setSpan(new ForegroundColorSpan(Color.RED), 5, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusText.setText(builder);
            chooseText.setTextColor(Color.RED);
            waitText.setText("等待商品派发");
        } else {
            showDeliveredState();
        }
    }

    /**
     * Runs at startup when status is not 1, and again from onResult after a claim succeeds. It
     * hides the checkbox and confirm controls and shows the card list, its headers and the share
     * button. The status wording depends on productType.
     */
    private void showDeliveredState() {
        SpannableStringBuilder builder = null;
        String content;
        if (productType == 1182) {
            content = "商品状态：卡密已派发";
            builder = new SpannableStringBuilder(content);
            builder.setSpan(new ForegroundColorSpan(Color.RED), 5, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (productType == 2000) {
            content = "商品状态：卡已派发";
            builder = new SpannableStringBuilder(content);
            builder.setSpan(new ForegroundColorSpan(Color.RED), 5, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        statusText.setText(builder);
        shaiDanText.setTextColor(Color.RED);
        chooseImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_03));
        shaiDanImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_06));
        if (productType == 1182)
            waitText.setText("卡密已派发");
        else if (productType == 2000)
            waitText.setText("卡已派发");
        checkBox.setVisibility(View.GONE);
        myWinText.setVisibility(View.GONE);
        sureButton.setVisibility(View.GONE);
        shaiDanButton.setVisibility(View.VISIBLE);
        tv1Text.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        useStyleText.setVisibility(View.VISIBLE);
        cardList.setVisibility(View.VISIBLE);
        productNameText.setVisibility(View.VISIBLE);
        getDateText.setVisibility(View.VISIBLE);
        // States 0 (under review) and 2 (approved) grey the button out and make it unclickable; -1
        // and 1 leave it active so onClick can open ShareActivity.
        if (shareStatus == -1) {
            shaiDanButton.setText("晒单");
        } else if (shareStatus == 0) {
            shaiDanButton.setText("审核中");
            shaiDanButton.setBackgroundResource(R.drawable.background_hui_hei);
            shaiDanButton.setClickable(false);
        } else if (shareStatus == 1) {
            shaiDanButton.setText("重新晒单");
        } else if (shareStatus == 2) {
            shaiDanButton.setText("审核通过");
            shaiDanButton.setBackgroundResource(R.drawable.background_hui_hei);
            shaiDanButton.setClickable(false);
        }
        shaiDanButton.setOnClickListener(this);
    }

    private void initViews() {
        // densityDpi and screenWidth are cached here for every text size below and for later row
        // binding, popups and bitmap scaling, so this method must run before any of those.
        densityDpi = getResources().getDisplayMetrics().densityDpi;
        tv8Text = (TextView) findViewById(R.id.tv8);
        joinAgainText = (TextView) findViewById(R.id.tv_join_agin);
        cardList = (MyListView) findViewById(R.id.my_lv);
        cardList.setFocusable(false);
        backButton = (ImageView) findViewById(R.id.iv_back_activity_win_card);
        titleText = (TextView) findViewById(R.id.tvTitle_activity_win_card);
        chooseImage = (ImageView) findViewById(R.id.iv_choose_activity_win_card);
        waitImage = (ImageView) findViewById(R.id.iv_wait_activity_win_card);
        shaiDanImage = (ImageView) findViewById(R.id.iv_shaidan_activity_win_card);
        checkBox = (CheckBox) findViewById(R.id.check_box_activity_win_card);
        sureButton = (TextView) findViewById(R.id.btn_sure_activity_win_card);
        statusText = (TextView) findViewById(R.id.tv_status_activity_win_card);
        latestProductText = (TextView) findViewById(R.id.tv_product_zuizong_activity_win_card);
        congratsText = (TextView) findViewById(R.id.tv_gongxi_activity_win_card);
        openedDateText = (TextView) findViewById(R.id.tv_opend_date_activity_win_card);
        chooseText = (TextView) findViewById(R.id.tv_choose_activity_win_card);
        exchangeHintText = (TextView) findViewById(R.id.tv3_activity_win_card);
        myWinText = (TextView) findViewById(R.id.tv_woyi_activity_win_card);
        waitText = (TextView) findViewById(R.id.tv_wait_activity_win_card);
        shaiDanText = (TextView) findViewById(R.id.tv_shaidan_activity_win_card);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The title is sized from width alone; every other text uses scaleToScreen, which also
        // takes density, plus or minus a small offset.
        titleText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 3);
        statusText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) + 2);
        latestProductText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) + 2);
        shaiDanText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi));
        waitText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi));
        exchangeHintText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        congratsText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi));
        myWinText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        openedDateText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 4);
        sureButton.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        chooseText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi));
        backButton.setOnClickListener(this);
        checkBox.setOnClickListener(this);

        shaiDanButton = (TextView) findViewById(R.id.btn_shai_dan_activity_win_card);
        tv1Text = (TextView) findViewById(R.id.tv1_activity_win_card);
        getDateText = (TextView) findViewById(R.id.tv_get_date_activity_win_card);
        productNameText = (TextView) findViewById(R.id.tv_product_name_activity_win_card);
        useStyleText = (TextView) findViewById(R.id.tv_use_style_activity_win_card);
        headerLayout = (RelativeLayout) findViewById(R.id.re1_activity_win_card);
        getDateText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 4);
        useStyleText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        productNameText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        tv1Text.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        shaiDanButton.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        // Product type 2000 gets the shopping-card instructions and scan-to-shop hint; every other
        // type gets the recharge-card hint.
        if (productType == 2000) {
            useStyleText.setText("购物卡使用说明");
            exchangeHintText.setText("扫码购物");
        } else {
            exchangeHintText.setText("兑换充值卡");
        }

        winImage = (ImageView) findViewById(R.id.iv_win);
        productImage = (ImageView) findViewById(R.id.iv_product);
        buyCountText = (TextView) findViewById(R.id.tv_buy_count);
        productText = (TextView) findViewById(R.id.tv_product);
        productText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 3);
        buyCountText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 3);
        tv8Text.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        joinAgainText.setTextSize(ScaleUtils.scaleToScreen(screenWidth, densityDpi) - 2);
        myWinText.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        shaiDanButton.setOnClickListener(this);
        useStyleText.setOnClickListener(this);
        joinAgainText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_activity_win_card:
                finish();
                break;
            case R.id.check_box_activity_win_card:
                // The confirm button is enabled only while the checkbox is ticked. The confirm
                // case below checks isChecked again anyway.
                if (checkBox.isChecked()) {
                    sureButton.setClickable(true);
                    sureButton.setBackgroundResource(R.drawable.button_bg);
                } else {
                    sureButton.setClickable(false);
                    sureButton.setBackgroundResource(R.drawable.background_hui_hei);
                }
                break;
            case R.id.tv_woyi_activity_win_card:
                Intent introduceIntent;
                introduceIntent = new Intent(this, DetailIntroduceActivity.class);
                introduceIntent.putExtra("other", 0);
                startActivity(introduceIntent);
                break;
            case R.id.btn_sure_activity_win_card:
                // The signature is characters 5 to 24 (twenty characters) of the digest of cardId
                // + userId + signKey; for cardId "7" and userId "9" the hashed text is "79"
                // followed by signKey. The three values replace the tokens "ygj1", "ygj2" and
                // "ygj3", and the reply comes back to onResult as a CardKeyBean.
                if (checkBox.isChecked() && cardId != null && userId != null) {
                    String encryption = HashUtils.digest(cardId + userId + signKey).substring(5, 25);
                    String urlEncryption = ApiUrls.cardInfoEncryptUrl
                            .replace("ygj1", cardId)
                            .replace("ygj2", userId)
                            .replace("ygj3", encryption);
                    JsonRequestTask<CardKeyBean> task = new JsonRequestTask<>(this, CardKeyBean.class);
                    task.execute(urlEncryption);
                }
                break;
            case R.id.tv_use_style_activity_win_card:
                Intent secondIntent = new Intent(this, DetailIntroduceActivity.class);
                // The "10337" token in the description URL is replaced with the current periodId.
                String detailUrl = ApiUrls.goodsDescUrl.replace("10337", periodId + "");
                secondIntent.putExtra("other", 1);
                secondIntent.putExtra("url", detailUrl);
                startActivity(secondIntent);
                break;
            case R.id.btn_shai_dan_activity_win_card:
                Intent shaiDanIntent = new Intent(this, ShareActivity.class);
                // Only states -1 and 1 open the share screen. A first share passes the product
                // image path, and a resubmission passes shareId with isUpdate true. Request code 1
                // is matched in onActivityResult.
                if (shareStatus == -1) {
                    shaiDanIntent.putExtra("periodId", periodId);
                    shaiDanIntent.putExtra("isUpdate", false);
                    shaiDanIntent.putExtra("imagUrl", imageUrl);
                    startActivityForResult(shaiDanIntent, 1);
                } else if (shareStatus == 1) {
                    shaiDanIntent.putExtra("periodId", periodId);
                    shaiDanIntent.putExtra("isUpdate", true);
                    shaiDanIntent.putExtra("shareId", shareId);
                    startActivityForResult(shaiDanIntent, 1);
                }
                break;
            case R.id.tv_join_agin:
                // winCardBean is null until the first reply arrives, so taps before then are
                // ignored.
                if (winCardBean == null) break;
                Intent intent = new Intent(this, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("productName", winCardBean.getLatestlottery().getProductName());
                // The image URL is the base alias plus the relative image path from the reply, the
                // same way onResult builds it for loading.
                bundle.putString("imageUrl", ApiUrls.backupBaseUrlAlias + winCardBean.getLatestlottery().getProductImg());
                bundle.putString("productId", winCardBean.getNewProduct().getSpellbuyProductId() + "");
                bundle.putInt("total", winCardBean.getLatestlottery().getProductPrice());
                bundle.putInt("currentBuy", winCardBean.getNewProduct().getSpellbuyCount());
                bundle.putInt("singlePrice", winCardBean.getNewProduct().getSpSinglePrice());
                intent.putExtra("data", bundle);
                startActivity(intent);
                break;
            case R.id.tv_copy1://复制卡号
                // The tag set in bindCardItem gives the row; the stored number is trimmed and then
                // decrypted, so the clipboard gets plain text.
                int numberPosition = (int) v.getTag();
                if (status == 1) {
                    ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    manager.setText(CryptoUtils.decrypt(cardKeys.get(numberPosition).getCardNumber().trim(), AppConfig.cryptoKey));
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                } else {
                    ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    manager.setText(CryptoUtils.decrypt(winCards.get(numberPosition).getCardNumber().trim(), AppConfig.cryptoKey));
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_card_pwd://查看密码
                TextView tv = (TextView) v;
                int pwdPosition = (int) v.getTag();
                // Each tap flips one row between its decrypted password and the placeholder text.
                // The remove call passes an Integer object so that List.remove(Object) runs and
                // not remove(int index); for example, removing position 2 from [0, 2] must leave
                // [0], not drop the element at index 2.
                if (revealedPositions.contains(pwdPosition)) {
                    revealedPositions.remove(new Integer(pwdPosition));
                    tv.setText("点击查看密码");
                } else {
                    revealedPositions.add(pwdPosition);
                    if (status == 1) {
                        tv.setText(CryptoUtils.decrypt(cardKeys.get(pwdPosition).getCardPwd(), AppConfig.cryptoKey));
                    } else {
                        tv.setText(CryptoUtils.decrypt(winCards.get(pwdPosition).getCardPwd(), AppConfig.cryptoKey));
                    }
                }
                break;
            case R.id.tv_copy2://复制密码
                int pwdCopyPosition = (int) v.getTag();
                // A password can be copied only after it has been revealed; once its row is hidden
                // again, copying shows the reveal-first toast.
                if (revealedPositions.contains(pwdCopyPosition)) {
                    if (status == 1) {
                        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        manager.setText(CryptoUtils.decrypt(cardKeys.get(pwdCopyPosition).getCardPwd().trim(), AppConfig.cryptoKey));
                        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                    } else {
                        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        manager.setText(CryptoUtils.decrypt(winCards.get(pwdCopyPosition).getCardPwd().trim(), AppConfig.cryptoKey));
                        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请先点击查看密码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_hua_fei:
                showHelpPopup();
                break;
            case R.id.tv_zfb:
                // Opens the same period description page as the usage-instructions link.
                Intent thirdIntent = new Intent(this, DetailIntroduceActivity.class);
                String url = ApiUrls.goodsDescUrl.replace("10337", periodId + "");
                thirdIntent.putExtra("other", 1);
                thirdIntent.putExtra("url", url);
                startActivity(thirdIntent);
                break;
            case R.id.btn_know_popup_window:
                helpPopup.dismiss();
                break;
            case R.id.tv_cancle:
                cancelPopup.dismiss();
                break;
        }
    }

    /**
     * Builds a new full-screen help popup on every call and replaces helpPopup, which the popup's
     * own button dismisses through onClick.
     */
    private void showHelpPopup() {
        View helpPopupLayout = View.inflate(this, R.layout.popup_window, null);
        Button button = (Button) helpPopupLayout.findViewById(R.id.btn_know_popup_window);
        button.setOnClickListener(this);
        TextView tv1 = (TextView) helpPopupLayout.findViewById(R.id.tv1_popup_window);
        TextView tv2 = (TextView) helpPopupLayout.findViewById(R.id.tv2_popup_window);
        TextView tv3 = (TextView) helpPopupLayout.findViewById(R.id.tv3_popup_window);

        TextView tv4 = (TextView) helpPopupLayout.findViewById(R.id.tv4);
        TextView tv5 = (TextView) helpPopupLayout.findViewById(R.id.tv5);
        TextView tv6 = (TextView) helpPopupLayout.findViewById(R.id.tv6);
        Drawable draw2 = getResources().getDrawable(R.mipmap.icon_03);
        // setCompoundDrawables draws nothing without bounds, so each icon is given a square of
        // screenWidth / 30; a 1080-pixel-wide screen gives 36 by 36.
        draw2.setBounds(0, 0, screenWidth / 30, screenWidth / 30);
        tv4.setCompoundDrawables(draw2, null, null, null);
        Drawable draw3 = getResources().getDrawable(R.mipmap.icon_03);
        draw3.setBounds(0, 0, screenWidth / 30, screenWidth / 30);
        tv5.setCompoundDrawables(draw3, null, null, null);
        Drawable draw4 = getResources().getDrawable(R.mipmap.icon_03);
        draw4.setBounds(0, 0, screenWidth / 30, screenWidth / 30);
        tv6.setCompoundDrawables(draw4, null, null, null);

        // The coloured ranges are fixed character offsets into the laid-out popup texts. The
        // builder is cleared and refilled for tv2 and tv3 after each setText.
        SpannableStringBuilder builder2 = new SpannableStringBuilder(tv1.getText().toString());
        builder2.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 255, 212)), 2, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder2.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 255, 212)), 9, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.setText(builder2);

        builder2.clear();
        builder2.append(tv2.getText().toString());
        builder2.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 255, 212)), 2, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.setText(builder2);

        builder2.clear();
        builder2.append(tv3.getText().toString());
        builder2.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 255, 212)), 2, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv3.setText(builder2);

        // The window fills the display. Being focusable and outside-touchable lets back or an
        // outside tap close it, and backButton only supplies the window to show it on.
        helpPopup = new PopupWindow(helpPopupLayout, getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        helpPopup.setFocusable(true);
        helpPopup.setOutsideTouchable(true);
        helpPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onResult(Object t) {
        if (t == null) return;
        if (t instanceof WinCardBean) {
            winCardBean = (WinCardBean) t;
            productName = winCardBean.getLatestlottery().getProductName();
            openedDateText.setText(winCardBean.getLatestlottery().getAnnouncedTime());
            imageUrl = winCardBean.getLatestlottery().getProductImg();
            shareId = winCardBean.getLatestlottery().getShareId();
            // Both bitmaps are one sixth of the screen wide. The win badge height divides before
            // multiplying, so a 1080-pixel screen gives 1080 / 150 = 7, times 17 = 119, not 122.
            Bitmap productBitmap = new BitmapUtils().scaleBitmap(screenWidth / 6, screenWidth / 6,
                    BitmapFactory.decodeResource(getResources(), R.mipmap.background_white));
            productImage.setImageBitmap(productBitmap);
            //设置中奖图片
            Bitmap bitmap = new BitmapUtils().scaleBitmap(screenWidth / 6, screenWidth / 150 * 17,
                    BitmapFactory.decodeResource(getResources(), R.mipmap.win));
            winImage.setImageBitmap(bitmap);
            productText.setText(winCardBean.getLatestlottery().getProductName());
            buyCountText.setText("本期参与：" + winCardBean.getLatestlottery().getBuyNumberCount() + "人次");
            // The placeholder bitmap set just above stays until this load replaces it with the
            // image from base alias plus imageUrl.
            NetworkHelper<Object> networkHelper = new NetworkHelper<>(null, Object.class);
            networkHelper.loadImageFadeIn(ApiUrls.backupBaseUrlAlias + imageUrl,
                    screenWidth / 6, screenWidth / 6, this, productImage);

            // Unclaimed cards only keep the ids needed to sign the claim; delivered cards fill the
            // list at once, and the receive date comes from the first card, so the card list must
            // not be empty.
            if (status == 1) {
                cardId = winCardBean.getLatestlottery().getId() + "";
                userId = winCardBean.getLatestlottery().getUserId() + "";
            } else {
                winCards.addAll(winCardBean.getCardInfo());
                winCardAdapter.notifyDataSetChanged();
                getDateText.setText(winCardBean.getCardInfo().get(0).getNewDate());
                if (winCardBean.getCardInfo().size() == 1) {
                    // A single card is named by its product; several cards are shown as a count,
                    // for example "您获得了3张100元的充值卡" for three cards.
                    productNameText.setText("您获得了1张" + productName);
                } else {
                    productNameText.setText("您获得了" + winCardBean.getCardInfo().size() + "张" + 100 + "元的充值卡");
                }
            }
        }

        if (t instanceof CardKeyBean) {
            CardKeyBean cardKeyBean = (CardKeyBean) t;
            // Code 0 means the cards were issued: the screen switches to the delivered layout, and
            // RESULT_OK with isLook true is set for the calling screen. The date and the
            // denomination come from the first entry, so three 50-unit cards of type 2000 read
            // "您获得了3张50元的购物卡". Code -1 reports no stock, -2 reports already issued, and other
            // codes are ignored.
            if (cardKeyBean.getCode() == 0) {
                showDeliveredState();
                Intent intent = new Intent();
                intent.putExtra("isLook", true);
                setResult(RESULT_OK, intent);
                chooseText.setTextColor(Color.argb(255, 110, 110, 110));
                getDateText.setText(cardKeyBean.getJsonMap().get(0).getNowDate());
                if (cardKeyBean.getJsonMap().size() == 1) {
                    productNameText.setText("您获得了1张" + productName);
                } else {
                    productNameText.setText("您获得了" + cardKeyBean.getJsonMap().size() + "张" + cardKeyBean.getJsonMap().get(0).getDenomination() + "元的" + (productType == 2000 ? "购物卡" : "充值卡"));
                }
                cardKeys.addAll(cardKeyBean.getJsonMap());
                cardKeyAdapter.notifyDataSetChanged();
            } else if (cardKeyBean.getCode() == -1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示：");
                builder.setMessage("该产品暂无库存，请稍后获取，谢谢");
                builder.setPositiveButton("知道了", null);
                builder.show();
            } else if (cardKeyBean.getCode() == -2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示：");
                builder.setMessage("卡密已派发，谢谢");
                builder.setPositiveButton("知道了", null);
                builder.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the share screen started from the share button. On success it reports
        // isLook to the caller and puts the button into the same disabled under-review state that
        // showDeliveredState uses for shareStatus 0.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("isLook", true);
            setResult(RESULT_OK, intent);
            shareStatus = 0;
            shaiDanButton.setText("审核中");
            shaiDanButton.setBackgroundResource(R.drawable.background_hui_hei);
            shaiDanButton.setClickable(false);
        }
    }
}
