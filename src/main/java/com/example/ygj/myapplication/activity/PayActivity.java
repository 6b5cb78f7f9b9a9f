/*
 * Checkout screen that charges the cart from the user's coin balance, from an Alipay-style signed
 * order string, or from both. initViews reads the amount and balance from the launching Intent and
 * preselects balance when it covers the amount, otherwise Alipay. The balance and Alipay rows
 * toggle balanceChosen, alipayChosen and deductCount, and enable or disable the pay button to
 * match. Pressing pay rebuilds the cart from ShopCarDatabase, encrypts the order and requests
 * PAY_URL; onResult(PayBean) then either reports a balance-only success through handler or builds
 * the signed order string and runs PayRunnable on a background thread. A separate plugin path
 * signs payParams in PaySignTask and reports back through a(PayResult).
 */
package com.example.ygj.myapplication.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.PayBean;
import com.example.ygj.myapplication.bean.ShopCarDataBean;
import com.example.ygj.myapplication.codec.CodecUtils;
import com.example.ygj.myapplication.database.ShopCarDatabase;
import com.example.ygj.myapplication.net.SignatureHelper;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.AppConfig;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.CryptoUtils;
import com.example.ygj.myapplication.utils.HttpGetTask;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener, JsonRequestTask.ResultCallback<PayBean>, HttpGetTask.ResultCallback, com.bramelio.plugin.core.model.result.PayResultListener {
    private RelativeLayout rlPayByWeixin;
    private RelativeLayout rlPayByZhifubao;
    private RelativeLayout rlPayByQq;
    private RelativeLayout rlPayByBalance;
    private ImageView backButton;
    private TextView payButton;
    private TextView titleView;
    private TextView moneyCountView;
    /**
     * Order amount from the 'moneyCount' Intent extra, 0 when absent. It picks the default payment
     * method and caps the deduction; the pay handler sums cart counts into a local of the same
     * name instead of reading this field.
     */
    private int moneyCount;
    private ImageView zhifubaoIcon;
    private ImageView balanceChooseIcon;
    private ImageView zhifubaoChooseIcon;
    private TextView balanceView;
    /**
     * Read from the 'balance' Intent extra, 0 when absent. A value at or below 0 makes the balance
     * row ignore taps.
     */
    private double balance;//当前用户余额
    /**
     * Coins taken from the balance: 0 when balance is not chosen, otherwise the smaller of balance
     * and moneyCount. The pay request sends the total minus this as bankMoney.
     */
    private double deductCount;

    /**
     * Selection flags for the two payment rows. The pay button stays clickable while Alipay is
     * chosen, or while balance is chosen and covers the whole amount.
     */
    private boolean balanceChosen;
    private boolean alipayChosen;

    /**
     * Cart rows loaded from ShopCarDatabase; the pay handler clears and reloads them on each
     * press.
     */
    private ArrayList<ShopCarDataBean> datas = new ArrayList<>();
    private ShopCarDatabase database;
    private String productNums;
    private String productIds;
    private boolean orderRequested;
    private boolean payFail;
    private TextView balanceCutView;
    private String productId;
    private String numSort;
    private String userId;
    private String balanceUse;
    private String operateIp;
    private String expire;
    private PopupWindow popupWindow;

    public static final String SELLER_EMAIL = "seller@merchant.example";
    private static final String APP_ID = "YOUR_BRAMELIO_APP_ID";
    private static final String SIGN_URL = "http://www.signserver.example/getSiginTrue.html?";
    /**
     * Static, so every instance shares it. showSecurityProgress assigns it and
     * PaySignTask.launchPayPlugin dismisses it.
     */
    private static ProgressDialog mProgress = null;
    private static final int REQUEST_CODE=1;
    public static final String PARTNER_ID = "YOUR_ALIPAY_PARTNER_ID";

    public static final String EMPTY_STRING_1 = "";
    public static final String EMPTY_STRING_2 = "";

    /**
     * Filled by initPayParams and encoded by PaySignTask, so it must be populated before that task
     * runs.
     */
    private com.bramelio.plugin.data.model.request.RequestParams payParams = new com.bramelio.plugin.data.model.request.RequestParams();

    private void resetState(){
    }

    /**
     * Receives the what=2 message that onResult posts after a balance-only payment succeeds.
     */
    Handler handler = new PayResultHandler(this);

    /**
     * Joins a ten-character MMddHHmmss stamp with the decimal digits of a random int, which may
     * start with a minus sign, and keeps the first 15 characters; e.g. '0312142530' plus
     * '-123456789' gives '0312142530-1234'.
     */
    private String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // The payment plugin singleton gets this activity as its context and is initialised before
        // the views, so PaySignTask can later call pay on the same instance.
        com.bramelio.plugin.pay.PayPlugin.getInstance().setContext(this).init();


        // Cart storage read by both the pay handler and createOrder.
        database = ShopCarDatabase.getInstance(this);

        initViews();
    }

    private void initViews() {
        moneyCount = getIntent().getIntExtra("moneyCount", 0);
        balance = getIntent().getDoubleExtra("balance", 0);
        moneyCountView = (TextView) findViewById(R.id.tv_pay_money_count_activity_pay);
        rlPayByWeixin = (RelativeLayout) findViewById(R.id.rl_pay_by_weixin_activity_pay);
        rlPayByZhifubao = (RelativeLayout) findViewById(R.id.rl_pay_by_zhifubao_activity_pay);

        rlPayByQq = (RelativeLayout) findViewById(R.id.rl_pay_by_qq_activity_pay);
        rlPayByBalance = (RelativeLayout) findViewById(R.id.rl_pay_by_balance_activity_pay);
        payButton = (TextView) findViewById(R.id.tv_pay);

        balanceChooseIcon = (ImageView) findViewById(R.id.iv_choose1);
        zhifubaoChooseIcon = (ImageView) findViewById(R.id.iv_choose2);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        balanceCutView = (TextView) findViewById(R.id.tv_balance_cut);

        balanceView.setText("夺宝币抵扣(余额："+balance+")");
        zhifubaoIcon = (ImageView) findViewById(R.id.iv2);
        BitmapUtils bitmapUtils2 = new BitmapUtils();
        // Icons are scaled to a fraction of the screen width: a 1080 px wide screen gives a 108 px
        // Alipay logo and 90 px selection marks.
        Bitmap bitmap2 = bitmapUtils2.scaleBitmap(getResources().getDisplayMetrics().widthPixels / 10, getResources().getDisplayMetrics().widthPixels / 10, BitmapFactory.decodeResource
                (getResources(), R.mipmap.pay_zfb));
        zhifubaoIcon.setImageBitmap(bitmap2);

        // Default selection. When the amount exceeds the balance, Alipay is preselected and
        // deductCount stays 0; otherwise balance is preselected and deducts the whole amount. E.g.
        // moneyCount 10 with balance 12.5 selects balance and shows '-10夺宝币'.
        if (moneyCount>balance){
            BitmapUtils bitmapUtils1 = new BitmapUtils();
            Bitmap bitmap1 = bitmapUtils1.scaleBitmap(getResources().getDisplayMetrics().widthPixels / 12, getResources().getDisplayMetrics().widthPixels / 12, BitmapFactory.decodeResource(getResources(), R.mipmap.pay_unchoose));
            balanceChooseIcon.setImageBitmap(bitmap1);
            BitmapUtils bitmapUtils = new BitmapUtils();
            Bitmap bitmap = bitmapUtils.scaleBitmap(getResources().getDisplayMetrics().widthPixels / 12, getResources().getDisplayMetrics().widthPixels / 12, BitmapFactory.decodeResource(getResources(), R.mipmap.pay_choose));
            zhifubaoChooseIcon.setImageBitmap(bitmap);
            alipayChosen=true;
        }else if (moneyCount<=balance) {
            BitmapUtils bitmapUtils1 = new BitmapUtils();
            Bitmap bitmap1 = bitmapUtils1.scaleBitmap(getResources().getDisplayMetrics().widthPixels / 12, getResources().getDisplayMetrics().widthPixels / 12, BitmapFactory.decodeResource(getResources(), R.mipmap.pay_choose));
            balanceChooseIcon.setImageBitmap(bitmap1);
            BitmapUtils bitmapUtils = new BitmapUtils();
            Bitmap bitmap = bitmapUtils.scaleBitmap(getResources().getDisplayMetrics().widthPixels / 12, getResources().getDisplayMetrics().widthPixels / 12, BitmapFactory.decodeResource(getResources(), R.mipmap.pay_unchoose));
            zhifubaoChooseIcon.setImageBitmap(bitmap);
            balanceChosen=true;
            deductCount=moneyCount;
            balanceCutView.setText("-"+moneyCount+"夺宝币");
        }
        titleView = (TextView) findViewById(R.id.tvTitle_activity_pay);
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(getResources().getDisplayMetrics().widthPixels) + 3);
        backButton = (ImageView) findViewById(R.id.iv_back_activity_pay);
        moneyCountView.setText(moneyCount + " 元");
        payButton.setOnClickListener(this);
        rlPayByZhifubao.setOnClickListener(this);
        rlPayByWeixin.setOnClickListener(this);
        rlPayByQq.setOnClickListener(this);
        rlPayByBalance.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view. tv3 finishes the screen and tv4 dismisses
        // popupWindow.
        switch (v.getId()) {
            case R.id.iv_back_activity_pay://返回键
                // Back asks for confirmation first; only the positive button finishes the screen,
                // and the negative one just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示：");
                builder.setMessage("您确定要取消支付吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
            case R.id.tv3://确定
                finish();
                break;
            case R.id.tv4://取消
                popupWindow.dismiss();
                break;
            case R.id.tv_pay: {
                // Drops the previous press's results so the lists below are rebuilt from the
                // database alone.
                if (datas.size() != 0) {
                    datas.clear();
                    productNums = null;
                    productIds = null;
                }

                datas.addAll(database.queryAll());
                //获得商品ID和商品数量
                StringBuilder sb = new StringBuilder();
                StringBuilder sb1 = new StringBuilder();
                // Shadows the field: this total is the sum of item counts across the cart, not the
                // Intent amount, and it is what the server receives as moneyCount.
                int moneyCount = 0;
                // Builds comma-separated ids and counts with no trailing comma. E.g. items (id 7,
                // count 2) and (id 9, count 3) give productIds '7,9', productNums '2,3' and a
                // total of 5.
                for (int i = 0; i < datas.size(); i++) {//循环便利
                    if (i == datas.size() - 1) {
                        sb.append(datas.get(i).getProductId() + "");
                        sb1.append(datas.get(i).getProductCount());
                    } else {
                        sb.append(datas.get(i).getProductId() + ",");
                        sb1.append(datas.get(i).getProductCount() + ",");
                    }
                    moneyCount += datas.get(i).getProductCount();

                }
                productNums = sb1.toString();
                productIds = sb.toString();

                //使用 json 封装参数
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userId", DuoBaoApplication.userId);
                    jsonObject.put("productNum", productNums);
                    jsonObject.put("moneyCount", moneyCount);
                    // bankMoney is the part not covered by the balance, truncated to int: a total
                    // of 5 with deductCount 1.5 gives 3.5, which is sent as 3.
                    jsonObject.put("bankMoney", (int) (moneyCount-deductCount));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The whole JSON is encrypted. A null result is reported as too many product
                // kinds, and no request is sent.
                String encrypt = CryptoUtils.encrypt(jsonObject.toString(), AppConfig.ENCRYPT_KEY);
                if (encrypt==null){
                    Toast.makeText(this,"您所购商品种类已超限",Toast.LENGTH_SHORT).show();
                    return;
                }
                String url = null;
                try {
                    // The template's 'encryptValue=' and 'productName=' markers get the
                    // URL-encoded ciphertext and the raw id list appended. The reply arrives at
                    // onResult(PayBean).
                    url = ApiUrls.PAY_URL
                            .replace("encryptValue=", "encryptValue=" + URLEncoder.encode(encrypt, "UTF-8"))
                            .replace("productName=", "productName=" + productIds);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new JsonRequestTask<PayBean>(this, PayBean.class).execute(url);
                break;
            }
            case R.id.rl_pay_by_balance_activity_pay://余额
                // A zero or negative balance cannot be selected; the return leaves onClick without
                // changing any state.
                if (balance<=0){
                    return;
                }
                if (!balanceChosen) {
                    BitmapUtils bitmapUtils = new BitmapUtils();
                        Bitmap bitmap = bitmapUtils.scaleBitmap(getResources().getDisplayMetrics().widthPixels / 12, getResources().getDisplayMetrics().widthPixels / 12, BitmapFactory.decodeResource(getResources(), R.mipmap.pay_choose));
                    balanceChooseIcon.setImageBitmap(bitmap);
                    balanceChosen=true;
                    // Deducts whichever is smaller. Balance 4 against amount 10 deducts 4 and
                    // leaves the button as it was; balance 12 against 10 deducts 10 and enables
                    // the button, because the balance alone pays.
                    if (balance<moneyCount*1.){
                        balanceCutView.setText("-"+balance+"夺宝币");
                        deductCount = balance;
                    }else if (balance>=moneyCount*1.){
                        balanceCutView.setText("-"+moneyCount+"夺宝币");
                        deductCount = moneyCount;
                        payButton.setClickable(true);
                        payButton.setBackgroundResource(R.drawable.button_bg);
                    }
                } else if (balanceChosen) {
                    balanceChosen=false;
                    balanceCutView.setText("");
                    BitmapUtils bitmapUtils = new BitmapUtils();
                    Bitmap bitmap = bitmapUtils.scaleBitmap(getResources().getDisplayMetrics().widthPixels / 12, getResources().getDisplayMetrics().widthPixels / 12, BitmapFactory.decodeResource(getResources(), R.mipmap.pay_unchoose));
                    balanceChooseIcon.setImageBitmap(bitmap);
                    // Dropping balance removes the deduction. The button is disabled only if
                    // Alipay isn't selected either.
                    deductCount = 0;
                    if (!alipayChosen) {
                        payButton.setClickable(false);
                        payButton.setBackgroundResource(R.drawable.background_hui_hei);
                    }
                }
                break;
            case R.id.rl_pay_by_zhifubao_activity_pay://支付宝
                // Choosing Alipay always enables paying.
                if (!alipayChosen) {
                    alipayChosen=true;
                    BitmapUtils bitmapUtils = new BitmapUtils();
                    Bitmap bitmap = bitmapUtils.scaleBitmap(getResources().getDisplayMetrics().widthPixels / 12, getResources().getDisplayMetrics().widthPixels / 12, BitmapFactory.decodeResource(getResources(), R.mipmap.pay_choose));
                    zhifubaoChooseIcon.setImageBitmap(bitmap);
                    payButton.setClickable(true);
                    payButton.setBackgroundResource(R.drawable.button_bg);
                }else if (alipayChosen) {
                    alipayChosen=false;
                    BitmapUtils bitmapUtils = new BitmapUtils();
                    Bitmap bitmap = bitmapUtils.scaleBitmap(getResources().getDisplayMetrics().widthPixels / 12, getResources().getDisplayMetrics().widthPixels / 12, BitmapFactory.decodeResource(getResources(), R.mipmap.pay_unchoose));
                    zhifubaoChooseIcon.setImageBitmap(bitmap);
                    // When Alipay is deselected, the button stays enabled only if balance is
                    // chosen and covers the whole amount.
                    if (balanceChosen) {
                        if (balance<moneyCount*1.){
                            payButton.setClickable(false);
                            payButton.setBackgroundResource(R.drawable.background_hui_hei);
                        }
                    }else if (!balanceChosen) {
                        payButton.setClickable(false);
                        payButton.setBackgroundResource(R.drawable.background_hui_hei);
                    }
                }
                break;

        }
    }

    /**
     * Sums singlePrice times count for each cart row into totalPrice and joins the ids with
     * commas. It then fills the ORDER_URL markers ygj1 to ygj7 with the user id, the ids, the
     * total, '0', the total, '0' and '12'. Finally it sets orderRequested and sends the URL with
     * HttpGetTask, whose reply goes to onResult(String).
     */
    private void createOrder() {
        datas.addAll(database.queryAll());
        StringBuilder sb = new StringBuilder();
        int totalPrice = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (i == datas.size() - 1) {
                sb.append(datas.get(i).getProductId() + "");
            } else {
                sb.append(datas.get(i).getProductId() + ",");
            }
            int productCount = datas.get(i).getProductCount();
            totalPrice += datas.get(i).getSinglePrice() * productCount;
        }
        productIds = sb.toString();
        orderRequested = true;
        String url = ApiUrls.ORDER_URL.replace("ygj1", DuoBaoApplication.userId).replace("ygj2", productIds)
                .replace("ygj3", "" + totalPrice).replace("ygj4", "0").replace("ygj5", "" + totalPrice)
                .replace("ygj6", "0").replace("ygj7", "12");
        new HttpGetTask(this).execute(url);
    }




    /**
     * Runs the plugin payment in two stages: signing on a background thread, then launching the
     * plugin on the UI thread in onPostExecute.
     */
    public class PaySignTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return buildSignedPayData(params);
        }

        @Override
        protected void onPostExecute(String string) {
            launchPayPlugin(string);
        }

        /**
         * Encodes payParams and asks SIGN_URL for a signature over 'paydata=' plus the URL-encoded
         * data. It returns the data and the signature joined by '&'; the varargs are not read.
         */
        protected String buildSignedPayData(String... params) {
            String payData = com.bramelio.plugin.utils.PreSignEncoder.encode(payParams);
            String sign = SignatureHelper.requestSign(SIGN_URL, "paydata=" + com.bramelio.plugin.utils.UrlEncoder.encode(payData));
            return payData + "&" + sign;
        }

        /**
         * Expects showSecurityProgress to have run so mProgress is set. It dismisses that dialog
         * and starts the plugin with this activity as the listener that receives a(PayResult).
         */
        protected void launchPayPlugin(String paySignedData) {
            mProgress.dismiss();
            com.bramelio.plugin.pay.PayPlugin.getInstance().setResultListener(PayActivity.this).pay(paySignedData);
        }
    }


    @Override
    public void onResult(PayBean result) {
        // Decision order: null means the request failed. With erro_code 'success', code 'success'
        // is a balance-only payment already done, code 'false' is a failure, and any other code
        // carries the data for an external payment. When erro_code isn't 'success', only code
        // 'erro' (product locked) shows a message.
        if (result == null) {
            Toast.makeText(this, "支付异常！", Toast.LENGTH_SHORT).show();
        } else if ("success".equals(result.getErro_code())) {
            if ("success".equals(result.getCode())){
                Toast.makeText(this,"已用余额支付成功",Toast.LENGTH_SHORT).show();
                Message message = new Message();
                message.what=2;
                handler.sendMessage(message);
            }else if ("false".equals(result.getCode())){
                Toast.makeText(this,"支付失败",Toast.LENGTH_SHORT).show();
            }else {
                startAlipayPay(result);
            }
        } else if ("erro".equals(result.getCode())) {
            Toast.makeText(this, "产品已锁定，请稍后支付！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The server-provided sign and the sign_type pair are appended after the parameters.
     * PayRunnable then runs with the activity and the full string on a new thread rather than the
     * UI thread.
     */
    private void startAlipayPay(PayBean result) {
        String paySignedData = buildAlipayParams(result)
                + "&sign=" + result.getSign() + "&" + signTypeParam();
        PayRunnable payRunnable = new PayRunnable(this, paySignedData);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Keys appear in alphabetical order. payment_type and service are fixed, and the other values
     * are copied unencoded from the server reply, giving
     * '_input_charset=utf-8&it_b_pay=...&total_fee=...'.
     */
    private String buildAlipayParams(PayBean result) {
        StringBuilder paySignedData = new StringBuilder();
        paySignedData.append("_input_charset=").append("utf-8");
        paySignedData.append("&it_b_pay=").append(result.getIt_b_pay());
        paySignedData.append("&notify_url=").append(result.getNotify_url());
        paySignedData.append("&out_trade_no=").append(result.getOut_trade_no());
        paySignedData.append("&partner=").append(result.getPartner());
        paySignedData.append("&payment_type=").append("1");
        paySignedData.append("&seller_id=").append(result.getSeller_id());
        paySignedData.append("&service=").append("mobile.securitypay.pay");
        paySignedData.append("&subject=").append(result.getSubject());
        paySignedData.append("&total_fee=").append(result.getTotal_fee());
        return paySignedData.toString();
    }



    /**
     * 需要对参数进行加密
     */
    private String encryptParams(String param) {
        return CodecUtils.encode(param, "");
    }

    private String signTypeParam() {
        return "sign_type=RSA";
    }

    /**
     * Checks the active network. A missing network, or one that isn't connected, shows a long
     * toast and returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr.getActiveNetworkInfo() == null || !mgr.getActiveNetworkInfo().isConnected()) {
            Toast.makeText(this, "请检查网络连接状态", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Assigns the static mProgress and shows a spinner that the user cannot cancel;
     * PaySignTask.launchPayPlugin is what dismisses it.
     */
    private void showSecurityProgress() {
        mProgress = new ProgressDialog(this);
        mProgress.setTitle("进度提示");
        mProgress.setMessage("支付安全环境扫描");
        mProgress.setCancelable(false);
        mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置进度条的形式为圆形转动的进度条
        mProgress.show();
    }

    /**
     * Fills payParams with fixed order values. The order number reuses the start time, a 14-digit
     * yyyyMMddHHmmss string formatted with Locale.CHINA. The varargs are not read.
     */
    private void initPayParams(String... params) {
        payParams.appId = APP_ID;
        payParams.mhtOrderStartTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        payParams.mhtOrderNo = payParams.mhtOrderStartTime;
        payParams.mhtOrderName = "鼠标";
        payParams.mhtOrderType = "01";
        payParams.mhtCurrencyCode = "156";
        payParams.mhtOrderAmt = "10";
        payParams.mhtOrderDetail = "关于支付的演示";
        payParams.mhtOrderTimeOut = "3600";
        payParams.notifyUrl = "http://localhost:10802/";
        payParams.mhtCharset = "UTF-8";

        payParams.mhtReserved = "test";
        payParams.consumerId = "456123";
        payParams.consumerName = "tester";
    }

    @Override
    public void a(com.bramelio.plugin.core.model.result.PayResult result) {
        String respCode = result.a;                        //获取响应码
        String errorCode = result.b;                    //获取错误码
        String respMsg = result.c;                    //获取响应描述
        StringBuilder msg = new StringBuilder();
        if (respCode.equals("00")) {//1、交易成功
            msg.append("交易状态:成功");
        } else if (respCode.equals("02")) {//2、用户取消
            msg.append("交易状态:取消");

        } else if (respCode.equals("01")) {//3、支付失败
            msg.append("交易状态:失败").append("\n").append("错误码:")
                    .append(errorCode)
                    .append("原因:" + respMsg);
        } else if (respCode.equals("03")) {//4、未知状态
            msg.append("交易状态:未知").append("\n").append("原因:" + respMsg);
        } else {
            msg.append("respCode=").append(respCode).append("\n").append("respMsg=").append(respMsg);
        }
        Toast.makeText(this, "onBramelioTransResult:" + msg.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResult(String result) {
    }
}
