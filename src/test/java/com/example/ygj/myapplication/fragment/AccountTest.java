/*
 * Robolectric tests for login, third-party sign-in, registration, password reset and the 我的 page,
 * all run against an in-process backend. Before each test the backend is started and the static
 * user fields on DuoBaoApplication and AppConfig are cleared. System.out is also replaced by a
 * stream that records and echoes each printed line, so SMS codes the backend prints can be parsed
 * back with lastSmsCode. Small static helpers type text, tap views and then idle the main looper,
 * read the latest toast or popup, and find the page in the main container. The await helper polls
 * a condition while advancing both the app's looper clock and real time, so background answers and
 * delayed image delivery both get through.
 */
package com.example.ygj.myapplication.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.activity.AddressActivity;
import com.example.ygj.myapplication.activity.DetailIntroduceActivity;
import com.example.ygj.myapplication.activity.DuoBaoRecodeActivity;
import com.example.ygj.myapplication.activity.LogInActivity;
import com.example.ygj.myapplication.activity.LostPassWordActivity;
import com.example.ygj.myapplication.activity.MainActivity;
import com.example.ygj.myapplication.activity.MyShaiDanActivity;
import com.example.ygj.myapplication.activity.ParsonActivity;
import com.example.ygj.myapplication.activity.TuiJianActivity;
import com.example.ygj.myapplication.activity.WinActivity;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.wxapi.WXEntryActivity;
import com.tencent.tauth.QQStandInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import com.example.ygj.myapplication.utils.AppConfig;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13 to J17: login, the sign-in services, register, reset password and the 我的 page. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Collects every line printed through the replacement stream during one test. lastSmsCode
     * scans it.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The System.out in place before the test. startBackend saves it and restoreOut puts it back,
     * and the overriding println also writes to it so printed lines still show in the console.
     */
    private PrintStream stdout;

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        // A fresh process: no user from an earlier test.
        DuoBaoApplication.userId = null;
        DuoBaoApplication.userName = null;
        DuoBaoApplication.faceImg = null;
        AppConfig.userName = null;
        AppConfig.faceImg = null;
        // The SMS stand-in prints each code it sends; the test reads it as the user would.
        stdout = System.out;
        // Only println(String) is overridden. The stream is created with autoflush and UTF-8, so
        // each println is in printed as soon as it returns.
        System.setOut(new PrintStream(printed, true, "UTF-8") {
            @Override
            public void println(String s) {
                super.println(s);
                stdout.println(s);
            }
        });
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds. Each round moves the main looper's clock 25 ms and runs due tasks,
        // then sleeps 25 ms so background threads can progress, which gives about 10 seconds on
        // both clocks.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // The app's clock moves too: Volley hands images over after a short delay.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // Re-evaluates done once more, so a condition that turns true during the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(View v) {
        v.performClick();
        // Idling after the click runs any work the click handler posted before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    static void tapInPopup(int id) {
        // Looks the id up in the content of the most recent popup window the app showed. This
        // fails with a NullPointerException if no popup was shown.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The page shown in the main screen's container (the home tab's pages sit elsewhere). */
    static Fragment shown(MainActivity main) {
        // Only a visible fragment whose container is the main frame counts, and null comes back
        // when none matches, which showsUser treats as false.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.framelayout_mainactivity) return f;
        }
        return null;
    }

    /** The main screen with the 我的 tab chosen. */
    static ActivityController<MainActivity> startOnMyTab() {
        // setup runs create, start and resume. Clicking the fourth radio button selects the 我的
        // tab, and the idle lets the resulting fragment work run.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.radio4_activity_main).performClick();
        shadowOf(getMainLooper()).idle();
        return c;
    }

    static void phoneLogin(MainActivity main, String phone, String pwd) {
        type(main, R.id.et_use_name_fragment_login, phone);
        type(main, R.id.et_password_fragment_login, pwd);
        tap(main, R.id.button_login);
    }

    static boolean showsUser(MainActivity main, String name) {
        // True only when MyFragment is the shown page and its name field equals name exactly.
        // Tests pass it to await to wait for a login answer.
        return shown(main) instanceof MyFragment && name.equals(text(main, R.id.tv_usename_fragment_my));
    }

    String lastSmsCode(String phone) {
        // Captures the digits printed after "sms: <phone> ". The loop keeps the last match, so
        // after several sends the newest code wins, and the result is null when nothing was
        // printed for that phone.
        Matcher m = Pattern.compile("sms: " + phone + " (\\d+)").matcher(printed.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** The code the SMS stand-in printed, once the screen has its answer (as a user reads it later). */
    String smsCode(String phone) throws InterruptedException {
        // Waits until both a code is printed and the backend is idle, then idles the looper so the
        // screen has handled the backend's answer before the code is typed.
        await(() -> lastSmsCode(phone) != null && !Backend.busy());
        shadowOf(getMainLooper()).idle();
        return lastSmsCode(phone);
    }

    @Test
    public void phoneLoginShowsNameAvatarAndBalance() throws Exception {
        MainActivity main = startOnMyTab().get();
        assertTrue(shown(main) instanceof LogInFragment);
        ImageView avatar = (ImageView) main.findViewById(R.id.iv_icon_fragment_my);
        // The drawable from before login. The second await below passes only once the avatar holds
        // a different drawable object, that is, once the downloaded image has been set.
        Drawable before = avatar.getDrawable();

        phoneLogin(main, "13811112222", "abc123");
        await(() -> showsUser(main, "幸运星"));
        await(() -> avatar.getDrawable() != before);
        assertEquals("余额：¥100.0", text(main, R.id.tv_yue_fragment_my));
        assertEquals("1001640054", DuoBaoApplication.userId);
    }

    @Test
    public void loginRefusesAnEmptyOrBadPhoneAndAWrongPassword() throws Exception {
        MainActivity main = startOnMyTab().get();
        // Tapping login with both fields empty gives the empty-field toast.
        tap(main, R.id.button_login);
        assertEquals("手机号或密码为空", toast());
        // A number starting with 12 is refused at once, since the toast is read straight after the
        // tap without waiting on the backend.
        phoneLogin(main, "12811112222", "abc123");
        assertEquals("手机号错误", toast());

        // A well-formed number with a wrong password needs the backend's answer, so this case
        // awaits its toast.
        phoneLogin(main, "13811112222", "abc124");
        await(() -> "账号或密码错误".equals(toast()));
        assertTrue(shown(main) instanceof LogInFragment);
        // A failed login must not leave isLog true in the "login" preferences that the next start
        // reads.
        assertFalse(main.getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("isLog", false));
    }

    @Test
    public void theSavedLoginIsUsedAtTheNextStartUntilLogout() throws Exception {
        ActivityController<MainActivity> first = startOnMyTab();
        phoneLogin(first.get(), "13811112222", "abc123");
        await(() -> showsUser(first.get(), "幸运星"));
        // The first screen is destroyed and the cached name and balance are cleared, so the next
        // screen must rebuild both from the saved login.
        first.pause().stop().destroy();
        DuoBaoApplication.userName = null;
        DuoBaoApplication.balance = 0;

        MainActivity next = startOnMyTab().get();
        await(() -> showsUser(next, "幸运星"));
        assertEquals("余额：¥100.0", text(next, R.id.tv_yue_fragment_my));

        tap(next, R.id.exit_fragment_my);
        assertTrue(shown(next) instanceof LogInFragment);
        assertNull(DuoBaoApplication.userId);
        // A fresh main screen after logout also shows the login page, which shows the saved login
        // was cleared and not just hidden.
        assertTrue(shown(startOnMyTab().get()) instanceof LogInFragment);
    }

    @Test
    public void qqWeChatAndTaobaoSignInTheirStandInAccounts() throws Exception {
        ActivityController<MainActivity> c = startOnMyTab();
        MainActivity main = c.get();

        tap(main, R.id.iv_login_by_qq);
        // The QQ button starts an activity for result. The plain started-activity queue is read
        // once as well, so later getNextStartedActivity calls return only newer starts.
        ShadowActivity.IntentForResult qq = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        Activity qqApp = Robolectric.buildActivity(QQStandInActivity.class, qq.intent).setup().get();
        shadowOf(main).receiveResult(qq.intent, shadowOf(qqApp).getResultCode(), shadowOf(qqApp).getResultIntent());
        await(() -> showsUser(main, "QQ体验用户"));
        tap(main, R.id.exit_fragment_my);

        // A code that WeChat refuses (as an expired one) ends the sign-in with a message.
        tap(main, R.id.iv_login_by_weixin);
        Intent refused = shadowOf(main).getNextStartedActivity().putExtra("wx_standin_code", "wxexpiredcode0001");
        // The main screen is paused while the WeChat entry screen runs and resumed once that
        // screen finishes, matching a screen opened on top of it.
        c.pause();
        Activity refusedEntry = Robolectric.buildActivity(WXEntryActivity.class, refused).setup().get();
        await(refusedEntry::isFinishing);
        c.resume();
        assertEquals("登录异常", toast());
        assertTrue(shown(main) instanceof LogInFragment);

        tap(main, R.id.iv_login_by_weixin);
        Intent wx = shadowOf(main).getNextStartedActivity();
        c.pause();
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, wx).setup().get();
        await(entry::isFinishing);
        c.resume();
        await(() -> showsUser(main, "微信体验用户"));
        assertEquals("余额：¥5.0", text(main, R.id.tv_yue_fragment_my));
        tap(main, R.id.exit_fragment_my);

        tap(main, R.id.iv_login_by_taobao);
        await(() -> showsUser(main, "淘宝体验用户"));
        // Taobao sign-in completes with no extra screen to drive; awaiting the shown name is
        // enough.
        assertEquals("1001755601", DuoBaoApplication.userId);
    }

    @Test
    public void registerSendsACodeAndCreatesTheAccount() throws Exception {
        MainActivity main = startOnMyTab().get();
        tap(main, R.id.tv_register);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), started.getComponent().getClassName());
        LogInActivity reg = Robolectric.buildActivity(LogInActivity.class, started).setup().get();

        type(reg, R.id.et_use_name_activity_login, "17700001111");
        tap(reg, R.id.btn_get_check_activity_login);
        // The button shows its 60-second countdown immediately after the tap.
        assertEquals("60s后重新获取", text(reg, R.id.btn_get_check_activity_login));
        String code = smsCode("17700001111");
        // Moving the looper clock 61 seconds lets the countdown run out, after which the button
        // returns to its original label.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(reg, R.id.btn_get_check_activity_login));

        // Prefixing "x" makes the code wrong, so the first submit must fail with the verification
        // toast before the real code is typed.
        type(reg, R.id.et_check_activity_login, "x" + code);
        // The password contains a space and an ampersand, and the closing phone login must succeed
        // with exactly this string.
        type(reg, R.id.et_password_activity_login, "my pass&1");
        type(reg, R.id.et_password_confirm_activity_login, "my pass&1");
        type(reg, R.id.et_nickname_activity_login, "新用户");
        tap(reg, R.id.tv_read);
        Intent agreement = shadowOf(reg).getNextStartedActivity();
        assertEquals(DetailIntroduceActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement link opens DetailIntroduceActivity with int extra "other" set to 0. The
        // default of -1 would expose a missing extra.
        assertEquals(0, agreement.getIntExtra("other", -1));
        ((android.widget.CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        tap(reg, R.id.button_login_activity_login);
        await(() -> "验证码验证失败".equals(toast()));
        type(reg, R.id.et_check_activity_login, code);
        tap(reg, R.id.button_login_activity_login);
        await(reg::isFinishing);
        assertEquals("注册成功！", toast());

        phoneLogin(main, "17700001111", "my pass&1");
        await(() -> showsUser(main, "新用户"));
    }

    @Test
    public void registerChecksThePhoneThePasswordAndTheAgreement() throws Exception {
        // The registration screen is built with no intent here, unlike the flow from the login
        // page.
        LogInActivity reg = Robolectric.buildActivity(LogInActivity.class).setup().get();
        tap(reg, R.id.btn_get_check_activity_login);
        assertEquals("手机号不能为空", toast());
        // Ten digits are refused locally with the phone-error toast. The next case, an existing
        // number, needs the backend's answer.
        type(reg, R.id.et_use_name_activity_login, "1381111222");
        tap(reg, R.id.btn_get_check_activity_login);
        assertEquals("手机号错误", toast());
        type(reg, R.id.et_use_name_activity_login, "13811112222");
        tap(reg, R.id.btn_get_check_activity_login);
        await(() -> "该号码已注册！".equals(toast()));

        type(reg, R.id.et_check_activity_login, "123456");
        // Each row is password, confirmation, nickname and the expected toast. Lengths 5 and 21
        // sit just outside the 6 to 20 the message states, and the nickname row uses nine
        // characters against the stated limit of 8. The last row is valid in every field but
        // leaves the agreement box unchecked.
        String[][] cases = {
                {"abcde", "abcde", "新用户", "密码应为6—20位"},
                {"abcdefghijklmnopqrstu", "abcdefghijklmnopqrstu", "新用户", "密码应为6—20位"},
                {"abcdef", "abcdeg", "新用户", "确认密码错误"},
                {"abcdef", "abcdef", "", "昵称不能为空"},
                {"abcdef", "abcdef", "一二三四五六七八九", "昵称不能超出8个字符"},
                {"abcdef", "abcdef", "新用户", "请确认已阅读服务协议"}};
        for (String[] c : cases) {
            type(reg, R.id.et_password_activity_login, c[0]);
            type(reg, R.id.et_password_confirm_activity_login, c[1]);
            type(reg, R.id.et_nickname_activity_login, c[2]);
            tap(reg, R.id.button_login_activity_login);
            // The assertion message carries the password and nickname, so a failing row can be
            // identified.
            assertEquals(c[0] + "/" + c[2], c[3], toast());
        }
    }

    @Test
    public void resetPasswordChecksPhoneCodeAndNewPasswordThenLogsInWithIt() throws Exception {
        MainActivity main = startOnMyTab().get();
        tap(main, R.id.tv_lost_password);
        LostPassWordActivity lost = Robolectric.buildActivity(LostPassWordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // An empty account field is refused without a backend call. An unregistered number needs
        // one, so that case awaits its toast.
        tap(lost, R.id.btn_check_usename);
        assertEquals("账号为空", toast());
        type(lost, R.id.et_writh_usename, "13900009999");
        tap(lost, R.id.btn_check_usename);
        await(() -> "该手机号还未注册".equals(toast()));

        type(lost, R.id.et_writh_usename, "13811112222");
        tap(lost, R.id.btn_check_usename);
        String code = smsCode("13811112222");
        // Both the code and the new password are still empty at this tap.
        tap(lost, R.id.btn_change_pwd);
        assertEquals("验证码或密码为空", toast());
        type(lost, R.id.et_writh_check, "x" + code);
        type(lost, R.id.et_writh_pwd, "newpw1");
        tap(lost, R.id.btn_change_pwd);
        await(() -> "验证码验证失败".equals(toast()));
        type(lost, R.id.et_writh_check, code);
        // The current password, abc123, is refused as a repeat, and only a different one succeeds.
        type(lost, R.id.et_writh_pwd, "abc123");
        tap(lost, R.id.btn_change_pwd);
        await(() -> "密码重复".equals(toast()));

        type(lost, R.id.et_writh_pwd, "new pw&2");
        tap(lost, R.id.btn_change_pwd);
        // Success reveals tv_pwd_change_ok and hides the change button.
        await(() -> lost.findViewById(R.id.tv_pwd_change_ok).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lost.findViewById(R.id.btn_change_pwd).getVisibility());

        // After the reset the old password must fail and the new one must log in.
        phoneLogin(main, "13811112222", "abc123");
        await(() -> "账号或密码错误".equals(toast()));
        phoneLogin(main, "13811112222", "new pw&2");
        await(() -> showsUser(main, "幸运星"));

        // The next start logs in again with the saved new password.
        DuoBaoApplication.userId = null;
        DuoBaoApplication.userName = null;
        MainActivity next = startOnMyTab().get();
        await(() -> showsUser(next, "幸运星"));
    }

    @Test
    public void myPageOpensItsRowsSharesTheAppAndTakesAReferralCode() throws Exception {
        MainActivity main = startOnMyTab().get();
        tap(main, R.id.iv_login_by_taobao);
        await(() -> showsUser(main, "淘宝体验用户"));
        // rows and screens are parallel arrays: tapping rows[i] must start screens[i]. Both the
        // settings row and the avatar open ParsonActivity.
        int[] rows = {R.id.duobao_recode_fragment_my, R.id.zhongjiang_fragment_my, R.id.address_fragment_my,
                R.id.shaidan_fragment_my, R.id.setting_fragment_my, R.id.iv_icon_fragment_my};
        Class<?>[] screens = {DuoBaoRecodeActivity.class, WinActivity.class, AddressActivity.class,
                MyShaiDanActivity.class, ParsonActivity.class, ParsonActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        tap(main, R.id.share_fragment_my);
        tapInPopup(R.id.iv_qq_share_popup_window_shate);
        assertEquals(QQStandInActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The QQ share start is also read from the plain queue so the WeChat step below gets its
        // own intent.
        shadowOf(main).getNextStartedActivity();
        tap(main, R.id.share_fragment_my);
        tapInPopup(R.id.iv_weixin2_share_popup_window_shate);
        // The WeChat share entry screen finishes at once and must leave wxLoggedIn false, so
        // sharing does not count as a WeChat sign-in.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(entry.isFinishing());
        assertFalse(DuoBaoApplication.wxLoggedIn);

        // Two rounds: first a code the backend refuses, then one it accepts. Each round opens a
        // fresh TuiJianActivity, waits for it to finish after its answer, then destroys it before
        // the next round.
        for (String code : new String[]{"99999", "K8P2QX"}) {
            tap(main, R.id.tuijian_fragment_my);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals("2208000000001", started.getStringExtra("id"));
            ActivityController<TuiJianActivity> c = Robolectric.buildActivity(TuiJianActivity.class, started).setup();
            type(c.get(), R.id.et_activity_tui_jian, code);
            tap(c.get(), R.id.sure_activity_tui_jian);
            await(() -> c.get().isFinishing());
            assertEquals(code.equals("99999") ? "推荐码不存在！" : "推荐码提交成功！", toast());
            c.destroy();
        }
    }
}
