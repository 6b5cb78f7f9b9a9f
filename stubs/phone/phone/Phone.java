package phone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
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
 * manifest's permissions, and reads commands from standard input (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Phone {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();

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
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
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

    private void command(String[] c) throws Exception {
        switch (c[0]) {
            case "screen": screen(); break;
            case "tap": find(c[1], c.length > 2 ? Integer.parseInt(c[2]) : 0).performClick(); break;
            case "item": item(find(c[1], 0), Integer.parseInt(c[2])); break;
            case "type": ((TextView) find(c[1], 0)).setText(c.length > 2 ? c[2] : ""); break;
            case "drag": drag(find(c[1], 0), Integer.parseInt(c[2])); break;
            case "back": back(); break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Long.parseLong(c[1]), TimeUnit.MILLISECONDS);
                break;
            case "shot": shot(c[1]); break;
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
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("toast: " + toast);
    }

    private void print(View v) {
        if (!v.isShown()) return;
        String name = idName(v);
        String text = null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            text = t.getText().length() > 0 ? t.getText().toString() : t.getHint() != null ? "(" + t.getHint() + ")" : "";
        }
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
        if (!v.isShown()) return;
        if (id.equals(idName(v))) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, found);
        }
    }

    private void item(View list, int n) {
        if (list instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) list;
            r.scrollToPosition(n);
            layout();
            r.findViewHolderForAdapterPosition(n).itemView.performClick();
        } else {
            AdapterView<?> a = (AdapterView<?>) list;
            a.setSelection(n);
            layout();
            View row = a.getChildAt(n - a.getFirstVisiblePosition());
            a.performItemClick(row, n, a.getAdapter().getItemId(n));
        }
    }

    private void drag(View v, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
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
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : found.isEmpty() ? null : found.get(0).activityInfo.name;
        Class<?> cls = null;
        try {
            if (name != null) cls = Class.forName(name);
        } catch (ClassNotFoundException ignored) {
        }
        if (cls == null) {
            System.out.println("(left the app: " + intent + ")");
            if (requestCode >= 0 && !stack.isEmpty()) {
                shadowOf(top()).receiveResult(intent, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
        stack.add(c);
        requestCodes.add(requestCode);
        intents.add(intent);
        c.setup();
        if (stack.size() > 1) stack.get(stack.size() - 2).stop();
    }

    /** Follows starts and finishes until the app has nothing left to do for now. */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = follow();
            if (changed || Backend.busy() || !shadowOf(Looper.getMainLooper()).isIdle()) quiet = 0;
            else quiet++;
            Thread.sleep(30);
        }
    }

    private boolean follow() throws Exception {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult started;
        while (!stack.isEmpty() && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            launch(started.intent, started.requestCode);
            changed = true;
        }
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
}
