/*
 * Turns a bitmap into PNG bytes for sharing and can free the bitmap afterwards.
 */
package com.example.ygj.myapplication.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享工具
 */
public class ShareUtil {

    /**
     * PNG bytes of the bitmap, for a share's thumbnail; the bitmap is recycled afterwards when
     * needRecycle is set.
     */
    public static byte[] bitmapToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // The bytes are already in output at this point, so recycling loses nothing, but the
            // caller must not draw bmp afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
