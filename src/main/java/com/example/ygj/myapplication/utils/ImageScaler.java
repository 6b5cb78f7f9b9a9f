/*
 * Instance-method wrapper that passes straight to BitmapUtils.scaleBitmap, making a new
 * BitmapUtils for each call.
 */
package com.example.ygj.myapplication.utils;

import android.graphics.Bitmap;

public class ImageScaler {

    /**
     * Stretches to exactly width × height, as BitmapUtils.scaleBitmap does.
     */
    public Bitmap scale(int width, int height, Bitmap src) {
        return new BitmapUtils().scaleBitmap(width, height, src);
    }
}
