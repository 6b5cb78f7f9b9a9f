/*
 * Robolectric tests of the start and main screens, with Backend.start run before each test. await
 * is the shared wait helper, also imported by PaymentTest: it alternates idling the main looper
 * with short sleeps so answers produced on other threads get delivered. dialogShown checks the
 * latest dialog by its title.
 */
package com.example.ygj.myapplication.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.fragment.LogInFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Lets the app run until the condition holds (the backend stand-in answers on real threads).
     * A view that the condition reads and that only an answer brings is waited for; if it never
     * comes, the last check throws.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, roughly 10 s of sleeping before the final check.
        for (int i = 0; i < 400 && !holds(done); i++) {
            // Runs everything queued on the main looper, such as posted answers and UI updates,
            // before the next check.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static boolean holds(BooleanSupplier done) {
        try {
            return done.getAsBoolean();
        } catch (NullPointerException notThereYet) {
            return false;
        }
    }

    static boolean dialogShown(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        // String.valueOf turns a missing title into "null", which no expected title matches.
        return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
    }

    @Test
    public void theStartScreenHandsOverToTheMainScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the paused main looper's clock by 3 s, so anything the start screen posted
        // within that time runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void myTabShowsTheLoginPageWhileLoggedOutAndBackAsksToExit() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offer appears only after an answer arrives, hence await rather than a single idle.
        await(() -> dialogShown("发现新版本 1.1"));
        Dialog offer = ShadowDialog.getLatestDialog();
        // button2 is the negative button; its presence shows this offer is not mandatory, and
        // tapping it closes the dialog.
        offer.findViewById(android.R.id.button2).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(offer.isShowing());

        ((RadioButton) main.findViewById(R.id.radio4_activity_main)).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment shown = null;
        // Keeps the last visible fragment, which must be the login page while no user is logged
        // in.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown = f;
        }
        assertTrue(shown instanceof LogInFragment);

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        // Back opens a dialog instead of finishing the activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aNewServerVersionOffersTheUpdateAndDownloadsAfterThePermission() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> dialogShown("发现新版本 1.1"));
        Dialog offer = ShadowDialog.getLatestDialog();

        // button1, the positive button, leads to the storage permission request.
        offer.findViewById(android.R.id.button1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main).getNextStartedActivity(); // the permission request's own screen
        // Robolectric does not answer the request, so the grant is delivered by hand with the
        // request code the manager used.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> dialogShown("正在更新"));

        // The downloaded file goes to the installer.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the installer gets must hold all 65536 bytes, so the loop wrote every chunk it
        // read.
        assertEquals(64 * 1024, new java.io.File(install.getData().getPath()).length());
    }
}
