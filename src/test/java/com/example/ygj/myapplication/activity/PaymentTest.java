/*
 * Robolectric tests of the cart tab, PayActivity, the top-up popup, ZFBWebPayActivity and the
 * payment plug-in, each run against Backend and its store. logIn prepares a logged-in main screen
 * with an empty cart and comes first in each test that uses main or cart; row, count and tap read
 * and drive the cart list, and the assertions check both the UI and Backend.store's users, buys,
 * periods and trades.
 */
package com.example.ygj.myapplication.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bramelio.plugin.constant.SdkGlobals;
import com.bramelio.plugin.data.model.request.RequestParams;
import com.bramelio.plugin.data.state.FlagMonitor;
import com.bramelio.plugin.pay.PayPlugin;
import com.bramelio.plugin.pay.PayPresenter;
import com.bramelio.plugin.presenter.PayMethodActivity;
import com.bramelio.plugin.utils.PreSignEncoder;
import com.bramelio.plugin.view.page.ClickHandler;
import com.bramelio.plugin.view.page.HeaderType;
import com.bramelio.plugin.view.page.OrderDetailPage;
import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.ShopCarDataBean;
import com.example.ygj.myapplication.database.ShopCarDatabase;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.AppConfig;
import com.example.ygj.myapplication.utils.WebPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import backend.Store;

import static android.os.Looper.getMainLooper;
import static com.example.ygj.myapplication.activity.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10 cart tab, J11 pay, J12 top-up and web pay, J25 the payment plug-in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Set by logIn; null in tests that do not call it.
     */
    private MainActivity main;
    private ShopCarDatabase cart;

    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    /** The main screen with the user logged in, as a login leaves it, and an empty cart. */
    private void logIn(String userId, String interests) throws Exception {
        // commit writes synchronously, so the logged-in flag is in place before MainActivity is
        // built below.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putBoolean("isLog", true).putString("useId", userId).commit();
        // These fields are static, so each test sets them itself rather than inheriting the
        // previous test's user.
        DuoBaoApplication.userId = userId;
        AppConfig.interests = interests + AppConfig.interestsSuffix;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the activity's posted start-up work finish before the cart is touched.
        shadowOf(getMainLooper()).idle();
        cart = ShopCarDatabase.getInstance(main);
        // The cart and the flags live as long as the process, which a test does not start afresh.
        for (ShopCarDataBean b : cart.queryAll()) cart.removeItem(b.getProductId());
        DuoBaoApplication.cartCleared = false;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity parent, int id) {
        return text(parent.getWindow().getDecorView(), id);
    }

    private static Store.User user(String id) {
        return Backend.store.user(id);
    }

    /**
     * 0 also means the product is not in the cart, which is how a deleted line reads.
     */
    private int count(int productId) {
        for (ShopCarDataBean b : cart.queryAll()) if (b.getProductId() == productId) return b.getProductCount();
        return 0;
    }

    /**
     * null when Backend.store has no period with that id.
     */
    private static Store.Period period(int spellbuyProductId) {
        for (Store.Period p : Backend.store.periods) if (p.spellbuyProductId == spellbuyProductId) return p;
        return null;
    }

    /**
     * populateItems makes the list lay out its rows so getChildAt finds them; n counts from the
     * first laid-out row.
     */
    private View row(int n) {
        ListView list = (ListView) main.findViewById(R.id.list_view_fragment_wish_list);
        shadowOf(list).populateItems();
        return list.getChildAt(n);
    }

    /**
     * Idles after the click so posted UI updates are visible to the next assertion.
     */
    private void tap(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Builds PayActivity directly with the two extras checkout sends: the amount to pay and the
     * user's balance.
     */
    private PayActivity pay(int moneyCount, double balance) {
        Intent intent = new Intent(main, PayActivity.class).putExtra("moneyCount", moneyCount).putExtra("balance", balance);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /**
     * Only the latest toast is compared, so an earlier toast with the same text does not count.
     */
    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** A pay order for the plug-in, as PayActivity makes one. */
    private static RequestParams params() {
        RequestParams params = new RequestParams();
        params.appId = "YOUR_BRAMELIO_APP_ID";
        params.mhtOrderNo = params.mhtOrderStartTime = "20260101120000";
        params.mhtOrderName = "蓝牙耳机";
        params.mhtOrderType = "01";
        params.mhtCurrencyCode = "156";
        params.mhtOrderAmt = "10";
        params.notifyUrl = "http://localhost:10802/";
        params.mhtCharset = "UTF-8";
        params.deviceType = "01";
        params.payChannelType = "12";
        return params;
    }

    @Test
    public void theCartTabListsTheCartAndCheckoutOpensPayWithTheBalance() throws Exception {
        logIn("1001640054", "K1");
        // Earphones start at 5 bought of 49 remaining, the keyboard at 10 of 30.
        cart.addItem("蓝牙耳机", 5, "/images/p202.png", 199, 49, 2202, 1);
        cart.addItem("机械键盘", 10, "/images/p204.png", 300, 30, 2204, 10);
        tap(main.findViewById(R.id.radio3_activity_main));
        assertEquals("蓝牙耳机", text(row(0), R.id.tv_product_name_item_fragment_wish_list));
        assertEquals("剩余49人次", text(row(0), R.id.tv_remain_item_fragment_wish_list));

        tap(row(1).findViewById(R.id.iv_add_item_fragment_wish_list));
        tap(row(0).findViewById(R.id.tv_buycount_item_fragment_wish_list));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_popup_window_wish_list_fragment)).setText("30");
        tap(popup.findViewById(R.id.btn_sure_popup_window_wish_list_fragment));
        assertEquals("30", text(row(0), R.id.tv_buycount_item_fragment_wish_list));
        // The plus on the keyboard row raised 10 to 20 and the popup set the earphones to 30, so
        // the total is 30 + 20 = 50.
        assertEquals("共2件商品，共计：50元", text(main, R.id.tv_price_fragment_wish_list));

        tap(row(1).findViewById(R.id.iv_delete_item_fragment_wish_list));
        // Deleting the keyboard leaves only the 30 earphones.
        assertEquals("共1件商品，共计：30元", text(main, R.id.tv_price_fragment_wish_list));
        tap(main.findViewById(R.id.button_account_fragment_wish_list));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        // moneyCount carries the 30 total shown just before checkout.
        assertEquals(30, started.getIntExtra("moneyCount", 0));
        assertEquals(100.0, started.getDoubleExtra("balance", 0), 0);
    }

    @Test
    public void plusAndMinusStayWithinWhatRemains() throws Exception {
        logIn("1001640054", "K1");
        // Keyboard at 30 of 30 remaining, earphones at 1 of 49.
        cart.addItem("机械键盘", 30, "/images/p204.png", 300, 30, 2204, 10);
        cart.addItem("蓝牙耳机", 1, "/images/p202.png", 199, 49, 2202, 1);
        tap(main.findViewById(R.id.radio3_activity_main));

        // At the remaining 30 the plus changes nothing.
        tap(row(0).findViewById(R.id.iv_add_item_fragment_wish_list));
        assertEquals(30, count(2204));
        // Three taps on minus stop at 10 rather than going to 0.
        for (int i = 0; i < 3; i++) tap(row(0).findViewById(R.id.iv_reduce_item_fragment_wish_list));
        assertEquals(10, count(2204));
        // A count of 1 does not drop below 1.
        tap(row(1).findViewById(R.id.iv_reduce_item_fragment_wish_list));
        assertEquals(1, count(2202));
        // The buy-remaining button sets 49, and plus cannot go past it.
        tap(row(1).findViewById(R.id.tv_buy_remain_item_fragment_wish_list));
        tap(row(1).findViewById(R.id.iv_add_item_fragment_wish_list));
        assertEquals(49, count(2202));

        // A typed count too long for an int buys what remains.
        tap(row(0).findViewById(R.id.tv_buycount_item_fragment_wish_list));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_popup_window_wish_list_fragment)).setText("99999999999");
        tap(popup.findViewById(R.id.btn_sure_popup_window_wish_list_fragment));
        assertEquals(30, count(2204));
    }

    @Test
    public void aCartTheBalanceCoversIsPaidFromTheBalanceWithLuckyNumbers() throws Exception {
        logIn("1001640054", "K1");
        cart.addItem("蓝牙耳机", 5, "/images/p202.png", 199, 49, 2202, 1);
        cart.addItem("机械键盘", 10, "/images/p204.png", 300, 30, 2204, 10);
        // 15 is the cart total, 5 + 10, and the 100.0 balance covers it, so the balance line shows
        // the full cut.
        PayActivity pay = pay(15, 100.0);
        assertEquals("-15夺宝币", text(pay, R.id.tv_balance_cut));

        tap(pay.findViewById(R.id.iv_back_activity_pay));
        assertEquals("您确定要取消支付吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // The negative button of the cancel dialog keeps the payment screen open.
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button2));
        assertFalse(pay.isFinishing());

        // Remembered so only the buys this payment adds are checked.
        int buys = Backend.store.buys.size();
        tap(pay.findViewById(R.id.tv_pay));
        await(pay::isFinishing);
        assertTrue(toast("已用余额支付成功"));
        assertEquals(DuoBaoRecodeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cart.queryAll().isEmpty());
        // 100.0 - 15 = 85.0.
        assertEquals(85.0, user("1001640054").balance, 0);
        List<Store.Buy> added = Backend.store.buys.subList(buys, Backend.store.buys.size());
        assertEquals(2, added.size());
        // One buy per cart line; the first, with the earphones' 5 numbers, is recorded under
        // period 3302.
        assertEquals(3302, added.get(0).spellbuyProductId);
        assertEquals(5, added.get(0).numbers.size());
        // Lucky numbers lie above 10000000 and at most 10000000 plus the earphones' 199, one per
        // bought unit.
        assertTrue(added.get(0).numbers.get(0) > 10000000 && added.get(0).numbers.get(4) <= 10000199);
        // The counts match the cart's figures: 199 - 49 remaining + 5 bought = 155, and 300 - 30 +
        // 10 = 280.
        assertEquals(155, period(3302).spellbuyCount);
        assertEquals(280, period(3304).spellbuyCount);
    }

    @Test
    public void aShortBalanceGoesWithAlipayWhoseUnpaidAnswerLeavesTheCartAndPaidAnswerClearsIt() throws Exception {
        logIn("1001640879", "K2");
        cart.addItem("机械键盘", 30, "/images/p204.png", 300, 30, 2204, 10);
        // A 30 total against a 20.0 balance: the balance line starts empty because the balance is
        // not used until its row is tapped.
        PayActivity pay = pay(30, 20.0);
        assertEquals("", text(pay, R.id.tv_balance_cut));
        tap(pay.findViewById(R.id.rl_pay_by_balance_activity_pay));
        // Tapping the balance row applies all of it, 20.0.
        assertEquals("-20.0夺宝币", text(pay, R.id.tv_balance_cut));

        // The remaining 30 - 20 = 10 goes to PayTask, whose first answer is unpaid, so the cart
        // and balance stay as they were while a trade of 10 is recorded.
        tap(pay.findViewById(R.id.tv_pay));
        await(() -> toast("支付失败"));
        assertFalse(pay.isFinishing());
        assertEquals(30, count(2204));
        assertEquals(20.0, user("1001640879").balance, 0);
        assertEquals("10", Backend.store.trades.get(0).totalFee);

        // The next PayTask answer is set to one the app treats as paid, as the success toast and
        // empty cart below show.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        tap(pay.findViewById(R.id.tv_pay));
        await(pay::isFinishing);
        assertTrue(toast("支付成功"));
        assertEquals(DuoBaoRecodeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cart.queryAll().isEmpty());
    }

    @Test
    public void aTopUpGoesToAlipayWhichAnswersUnpaidAndEmptyOrZeroAmountsAreRefused() throws Exception {
        logIn("1001640054", "K1");
        tap(main.findViewById(R.id.radio4_activity_main));
        // The first three amounts must leave no trade; only 50 is sent on.
        for (String amount : new String[]{"", "0", "99999999999", "50"}) {
            tap(main.findViewById(R.id.btn_congzhi));
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) popup.findViewById(R.id.et_popup_window_wish_list_fragment)).setText(amount);
            tap(popup.findViewById(R.id.btn_sure_popup_window_wish_list_fragment));
            // The sleep gives a request on another thread time to land before the trades check.
            Thread.sleep(300);
            shadowOf(getMainLooper()).idle();
            if (!amount.equals("50")) assertTrue(Backend.store.trades.isEmpty());
        }
        await(() -> toast("充值失败"));
        assertEquals("1001640054", Backend.store.trades.get(0).userId);
        assertEquals("50", Backend.store.trades.get(0).totalFee);
        // An unpaid top-up leaves the balance at 100.0.
        assertEquals(100.0, user("1001640054").balance, 0);
    }

    @Test
    public void theWebPayPageLoadsItsUrlAndItsUnpaidReportLeavesTheCart() throws Exception {
        logIn("1001640054", "K1");
        cart.addItem("蓝牙耳机", 5, "/images/p202.png", 199, 49, 2202, 1);
        String url = ApiUrls.rechargeZfbUrl;
        ZFBWebPayActivity web = Robolectric.buildActivity(ZFBWebPayActivity.class,
                new Intent(main, ZFBWebPayActivity.class).putExtra("url", url)).setup().get();
        WebView view = (WebView) web.findViewById(R.id.web_activity_zfb_web_pay);
        // The page loads the url from the intent extra exactly.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        // A link to another site loads without the bridges; back on the pay page's host they return.
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The return value is not checked; only which bridges are attached afterwards matters.
        client.shouldOverrideUrlLoading(view, "http://other.example/pay.html");
        assertNull(shadowOf(view).getJavascriptInterface("WebPlugin"));
        assertNull(shadowOf(view).getJavascriptInterface("java_obj"));
        client.shouldOverrideUrlLoading(view, url);
        ((WebPlugin) shadowOf(view).getJavascriptInterface("WebPlugin")).showPayResult("error");
        // The bridge hops to the UI thread, so the looper must run before the toast exists.
        shadowOf(getMainLooper()).idle();
        // This toast uses a custom view, so its text is read from tv_toast rather than from
        // getTextOfLatestToast.
        assertEquals("支付失败", text(ShadowToast.getLatestToast().getView(), R.id.tv_toast));
        // The activity finishes on a delay of up to 2 s after showing the result.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(web.isFinishing());
        // An unpaid report keeps the earphones' 5 in the cart.
        assertEquals(5, count(2202));
    }

    @Test
    public void thePaymentPlugInEndsUnpaid() throws Exception {
        logIn("1001640054", "K1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        PayActivity pay = pay(10, 100.0);
        RequestParams params = params();

        // The plug-in asks to be called on the thread a phone names "main".
        String thread = Thread.currentThread().getName();
        // The original name is restored right after the call, so later code on this thread sees it
        // unchanged.
        Thread.currentThread().setName("main");
        // The order string is the encoded params plus a sign field; the result listener is the
        // PayActivity.
        PayPlugin.getInstance().setResultListener(pay).pay(PreSignEncoder.encode(params) + "&sign=abc");
        Thread.currentThread().setName(thread);
        shadowOf(getMainLooper()).idle();
        // Without the channel's sub-package the plug-in ends with this toast, clears its paying
        // flag and starts no screen.
        assertEquals("未添加该支付渠道子包", ShadowToast.getTextOfLatestToast());
        assertFalse(FlagMonitor.getInstance().isPaying());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void thePlugInsPayScreenStartsFromTheApplicationContextItIsGiven() throws Exception {
        PayPresenter presenter = new PayPresenter();
        presenter.requestParams = params();
        // The plug-in's global context is the application, so the pay screen must start from it
        // rather than from an activity.
        SdkGlobals.appContext = RuntimeEnvironment.getApplication();
        presenter.startPayActivity();
        // Activities started from the application are recorded on the application's shadow, so the
        // intent is looked for there.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayMethodActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void thePlugInsOrderPageIsBuiltAgainWithItsCachedHeader() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two pages in a row; the first is not released before the second is built.
        for (int i = 0; i < 2; i++) {
            OrderDetailPage page = new OrderDetailPage(activity, "一元筹宝", "20260101120000", "蓝牙耳机", "10");
            page.setClickHandler(new ClickHandler(page) {
                @Override
                public View.OnClickListener createClickListener() {
                    // No click handling is needed to build the page.
                    return null;
                }
            });
            LinearLayout root = page.createPage(HeaderType.HEADER_BACK, true);
            // Each build must leave exactly one view inside the root's first child, including the
            // second build that reuses the cached header.
            assertEquals(1, ((ViewGroup) root.getChildAt(0)).getChildCount());
            // Released only after the second build, so both builds happen with the first page
            // still held.
            if (i == 1) page.release();
        }
    }
}
