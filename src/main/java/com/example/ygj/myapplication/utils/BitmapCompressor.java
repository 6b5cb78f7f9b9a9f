/*
 * Loads a photo for upload at reduced resolution by passing its path straight to
 * ImageEncoder.decodeSampledBitmap.
 */
package com.example.ygj.myapplication.utils;

import android.graphics.Bitmap;

public class BitmapCompressor {

    /**
     * Decodes the picture at path downsampled toward 420x560, as ImageEncoder.decodeSampledBitmap
     * does, so the copy to upload stays small.
     */
    public static Bitmap compress(String path) {
        return ImageEncoder.decodeSampledBitmap(path);
    }
}
