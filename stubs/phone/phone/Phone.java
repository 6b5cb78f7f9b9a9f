/*
 * Drives the app under Robolectric from typed commands, standing in for a device in a simpler way:
 * one task stack with only singleTask followed, clicks and text set from code rather than through
 * touch and keyboard, and a camera and media store that give fixed pictures.
 */
package phone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone: the part of the start that a real device does. It starts the backend
 * stand-in, starts the launcher activity of the manifest under Robolectric, follows
 * startActivity / startActivityForResult / results / finish as the system does, grants the
 * manifest's normal permissions (a dangerous one when the app asks, as a user tapping Allow),
 * has a camera and a few pictures (Pictures), draws its windows frame by frame while something
 * moves, and reads commands from standard input (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Phone {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    private ShadowActivity.PermissionsRequest asked;
    private Bitmap frame, lastFrame;
    /** The phone is connected: the system keeps this broadcast sticky (see follow()). */
    private final Intent connected = new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
    private final java.util.Set<android.content.BroadcastReceiver> handedSticky = new java.util.HashSet<>();

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Phone.class);
        if (!result.wasSuccessful()) {
            result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Backend.start();
        showStatusBar();
        // View animations run as the screen draws them, frame by frame (see draw()).
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        // A frame the app asks for comes when the clock reaches it, as on a phone: settle() and pass() move the
        // clock; Robolectric's own frames would move it on in the middle of the app's task, so timers fall behind.
        ShadowChoreographer.setPaused(true);
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        for (String permission : info.requestedPermissions) {
            if (!dangerous(permission)) shadowOf(app).grantPermissions(permission);
        }
        // The camera app: the intent resolves to its screen (Camera), started as any other.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new android.content.ComponentName(app, Camera.class));
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "phone";
        camera.activityInfo.name = Camera.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch(launcher, -1);
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null && !stack.isEmpty()) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            try {
                command(line.split(" ", 3));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            settle();
        }
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            c.pause().stop().destroy();
        }
        Backend.stop();
    }

    /** The platform's dangerous permissions (Robolectric holds no table of them); the rest are granted at install. */
    private static boolean dangerous(String permission) {
        return java.util.Arrays.asList("CAMERA", "READ_EXTERNAL_STORAGE", "WRITE_EXTERNAL_STORAGE", "RECORD_AUDIO",
                "ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION", "READ_CONTACTS", "WRITE_CONTACTS", "GET_ACCOUNTS",
                "READ_PHONE_STATE", "CALL_PHONE", "SEND_SMS", "RECEIVE_SMS", "READ_SMS", "READ_CALENDAR", "WRITE_CALENDAR",
                "BODY_SENSORS").contains(permission.replace("android.permission.", ""));
    }

    /** The phone has a status bar, as a real one does (Robolectric's default screen has none). */
    private static void showStatusBar() throws Exception {
        Class<?> ui = Class.forName("org.robolectric.shadows.SystemUi");
        java.lang.reflect.Method display = ui.getDeclaredMethod("systemUiForDefaultDisplay");
        java.lang.reflect.Method set = ui.getDeclaredMethod("setStatusBarBehavior",
                Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"));
        java.lang.reflect.Field standard = ui.getDeclaredField("STANDARD_STATUS_BAR");
        display.setAccessible(true);
        set.setAccessible(true);
        standard.setAccessible(true);
        set.invoke(display.invoke(null), standard.get(null));
    }

    private void command(String[] c) throws Exception {
        switch (c[0]) {
            case "screen": screen(); break;
            case "tap": tap(find(c[1], c.length > 2 ? Integer.parseInt(c[2]) : 0)); break;
            case "item": item(find(c[1], 0), Integer.parseInt(c[2])); break;
            // Replaces the whole text at once, with no key events or input method as on a device,
            // so text watchers see one change rather than one per character.
            case "type": ((TextView) find(c[1], 0)).setText(c.length > 2 ? c[2] : ""); break;
            case "drag":
                String[] d = c[2].split(" ");
                drag(find(c[1], 0), Integer.parseInt(d[0]), d.length > 1 ? Integer.parseInt(d[1]) : 0);
                break;
            case "back": back(); break;
            case "wait": pass(Long.parseLong(c[1])); break;
            case "shot": shot(c[1]); break;
            case "net":
                RuntimeEnvironment.getApplication().sendBroadcast(connected);
                break;
            case "push":
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.pushmessage")
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
                break;
            default: System.out.println("unknown command: " + c[0]);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The shown windows, top first: the popup, the dialog, then the activity. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(popup.getContentView().getRootView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private void screen() {
        System.out.println(top().getClass().getName());
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) System.out.println("-- " + (i == 0 && roots.size() == 3 ? "popup" : "window"));
            print(roots.get(i));
        }
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("toast: " + (toast.getView() != null ? texts(toast.getView()) : ShadowToast.getTextOfLatestToast()));
        }
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(b.length() > 0 ? " " : "").append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString().trim();
    }

    private void print(View v) {
        // Robolectric's WebView measures 0 px, though a phone's fills its place.
        boolean web = v instanceof android.webkit.WebView;
        if (!v.isShown() || !web && !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        String name = idName(v);
        String text = null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            text = t.getText().length() > 0 ? t.getText().toString() : t.getHint() != null ? "(" + t.getHint() + ")" : "";
        }
        if (web) text = shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
        if (v instanceof Checkable) text = (text == null ? "" : text + " ") + (((Checkable) v).isChecked() ? "[x]" : "[ ]");
        if (name != null || (text != null && !text.isEmpty())) {
            System.out.println("  " + (name == null ? "-" : name) + " " + v.getClass().getSimpleName()
                    + (text == null ? "" : " " + text.replace('\n', ' ')));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private View find(String id, int n) {
        List<View> found = new ArrayList<>();
        for (View root : windows()) {
            collect(root, id, found);
            if (found.size() > n) return found.get(n);
        }
        throw new IllegalArgumentException("no shown view " + id + " " + n);
    }

    private void collect(View v, String id, List<View> found) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (id.equals(idName(v))) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, found);
        }
    }

    /** A finger's tap: the view, or the nearest enclosing view, that takes clicks gets it. */
    private void tap(View v) {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        // performClick skips the touch path a finger takes on a device: touch listeners, pressed
        // states and gesture detectors never see this tap.
        if (target.isClickable() && target.isEnabled()) target.performClick();
        else System.out.println("(nothing takes the tap)");
    }

    private void item(View list, int n) {
        if (list instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) list;
            r.scrollToPosition(n);
            layout();
            r.findViewHolderForAdapterPosition(n).itemView.performClick();
        } else if (!(list instanceof AdapterView)) {
            // A pager (such as the banner): shows page N and taps it.
            android.support.v4.view.ViewPager pager = pager(list);
            pager.setCurrentItem(n, false);
            layout();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) tap(pager.getChildAt(i));
            }
        } else {
            AdapterView<?> a = (AdapterView<?>) list;
            a.setSelection(n);
            layout();
            View row = a.getChildAt(n - a.getFirstVisiblePosition());
            // The row is selected and clicked from code, with no touch on it, unlike a finger on a
            // device.
            a.performItemClick(row, n, a.getAdapter().getItemId(n));
        }
    }

    private static android.support.v4.view.ViewPager pager(View v) {
        if (v instanceof android.support.v4.view.ViewPager) return (android.support.v4.view.ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.support.v4.view.ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** Drags by DY and DX dp, as a finger moves the same length on any screen. */
    private void drag(View v, int dpY, int dpX) {
        float dy = dpY * v.getResources().getDisplayMetrics().density, dx = dpX * v.getResources().getDisplayMetrics().density;
        android.graphics.Rect shown = new android.graphics.Rect();
        v.getGlobalVisibleRect(shown);
        View root = v.getRootView();
        // Starts near the edge the finger moves away from, inside the part that is shown.
        float x = dx < 0 ? shown.right - 2 : dx > 0 ? shown.left + 2 : shown.exactCenterX();
        float y = dy < 0 ? shown.bottom - 2 : dy > 0 ? shown.top + 2 : shown.exactCenterY();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) popup.dismiss();
        else if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    private void shot(String file) throws Exception {
        View root = windows().get(0).getRootView();
        layout();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private void layout() {
        for (View root : windows()) {
            View r = root.getRootView();
            r.measure(View.MeasureSpec.makeMeasureSpec(r.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(r.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
            r.layout(0, 0, r.getMeasuredWidth(), r.getMeasuredHeight());
        }
    }

    /** Starts the activity an intent names, on top of the stack, as the system does. */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) throws Exception {
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // With no component, the first resolved activity is taken, where a device with several
        // matches would ask the user to choose.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : found.isEmpty() ? null : found.get(0).activityInfo.name;
        Class<?> cls = null;
        try {
            if (name != null) cls = Class.forName(name);
        } catch (ClassNotFoundException ignored) {
        }
        // An activity the app can't load stands for another app: nothing opens, and a caller
        // waiting for a result gets RESULT_CANCELED at once, where a device would open that app.
        if (cls == null) {
            System.out.println("(left the app: " + intent + ")");
            if (requestCode >= 0 && !stack.isEmpty()) {
                shadowOf(top()).receiveResult(intent, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new android.content.ComponentName(RuntimeEnvironment.getApplication(), cls), 0);
        // Only singleTask is followed; standard, singleTop and singleInstance all push a new
        // instance here, and intent flags such as FLAG_ACTIVITY_CLEAR_TOP are ignored, unlike the
        // system.
        if (info.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() != cls) continue;
                // singleTask: the activities above it close and it gets the intent.
                while (stack.size() > i + 1) {
                    requestCodes.remove(stack.size() - 1);
                    intents.remove(stack.size() - 1);
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                if (i == stack.size() - 1 && !stack.get(i).get().isFinishing()) {
                    stack.get(i).pause().newIntent(intent).resume();
                } else {
                    stack.get(i).newIntent(intent).restart().start().resume();
                }
                return;
            }
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) cls, new Intent(intent));
        stack.add(c);
        requestCodes.add(requestCode);
        intents.add(intent);
        c.setup();
        if (stack.size() > 1) stack.get(stack.size() - 2).stop();
    }

    /** Follows starts and finishes, and draws while something moves, until the app has nothing left to do for now. */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // Frames run for at most 1.5 s of the app's time here (a countdown moves for ever); wait runs more.
        long framesEnd = SystemClock.uptimeMillis() + 1500;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = follow();
            boolean pending = Backend.busy() || !shadowOf(Looper.getMainLooper()).isIdle();
            boolean moving = !stack.isEmpty() && draw() && SystemClock.uptimeMillis() < framesEnd;
            if (moving) shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            if (changed || moving || pending) quiet = 0;
            else quiet++;
            Thread.sleep(moving ? 5 : 30);
        }
    }

    /** Lets MS of the app's time pass: frame by frame while something moves, else from task to task. */
    private void pass(long ms) throws Exception {
        long end = SystemClock.uptimeMillis() + ms;
        while (SystemClock.uptimeMillis() < end && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            long now = SystemClock.uptimeMillis();
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            long step = draw() ? 16 : next > now ? next - now : end - now;
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(step, end - now), TimeUnit.MILLISECONDS);
        }
    }

    /** Draws the shown windows, as the screen does each frame; true while something moves: the picture moved since the last one, or the app asked for a frame. */
    private boolean draw() {
        android.util.DisplayMetrics m = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        if (frame == null) {
            frame = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
            lastFrame = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
        }
        frame.eraseColor(0);
        Canvas canvas = new Canvas(frame);
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i).getRootView();
            // The frame's time, which animations read, as the system sets it before each draw.
            Object attachInfo = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
            if (attachInfo != null) org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(canvas);
        }
        boolean moved = !frame.sameAs(lastFrame);
        Bitmap shown = lastFrame;
        lastFrame = frame;
        frame = shown;
        return moved || ShadowChoreographer.getNextVsyncTime() > 0;
    }

    private boolean follow() throws Exception {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult started;
        while (!stack.isEmpty() && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            // The system's permission dialog: answered below, as a user tapping Allow.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) continue;
            launch(started.intent, started.requestCode);
            changed = true;
        }
        // Unlike the system, which hands a sticky broadcast to every registerReceiver call, each
        // receiver object gets it only once here, so one that unregisters and registers again gets
        // no second copy.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // A receiver that registers gets the sticky broadcast after its registering code returns.
            if (w.intentFilter.matchAction(connected.getAction()) && handedSticky.add(w.broadcastReceiver)) {
                w.broadcastReceiver.onReceive(w.context, connected);
                changed = true;
            }
        }
        ShadowActivity.PermissionsRequest request = stack.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
        if (request != null && request != asked) {
            // The user taps Allow.
            asked = request;
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length]; // each PERMISSION_GRANTED (0)
            System.out.println("(allowed " + String.join(", ", request.requestedPermissions) + ")");
            top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            changed = true;
        }
        // Results reach the activity below only when the finishing one was on top; a finishing
        // activity lower in the stack is closed without passing its result on, unlike the system.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            ActivityController<? extends Activity> c = stack.remove(i);
            int requestCode = requestCodes.remove(i);
            Intent intent = intents.remove(i);
            if (wasTop && !stack.isEmpty()) {
                Activity below = top();
                if (requestCode >= 0) {
                    ShadowActivity s = shadowOf(a);
                    shadowOf(below).receiveResult(intent, s.getResultCode(), s.getResultIntent());
                }
                stack.get(stack.size() - 1).restart().start().resume();
            }
            c.pause().stop().destroy();
            changed = true;
        }
        return changed;
    }

    /** The camera's screen: takes one plain picture into the file the app asked for, and hands it back. */
    public static class Camera extends Activity {
        @Override
        protected void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            // Unlike a camera app, which hands back a small picture in the data extra when the
            // caller gives no EXTRA_OUTPUT, this screen always writes to that Uri and returns an
            // empty intent.
            Uri out = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xff1e88e5);
            try (java.io.OutputStream o = getContentResolver().openOutputStream(out)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, o);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("(camera took a picture)");
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /** The phone's pictures (its MediaStore): three placeholder pictures, one colour each. */
    public static class Pictures extends ContentProvider {
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
            dir.mkdirs();
            int[] colours = {0xffe07b39, 0xff43a047, 0xff5e35b1};
            for (int i = 0; i < colours.length; i++) {
                File file = new File(dir, "IMG_000" + (i + 1) + ".png");
                Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
                picture.eraseColor(colours[i]);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                paths.add(file.getPath());
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Unlike the MediaStore, the Uri, selection, arguments and sort order are ignored:
            // every query lists the same three files, and only the DATA column is filled, so other
            // asked-for columns read null.
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String path : paths) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    if (MediaStore.Images.Media.DATA.equals(columns[i])) row[i] = path;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is stored here and null is returned, where the MediaStore would add a row
            // and return its Uri; delete and update below likewise change nothing and return 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
