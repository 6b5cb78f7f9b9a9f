/*
 * Drives the purchase-record, win-list, win-product and win-card screens under Robolectric and
 * asserts on what they show, toast, copy and start. Each test builds an activity, waits for its
 * list to fill, finds a row by text it contains, and clicks a view in that row. It then follows
 * the screen that click started by building it from the started intent with next. Results are
 * handed back by calling onActivityResult directly. The user id is a static on DuoBaoApplication,
 * so the value set at a test's start holds for every request that test's screens make.
 */
package com.example.ygj.myapplication.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.utils.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static com.example.ygj.myapplication.activity.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 purchase records and J21 wins, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Runs before every test. Tests that need a different user overwrite userId after this, and
     * they do so before building their first activity.
     */
    @Before
    public void logIn() throws Exception {
        // Started before any activity is set up, because the screens' lists only fill after setup,
        // as the waits on adapter counts in every test show.
        Backend.start();
        DuoBaoApplication.userId = "1001640054";
    }

    /** The rows a list's adapter binds, as the app binds them. */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Each row is a fresh view from getView with a null convertView, and it is not attached to
        // the list. Its texts and click listeners reflect the adapter's data at the moment of the
        // call, so call rows again after the data changes.
        for (int i = 0; i < adapter.getCount(); i++) rows.add(adapter.getView(i, null, list));
        return rows;
    }

    static String text(View row, int id) {
        // Fails with a ClassCastException if the id in that row is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(List<View> rows, int id, String text) {
        // Matches on a substring, so a search such as "蓝牙耳机" finds a row whose name also carries a
        // period prefix. The first matching row wins, and no match fails the test.
        for (View row : rows) if (text(row, id).contains(text)) return row;
        throw new AssertionError("no row " + text);
    }

    static ListView page(DuoBaoRecodeActivity activity, int n) {
        // Relies on the fragment manager listing the pager's pages by index: 0 for all records, 1
        // for running and 2 for announced. The tabs test waits for three fragments before it reads
        // page 2.
        Fragment f = activity.getSupportFragmentManager().getFragments().get(n);
        return (ListView) f.getView().findViewById(R.id.lv_fragment_buy_recode);
    }

    static List<String> states(ListView list) {
        List<String> states = new ArrayList<>();
        // State labels come back in row order, one per record the adapter binds.
        for (View row : rows(list)) states.add(text(row, R.id.tv_state_item_fragment_buy_recode));
        return states;
    }

    static <T> T next(android.app.Activity from, Class<T> type) {
        // Consumes the next started intent, so a second call sees the intent started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The raw Class cast is needed because T is unbounded while buildActivity wants an
        // Activity subclass; the result is an unchecked cast back to T.
        return (T) Robolectric.buildActivity((Class) type, intent).setup().get();
    }

    @Test
    public void purchaseRecordsShowMyNumbersAndBuyAgainOpensTheCurrentPeriod() throws Exception {
        DuoBaoRecodeActivity records = Robolectric.buildActivity(DuoBaoRecodeActivity.class).setup().get();
        // Page 0 is the all-records tab, which holds both the period-3 and period-2 rows used
        // below.
        await(() -> page(records, 0).getAdapter().getCount() > 0);
        List<View> rows = rows(page(records, 0));

        row(rows, R.id.tv_product_name_item_buy_recode_fragment, "(第3期)智能手机").findViewById(R.id.tv_detail_item_buy_recode_fragment).performClick();
        // The detail link starts BuyDetailActivity, which is built here from that intent so its
        // extras select the record's period.
        BuyDetailActivity detail = next(records, BuyDetailActivity.class);
        await(() -> ((ListView) detail.findViewById(R.id.lv_activity_buy_detail)).getAdapter().getCount() == 1);
        assertEquals("本期商品您总共拥有2个夺宝码：", text(detail.getWindow().getDecorView(), R.id.tv1_activity_buy_detail));
        // Both codes the user holds in the period appear in one row, separated by spaces, matching
        // the count of 2 in the header.
        assertEquals("10000100    10000101", text(rows((ListView) detail.findViewById(R.id.lv_activity_buy_detail)).get(0), R.id.tv2_item_buy_detail_activity));

        // Buying an announced period again goes through the relay to the product's running period.
        row(rows, R.id.tv_product_name_item_buy_recode_fragment, "(第2期)智能手机").findViewById(R.id.btn_item_buy_recode_fragment).performClick();
        // The next activity starts only after a request answers, so the test peeks without
        // consuming. It then takes the intent on the next line.
        await(() -> shadowOf(records).peekNextStartedActivity() != null);
        // The relay sends the product id of the running period in a "data" bundle, not the id of
        // the announced period that was clicked.
        assertEquals("3301", shadowOf(records).getNextStartedActivity().getBundleExtra("data").getString("productId"));
    }

    @Test
    public void theTabsShowAllRunningAndAnnouncedRecords() throws Exception {
        DuoBaoApplication.userId = "1001640054";
        DuoBaoRecodeActivity records = Robolectric.buildActivity(DuoBaoRecodeActivity.class).setup().get();
        // The pager switch happens inside the click, so item 2 is current before any wait.
        records.findViewById(R.id.radio_group_activity_duobao_recoder_tab2).performClick();
        assertEquals(2, records.viewPager.getCurrentItem());
        await(() -> records.getSupportFragmentManager().getFragments().size() == 3
                && page(records, 0).getAdapter().getCount() > 0 && page(records, 2).getAdapter().getCount() > 0);
        List<String> all = states(page(records, 0)), running = states(page(records, 1)), announced = states(page(records, 2));
        assertTrue(all.contains("进行中...") && all.contains("已揭晓"));
        assertFalse(running.contains("已揭晓"));
        assertTrue(running.contains("进行中..."));
        assertTrue(announced.stream().allMatch("已揭晓"::equals));
        // Every record is either running or announced. For example, 5 records overall must split
        // as 3 running plus 2 announced, or the sizes differ.
        assertEquals(all.size(), running.size() + announced.size());
    }

    @Test
    public void aWonProductTakesAnAddressAndADeliveryDay() throws Exception {
        // A user whose wins include the earphones still awaiting a delivery address.
        DuoBaoApplication.userId = "1001640879";
        WinActivity wins = Robolectric.buildActivity(WinActivity.class).setup().get();
        ListView list = (ListView) wins.findViewById(R.id.lv_activity_win);
        await(() -> list.getAdapter().getCount() > 0);
        View won = row(rows(list), R.id.tv_product_name_item_activity_win, "蓝牙耳机");
        assertEquals("待确认发货地址", text(won, R.id.tv_fa_item_activity_win));
        won.findViewById(R.id.btn_item_activity_win).performClick();

        WinProductActivity product = next(wins, WinProductActivity.class);
        ListView addresses = (ListView) product.findViewById(R.id.lv_address_activity_win_product);
        // This user starts with exactly one address.
        await(() -> addresses.getAdapter().getCount() == 1);
        // An address added on the address screen: the list comes again and takes the place of the one shown.
        new URL(ApiUrls.insertAddressUrl.replace("ygj1", "1001640879").replace("ygj2", URLEncoder.encode("上海市", "UTF-8"))
                .replace("ygj3", URLEncoder.encode("上海市", "UTF-8")).replace("ygj4", URLEncoder.encode("浦东新区", "UTF-8"))
                .replace("ygj5", URLEncoder.encode("世纪大道1号", "UTF-8")).replace("ygj6", "200120")
                .replace("ygj7", URLEncoder.encode("李四", "UTF-8")).replace("ygj8", "13900001111")).openStream().close();
        // The address was just inserted over HTTP. The ygj1 to ygj8 placeholders take the user id,
        // the URL-encoded province, city, district and street, the postcode, the name and the
        // phone. Request code 1 with isAdd true makes the screen fetch its addresses again and
        // replace the list.
        product.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().putExtra("isAdd", true));
        await(() -> addresses.getAdapter().getCount() >= 2);
        // The wait accepts two or more, so this pins it to exactly two, the old address plus the
        // new one.
        assertEquals(2, addresses.getAdapter().getCount());
        product.findViewById(R.id.btn_send_message_activity_win_product).performClick();
        // Sending with no address chosen only toasts a prompt.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // Row 0 is the address the user already had, which is why the confirmed address below is
        // the Beijing one and not the Shanghai one just added.
        rows(addresses).get(0).performClick();
        ((android.widget.Spinner) product.findViewById(R.id.spinner_activity_win_product)).setSelection(1);
        // Spinner selection callbacks are posted to the main looper, so defaultDayOption is set
        // only after idling.
        shadowOf(getMainLooper()).idle();
        assertEquals("周一至周五", product.defaultDayOption);
        product.findViewById(R.id.btn_send_message_activity_win_product).performClick();
        TextView address = (TextView) product.findViewById(R.id.tv2_2_address_activity_win_product);
        // The confirmed label joins province, city, district and street, then the recipient's name
        // and phone in parentheses.
        await(() -> address.getText().toString().equals("北京市北京市朝阳区建国路88号(收货人：李四 13900001111)"));
        assertEquals(View.GONE, product.findViewById(R.id.btn_send_message_activity_win_product).getVisibility());
        // isLook true in the result tells the win list its data changed.
        assertTrue(shadowOf(product).getResultIntent().getBooleanExtra("isLook", false));

        // The win list, given the product screen's result, reloads and the earphones row moves to
        // its awaiting-receipt state.
        wins.onActivityResult(1, android.app.Activity.RESULT_OK, shadowOf(product).getResultIntent());
        await(() -> text(row(rows(list), R.id.tv_product_name_item_activity_win, "蓝牙耳机"), R.id.tv_fa_item_activity_win).equals("等待收货"));
    }

    @Test
    public void aShippedProductIsConfirmedAndAReceivedOneOffersItsShareOrder() throws Exception {
        // Uses the default user set in logIn.
        WinActivity wins = Robolectric.buildActivity(WinActivity.class).setup().get();
        ListView list = (ListView) wins.findViewById(R.id.lv_activity_win);
        await(() -> list.getAdapter().getCount() > 0);
        // The seed's counting period is past its end: the wins list, opened first, has its draw.
        row(rows(list), R.id.tv_product_name_item_activity_win, "移动电源");
        View shipped = row(rows(list), R.id.tv_product_name_item_activity_win, "平板电脑");
        assertEquals("已发货", text(shipped, R.id.tv_fa_item_activity_win));
        // A click on the whole row, not its button, also opens the product screen.
        shipped.findViewById(R.id.item_activity_win).performClick();

        WinProductActivity product = next(wins, WinProductActivity.class);
        await(() -> text(product.getWindow().getDecorView(), R.id.tv3_3_kuaidi_num_activity_win_product).equals("快递单号：YT2000000002"));
        product.findViewById(R.id.btn_3_activity_win_product).performClick();
        // button1 is the positive button of the confirmation dialog the receipt button showed.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> product.findViewById(R.id.btn_4_activity_win_product).getVisibility() == View.VISIBLE);
        assertEquals("已确认收货", text(product.getWindow().getDecorView(), R.id.tv3_activity_win_product));
        assertEquals("晒单", text(product.getWindow().getDecorView(), R.id.btn_4_activity_win_product));

        // Confirmed once: a second confirmation is refused.
        new WinProductConfirmListener(product).onClick(null, 0);
        await(() -> "确认收货失败，请重新确认".equals(ShadowToast.getTextOfLatestToast()));

        // The win list was not reloaded, so it still binds the rows it fetched first.
        View received = row(rows(list), R.id.tv_product_name_item_activity_win, "智能手机");
        assertEquals("订单已完成", text(received, R.id.tv_fa_item_activity_win));
        received.findViewById(R.id.item_activity_win).performClick();
        WinProductActivity shared = next(wins, WinProductActivity.class);
        // A received, shared order shows its stored delivery address and its share's review state
        // on the share button.
        await(() -> text(shared.getWindow().getDecorView(), R.id.tv2_2_address_activity_win_product).startsWith("广东省深圳市"));
        assertEquals("审核通过", text(shared.getWindow().getDecorView(), R.id.btn_4_activity_win_product));
    }

    @Test
    public void aCardIsShownOnlyOnceClaimedThenRevealedCopiedAndJoinedAgain() throws Exception {
        WinActivity wins = Robolectric.buildActivity(WinActivity.class).setup().get();
        ListView list = (ListView) wins.findViewById(R.id.lv_activity_win);
        await(() -> list.getAdapter().getCount() > 0);
        View card = row(rows(list), R.id.tv_product_name_item_activity_win, "话费充值卡");
        assertEquals("充值卡未派发", text(card, R.id.tv_fa_item_activity_win));
        card.findViewById(R.id.btn_item_activity_win).performClick();

        WinCardActivity claim = next(wins, WinCardActivity.class);
        ListView cards = (ListView) claim.findViewById(R.id.my_lv);
        // The participation count arriving shows the page's data has loaded, and at that point no
        // card is listed.
        await(() -> text(claim.getWindow().getDecorView(), R.id.tv_buy_count).equals("本期参与：10人次"));
        assertEquals(0, cards.getAdapter().getCount());
        // Without the agreement ticked the confirm button claims nothing: the one claim below is the first.
        claim.findViewById(R.id.btn_sure_activity_win_card).performClick();
        claim.findViewById(R.id.check_box_activity_win_card).performClick();
        claim.findViewById(R.id.btn_sure_activity_win_card).performClick();
        // Ticking the agreement and confirming claims the card, and the list then binds it.
        await(() -> cards.getAdapter().getCount() == 1);
        await(() -> !Backend.busy());
        // The wait on Backend.busy and the idle let every queued callback run, so the null check
        // below covers the whole claim.
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        View row = rows(cards).get(0);
        assertEquals("1234567890123456", text(row, R.id.tv_card_num));
        row.findViewById(R.id.tv_copy2).performClick();
        // Copying the password before it is revealed only toasts a prompt.
        assertEquals("请先点击查看密码", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.tv_card_pwd).performClick();
        // A click on the password field replaces its text with the password.
        assertEquals("6543210987654321", text(row, R.id.tv_card_pwd));
        row.findViewById(R.id.tv_copy2).performClick();
        ClipboardManager clipboard = (ClipboardManager) claim.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6543210987654321", clipboard.getText().toString());
        // Claiming sets isLook, which the win list reads from the result.
        assertTrue(shadowOf(claim).getResultIntent().getBooleanExtra("isLook", false));

        // Claimed once: the win list and the card page now show the card, and a second claim is refused.
        wins.onActivityResult(1, android.app.Activity.RESULT_OK, shadowOf(claim).getResultIntent());
        await(() -> text(row(rows(list), R.id.tv_product_name_item_activity_win, "话费充值卡"), R.id.tv_fa_item_activity_win).equals("充值卡已派发"));
        row(rows(list), R.id.tv_product_name_item_activity_win, "话费充值卡").findViewById(R.id.btn_item_activity_win).performClick();
        WinCardActivity again = next(wins, WinCardActivity.class);
        ListView shown = (ListView) again.findViewById(R.id.my_lv);
        await(() -> shown.getAdapter().getCount() == 1);
        // The reopened page reads the card as already issued and lists it without a new claim.
        assertEquals("商品状态：卡密已派发", text(again.getWindow().getDecorView(), R.id.tv_status_activity_win_card));
        // This clicks confirm on the first claim screen, which is still built. The refusal of a
        // second claim shows as a dialog.
        claim.findViewById(R.id.btn_sure_activity_win_card).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        again.findViewById(R.id.tv_join_agin).performClick();
        // Join again starts the next screen with the product id of the card's running period in a
        // "data" bundle.
        assertEquals("3305", shadowOf(again).getNextStartedActivity().getBundleExtra("data").getString("productId"));
    }

    @Test
    public void joinAgainWaitsForTheCardsPeriod() throws Exception {
        // Another user's card: the page's request fails, so there is no running period to join.
        Intent intent = new Intent().putExtra("status", 1).putExtra("periodId", 3296).putExtra("productType", 2000);
        // The extras mirror those the win list passes: status, periodId and productType.
        WinCardActivity card = Robolectric.buildActivity(WinCardActivity.class, intent).setup().get();
        card.findViewById(R.id.tv_join_agin).performClick();
        // Nothing was started, so getNextStartedActivity returns null.
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void aClaimedShoppingCardShowsItsQrCode() throws Exception {
        // A user whose win is a shopping card rather than a recharge card.
        DuoBaoApplication.userId = "1001656238";
        WinActivity wins = Robolectric.buildActivity(WinActivity.class).setup().get();
        ListView list = (ListView) wins.findViewById(R.id.lv_activity_win);
        await(() -> list.getAdapter().getCount() > 0);
        row(rows(list), R.id.tv_product_name_item_activity_win, "超市购物卡").findViewById(R.id.btn_item_activity_win).performClick();

        WinCardActivity claim = next(wins, WinCardActivity.class);
        await(() -> text(claim.getWindow().getDecorView(), R.id.tv_buy_count).equals("本期参与：5人次"));
        claim.findViewById(R.id.check_box_activity_win_card).performClick();
        claim.findViewById(R.id.btn_sure_activity_win_card).performClick();
        ListView cards = (ListView) claim.findViewById(R.id.my_lv);
        await(() -> cards.getAdapter().getCount() == 1);
        View row = rows(cards).get(0);
        // A claimed shopping card shows an unused-scan label instead of a number and password.
        assertEquals("未扫码使用", text(row, R.id.tv));
        // The image view holds a drawable, so the card's code image was set on the row.
        assertTrue(((ImageView) row.findViewById(R.id.iv)).getDrawable() != null);
    }
}
