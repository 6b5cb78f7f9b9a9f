/*
 * Drives the shopping screens end to end under Robolectric, against a local backend started before
 * each test: the home tab with its ticker, banner and paged product grids, the categories list,
 * the ten-yuan grid, a product's detail, and the help and description web pages. The static
 * helpers build a screen, then wait through MainActivityTest.await until its data has arrived, and
 * only then read its views or the cart database that the screens write to. A screen opened by a
 * tap is built from the intent the tapped screen started, so started must be called after the tap,
 * and it consumes that intent. Every path that opens the home screen first empties the shared
 * cart, which lets count report exact quantities.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.bean.FenLeiInBean;
import com.example.ygj.myapplication.bean.JoinRecodeBean;
import com.example.ygj.myapplication.bean.ShopCarDataBean;
import com.example.ygj.myapplication.database.ShopCarDatabase;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.gc.flashview.FlashView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static com.example.ygj.myapplication.activity.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test in Robolectric's simulated Android, so activities, views, toasts, web views and
 * the main looper are its shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Before
    public void startBackend() throws Exception {
        // Called before every test; the tests below expect the backend's products 3301 to 3306,
        // and one of them removes periods from Backend.store.
        Backend.start();
    }

    /** The main screen, as the start shows it, with an empty cart. */
    static MainActivity home() {
        // setup() runs create, start and resume, so the screen's first loads have already been
        // requested when it returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopCarDatabase cart = ShopCarDatabase.getInstance(main);
        // The cart comes from getInstance and is not tied to this activity, so rows left by an
        // earlier test are removed here; count below depends on starting from zero.
        for (ShopCarDataBean b : cart.queryAll()) cart.removeItem(b.getProductId());
        return main;
    }

    /** The categories screen, opened from the home menu (分类). */
    static FengLeiActivity categories() throws InterruptedException {
        MainActivity main = home();
        // The tap only asks for the categories screen; the activity is then built from the intent
        // it started, so it receives the same extras.
        main.findViewById(R.id.radio1_fragment_duobao).performClick();
        return Robolectric.buildActivity(FengLeiActivity.class, started(main)).setup().get();
    }

    static RecyclerView page(MainActivity main, int n) {
        ViewPager pager = main.findViewById(R.id.viewpager_fragment_duo_bao);
        // The fragment comes from the pager's adapter, and its view is null until the pager has
        // created it, which this method reports as null instead of failing.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(n).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recycler_view_fragment_pager);
    }

    /** The grid of home page n once its first page of products is shown. */
    static RecyclerView loaded(MainActivity main, int n) throws InterruptedException {
        // Six rows is what the tests treat as a full first page; page is called again inside the
        // condition because the fragment's view may not exist on the first polls.
        await(() -> page(main, n) != null && page(main, n).getChildCount() == 6);
        return page(main, n);
    }

    static String name(RecyclerView grid, int i) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so i
        // must be one of the cells on screen.
        View cell = grid.findViewHolderForAdapterPosition(i).itemView;
        return ((TextView) cell.findViewById(R.id.tvname_item_for_recycler_view_fragment_pager)).getText().toString();
    }

    /** The intent of the activity the given one started last, once it has started one. */
    static Intent started(android.app.Activity from) throws InterruptedException {
        // peek leaves the intent in place while waiting, then getNextStartedActivity removes it,
        // so a second call waits for a newer start.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the main screen as the intent asks and tells whether it shows the cart tab. */
    static boolean cartTabShown(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The cart tab counts as shown when its radio button is checked once setup has run with
        // the given intent.
        return ((RadioButton) main.findViewById(R.id.radio3_activity_main)).isChecked();
    }

    static View row(ListView list, int i) {
        // Builds a new row with no view to reuse, so taps on it run the listeners the adapter sets
        // on that row even though the row is not attached to the list.
        return list.getAdapter().getView(i, null, list);
    }

    /** A loader whose first fetch fails, as the screen's onDone hears it; each URL asked goes to asked. */
    static <T, S extends NetworkHelper.ResultListener<? super T> & NetworkHelper.OnDoneListener> NetworkHelper<T> failingOnce(
            S screen, Class<T> type, List<String> asked) {
        // Only fetch is replaced: the first call tells the screen it is done with no result, as a
        // failed fetch would, and later calls reach the real fetch. Because every URL is recorded
        // before either branch, two equal entries show that the screen asked for the same page
        // again instead of moving on.
        return new NetworkHelper<T>(screen, type) {
            @Override
            public void fetch(String url, Context context) {
                asked.add(url);
                if (asked.size() == 1) screen.onDone(); else super.fetch(url, context);
            }
        };
    }

    static int count(android.content.Context c, int productId) {
        // Scans every cart row and returns the count of the first one with that id; a product not
        // in the cart gives 0.
        for (ShopCarDataBean b : ShopCarDatabase.getInstance(c).queryAll()) {
            if (b.getProductId() == productId) return b.getProductCount();
        }
        return 0;
    }

    @Test
    public void homeTabShowsTickerBannerAndPagesSortsByPriceAddsToCartAndRoutesTheBanner() throws Exception {
        MainActivity main = home();
        // Page 0 of the home pager is the grid the later steps tap into; its first cell is product
        // 3301.
        RecyclerView about = loaded(main, 0);
        assertEquals("智能手机 64G", name(about, 0));
        TextView ticker = main.findViewById(R.id.tv_kaijiang_content_fragment_duo_bao);
        assertTrue(ticker.getText().toString().startsWith("恭喜"));
        ((View) ticker.getParent()).performClick();
        // The tap goes to the ticker's parent view, which is expected to open
        // OpenedDetailActivity.
        assertEquals(OpenedDetailActivity.class.getName(), started(main).getComponent().getClassName());

        // The first tap on 价格 selects the page (high to low), the second turns the sort.
        main.findViewById(R.id.radio8_duo_bao_fragment).performClick();
        // Page 3 of the pager holds the price sort; after the first tap its first product matches
        // page 0's.
        assertEquals("智能手机 64G", name(loaded(main, 3), 0));
        // While the turned sort is on its way, the grid shows none of the old rows.
        synchronized (Backend.store) {
            // The tap and the 100 ms idle run while this thread holds the monitor of
            // Backend.store, so backend code that synchronizes on that object cannot answer until
            // the block ends, and the empty grid is seen before any new rows.
            main.findViewById(R.id.radio8_duo_bao_fragment).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(0, page(main, 3).getChildCount());
        }
        // Once the lock is released the reversed order arrives: six rows again, with a different
        // first product.
        await(() -> page(main, 3).getChildCount() == 6 && name(page(main, 3), 0).equals("话费充值卡 50元"));

        // The cart icon of a cell (share price 1) adds 5 shares of that period.
        about.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_shop_item_for_recycler_view_fragment_pager).performClick();
        // about is page 0's grid, whose first cell is product 3301.
        assertEquals(5, count(main, 3301));

        // The banner's first page leads to its product's detail.
        FlashView banner = main.findViewById(R.id.flash_view_fragment_duo_bao);
        // FlashView's first child is taken as its ViewPager; it has no page views until the
        // banner's pictures have been set.
        ViewPager pictures = (ViewPager) banner.getChildAt(0);
        await(() -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        // The detail data travels as a Bundle under "data", with the product id as a string and
        // the total as an int.
        Bundle data = started(main).getBundleExtra("data");
        assertEquals("3301", data.getString("productId"));
        assertEquals(2999, data.getInt("total"));
    }

    @Test
    public void scrollingToTheEndOfAListFetchesTheNextPageUntilItIsEmpty() throws Exception {
        MainActivity main = home();
        RecyclerView about = loaded(main, 0);
        // Scrolling 3000 px past six rows reaches the end of the list, and two seconds of idling
        // let the smooth scroll finish and the next page be requested.
        about.smoothScrollBy(0, 3000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // The toast answers an empty next page; the item count staying at 6 shows that nothing was
        // appended.
        assertEquals(6, about.getAdapter().getItemCount());
    }

    @Test
    public void categoriesShowTheChosenTypeAndItsRowsJoinTheCartAndOpenTheProduct() throws Exception {
        FengLeiActivity fengLei = categories();
        ListView products = fengLei.findViewById(R.id.lv_activity_feng_lei);
        // Three products are listed before any type is chosen.
        await(() -> products.getAdapter().getCount() == 3);
        GridView types = fengLei.findViewById(R.id.gridview_activity_feng_lei);
        // The tap goes to the cell's inner layout, which carries the click; choosing type 1
        // replaces the list with that type's two products.
        types.getChildAt(1).findViewById(R.id.ll_item_gridview_fenlei_activity).performClick();
        await(() -> products.getAdapter().getCount() == 2);
        TextView name = row(products, 1).findViewById(R.id.tv_name_item_content_fen_lei_activity);
        assertEquals("机械键盘", name.getText().toString());

        row(products, 1).findViewById(R.id.btn_join_item_content_fen_lei_activity).performClick();
        // This product goes in 10 at a time, and the count badge becomes visible once the cart
        // holds something.
        assertEquals(10, count(fengLei, 3304));
        assertEquals(View.VISIBLE, fengLei.findViewById(R.id.countview_activity_fen_lei).getVisibility());

        // Tapping the row body instead of its join button opens the detail, with the product id
        // passed as a string.
        row(products, 1).findViewById(R.id.item_view_item_content_fen_lei_activity).performClick();
        Intent detail = started(fengLei);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3304", detail.getBundleExtra("data").getString("productId"));

        // A type with nothing running shows none of the products of the type chosen before.
        Backend.store.periods.removeIf(p -> p.spellbuyProductId == 3305);
        types.getChildAt(2).findViewById(R.id.ll_item_gridview_fenlei_activity).performClick();
        // The list must drop to zero instead of keeping the two rows of type 1.
        await(() -> products.getAdapter().getCount() == 0);
    }

    @Test
    public void cartQuantityIsTenOrFiveByTheSharePriceOrWhatRemains() throws Exception {
        FengLeiActivity fengLei = categories();
        ListView products = fengLei.findViewById(R.id.lv_activity_feng_lei);
        await(() -> products.getAdapter().getCount() == 3);
        row(products, 0).findViewById(R.id.btn_join_item_content_fen_lei_activity).performClick();
        row(products, 2).findViewById(R.id.btn_join_item_content_fen_lei_activity).performClick();
        // Rows 0 and 2 are products 3301 and 3306; 3301 gets its share-price step of 5, while 3306
        // gets only 3, which by the test's name is what remains of its period.
        assertEquals(5, count(fengLei, 3301));
        assertEquals(3, count(fengLei, 3306));

        // The 10-yuan card of another type.
        GridView types = fengLei.findViewById(R.id.gridview_activity_feng_lei);
        types.getChildAt(2).findViewById(R.id.ll_item_gridview_fenlei_activity).performClick();
        // Type 2 lists one product, 3305, which is added 10 at a time.
        await(() -> products.getAdapter().getCount() == 1);
        row(products, 0).findViewById(R.id.btn_join_item_content_fen_lei_activity).performClick();
        assertEquals(10, count(fengLei, 3305));
    }

    @Test
    public void tenYuanGridAddsToTheCartAndItsCartIconGoesToTheCartTab() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.radio2_fragment_duobao).performClick();
        // The ten-yuan tap starts DisplayActivity with its heading in the "title" extra.
        Intent ten = started(main);
        assertEquals("10元专区", ten.getStringExtra("title"));
        DisplayActivity display = Robolectric.buildActivity(DisplayActivity.class, ten).setup().get();
        GridView cells = display.findViewById(R.id.PullablegridView_activity_display);
        await(() -> cells.getAdapter().getCount() == 2);
        // Position 1 of the grid is built directly from the adapter, so its cart icon can be
        // tapped without layout.
        View card = cells.getAdapter().getView(1, null, cells);
        assertEquals("话费充值卡 50元", ((TextView) card.findViewById(R.id.tvname_item_for_recycler_view_fragment_pager)).getText().toString());
        card.findViewById(R.id.iv_shop_item_for_recycler_view_fragment_pager).performClick();
        assertEquals(10, count(display, 3305));

        // A page that fails to load is asked for again by the next pull up.
        List<String> asked = new ArrayList<>();
        // loader is a field of the screen, so replacing it after setup routes the next fetches
        // through failingOnce.
        display.loader = failingOnce(display, FenLeiInBean.class, asked);
        // Each pull-up uses a new listener on the same screen, so any page state lives in display;
        // the first fetch fails, and the second must ask for the same URL.
        new DisplayRefreshListener(display).onLoadMore(null);
        new DisplayRefreshListener(display).onLoadMore(null);
        assertEquals(asked.get(0), asked.get(1));

        // The cart icon starts the main screen, which cartTabShown builds from that intent.
        display.findViewById(R.id.iv_shop_car_activity_display).performClick();
        assertTrue(cartTabShown(started(display)));
    }

    @Test
    public void productDetailShowsPicturesWinnerAndRecordsAndBuysNow() throws Exception {
        MainActivity main = home();
        // Cell 0 of page 0 opens the detail of product 3301, the product later bought.
        loaded(main, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, started(main)).setup().get();

        TextView winner = detail.findViewById(R.id.tv_use_name);
        ListView records = detail.findViewById(R.id.lv_activity_detail);
        ViewPager pictures = (ViewPager) ((FlashView) detail.findViewById(R.id.flash_view_activity_detail)).getChildAt(0);
        // The winner, one join record and two banner pictures come from separate loads, so the
        // wait covers them together; the pager's adapter stays null until the pictures arrive.
        await(() -> "幸运星".equals(winner.getText().toString()) && records.getAdapter().getCount() == 1
                && pictures.getAdapter() != null && pictures.getAdapter().getCount() == 2);
        assertEquals("剩余：1799", ((TextView) detail.findViewById(R.id.tv_notbuy_activity_detail)).getText().toString());
        assertEquals("幸  运  号：10001686", ((TextView) detail.findViewById(R.id.tv_lucky_num)).getText().toString());

        // A page of join records that fails to load is asked for again by the next pull up.
        List<String> asked = new ArrayList<>();
        // joinRecordLoader is the screen's field for join-record pages, replaced the same way as
        // the display's loader.
        detail.joinRecordLoader = failingOnce(detail, JoinRecodeBean.class, asked);
        new DetailRefreshListener(detail).onLoadMore(null);
        new DetailRefreshListener(detail).onLoadMore(null);
        assertEquals(asked.get(0), asked.get(1));

        // Buying now puts 5 shares of 3301 in the cart and opens the main screen on its cart tab.
        detail.findViewById(R.id.tv_duobao_activity_detail).performClick();
        assertEquals(5, count(detail, 3301));
        assertTrue(cartTabShown(started(detail)));
    }

    @Test
    public void helpAndDescriptionPagesLoadTheirAddressesAndBackCloses() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.radio4_fragment_duobao).performClick();
        // The help tap starts HelpActivity, built from that intent.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started(main)).setup().get();
        WebView helpPage = help.findViewById(R.id.webview_activity_help);
        // The shadow WebView records the last URL passed to it, so the address is checked without
        // loading anything.
        assertEquals(ApiUrls.qaUrl, shadowOf(helpPage).getLastLoadedUrl());
        help.findViewById(R.id.iv_back_activity_help).performClick();
        // The back icon finishes the activity instead of starting another one.
        assertTrue(help.isFinishing());

        RecyclerView about = loaded(main, 0);
        // Cell 1 of page 0 is product 3302, whose id appears in the description URL.
        about.findViewHolderForAdapterPosition(1).itemView.performClick();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, started(main)).setup().get();
        ((RadioButton) detail.findViewById(R.id.radio1_activity_detail)).setChecked(true);
        // Checking the detail's first radio button is enough to start the description screen.
        DetailIntroduceActivity introduce = Robolectric.buildActivity(DetailIntroduceActivity.class, started(detail)).setup().get();
        WebView description = introduce.findViewById(R.id.webview_activity_detail_introduce);
        assertEquals(ApiUrls.baseUrl + "/products/goodsdesc-3302.html", shadowOf(description).getLastLoadedUrl());
        introduce.findViewById(R.id.iv_back_activity_detail_introduce).performClick();
        assertTrue(introduce.isFinishing());
    }
}
