/*
 * Sets PhotoItem's thumbnail side to a quarter of the screen width (1080 px gives 270); until
 * initialize runs it stays 180.
 */
package com.example.ygj.myapplication.photo.util;

import android.content.Context;

/**
 * 初始化照片模块：按屏幕宽度确定缩略图大小
 */
public class PhotoInitializer {
    /**
     * Side in px to which PhotoItem decodes its thumbnail: a quarter of the screen width.
     */
    static int thumbnailSize = 180;

    public static void initialize(Context context) {
        thumbnailSize = context.getResources().getDisplayMetrics().widthPixels / 4;
    }
}
