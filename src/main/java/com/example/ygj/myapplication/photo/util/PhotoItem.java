/*
 * One photo's file path plus a thumbnail decoded from that file on first request and cached.
 * Decoding reads PhotoInitializer.thumbnailSize at that moment, so initialize must run first to
 * get the screen-based size.
 */
package com.example.ygj.myapplication.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.ygj.myapplication.utils.ImageEncoder;

/**
 * 一张照片：文件路径和按需解码的缩略图
 */
public class PhotoItem {
    private String imagePath;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        // Drops the cached thumbnail so the next getBitmap decodes the new file.
        bitmap = null;
    }

    /**
     * The thumbnail is decoded from the file on first use and kept; null if the file can't be
     * decoded.
     */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image's width and height, without allocating pixels,
            // so the sample size can be chosen from them.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inSampleSize = ImageEncoder.calculateInSampleSize(options, PhotoInitializer.thumbnailSize, PhotoInitializer.thumbnailSize);
            options.inJustDecodeBounds = false;
            // If decoding fails, bitmap stays null and every later call tries the file again.
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        }
        return bitmap;
    }
}
