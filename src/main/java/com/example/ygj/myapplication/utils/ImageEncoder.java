/*
 * Reads an image file at reduced resolution and turns it into Base64 JPEG text.
 * decodeSampledBitmap reads only the bounds first, then decodes again with the sample size from
 * calculateInSampleSize.
 */
package com.example.ygj.myapplication.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageEncoder {

    /**
     * Returns the image at path as Base64 text with line breaks, downsampled toward 420x560 and
     * JPEG-compressed at quality 40, or null when path holds no readable image.
     */
    public static String encodeToBase64(String path) {
        Bitmap bitmap = decodeSampledBitmap(path);
        if (bitmap == null) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap decodeSampledBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this fills outWidth and outHeight without allocating
        // pixels.
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, 420, 560);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                      int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image within 420x560 on both sides decodes at full size with sample size 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Takes the smaller of the two rounded ratios: 1000x1200 gives 2 and 2, decoding at
            // about 500x600, and 2000x3000 gives 5 and 5.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
