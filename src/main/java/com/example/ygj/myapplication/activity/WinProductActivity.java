/*
 * Shows one won item and the steps to claim it, with the layout chosen by the "status" Intent
 * extra. onCreate reads the extras, initViews binds and sizes the widgets, and loadData requests
 * the product details (plus the address list when status is 1) before showing only the widgets
 * that fit that status. Replies come back through onResult, which branches on the result type:
 * WinProductBean fills the product block, AddressBean fills the address list, and String answers
 * either an address submission or a receipt confirmation. The isSubmitting and confirmingReceipt
 * flags tell those two String replies apart. After a success, status is moved forward, loadData is
 * run again, and RESULT_OK with isLook=true is handed to the caller.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.AddressBean;
import com.example.ygj.myapplication.bean.WinProductBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.MyListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

//中奖商品页
public class WinProductActivity extends BaseForWinActivity implements View.OnClickListener,
        JsonRequestTask.ResultCallback, NetworkHelper.ResultListener{
    /**
     * Widgets are bound in initViews; any method that touches them must run after it.
     */
    private TextView titleText;//标题
    private TextView tab1View;
    private TextView tab2View;
    private TextView tab3View;
    private TextView productNameText;//商品名
    private TextView priceText;//价值
    private TextView openDateText;//开奖时间
    private TextView sureAddressText;//确认地址
    private TextView timeText;//时间
    private TextView deliveryMessageText;//配送信息
    private TextView luckyNumText;//幸运码
    private TextView warnText;//警告
    private TextView remarkText;//备注
    /**
     * Label shown beside the express details for statuses 3 and hidden for 4 and 10.
     */
    private TextView tab13Text;
    private TextView expressCompanyText;//快递公司
    private TextView expressNoText;//快递订单号
    /**
     * Label shown beside the delivery address for statuses 2, 3, 4 and 10.
     */
    private TextView tab12Text;
    private TextView addressText;//地址
    private TextView tab11Text;//过期说明
    private TextView noAddressText;//暂未填写地址请前往
    private LinearLayout expressLayout;
    private LinearLayout addressLayout;
    private LinearLayout listLayout;
    private MyListView addressListView;
    private ImageView backImage;
    private ImageView productImage;
    private Button addAddressButton;//添加地址
    private Button sendMessageButton;//提交
    private Button confirmReceiptButton;//确定收货
    private Button shareButton;//晒单
    private EditText remarkEdit;
    private Spinner dayFilterSpinner;
    /**
     * Created empty in initViews and shared with addressAdapter, so it is refilled in place rather
     * than replaced.
     */
    private ArrayList<AddressBean.ListBean> addressList;
    /**
     * Only built when status is 1, so it is null in every other state.
     */
    private BaseListAdapter<AddressBean.ListBean> addressAdapter;//待领取时的地址列表适配器
    /**
     * Taken from the Intent, or -1 when absent, and substituted into the product, submit and share
     * requests.
     */
    int periodId;
    private boolean isSubmitting;//是否正在提交地址
    /**
     * While true, onResult treats the next String reply as the receipt-confirmation result, then
     * clears it.
     */
    boolean confirmingReceipt;//确定收货
    /**
     * Set before re-fetching addresses after AddressActivity returns, so the next non-empty reply
     * reveals the list and hides the add prompt.
     */
    private boolean addingAddress;//是否刚添加了地址
    /**
     * Screen width in pixels, read in initViews; tab icons and the product image are sized from
     * it.
     */
    private int screenWidth;
    private String productUrl;
    private String productImageUrl;
    /**
     * Read from the product reply; sent to ShareActivity when a rejected share is redone.
     */
    private int shareId;
    /**
     * Share review state from the Intent, or -2 when absent, which matches no branch and leaves
     * the share button as laid out.
     */
    private int shareStatus;
    /**
     * Chooses the layout in loadData: 1 awaiting an address, 2 address submitted, 3 shipped, 4 or
     * 10 received, 11 expired.
     */
    private int status;//中奖信息状态
    /**
     * -1 means no address chosen yet, which blocks submission with a toast.
     */
    private int selectedAddressId=-1;//选中的地址id
    /**
     * The radio button checked last, kept so it can be unchecked by hand when another row is
     * picked.
     */
    private RadioButton selectedRadio;
    /**
     * The three delivery-time choices, filled in onCreate before initViews runs.
     */
    ArrayList<String> dayOptions = new ArrayList<>();
    /**
     * Sent with the address submission, URL-encoded; starts as the first delivery-time choice.
     */
    String defaultDayOption = "时间不限";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_product);
        // Read before initViews and loadData, because loadData branches on both status and
        // shareStatus.
        status = getIntent().getIntExtra("status", -1);
        periodId = getIntent().getIntExtra("periodId", -1);
        shareStatus = getIntent().getIntExtra("shareStatus", -2);//晒单状态 -1未晒单 0审核中 1审核未通过 2审核通过
        dayOptions.add("时间不限");
        dayOptions.add("周一至周五");
        dayOptions.add("周六及公共假期");
        // Must come first: it creates addressList and reads screenWidth, which loadData and
        // setTabIcon use.
        initViews();
        loadData();
    }

    /**
     * Can run more than once: onResult calls it again after a successful submit or confirmation,
     * with status already advanced.
     */
    private void loadData() {
        //请求商品数据
        productUrl = ApiUrls.orderDetailsByIdUrl.replace("10566", "" + periodId).replace("1001656238", DuoBaoApplication.userId);
        new JsonRequestTask<>(this, WinProductBean.class).execute(productUrl);
        // Each branch marks the current step's tab icon as checked and the other two as unchecked.
        if (status == 1) {
            //待领取此商品，则请求地址数据
            addressAdapter = new AddressListAdapter(this, this, addressList, R.layout.item_address_win_product_activity);
            addressListView.setAdapter(addressAdapter);//listView条目
            String addressUrl = ApiUrls.orderDetailsUrl.replace("1001656238", DuoBaoApplication.userId);
            new NetworkHelper<>(this, AddressBean.class).fetch(addressUrl, this);
            tab1View.setTextColor(Color.RED);
            setTabIcon(tab1View, true);
            setTabIcon(tab2View, false);
            setTabIcon(tab3View, false);
        } else if (status == 2) {
            // Every state past 1 hides the claim form: the address list, remarks, time spinner and
            // buttons.
            hideAllViews();
            tab2View.setTextColor(Color.RED);
            setTabIcon(tab2View, true);
            setTabIcon(tab1View, false);
            setTabIcon(tab3View, false);
            // Greys out the first tab, since that step is done in this state.
            tab1View.setTextColor(Color.argb(255, 202, 201, 201));
            setTabIcon(tab1View, false);
            addressLayout.setVisibility(View.VISIBLE);
            addressText.setVisibility(View.VISIBLE);
            tab12Text.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            hideAllViews();
            tab3View.setTextColor(Color.RED);
            setTabIcon(tab3View, true);
            setTabIcon(tab1View, false);
            setTabIcon(tab2View, false);
            addressLayout.setVisibility(View.VISIBLE);
            expressLayout.setVisibility(View.VISIBLE);
            addressText.setVisibility(View.VISIBLE);
            tab12Text.setVisibility(View.VISIBLE);
            confirmReceiptButton.setVisibility(View.VISIBLE);
            expressNoText.setVisibility(View.VISIBLE);
            tab13Text.setVisibility(View.VISIBLE);
            expressCompanyText.setVisibility(View.VISIBLE);
        } else if (status == 4 || status == 10) {
            hideAllViews();
            confirmReceiptButton.setVisibility(View.GONE);
            expressNoText.setVisibility(View.GONE);
            tab13Text.setVisibility(View.GONE);
            expressCompanyText.setVisibility(View.GONE);
            tab3View.setText("已确认收货");
            tab3View.setTextColor(Color.RED);
            setTabIcon(tab3View, true);
            setTabIcon(tab2View, false);
            setTabIcon(tab1View, false);
            shareButton.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);
            addressText.setVisibility(View.VISIBLE);
            tab12Text.setVisibility(View.VISIBLE);
            //根据shareStatus设置 shareButton 的text 和是否可点击
            if (shareStatus == -1) {
                shareButton.setText("晒单");
            } else if (shareStatus == 0) {
                shareButton.setText("审核中");
                shareButton.setBackgroundResource(R.drawable.background_hui_hei);
                shareButton.setClickable(false);
            } else if (shareStatus == 1) {
                shareButton.setText("重新晒单");
            } else if (shareStatus ==2) {
                shareButton.setText("审核通过");
                shareButton.setBackgroundResource(R.drawable.background_hui_hei);
                shareButton.setClickable(false);
            }
        }else if(status == 11){
            hideAllViews();
            setTabIcon(tab1View,false);
            setTabIcon(tab2View,false);
            setTabIcon(tab3View,false);
            tab11Text.setVisibility(View.VISIBLE);
            tab11Text.setOnClickListener(this);
            SpannableStringBuilder builder = new SpannableStringBuilder("亲爱的用户，揭晓中奖后超过7天未填写收货信息，视为自动放弃，不再予以发货。具体规范内容请看《夺宝用户协议》，谢谢！");
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.argb(255,0,236,255));
            // Characters 45 to 52 (the end index 53 is exclusive) are the bracketed agreement
            // title, so only that title is coloured.
            builder.setSpan(blueSpan,45,53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tab11Text.setText(builder);
        }
    }

    /**
     * Sets a checked or unchecked icon on the left of a tab, sized to a square of screenWidth/30
     * pixels; for example, 1080 px gives a 36 px icon.
     */
    private void setTabIcon(TextView tabView, boolean flag) {
        Drawable dr_checked = null;
        Drawable dr_unchecked = null;
        if (flag) {
            dr_checked = getResources().getDrawable(R.mipmap.icon_06);
            dr_checked.setBounds(0, 0, screenWidth / 30, screenWidth / 30);
            tabView.setCompoundDrawables(dr_checked, null, null, null);
        } else {
            dr_unchecked = getResources().getDrawable(R.mipmap.icon_03);
            dr_unchecked.setBounds(0, 0, screenWidth / 30, screenWidth / 30);
            tabView.setCompoundDrawables(dr_unchecked, null, null, null);
        }
    }

    /**
     * Hides only the claim-form widgets; each status branch then shows its own sections.
     */
    private void hideAllViews() {
        listLayout.setVisibility(View.GONE);
        addressListView.setVisibility(View.GONE);
        sureAddressText.setVisibility(View.GONE);
        remarkText.setVisibility(View.GONE);
        warnText.setVisibility(View.GONE);
        dayFilterSpinner.setVisibility(View.GONE);
        sendMessageButton.setVisibility(View.GONE);
        remarkEdit.setVisibility(View.GONE);
        addAddressButton.setVisibility(View.GONE);
    }

    /**
     * Binds every widget, scales its text to the screen and wires the listeners; it must finish
     * before loadData.
     */
    private void initViews() {
        //初始化界面控件
        addressList = new ArrayList<AddressBean.ListBean>();
        // Must be read before any setTabIcon call; if it were still 0, the icons would get
        // zero-size bounds.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        tab1View = (TextView) findViewById(R.id.tv1_activity_win_product);
        tab2View = (TextView) findViewById(R.id.tv2_activity_win_product);
        tab3View = (TextView) findViewById(R.id.tv3_activity_win_product);

        noAddressText = (TextView) findViewById(R.id.tv_no_address_activity_win_product);
        remarkText = (TextView) findViewById(R.id.tv_beizhu_activity_win_product);

        luckyNumText = (TextView) findViewById(R.id.tv_lucky_num_activity_win_product);
        openDateText = (TextView) findViewById(R.id.tv_opend_date_activity_win_product);
        deliveryMessageText = (TextView) findViewById(R.id.tv_peisong_message_activity_win_product);
        priceText = (TextView) findViewById(R.id.tv_product_price_activity_win_product);
        productNameText = (TextView) findViewById(R.id.tv_product_name_activity_win_product);
        sureAddressText = (TextView) findViewById(R.id.tv_sure_address_activity_win_product);
        timeText = (TextView) findViewById(R.id.tv_time_activity_win_product);
        warnText = (TextView) findViewById(R.id.tv_warn_activity_win_product);
        titleText = (TextView) findViewById(R.id.tvTitle_activity_win_product);

        backImage = (ImageView) findViewById(R.id.iv_back_activity_win_product);
        productImage = (ImageView) findViewById(R.id.iv_product_activity_win_product);
        remarkEdit = (EditText) findViewById(R.id.et_add_beizhu_activity_win_product);
        remarkEdit.clearFocus();//去掉 EditText 的输入焦点

        addAddressButton = (Button) findViewById(R.id.btn_add_address_activity_win_product);
        sendMessageButton = (Button) findViewById(R.id.btn_send_message_activity_win_product);
        addressListView = (MyListView) findViewById(R.id.lv_address_activity_win_product);
        dayFilterSpinner = (Spinner) findViewById(R.id.spinner_activity_win_product);

        shareButton = (Button) findViewById(R.id.btn_4_activity_win_product);
        tab12Text = (TextView) findViewById(R.id.tv1_2_activity_win_product);
        tab13Text = (TextView) findViewById(R.id.tv1_3_activity_win_product);
        tab11Text = (TextView) findViewById(R.id.tv_11_activity_win_product);

        addressText = (TextView) findViewById(R.id.tv2_2_address_activity_win_product);
        expressCompanyText = (TextView) findViewById(R.id.tv2_3_kuaidi_com_activity_win_product);
        expressNoText = (TextView) findViewById(R.id.tv3_3_kuaidi_num_activity_win_product);
        addressLayout = (LinearLayout) findViewById(R.id.ll_2_activity_win_product);
        expressLayout = (LinearLayout) findViewById(R.id.ll_3_activity_win_product);
        listLayout = (LinearLayout) findViewById(R.id.ll1_activity_win_product);
        confirmReceiptButton = (Button) findViewById(R.id.btn_3_activity_win_product);
        //适配
        int screenDpi = getResources().getDisplayMetrics().densityDpi;
        // Tabs and section labels use the scaled size as is, while body text uses the scaled size
        // minus 2.
        tab1View.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi));
        tab2View.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi));
        tab3View.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi));
        noAddressText.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        productNameText.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        priceText.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        openDateText.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        sureAddressText.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        timeText.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        deliveryMessageText.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi));
        luckyNumText.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        warnText.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        remarkText.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        tab13Text.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi));
        expressCompanyText.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        expressNoText.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        tab12Text.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi));
        addressText.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        tab11Text.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        confirmReceiptButton.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        shareButton.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        addAddressButton.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        sendMessageButton.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        remarkEdit.setTextSize(ScaleUtils.scaleToScreen(screenWidth,screenDpi)-2);
        //设置监听器
        dayFilterSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));//默认时间不限
        backImage.setOnClickListener(this);
        addAddressButton.setOnClickListener(this);
        sendMessageButton.setOnClickListener(this);

        // The title scales from the base width instead and is 3 larger.
        titleText.setTextSize(ScaleUtils.scaleToBaseWidth(getResources().getDisplayMetrics().widthPixels) + 3);
        confirmReceiptButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Registered again in loadData for status 11; repeating it just keeps the same listener.
        tab11Text.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_activity_win_product://点击返回按钮
                this.finish();
                break;
            case R.id.btn_add_address_activity_win_product://添加地址请求
                Intent intentAdd = new Intent(this, AddressActivity.class);
                // Request code 1 is checked in onActivityResult, which re-fetches the address list
                // when a new address was added.
                startActivityForResult(intentAdd, 1);
                break;
            case R.id.btn_send_message_activity_win_product://提交目前所选地址
                // Only proceeds once a row has been tapped; otherwise the user is asked to choose
                // an address.
                if (selectedAddressId!=-1) {
                    //发送请求提交地址
                    try {
                        // Set before the request, so onResult reads the String reply as the
                        // submission result.
                        isSubmitting = true;
                        // Fills in the user, address and period ids and the remark and time
                        // choice, both URL-encoded as UTF-8 so that Chinese text and spaces
                        // survive in the query.
                        String sendMessageUrl = ApiUrls.addAddressOrderUrl.replace("1001640879", DuoBaoApplication.userId)
                                .replace("2640", "" + selectedAddressId).replace("ygj1", URLEncoder.encode(remarkEdit.getText().toString(), "UTF-8"))
                                .replace("ygj2", URLEncoder.encode(defaultDayOption, "UTF-8")).replace("10389",""+periodId);
                        new JsonRequestTask<>(this, String.class).execute(sendMessageUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(this,"请选择收货地址",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_3_activity_win_product://确定收货
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示：");
                builder.setMessage("您确定收到货了吗？");
                // The positive button is handled by WinProductConfirmListener, which gets this
                // activity.
                builder.setPositiveButton("确定", new WinProductConfirmListener(this));
                builder.setNegativeButton("取消",null);
                builder.show();
                break;
            case R.id.btn_4_activity_win_product://未晒单或者重新晒单
                // Request code 2 brings back RESULT_OK after a share, which onActivityResult shows
                // as under review.
                Intent intentPresent = new Intent(this,ShareActivity.class);
                // A first share sends the product image URL; a redone share (shareStatus 1) sends
                // shareId with isUpdate=true. Any other state opens nothing.
                if(shareStatus == -1){
                    intentPresent.putExtra("periodId",periodId);
                    intentPresent.putExtra("isUpdate",false);
                    intentPresent.putExtra("imagUrl",productImageUrl);
                    startActivityForResult(intentPresent,2);
                }else if(shareStatus == 1){
                    intentPresent.putExtra("periodId",periodId);
                    intentPresent.putExtra("isUpdate",true);
                    intentPresent.putExtra("shareId",shareId);
                    startActivityForResult(intentPresent,2);
                }
                break;

            case R.id.tv_11_activity_win_product://情况说明
                Intent intentIntroduce = new Intent(this,DetailIntroduceActivity.class);
                // Passes "other"=0 to DetailIntroduceActivity.
                intentIntroduce.putExtra("other",0);
                startActivity(intentIntroduce);
                break;
            // Row taps act as a single-choice group: the tapped radio is checked, the previous one
            // is unchecked, and the row's address id is remembered.
            case R.id.item_view:
                //点击线性布局 选中radioButton
                RadioButton radioButton = (RadioButton) v.findViewById(R.id.radio_item_address_win_product_activity);
                if (!radioButton.isChecked()) {
                    radioButton.setChecked(true);
                    // The tag holds the row position, which indexes addressList to get the address
                    // id.
                    int position = (int) radioButton.getTag();//获取到getView返回给 view的 tag
                    selectedAddressId = addressList.get(position).getId();
                    if (selectedRadio != null) {
                        selectedRadio.setChecked(false);
                    }
                    selectedRadio = radioButton;
                }
                break;
        }
    }

    @Override
    public void onResult(Object result) {
        if(result instanceof WinProductBean){
            WinProductBean bean = (WinProductBean) result;
            // Both values are kept for the share screen: the image URL for a first share and
            // shareId for a redone one.
            productImageUrl = bean.getLatestlottery().getProductImg();
            shareId = bean.getLatestlottery().getShareId();
            productNameText.setText("第("+bean.getLatestlottery().getProductPeriod()+")期"+bean.getLatestlottery().getProductName());
            priceText.setText("价        值：￥"+bean.getLatestlottery().getProductPrice());
            luckyNumText.setText("幸  运  码："+bean.getLatestlottery().getRandomNumber());
            openDateText.setText("揭晓时间："+bean.getLatestlottery().getAnnouncedTime());

            //加载商品图片
            BitmapUtils bitmapUtils = new BitmapUtils();
            // Shows a blank placeholder first, a square of screenWidth/4 pixels (for example 270
            // px on a 1080 px screen), until the network image fades in at the same size.
            Bitmap defaultBitmap = bitmapUtils.scaleBitmap(screenWidth/4,screenWidth/4,
                    BitmapFactory.decodeResource(
                        getResources(),R.mipmap.background_white));
            productImage.setImageBitmap(defaultBitmap);
            NetworkHelper helper = new NetworkHelper(null,Object.class);
            // The product image path from the reply is appended to the base URL.
            String url = ApiUrls.backupBaseUrlAlias+bean.getLatestlottery().getProductImg();
            helper.loadImageFadeIn(url,screenWidth/4,screenWidth/4,this,productImage);

            // Express details are only filled in the shipped state, with a fallback text when the
            // reply has no address block.
            if(status == 3) {
                if (bean.getOrderdetailaddress()!= null) {
                    expressCompanyText.setText("快递公司：" + bean.getOrderdetailaddress().getExpressCompany());
                    expressNoText.setText("快递单号：" + bean.getOrderdetailaddress().getExpressNo());
                }else{
                    //没有快递信息
                    expressCompanyText.setText("快递公司：暂无信息");
                    expressNoText.setText("快递单号：暂无信息");
                }
            }
            // Statuses 1 and 11 have no confirmed address to show; the others show the address,
            // consignee and phone when present.
            if(status!=1&&status!=11&&bean.getOrderdetailaddress()!=null){
                //待领取和已过期的订单跳过订单地址
                addressText.setText(bean.getOrderdetailaddress().getAddress() + "(收货人：" + bean.getOrderdetailaddress().getConsignee() + " " + bean.getOrderdetailaddress().getPhone() + ")");
            }
        }
        if(result instanceof AddressBean){
            AddressBean bean = (AddressBean) result;
            // An empty list swaps the list for the "no address" prompt and the add button,
            // whatever the status.
            if (bean.getList().size() == 0) {
                //没有地址时隐藏列表，显示添加地址提示
                noAddressText.setVisibility(View.VISIBLE);
                addressListView.setVisibility(View.GONE);
                addAddressButton.setVisibility(View.VISIBLE);
                noAddressText.setText("您暂未填写地址，请前往");
            } else if (status == 1) {
                // After adding an address, the list may have been hidden by the empty-list branch,
                // so it is shown again here.
                if (addingAddress) {
                    //添加地址后显示地址列表
                    addingAddress = false;
                    addressListView.setVisibility(View.VISIBLE);
                    addAddressButton.setVisibility(View.GONE);
                    noAddressText.setVisibility(View.GONE);
                }
                // The reply is the whole list, so it replaces the one shown.
                addressList.clear();
                addressList.addAll(bean.getList());
                addressAdapter.notifyDataSetChanged();
            }
        }
        // Both the address submission and the receipt confirmation reply with a String such as
        // "success"; the pending flag decides which step it answers.
        if(result instanceof String){
            String flag = (String)result;
            if(isSubmitting) {
                // Cleared before checking the result, so a failed submission can be sent again.
                isSubmitting = false;//因为不论成功与失败 都需要将it 值直接改为false
                if ("success".equals(flag)) {
                    Intent intentSend = new Intent();
                    intentSend.putExtra("isLook", true);
                    setResult(RESULT_OK, intentSend);//结果传递给上一层
                    // Moves to the submitted state, and loadData re-requests the product and hides
                    // the claim form.
                    status = 2;//重新加载数据
                    loadData();
                } else {
                    Toast.makeText(this, "提交失败，请重新提交", Toast.LENGTH_SHORT).show();
                }
            }
            if (confirmingReceipt) {
                confirmingReceipt = false;
                if ("success".equals(flag)) {
                    //结果传递给上一层
                    Intent intent = new Intent();
                    intent.putExtra("isLook",true);
                    setResult(RESULT_OK, intent);
                    // Moves to the received state, where the share button shows in place of the
                    // express section.
                    status = 4;//重新加载数据
                    loadData();
                } else {
                    Toast.makeText(this, "确认收货失败，请重新确认", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
    /**
     * Handles returns from AddressActivity (request 1) and ShareActivity (request 2).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //根据创建地址的请求码 判断回调便于 调用网络请求，更新数据
        super.onActivityResult(requestCode, resultCode, data);
        //请求码为1 添加地址请求  获取返回的标志 isAdd
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Only re-fetches when AddressActivity reports that an address was actually added.
            boolean isAdd = data.getBooleanExtra("isAdd", false);
            if (isAdd) {
                addingAddress = true;
                new NetworkHelper<>(this, AddressBean.class).fetch(ApiUrls.orderDetailsUrl.replace("1001656238", DuoBaoApplication.userId), this);
            }
        }
        // A finished share puts the button in the same under-review look that loadData gives
        // shareStatus 0, and tells the caller to refresh.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("isLook",true);
            setResult(RESULT_OK, intent);
            this.shareStatus = 0;
            shareButton.setText("审核中");
            shareButton.setBackgroundResource(R.drawable.background_hui_hei);
            shareButton.setClickable(false);
        }
    }

}
