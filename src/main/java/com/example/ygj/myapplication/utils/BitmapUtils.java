/*
 * Scales a bitmap to a given size and can also clip it to rounded corners.
 */
package com.example.ygj.myapplication.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class BitmapUtils {

    public Bitmap createRoundedBitmap(int width, int height, Bitmap src) {
        Bitmap bitmapOrig = Bitmap.createScaledBitmap(src, width, height, true);
        Bitmap rounded = Bitmap.createBitmap(bitmapOrig.getWidth(),
                bitmapOrig.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rounded);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);

        // The rounded rectangle, with a 15-pixel corner radius, becomes the mask; its color
        // matters only for its full alpha.
        canvas.drawRoundRect(new RectF(0, 0, bitmapOrig.getWidth(),
                bitmapOrig.getHeight()), 15, 15, paint);

        // SRC_IN keeps source pixels only where the mask was drawn, which leaves the corners
        // transparent in the ARGB_8888 result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmapOrig, 0, 0, paint);

        return rounded;
    }

    public Bitmap scaleBitmap (int width, int height, Bitmap src) {
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

}
