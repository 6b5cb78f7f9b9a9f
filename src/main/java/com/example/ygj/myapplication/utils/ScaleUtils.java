/*
 * Static helpers that derive a size of 5 per 320 pixels of screen width, floored at 15.
 */
package com.example.ygj.myapplication.utils;

public class ScaleUtils {
    public static int scaleToScreen(int screenWidth, int densityDpi) {
        // For width 640 and densityDpi 420, 5*640/320*420/420 = 10, which is raised to 15.
        int textSize = (int) (5.0 * screenWidth / 320.0 * 420.0 / densityDpi);
        if (textSize < 15)
            return 15;
        return textSize;
    }

    public static int scaleToBaseWidth(int screenWidth) {
        int textSize = (int) (5.0 * screenWidth / 320.0);
        if (textSize < 15)
            return 15;
        return textSize;
    }

    public static int adjustForMinSize(int screenHeight, int screenWidth) {
        int textSize = (int) (5.0 * screenWidth / 320.0);
        if (textSize < 15)//动态适配后的长度小于15时按比例缩放高度
            return (int) (12.0 / textSize * screenHeight);
        return screenHeight;
    }
}
