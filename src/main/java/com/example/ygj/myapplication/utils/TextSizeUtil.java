/*
 * Base text size for a screen width, delegated unchanged to ScaleUtils.scaleToBaseWidth.
 */
package com.example.ygj.myapplication.utils;

public class TextSizeUtil {

    /**
     * Base text size for the screen width, the same rule as ScaleUtils.scaleToBaseWidth.
     */
    public static int getTextSize(int screenWidth) {
        return ScaleUtils.scaleToBaseWidth(screenWidth);
    }
}
