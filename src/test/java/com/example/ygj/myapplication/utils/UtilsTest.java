/*
 * Robolectric tests for the shared request, upload, QR and round-image helpers, run against the
 * backend that Backend.start brings up before each test. The request and upload tests pass a
 * callback that appends to a list and then wait with await until the list fills, because the tasks
 * answer asynchronously and off the test's own flow. The QR test decodes the generator's own
 * bitmap with ZXing's reader. The view test only has to draw without throwing.
 */
package com.example.ygj.myapplication.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.example.ygj.myapplication.bean.UserDataBean;
import com.example.ygj.myapplication.view.XCRoundImageView;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static com.example.ygj.myapplication.activity.MainActivityTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shared utils and views that no one job's test reaches, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Before
    public void startBackend() throws Exception {
        // Runs before every test, so each test can call the ApiUrls endpoints directly.
        Backend.start();
    }

    @Test
    public void aFailedOrUnreadableRequestReachesItsListenerOnceOnTheMainThread() throws Exception {
        // An answer that isn't JSON: with no error listener, null reaches the result callback.
        List<Object> results = new ArrayList<>();
        // yydbxyUrl is used here as the address whose answer is not JSON. Parsing it into
        // UserDataBean fails, and with no error listener set, the task reports that failure as a
        // null result.
        new JsonRequestTask<>(results::add, UserDataBean.class).execute(ApiUrls.yydbxyUrl);
        await(() -> results.size() == 1);
        assertNull(results.get(0));

        // No server at all: the error listener hears it on the main thread, and only it.
        List<Boolean> errors = new ArrayList<>();
        results.clear();
        JsonRequestTask<UserDataBean> task = new JsonRequestTask<>(results::add, UserDataBean.class);
        task.setErrorListener(() -> errors.add(Looper.myLooper() == Looper.getMainLooper()));
        // Port 1 on the loopback address has no listener, so the connection itself fails rather
        // than the parsing.
        task.execute("http://127.0.0.1:1/user/findUserInfo.action");
        await(() -> !errors.isEmpty());
        // The listener must be called exactly once and the result callback not at all. A failure
        // goes to the error listener instead of also delivering null.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0));
        assertTrue(results.isEmpty());
    }

    @Test
    public void aSingleFileUploadSendsTheFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(file.toPath(), picture);
        List<String> results = new ArrayList<>();
        new UploadTask(results::add, file).execute(ApiUrls.uploadImageUrl);
        await(() -> results.size() == 1);
        // The upload answer is JSON whose img field holds a server path. Prefixing backupBaseUrl
        // makes it an address, and the bytes read back from there must equal the bytes written
        // above.
        String path = JsonParser.parseString(results.get(0)).getAsJsonObject().get("img").getAsString();
        try (InputStream in = new URL(ApiUrls.backupBaseUrl + path).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void aQrCodeKeepsChineseText() throws Exception {
        // 300 is passed as the size. The text mixes Chinese characters, a space and digits, so the
        // exact-string check below fails if any character is lost in encoding.
        Bitmap bitmap = QrCodeGenerator.encodeQrCode("话费充值卡 50元", 300);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The unset modules are transparent; a reader sees them as the white paper.
        for (int i = 0; i < pixels.length; i++) if (pixels[i] != Color.BLACK) pixels[i] = Color.WHITE;
        // RGBLuminanceSource turns the ARGB pixels into grey levels. HybridBinarizer then splits
        // them into dark and light modules for QRCodeReader.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals("话费充值卡 50元", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void aRoundImageDrawsADrawableThatIsNoBitmap() {
        XCRoundImageView view = new XCRoundImageView(RuntimeEnvironment.getApplication());
        // A ColorDrawable has no backing bitmap, so this drives the view's path for drawables that
        // are not bitmaps.
        view.setImageDrawable(new ColorDrawable(Color.RED));
        // Laying out to 100 by 100 gives the view a non-zero size before drawing. The test passes
        // as long as draw does not throw.
        view.layout(0, 0, 100, 100);
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }
}
