/*
 * Robolectric tests that run the real main screen and app receivers against an in-process backend,
 * which is started again before each test. The first test raises the bought count of period 3303
 * in the backend store behind the screen's back. It then sends two connectivity broadcasts and
 * checks that the home tab reloads and shows the new progress only after the second one, because
 * DuoBaoApplication.ignoreNetBroadcast is set before the first. The second test checks that a
 * push-action broadcast addressed to the app's own package reaches a receiver that logs under the
 * tag "tage".
 */
package com.example.ygj.myapplication.broadcastreceiver;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ygj.myapplication.activity.MainActivity;
import com.example.ygj.myapplication.application.DuoBaoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;
import backend.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkAndPushTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Depth-first search of the view tree. It returns true when v is a TextView whose text equals
     * text exactly, or when any descendant matches. A ViewGroup is searched child by child, and
     * any other view returns false.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void settle() throws InterruptedException {
        // Runs at least 40 rounds of idle plus a 25 ms sleep, about one second, and keeps going
        // while Backend.busy() is true, so answers from background threads reach the main looper
        // before the caller asserts. There is no upper bound while the backend stays busy.
        for (int i = 0; i < 40 || Backend.busy(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void aConnectedNetworkReloadsTheHomeTabAfterTheSkippedBroadcast() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // getLatestDialog returns null when no dialog has been shown, so this line depends on the
        // main screen opening one at start.
        ShadowDialog.getLatestDialog().dismiss();
        // More shares of a product are bought on the server while the screen shows the old progress.
        for (Store.Period p : Backend.store.periods) {
            if (p.spellbuyProductId == 3303) p.spellbuyCount = 1000;
        }
        // The progress text expected once the tab reloads with the count of 1000. Checking first
        // that it is absent shows that its later appearance comes from a reload.
        String newest = "揭晓进度：50%";
        View root = main.getWindow().getDecorView();
        assertFalse(shows(root, newest));

        // With the flag set, the next connectivity broadcast must not reload anything, which the
        // following assert checks against the unchanged screen.
        DuoBaoApplication.ignoreNetBroadcast = true;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertFalse(shows(root, newest));

        // Sent again without touching the flag: the test expects only the one broadcast to be
        // skipped, so this one must reload the home tab and bring up the new progress text.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertTrue(shows(root, newest));
    }

    @Test
    public void aPushBroadcastReachesThePushReceiver() {
        // setPackage limits the broadcast to the app's own package. The idle that follows runs
        // delivery on the main looper before the log is read.
        Intent push = new Intent("com.igexin.sdk.action.pushmessage").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        shadowOf(getMainLooper()).idle();
        // get(0) reads the first entry logged under "tage" and throws if the receiver logged
        // nothing.
        assertEquals("PushReceiver", ShadowLog.getLogsForTag("tage").get(0).msg);
    }
}
