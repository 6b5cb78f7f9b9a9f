/*
 * Tests the shopping-cart singleton ShopCarDatabase that is obtained from the main activity. Items
 * added with addItem are read back through queryAll. Every registered ShopCarObserver receives
 * onCountChanged(count, sum), and the main screen's badge view follows cart changes. The second
 * test opens a DisplayActivity, destroys it and then changes the cart, checking that the destroyed
 * screen's badge is no longer updated while the main screen's badge still is.
 */
package com.example.ygj.myapplication.database;

import android.content.Intent;
import android.view.View;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.activity.DisplayActivity;
import com.example.ygj.myapplication.activity.MainActivity;
import com.example.ygj.myapplication.bean.ShopCarDataBean;
import com.example.ygj.myapplication.observer.ShopCarObserver;
import com.example.ygj.myapplication.utils.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopCarDatabaseTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void addedItemsAreReadBackAndTheObserversToldTheCount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ShopCarDatabase cart = ShopCarDatabase.getInstance(main);
        // A two-slot array lets the anonymous observer record values: slot 0 gets the count and
        // slot 1 gets the sum from the latest onCountChanged call.
        final int[] told = new int[2];
        cart.addObserver(new ShopCarObserver() {
            @Override
            public void onCountChanged(int count, int sum) {
                told[0] = count;
                told[1] = sum;
            }

            @Override
            public void onRefresh() {
            }
        });

        cart.addItem("蓝牙耳机", 5, "/images/p2202.png", 199, 49, 2202, 1);
        cart.addItem("机械键盘", 10, "/images/p2204.png", 300, 30, 2204, 10);
        // The same product again is merged into its row, capped at what remains.
        cart.addItem("蓝牙耳机", 50, "/images/p2202.png", 199, 49, 2202, 1);
        List<ShopCarDataBean> items = cart.queryAll();

        // Worked case: product 2202 is added with 5, then with 50 more, so 55 is capped at the 49
        // passed as what remains and its row holds 49. Adding the 10 units of 2204 gives the
        // observer 2 rows and a sum of 49 + 10 = 59, which is the pair asserted below.
        assertEquals(2, items.size());
        assertEquals(2202, items.get(0).getProductId());
        assertEquals(49, items.get(0).getProductCount());
        assertEquals(10, items.get(1).getSinglePrice());
        assertArrayEquals(new int[]{2, 59}, told);
        assertEquals(View.VISIBLE, main.findViewById(R.id.countview_activity_main).getVisibility());
    }

    @Test
    public void aClosedScreenIsNoLongerToldTheCountWhileTheMainBadgeStillIs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ShopCarDatabase cart = ShopCarDatabase.getInstance(main);
        // Every row is removed first so that the cart starts empty. The INVISIBLE check on the
        // display screen's badge depends on this.
        for (ShopCarDataBean b : cart.queryAll()) cart.removeItem(b.getProductId());
        Intent ten = new Intent(main, DisplayActivity.class).putExtra("url", ApiUrls.tenYuanAreaUrl).putExtra("title", "10元专区");
        ActivityController<DisplayActivity> display = Robolectric.buildActivity(DisplayActivity.class, ten).setup();
        View closedBadge = display.get().findViewById(R.id.countview_activity_display);
        assertEquals(View.INVISIBLE, closedBadge.getVisibility());
        // After this the display screen's observer must no longer act. The later add, query and
        // remove therefore must leave closedBadge as it was.
        display.pause().stop().destroy();

        cart.addItem("机械键盘", 10, "/images/p2204.png", 300, 30, 2204, 10);
        cart.queryAll();
        cart.removeItem(2204);

        // The main badge is expected VISIBLE after this add-and-remove sequence, while closedBadge
        // keeps the INVISIBLE it had when its screen closed.
        assertEquals(View.VISIBLE, main.findViewById(R.id.countview_activity_main).getVisibility());
        assertEquals(View.INVISIBLE, closedBadge.getVisibility());
    }
}
