/*
 * Robolectric tests for the latest-announced tab, DisplayFragment, and for OpenedDetailActivity
 * with its calculation, join-record and period-strip parts, all against an in-process backend.
 * Tests edit the backend's Store directly, changing period status, end times and buys, to set up
 * drawn, counting and running cases. Some tests replace DisplayFragment.loader with a
 * NetworkHelper subclass that counts or fails fetches, and they drive paging by calling
 * DisplayRefreshListener directly. After a request the usual wait is a short real sleep, then
 * await until Backend.busy() is false, then a main-looper idle so answers reach the views.
 * DuoBaoApplication.userId is cleared before and after each test because the win notice depends on
 * it.
 */
package com.example.ygj.myapplication.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.activity.AddressActivity;
import com.example.ygj.myapplication.activity.DetailActivity;
import com.example.ygj.myapplication.activity.JiSuanResultActivity;
import com.example.ygj.myapplication.activity.JoinRecodeQiActivity;
import com.example.ygj.myapplication.activity.MainActivity;
import com.example.ygj.myapplication.activity.OpenedDetailActivity;
import com.example.ygj.myapplication.activity.WinActivity;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.NewOpendedBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.NetworkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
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

@RunWith(RobolectricTestRunner.class)
public class AnnouncedTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        DuoBaoApplication.userId = null;
    }

    @After
    public void logOut() {
        DuoBaoApplication.userId = null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Store.Period period(int id) {
        // Linear search by spellbuyProductId, which returns null when no period has that id.
        for (Store.Period p : Backend.store.periods) if (p.spellbuyProductId == id) return p;
        return null;
    }

    static String in(long ms) {
        // Formats the current time plus ms in the pattern the store's dates use, so in(-1000) is
        // one second ago and in(8000) is eight seconds ahead.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis() + ms));
    }

    /** The main screen with the latest-announced tab shown, its first page loaded. */
    static DisplayFragment showTab(MainActivity main) throws Exception {
        // Dismisses the start-up dialog, then clicks the third and the second tab in turn so that
        // the latest tab is shown again even if it was already selected; the win-notice test
        // relies on this to load it afresh.
        ShadowDialog.getLatestDialog().dismiss();
        ((RadioButton) main.findViewById(R.id.radio3_activity_main)).performClick();
        ((RadioButton) main.findViewById(R.id.radio2_activity_main)).performClick();
        shadowOf(getMainLooper()).idle();
        // The tab's fragment is found under the tag "1". The await that follows returns only once
        // the first page has items.
        DisplayFragment display = (DisplayFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        await(() -> !display.productList.isEmpty());
        return display;
    }

    static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the start-up dialog because showTab dismisses it and needs it to exist.
        await(() -> ShadowDialog.getLatestDialog() != null);
        return main;
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theLatestTabListsDrawnPeriodsPagesAndOpensOne() throws Exception {
        DisplayFragment display = showTab(main());
        // The seed's counting period is past its end: asked now, it is drawn.
        NewOpendedBean.ListBean first = display.productList.get(0);
        // A newStatus of 0 marks a drawn period here, and 1 marks one still counting, as the later
        // tests check.
        assertEquals(0, first.getNewStatus());
        assertEquals("移动电源", first.getProductName());
        assertEquals(period(3294).randomNumber, first.getRandomNumber());
        // Counts every store period whose status is not "running". After the next page loads, the
        // list must hold exactly that many entries, with nothing repeated or missing.
        int shown = 0;
        for (Store.Period p : Backend.store.periods) if (!"running".equals(p.status)) shown++;
        new DisplayRefreshListener(display).onLoadMore(display.refreshLayout);
        // The short sleep lets the request start before the busy flag is polled.
        Thread.sleep(100);
        await(() -> !Backend.busy());
        shadowOf(getMainLooper()).idle();
        assertEquals(shown, display.productList.size());
        // A page that fails to load is asked for again by the next pull up.
        List<String> asked = new ArrayList<>();
        // The replacement loader records each URL. Its first call reports failure through
        // DisplayLoadErrorListener without fetching, and later calls fetch normally.
        display.loader = new NetworkHelper<NewOpendedBean>(display, NewOpendedBean.class) {
            @Override
            public void fetch(String url, Context context) {
                asked.add(url);
                if (asked.size() == 1) new DisplayLoadErrorListener(display).onDone(); else super.fetch(url, context);
            }
        };
        new DisplayRefreshListener(display).onLoadMore(display.refreshLayout);
        new DisplayRefreshListener(display).onLoadMore(display.refreshLayout);
        // The second pull-up must ask for the same page URL that failed, which shows the page
        // counter did not advance on the error.
        assertEquals(asked.get(0), asked.get(1));
        Thread.sleep(100);
        await(() -> !Backend.busy());
        shadowOf(getMainLooper()).idle();
        // A network change reloads the list in place.
        ((MainActivity) display.getActivity()).onConnected();
        Thread.sleep(100);
        await(() -> !Backend.busy());
        shadowOf(getMainLooper()).idle();
        assertEquals(shown, display.productList.size());

        GridView grid = display.getView().findViewById(R.id.PullableGridView_fragment_display);
        // Position 0 opens OpenedDetailActivity for period 3294. The extras give product 2206 in
        // the URL, period 8 and status 0 for drawn.
        grid.performItemClick(null, 0, 0);
        Intent open = next(display.getActivity());
        assertEquals(OpenedDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("url").contains("id=2206&"));
        assertEquals(3294, open.getIntExtra("periodId", 0));
        assertEquals(8, open.getIntExtra("productPeriod", 0));
        assertEquals(0, open.getIntExtra("status", -1));
    }

    /** Makes a period count down to end, all its numbers bought by one user a moment ago. */
    static Store.Period countingDown(int periodId, int price, String end) {
        // Marks the period as counting with the given end and adds one buy covering numbers
        // 10000001 through 10000000 + price; for example a price of 60 gives 10000001 to 10000060,
        // all held by one user.
        Store.Period p = period(periodId);
        p.status = "counting";
        p.endDate = end;
        Store.Buy all = new Store.Buy();
        all.userId = 1001656238;
        all.spellbuyProductId = periodId;
        all.buyCount = price;
        all.buyDate = in(-1000);
        all.location = "上海";
        for (int n = 10000001; n <= 10000000 + price; n++) all.numbers.add(n);
        Backend.store.buys.add(all);
        return p;
    }

    @Test
    public void countdownsEndingTogetherReloadTheListOnceAndShowTheDraw() throws Exception {
        DisplayFragment display = showTab(main());
        // Both periods end at the same instant, eight seconds from now.
        String end = in(8000);
        Store.Period p = countingDown(3305, 60, end), other = countingDown(3306, 99, end);
        new DisplayRefreshListener(display).onRefresh(display.refreshLayout);
        await(() -> display.productList.get(1).getNewStatus() == 1);
        int[] fetches = {0};
        // From here on the loader counts the fetches that the expiring countdowns trigger.
        display.loader = new NetworkHelper<NewOpendedBean>(display, NewOpendedBean.class) {
            @Override
            public void fetch(String url, Context context) {
                fetches[0]++;
                super.fetch(url, context);
            }
        };
        // Both ends are moved to now, and advancing the looper 11 seconds lets both cell
        // countdowns expire. They must cause exactly one reload fetch, after which both periods
        // show as drawn.
        p.endDate = in(0);
        other.endDate = p.endDate;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        await(() -> display.productList.get(0).getNewStatus() == 0);
        assertEquals(1, fetches[0]);
        assertEquals(0, display.productList.get(1).getNewStatus());
    }

    @Test
    public void aCountdownCellShownForAnotherPeriodCountsDownThatPeriod() throws Exception {
        DisplayFragment display = showTab(main());
        // The periods end 5 and 50 minutes ahead, which after the refresh puts them at positions 0
        // and 1.
        countingDown(3305, 60, in(5 * 60000));
        countingDown(3306, 99, in(50 * 60000));
        new DisplayRefreshListener(display).onRefresh(display.refreshLayout);
        await(() -> display.productList.get(1).getNewStatus() == 1);
        GridView grid = display.getView().findViewById(R.id.PullableGridView_fragment_display);
        // A fresh cell for position 0. After a 100 ms tick its time text starts with "04:", just
        // under five minutes.
        View cell = grid.getAdapter().getView(0, null, grid);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView left = cell.findViewById(R.id.tv_time_item_opending_fragment_display);
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("04:"));
        // The grid hands the same cell back for the next period.
        assertEquals(cell, grid.getAdapter().getView(1, cell, grid));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The reused cell now counts the second period's 50 minutes, so its text starts with "49:"
        // rather than going on from 04:.
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("49:"));
    }

    @Test
    public void theWinNoticeShowsOnlyForALoggedInWinnerAndOpensWinsAndAddresses() throws Exception {
        MainActivity main = main();
        showTab(main);
        // With no logged-in user no popup may appear.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // With this user id logged in, no notice may appear even after the backend goes idle.
        DuoBaoApplication.userId = "1001755601";
        showTab(main);
        Thread.sleep(100);
        await(() -> !Backend.busy());
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Logged in as the winner of period 3294, the notice appears naming period 8 and its
        // product.
        DuoBaoApplication.userId = String.valueOf(period(3294).winnerUserId);
        showTab(main);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = notice.getContentView();
        assertEquals("第8期", ((TextView) v.findViewById(R.id.tv_pried_popup_window_remain)).getText().toString());
        assertEquals("移动电源", ((TextView) v.findViewById(R.id.tv_product_popup_window_remain)).getText().toString());
        // tv_look closes the notice and opens WinActivity.
        v.findViewById(R.id.tv_look).performClick();
        assertFalse(notice.isShowing());
        assertEquals(WinActivity.class.getName(), next(main).getComponent().getClassName());

        ((RadioButton) main.findViewById(R.id.radio3_activity_main)).performClick();
        ((RadioButton) main.findViewById(R.id.radio2_activity_main)).performClick();
        // Switching tabs brings the notice up as a new popup, and its tv_parson_info opens
        // AddressActivity.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != notice);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_parson_info).performClick();
        assertEquals(AddressActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** The intent the latest tab builds for a period of product 2206. */
    static Intent periodOf2206(int periodId, int period, int status) {
        // The detail URL is ApiUrls.lotteryIndexsJsonUrl with its "10465" text replaced by "2206",
        // plus the period number, period id and status extras.
        return new Intent(RuntimeEnvironment.getApplication(), OpenedDetailActivity.class)
                .putExtra("url", ApiUrls.lotteryIndexsJsonUrl.replace("10465", "2206"))
                .putExtra("productPeriod", period).putExtra("periodId", periodId).putExtra("status", status);
    }

    @Test
    public void anAnnouncedPeriodShowsItsWinnerJoinRecordsAndCalculation() throws Exception {
        ActivityController<OpenedDetailActivity> screen = Robolectric.buildActivity(OpenedDetailActivity.class, periodOf2206(3294, 8, 0)).setup();
        OpenedDetailActivity detail = screen.get();
        await(() -> text(detail, R.id.tv_lucky_num_fragment_opended).startsWith("幸运码：1"));
        // substring(4) drops the four-character label before the number.
        int lucky = Integer.parseInt(text(detail, R.id.tv_lucky_num_fragment_opended).substring(4));
        assertFalse(text(detail, R.id.tv_usename_fragment_opended).isEmpty());
        assertEquals("第9期正在进行中...", text(detail, R.id.tv_goto_newqi));
        assertEquals("第8期", text(detail, R.id.radio_item_avtivity_opened));

        detail.findViewById(R.id.tv_ji_suan_result).performClick();
        JiSuanResultActivity calc = Robolectric.buildActivity(JiSuanResultActivity.class, next(detail)).setup().get();
        ListView rows = calc.findViewById(R.id.lv_activity_ji_suan_result);
        await(() -> rows.getAdapter().getCount() > 0);
        long sum = 0;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            sum += Long.parseLong(((TextView) row.findViewById(R.id.tv2_item_jisuan_result)).getText().toString());
        }
        // The lucky number must be the sum of the listed values modulo 99, plus 10000001. For
        // example, a sum of 1000 gives 1000 % 99 = 10 and the number 10000011.
        assertEquals(lucky, sum % 99 + 10000001);
        assertEquals("截止揭晓时间【2026-12-15 08:00:00.000】", text(calc, R.id.tv1_activity_ji_suan_result));

        detail.findViewById(R.id.rl_duobao_recode).performClick();
        JoinRecodeQiActivity joins = Robolectric.buildActivity(JoinRecodeQiActivity.class, next(detail)).setup().get();
        ListView list = joins.findViewById(R.id.lv_activity_join_recode_qi);
        await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        // Row 1 of the two join records shows the user name, the city and the IP together.
        assertEquals("QQ体验用户  (北京  IP：198.51.100.7)", ((TextView) row.findViewById(R.id.tv_usename_activity_detail)).getText().toString());

        detail.findViewById(R.id.rl_goto_newqi).performClick();
        // The link to the running period answers asynchronously, so the test waits for the start.
        // The bundle "data" must name period 3306.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent product = next(detail);
        assertEquals(DetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3306", product.getBundleExtra("data").getString("productId"));

        // Closed before the product's answer arrives, the screen opens nothing.
        synchronized (Backend.store) {
            detail.findViewById(R.id.rl_goto_newqi).performClick();
            screen.pause().stop().destroy();
        }
        // The click and the destroy above ran inside one block synchronized on Backend.store. Once
        // the backend settles, the destroyed screen must have started nothing.
        Thread.sleep(100);
        await(() -> !Backend.busy());
        shadowOf(getMainLooper()).idle();
        assertNull(next(detail));
    }

    @Test
    public void fromTheLatestPeriodAnOlderOneLeadsToTheRunningPeriodAgain() throws Exception {
        // Period 3306 is made the announced ninth period. While it is shown, its link to a running
        // period must not be clickable.
        Store.Period ninth = period(3306);
        ninth.status = "announced";
        ninth.winnerUserId = 1001640054;
        ninth.randomNumber = 10000001;
        ninth.endDate = ninth.announcedTime = "2026-12-16 08:00:00.000";
        OpenedDetailActivity detail = Robolectric.buildActivity(OpenedDetailActivity.class, periodOf2206(3306, 9, 0)).setup().get();
        await(() -> text(detail, R.id.tv_product_name_fragment_opended).startsWith("(第9期)"));
        assertFalse(detail.findViewById(R.id.rl_goto_newqi).isClickable());

        RecyclerView strip = detail.findViewById(R.id.recycle_view_activity_detail_opened);
        // The strip holds one other period. Choosing it loads period 8, whose link then shows the
        // ninth period and becomes clickable.
        await(() -> strip.getChildCount() == 1);
        strip.getChildAt(0).findViewById(R.id.radio_item_avtivity_opened).performClick();
        await(() -> text(detail, R.id.tv_product_name_fragment_opended).startsWith("(第8期)"));
        assertEquals("第9期正在进行中...", text(detail, R.id.tv_goto_newqi));
        assertTrue(detail.findViewById(R.id.rl_goto_newqi).isClickable());
    }

    @Test
    public void theStripOfPeriodsLoadsItsNextPageWhenScrolledToItsEnd() throws Exception {
        // Adds 13 counting periods of product 2206 with period numbers 9 - i, that is 8 down to
        // -4.
        for (int i = 1; i <= 13; i++) {
            Store.Period p = new Store.Period();
            p.spellbuyProductId = 3900 + i;
            p.productId = 2206;
            p.productPeriod = 9 - i;
            p.status = "counting";
            p.endDate = "2099-01-01 00:00:00.000";
            Backend.store.periods.add(p);
        }
        OpenedDetailActivity detail = Robolectric.buildActivity(OpenedDetailActivity.class, periodOf2206(3294, 8, 0)).setup().get();
        RecyclerView strip = detail.findViewById(R.id.recycle_view_activity_detail_opened);
        // The first load shows 9 entries. Scrolling far right and advancing the clock 3 seconds
        // lets the strip reach its end and load more, for 14 entries in all.
        await(() -> strip.getAdapter().getItemCount() == 9);
        strip.smoothScrollBy(10000, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> strip.getAdapter().getItemCount() == 14);
    }

    @Test
    public void aCountingPeriodCountsDownWithTheLastWinnerThenShowsItsDraw() throws Exception {
        // Period 3294 ends in 3 seconds and is opened with status 1, so the screen shows the
        // countdown with the last winner.
        period(3294).endDate = in(3000);
        OpenedDetailActivity detail = Robolectric.buildActivity(OpenedDetailActivity.class, periodOf2206(3294, 8, 1)).setup().get();
        await(() -> text(detail, R.id.tv_product_name_fragment_opended).startsWith("(第8期)"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv2_tv1_count_down_fragment_opended).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_use_name_count_down_fragment_opended).getVisibility());
        // With the end moved to now, advancing the clock 9 seconds must replace the countdown with
        // the draw, ending in the period's randomNumber.
        period(3294).endDate = in(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        await(() -> text(detail, R.id.tv_lucky_num_fragment_opended).endsWith("" + period(3294).randomNumber));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_usename_fragment_opended).getVisibility());
    }
}
