/*
 * Drives the profile screens against the local backend with a fixed user id: changing the avatar
 * from the album or the camera, editing the nickname and the phone with an SMS code, and managing
 * delivery addresses. Editors are started for a result, so a test takes the started intent from
 * the profile, builds the editor from it, and hands the editor's result back itself with handBack
 * once the editor finishes. Standard output is copied into a buffer for the length of each test,
 * because the SMS code is read from the line printed to it. Waits go through
 * MainActivityTest.await, and toasts are checked through the latest one only.
 */
package com.example.ygj.myapplication.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.photo.activity.AlbumActivity;
import com.example.ygj.myapplication.photo.util.PhotoSelection;
import com.example.ygj.myapplication.utils.AppConfig;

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
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import phone.Phone;

import static android.os.Looper.getMainLooper;
import static com.example.ygj.myapplication.activity.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs in Robolectric's simulated Android, so permissions, the package manager, popups
 * and started activities are its shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Collects every byte written to System.out during a test; JUnit makes a new instance for each
     * test method, so the buffer starts empty every time.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The stream replaced in setup, kept so that write can pass bytes on and restoreOut can put it
     * back.
     */
    private PrintStream out;

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        // The profile screens read the current user from this static field, so it is set before
        // any screen is built.
        DuoBaoApplication.userId = "1001640054";
        // Granted up front so the avatar chooser can open; the denial test then denies the camera
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        out = System.out;
        // Every byte goes both to the buffer and to the old stream, so output still appears;
        // autoflush flushes on each println.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                printed.write(b);
                out.write(b);
            }
        }, true));
    }

    @After
    public void restoreOut() {
        // Without this, later tests in the same JVM would keep writing into the buffer of a
        // finished test.
        System.setOut(out);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean toasted(String text) {
        // Only the latest toast is compared, so a matching toast followed by any other one no
        // longer counts.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static ActivityController<ParsonActivity> profile() throws InterruptedException {
        ActivityController<ParsonActivity> c = Robolectric.buildActivity(ParsonActivity.class).setup();
        // The profile is ready once the nickname has arrived from the backend.
        await(() -> "幸运星".equals(text(c.get(), R.id.tv1_parson_activity)));
        return c;
    }

    /** Runs the editor that the profile started for its result, then hands the result back. */
    private static <T extends Activity> T editor(ParsonActivity parson, Class<T> type) {
        // Consumes the next started intent, so this must follow the tap that started the editor,
        // once per editor.
        Intent started = shadowOf(parson).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static void handBack(ParsonActivity parson, Activity editor) throws InterruptedException {
        // The editor may finish after its save returns, so the result is handed back only once it
        // is finishing.
        await(editor::isFinishing);
        // receiveResult matches the request intent against those the profile started for a result;
        // the editor's own intent is that one, so onActivityResult gets the matching request code.
        shadowOf(parson).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void aPictureFromTheAlbumBecomesTheAvatar() throws Exception {
        // Registers Phone.Pictures under the MediaStore authority, so the album's image queries
        // are answered by it; the grid's three entries come from there.
        Robolectric.setupContentProvider(Phone.Pictures.class, MediaStore.AUTHORITY);
        ActivityController<ParsonActivity> c = profile();
        ParsonActivity parson = c.get();
        parson.findViewById(R.id.rel4).performClick();
        assertTrue(parson.pop.isShowing());
        parson.pop.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        // The profile is paused while the album runs and resumed after, as when another activity
        // covers it; the toast is awaited only after resume.
        c.pause();

        AlbumActivity album = editor(parson, AlbumActivity.class);
        GridView grid = album.findViewById(R.id.gv_activity_album);
        assertEquals(3, grid.getAdapter().getCount());
        // Picks position 1, with id 1 and no view.
        grid.performItemClick(null, 1, 1);
        album.findViewById(R.id.btn_ok_activity_album).performClick();
        assertTrue(album.isFinishing());

        c.resume();
        await(() -> toasted("修改成功！"));
        // The avatar is downloaded again from AppConfig.avatarPath and its first pixel compared,
        // so the check is on what the backend stores, not on the screen.
        assertEquals(0xff43a047, BitmapFactory.decodeStream(new URL(AppConfig.avatarPath).openStream()).getPixel(0, 0));
        assertEquals(AppConfig.avatarPath, DuoBaoApplication.faceImg);
        // After the upload the shared selection list must be empty, so the next visit to the album
        // starts with nothing picked.
        assertTrue(PhotoSelection.selectedPhotos.isEmpty());
    }

    @Test
    public void aPictureFromTheCameraIsUploadedToo() throws Exception {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the capture intent resolves; its
        // package and class names are only labels.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        ActivityController<ParsonActivity> c = profile();
        ParsonActivity parson = c.get();
        parson.findViewById(R.id.rel4).performClick();
        parson.pop.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();

        Intent started = shadowOf(parson).getNextStartedActivity();
        // The picture is written where the profile asked the camera to save it, taken from the
        // EXTRA_OUTPUT Uri of the started intent.
        File picture = new File(((Uri) started.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream o = new FileOutputStream(picture)) {
            // A 40 by 40 image filled with one color, so any pixel of the uploaded file identifies
            // it.
            Bitmap taken = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            taken.eraseColor(0xff1e88e5);
            taken.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        c.pause();
        // The result carries no data Intent, so the profile has to read the picture from the file
        // it named.
        shadowOf(parson).receiveResult(started, Activity.RESULT_OK, null);
        c.resume();
        await(() -> toasted("修改成功！"));
        assertEquals(0xff1e88e5, BitmapFactory.decodeStream(new URL(AppConfig.avatarPath).openStream()).getPixel(0, 0));
    }

    @Test
    public void theChooserStaysClosedWhileTheCameraIsDenied() throws Exception {
        // Overrides setup's grant for the camera only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ParsonActivity parson = profile().get();
        parson.findViewById(R.id.rel4).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(parson).getLastRequestedPermission();
        // The request asks for several permissions, with the camera at index 1; the result array
        // answers each by index and denies only that one.
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[1]);
        parson.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // One denied permission is enough to keep the chooser closed.
        assertFalse(parson.pop.isShowing());
    }

    @Test
    public void theNicknameAndThePhoneChangeWithAnSmsCode() throws Exception {
        ParsonActivity parson = profile().get();
        parson.findViewById(R.id.rel1).performClick();
        ParsonSetActivity nickname = editor(parson, ParsonSetActivity.class);
        // The editor opens with the current nickname already filled in.
        assertEquals("幸运星", text(nickname, R.id.et_activity_parson_set));
        ((TextView) nickname.findViewById(R.id.et_activity_parson_set)).setText("好运来");
        nickname.findViewById(R.id.tvSave_activity_parson_set).performClick();
        handBack(parson, nickname);
        await(() -> "好运来".equals(text(parson, R.id.tv1_parson_activity)));

        parson.findViewById(R.id.rel2).performClick();
        PhoneSetActivity phone = editor(parson, PhoneSetActivity.class);
        ((TextView) phone.findViewById(R.id.et_phone_activity_phone_set)).setText("17712345678");
        phone.findViewById(R.id.tvcheck_activity_phone_set).performClick();
        // The code's answer is in before the save is tapped, as it is for a user who waits for the SMS.
        await(() -> printed.toString().contains("sms: 17712345678 ") && !Backend.busy());
        // Idling runs the queued main-looper tasks, which include setting the countdown text on
        // the button.
        shadowOf(getMainLooper()).idle();
        assertEquals("60s后可重新获取", text(phone, R.id.tvcheck_activity_phone_set));
        // The code is the run of digits after the phone number in the printed line.
        Matcher code = Pattern.compile("sms: 17712345678 (\\d+)").matcher(printed.toString());
        assertTrue(code.find());
        ((TextView) phone.findViewById(R.id.et_check_activity_phone_set)).setText("x" + code.group(1));
        // A leading x keeps the code from matching, so the save fails, and the latest popup window
        // must not be left showing.
        phone.findViewById(R.id.tv_save_activity_phone_set).performClick();
        await(() -> toasted("修改失败！"));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ((TextView) phone.findViewById(R.id.et_check_activity_phone_set)).setText(code.group(1));
        // The correct code saves; the editor then finishes, and its result updates the profile's
        // phone line.
        phone.findViewById(R.id.tv_save_activity_phone_set).performClick();
        handBack(parson, phone);
        await(() -> "17712345678".equals(text(parson, R.id.tv2_parson_activity)));
    }

    @Test
    public void anEmptyNicknameOrAPhoneOfBadFormIsRefused() {
        // Mark 1 with an empty name opens the nickname editor with nothing in it.
        ParsonSetActivity nickname = Robolectric.buildActivity(ParsonSetActivity.class,
                new Intent().putExtra("mark", 1).putExtra("name", "")).setup().get();
        nickname.findViewById(R.id.tvSave_activity_parson_set).performClick();
        assertTrue(toasted("昵称不能为空"));

        PhoneSetActivity phone = Robolectric.buildActivity(PhoneSetActivity.class).setup().get();
        ((TextView) phone.findViewById(R.id.et_phone_activity_phone_set)).setText("12345678901");
        // The number is refused before any code is requested.
        phone.findViewById(R.id.tvcheck_activity_phone_set).performClick();
        assertTrue(toasted("手机号码错误"));
        ((TextView) phone.findViewById(R.id.et_check_activity_phone_set)).setText("123456");
        phone.findViewById(R.id.tv_save_activity_phone_set).performClick();
        // Saving with that number and any code gets the combined error toast.
        assertTrue(toasted("手机号码或验证码错误"));
    }

    // ---- addresses (J19) ----

    private static AddressActivity addresses() throws InterruptedException {
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // The list is ready once the backend's one stored address is shown.
        await(() -> rows(a) == 1);
        return a;
    }

    private static int rows(AddressActivity a) {
        return ((ListView) a.findViewById(R.id.lv_activity_address)).getAdapter().getCount();
    }

    /** A view of the screen or of its address form (laid over the window). */
    private static TextView view(Activity a, int id) {
        // The form is laid over the window instead of the activity's content, so lookups go
        // through the decor view, which finds views of both.
        return a.getWindow().getDecorView().findViewById(id);
    }

    /** Taps a region label and picks row n of the popup list once it has loaded. */
    private static void pick(AddressActivity a, int label, int n) throws InterruptedException {
        view(a, label).performClick();
        // The region list lives in the activity's popupWindow field.
        ListView list = a.popupWindow.getContentView().findViewById(R.id.lv_popupwindow_address);
        // The list fills only after its region data loads, so row n must exist before it is
        // picked.
        await(() -> list.getAdapter().getCount() > n);
        // A new row view is passed together with position n and id n.
        list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
    }

    /** Fills the form (the regions 广东省 深圳市 南山区) and saves it. */
    private static void fill(AddressActivity a, String name, String phone) throws InterruptedException {
        view(a, R.id.et_name_menu_address).setText(name);
        view(a, R.id.et_phone_menu_address).setText(phone);
        view(a, R.id.et_jiedao_menu_address).setText("科技园二路2号");
        view(a, R.id.et_youzheng_menu_address).setText("518000");
        // Regions are picked in order, province, then city, then district, since the form refuses
        // a city before a province; row 0 each time.
        pick(a, R.id.et_shengfen_menu_address, 0);
        pick(a, R.id.et_city_menu_address, 0);
        pick(a, R.id.et_qu_menu_address, 0);
        // Saving submits the form.
        view(a, R.id.tv_sure_menu_address).performClick();
    }

    private static TextView row(AddressActivity a, int n, int id) {
        ListView list = a.findViewById(R.id.lv_activity_address);
        return list.getAdapter().getView(n, null, list).findViewById(id);
    }

    @Test
    public void anAddressIsAddedEditedAndDeleted() throws Exception {
        AddressActivity a = addresses();
        a.findViewById(R.id.tv_add_address).performClick();
        fill(a, "李四", "17712345678");
        // A new address is added after the existing one, as row 1.
        await(() -> rows(a) == 2);
        assertEquals("收货人：李四", row(a, 1, R.id.tv_name_item_activity_address).getText().toString());
        assertEquals("广东省深圳市南山区科技园二路2号", row(a, 1, R.id.tv_address_item_activity_address).getText().toString());
        // The screen sets RESULT_OK after a change, so a caller that started it for a result
        // learns of it.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // Editing fills the form from that row; saving then replaces the row instead of adding
        // another.
        row(a, 1, R.id.btn_update_item_activity_address).performClick();
        assertEquals("李四", view(a, R.id.et_name_menu_address).getText().toString());
        view(a, R.id.et_name_menu_address).setText("王五");
        view(a, R.id.tv_sure_menu_address).performClick();
        await(() -> "收货人：王五".equals(row(a, 1, R.id.tv_name_item_activity_address).getText().toString()));

        // Deleting row 0 leaves the edited address as the only row.
        row(a, 0, R.id.btn_del_item_activity_address).performClick();
        await(() -> rows(a) == 1);
        assertEquals("收货人：王五", row(a, 0, R.id.tv_name_item_activity_address).getText().toString());
    }

    @Test
    public void theFormRefusesEmptyFieldsUnpickedRegionsABadPhoneAndACityBeforeAProvince() throws Exception {
        AddressActivity a = addresses();
        a.findViewById(R.id.tv_add_address).performClick();
        // With nothing filled in, the save is refused.
        view(a, R.id.tv_sure_menu_address).performClick();
        assertTrue(toasted("请将地址信息填写完整"));
        // Opening the city list before a province is picked is refused.
        view(a, R.id.et_city_menu_address).performClick();
        assertTrue(toasted("请先选择所在省份"));

        view(a, R.id.et_name_menu_address).setText("李四");
        view(a, R.id.et_phone_menu_address).setText("13912345678");
        view(a, R.id.et_jiedao_menu_address).setText("科技园二路2号");
        view(a, R.id.et_youzheng_menu_address).setText("518000");
        // All text fields filled but no region picked still counts as incomplete.
        view(a, R.id.tv_sure_menu_address).performClick();
        assertTrue(toasted("请将地址信息填写完整"));

        // A 10-digit phone is the only fault left in this form.
        fill(a, "李四", "1391234567");
        assertTrue(toasted("电话号码错误"));
    }

    @Test
    public void anotherProvinceDropsTheCityAndACancelledEditLeavesTheNextAddAnAdd() throws Exception {
        AddressActivity a = addresses();
        a.findViewById(R.id.tv_add_address).performClick();
        pick(a, R.id.et_shengfen_menu_address, 0);
        pick(a, R.id.et_city_menu_address, 0);
        // Picking another province after a city clears the city, so the district label asks for a
        // city first.
        pick(a, R.id.et_shengfen_menu_address, 1);
        view(a, R.id.et_qu_menu_address).performClick();
        assertTrue(toasted("请先选择所在城市"));

        // Opening row 0 for editing and then cancelling must not leave the form in edit mode: the
        // next save adds a second row, and row 0 keeps its original name.
        row(a, 0, R.id.btn_update_item_activity_address).performClick();
        view(a, R.id.tv_cancel_menu_address).performClick();
        a.findViewById(R.id.tv_add_address).performClick();
        fill(a, "李四", "13912345678");
        await(() -> rows(a) == 2);
        assertEquals("收货人：张三", row(a, 0, R.id.tv_name_item_activity_address).getText().toString());
    }

    @Test
    public void theFifthAddressIsRefused() throws Exception {
        AddressActivity a = addresses();
        // Three adds take the list from one row to four.
        for (int n = 2; n <= 4; n++) {
            a.findViewById(R.id.tv_add_address).performClick();
            fill(a, "收货人" + n, "13912345678");
            // The lambda below needs an effectively final copy of the loop variable.
            int count = n;
            await(() -> rows(a) == count);
        }
        a.findViewById(R.id.tv_add_address).performClick();
        fill(a, "收货人5", "13912345678");
        // A fifth address is refused with a toast, and the list stays at four rows.
        await(() -> toasted("地址最多只能添加4条"));
        assertEquals(4, rows(a));
    }
}
