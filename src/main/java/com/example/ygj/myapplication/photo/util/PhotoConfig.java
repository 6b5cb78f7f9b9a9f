package com.example.ygj.myapplication.photo.util;

/**
 * 照片选择的设置
 */
public class PhotoConfig {
    /**
     * How many photos may be selected in all; the album stops adding at this count.
     */
    public static int maxCount = 9;
}
