/*
 * Drives the share screens: the share wall's tabs, a share's detail with its like button, a
 * product's shares, the user's own shares by status, and the share editor with its photo picker.
 * Pages are found by a fragment argument rather than by position, and rows are bound straight from
 * the adapter. Posting and editing are checked through finishing, toasts, and the lists refreshed
 * after receiveResult hands back the editor's result. The editor and the album share the static
 * PhotoSelection.selectedPhotos, so it is cleared before each test.
 */
package com.example.ygj.myapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.photo.activity.AlbumActivity;
import com.example.ygj.myapplication.photo.util.PhotoItem;
import com.example.ygj.myapplication.photo.util.PhotoSelection;
import com.example.ygj.myapplication.utils.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static com.example.ygj.myapplication.activity.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharesTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        DuoBaoApplication.userId = "1001640054";
        // The list is static and outlives a test. Without clearing it, one test's photo would
        // appear in the next editor and break the camera test's count of 1.
        PhotoSelection.selectedPhotos.clear();
    }

    /** The list of the host's page whose fragment argument key has that value. */
    static AbsListView list(FragmentActivity host, String key, Object value, int id) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // value.equals compares with the argument's own type, so Integer 1 matches an int
            // extra of 1 but not the string "1". Fragments whose view is not yet created are
            // skipped.
            if (value.equals(f.getArguments().get(key)) && f.getView() != null) return (AbsListView) f.getView().findViewById(id);
        }
        // Null while no matching page has a view yet, which is why callers look the list up inside
        // their waits.
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T started(Intent intent, Class<T> type) {
        // Takes an intent the caller already pulled, so it serves both started and
        // started-for-result intents.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theHotTabListsTheMostLikedFirstAndARowOpensItsDetailWhichTakesOneLike() throws Exception {
        ShaiDanActivity shares = Robolectric.buildActivity(ShaiDanActivity.class).setup().get();
        ((RadioButton) shares.findViewById(R.id.radio_group_shai_dan_activity_tab1)).performClick();
        // The tab click's page switch and fragment creation run only once the main looper idles.
        shadowOf(getMainLooper()).idle();
        // The hot page's fragment holds this URL as its "url" argument. Replacing new20 with hot20
        // in the new-shares URL gives that exact string.
        String hotUrl = ApiUrls.newShareListUrl.replace("new20", "hot20");
        await(() -> list(shares, "url", hotUrl, R.id.pullableGridView_fragment_shaidan).getAdapter().getCount() == 2);
        GridView hot = (GridView) list(shares, "url", hotUrl, R.id.pullableGridView_fragment_shaidan);
        View first = hot.getAdapter().getView(0, null, hot);
        // Most liked first: the share titled "第一次中奖" binds at position 0.
        assertEquals("第一次中奖", text(first, R.id.tv_title_item_gridview_fragment_shaidan));
        // The first row's view recycled for the second: one picture, so the second slot is hidden.
        View second = hot.getAdapter().getView(1, first, hot);
        assertEquals("耳机到手", text(second, R.id.tv_title_item_gridview_fragment_shaidan));
        assertEquals(View.GONE, second.findViewById(R.id.iv2_item_gridview_fragment_shaidan).getVisibility());

        // The row's layout is the click target that opens the detail screen.
        second.findViewById(R.id.rl_item_gridview_fragment_shaidan).performClick();
        ShaiDanDetailActivity detail = started(shadowOf(shares).getNextStartedActivity(), ShaiDanDetailActivity.class);
        TextView likes = (TextView) detail.findViewById(R.id.tv_like_count_activity_shai_dan_detail);
        // The share starts with 3 likes.
        await(() -> likes.getText().toString().equals("羡慕嫉妒恨(3)"));
        assertEquals("幸运获得者：QQ体验用户", text(detail.getWindow().getDecorView(), R.id.tv_use_name_activity_shai_dan_detail));
        detail.findViewById(R.id.rl_dian_zhan).performClick();
        await(() -> likes.getText().toString().equals("羡慕嫉妒恨(4)"));
        // After one like the count goes from 3 to 4 and the button stops taking clicks, so each
        // visit adds at most one like.
        assertFalse(detail.findViewById(R.id.rl_dian_zhan).isClickable());
    }

    @Test
    public void aLikeBeforeTheShareHasComeDoesNothing() {
        // Share id 0 is used, so the like is clicked before any share data has arrived.
        Intent intent = new Intent().putExtra("url", ApiUrls.shareIndexsUrl.replace("id=15", "id=0"));
        ShaiDanDetailActivity detail = Robolectric.buildActivity(ShaiDanDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.rl_dian_zhan).performClick();
        // The button stays clickable because the early like changed nothing.
        assertTrue(detail.findViewById(R.id.rl_dian_zhan).isClickable());
    }

    @Test
    public void aProductsShareListHoldsOnlyThatProductsShares() throws Exception {
        // The product id in the URL is swapped to the product whose shares are expected.
        Intent intent = new Intent().putExtra("url", ApiUrls.productShareListUrl.replace("1327", "2201"));
        ProductShaiDanActivity product = Robolectric.buildActivity(ProductShaiDanActivity.class, intent).setup().get();
        GridView grid = (GridView) product.findViewById(R.id.lv_activity_product_shai_dan);
        await(() -> grid.getAdapter().getCount() == 1);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("幸运星：第一次中奖", text(row, R.id.tv_use_name_item_gridview_fragment_shaidan));
        // The title joins the period number with the share's time.
        assertEquals("第2期晒单  2026-12-05 10:00:00.000", text(row, R.id.tv_title_item_gridview_fragment_shaidan));
    }

    @Test
    public void aWinIsSharedWithAPictureAndLeavesTheNotYetSharedList() throws Exception {
        MyShaiDanActivity mine = Robolectric.buildActivity(MyShaiDanActivity.class).setup().get();
        // Status 1 is the not-yet-shared page and holds two wins.
        await(() -> list(mine, "status", 1, R.id.lv_fragment_my_shai_dan).getAdapter().getCount() == 2);
        ListView notShared = (ListView) list(mine, "status", 1, R.id.lv_fragment_my_shai_dan);
        notShared.getAdapter().getView(1, null, notShared).findViewById(R.id.btn_shai_dan_item_wei_shai_dan).performClick();
        // Kept so the editor's result can be delivered back to this same request.
        ShadowActivity.IntentForResult request = shadowOf(mine).getNextStartedActivityForResult();
        ShareActivity share = started(request.intent, ShareActivity.class);

        // The "+" cell opens the menu, whose album entry starts the album; the album adds the picked photo.
        GridView photos = (GridView) share.findViewById(R.id.noScrollgridview);
        // With no photo chosen, position 0 is the "+" cell.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        share.menuPopup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        File picture = File.createTempFile("photo", ".png");
        // A real 40 by 40 PNG on disk gives the upload a readable image. It is then added to the
        // selection as the album would add it.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        PhotoItem photo = new PhotoItem();
        photo.setImagePath(picture.getPath());
        PhotoSelection.selectedPhotos.add(photo);

        // A blank title passes the screen's check but the server refuses the post; sent again with a
        // title, the photo goes up once more and the share is posted.
        ((EditText) share.findViewById(R.id.et_title_activity_share)).setText("  ");
        ((EditText) share.findViewById(R.id.et_content_activity_share)).setText("平板电脑收到了，屏幕很大，运行流畅，非常满意！");
        share.findViewById(R.id.btn_send_activity_share).performClick();
        // A refusal leaves no state change to wait on. So the loop idles for at least 40 rounds of
        // 25 ms, and longer while Backend.busy reports work.
        for (int i = 0; i < 40 || Backend.busy(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A refused post keeps the editor open with its photo still chosen.
        assertFalse(share.isFinishing());
        ((EditText) share.findViewById(R.id.et_title_activity_share)).setText("平板到手");
        share.findViewById(R.id.btn_send_activity_share).performClick();
        await(share::isFinishing);
        assertEquals("晒单成功", ShadowToast.getTextOfLatestToast());

        shadowOf(mine).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(share).getResultIntent());
        // The not-shared page drops from 2 to 1, and the shared page grows from 2 to 3.
        await(() -> notShared.getAdapter().getCount() == 1 && list(mine, "status", 0, R.id.lv_fragment_my_shai_dan).getAdapter().getCount() == 3);
        ListView posted = (ListView) list(mine, "status", 0, R.id.lv_fragment_my_shai_dan);
        View row = posted.getAdapter().getView(0, null, posted);
        assertEquals("平板到手", text(row, R.id.tvTitle_item_my_yishaidan_fragment));
        // The new share heads the shared list and waits for review.
        assertEquals("状态：等待审核", text(row, R.id.tvStatus_item_my_yishaidan_fragment));
    }

    @Test
    public void aRejectedShareIsEditedWithTheTitleAsTypedAndWaitsForReviewAgain() throws Exception {
        MyShaiDanActivity mine = Robolectric.buildActivity(MyShaiDanActivity.class).setup().get();
        await(() -> list(mine, "status", 0, R.id.lv_fragment_my_shai_dan).getAdapter().getCount() == 2);
        ListView posted = (ListView) list(mine, "status", 0, R.id.lv_fragment_my_shai_dan);
        // Row 1 of the shared page is the rejected share.
        View rejected = posted.getAdapter().getView(1, null, posted);
        assertEquals("状态：审核不通过", text(rejected, R.id.tvStatus_item_my_yishaidan_fragment));
        rejected.findViewById(R.id.btn_update_item_my_yishaidan_fragment).performClick();
        ShadowActivity.IntentForResult request = shadowOf(mine).getNextStartedActivityForResult();
        ShareActivity share = started(request.intent, ShareActivity.class);
        // The editor opens filled with the rejected share's content.
        assertEquals("充好了", text(share.getWindow().getDecorView(), R.id.et_content_activity_share));

        // A typed "ygj3" is the user's text, not the URL's share id token.
        ((EditText) share.findViewById(R.id.et_title_activity_share)).setText("ygj3 话费到账");
        ((EditText) share.findViewById(R.id.et_content_activity_share)).setText("话费卡五十元已经充到手机上了，到账很快！");
        share.findViewById(R.id.btn_send_activity_share).performClick();
        await(share::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        shadowOf(mine).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(share).getResultIntent());
        // After the edit the share moves to row 0 with its title exactly as typed.
        await(() -> text(posted.getAdapter().getView(0, null, posted), R.id.tvTitle_item_my_yishaidan_fragment).equals("ygj3 话费到账"));
        assertEquals("状态：等待审核", text(posted.getAdapter().getView(0, null, posted), R.id.tvStatus_item_my_yishaidan_fragment));
    }

    @Test
    public void anEmptyTitleOrTextIsRefused() {
        Intent intent = new Intent().putExtra("periodId", 3295).putExtra("isUpdate", false);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        share.findViewById(R.id.btn_send_activity_share).performClick();
        // An empty title is checked first, so the content is not checked yet.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) share.findViewById(R.id.et_title_activity_share)).setText("平板到手");
        share.findViewById(R.id.btn_send_activity_share).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the editor.
        assertFalse(share.isFinishing());
    }

    @Test
    public void aPictureTakenWhileTheScreenWasRebuiltIsAdded() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the package manager resolves the
        // camera intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Intent intent = new Intent().putExtra("periodId", 3295).putExtra("isUpdate", false);
        ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        GridView photos = (GridView) c.get().findViewById(R.id.noScrollgridview);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        c.get().menuPopup.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        // The file URI the screen asked the camera to write to.
        Uri output = shadowOf(c.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // The system ends the screen while the camera is in front and builds it again for the result.
        c.recreate();
        // The data is null, so the path can only come from what the rebuilt screen kept.
        c.get().onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(1, PhotoSelection.selectedPhotos.size());
        // The photo added is the file the camera was told to write, taken from that kept path.
        assertEquals(output.getPath(), PhotoSelection.selectedPhotos.get(0).getImagePath());
    }

    @Test
    public void nullToEmptyKeepsAText() {
        Intent intent = new Intent().putExtra("periodId", 3295).putExtra("isUpdate", false);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Null becomes the empty string, and any other text comes back unchanged.
        assertEquals("", share.nullToEmpty(null));
        assertEquals("平板到手", share.nullToEmpty("平板到手"));
    }
}
