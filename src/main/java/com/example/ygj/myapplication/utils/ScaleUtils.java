package com.example.ygj.myapplication.utils;

public class ScaleUtils {
    public static int scaleToScreen(int defaultLineLength, int ScreenH) {
        int lineLength = (int) (5.0 * defaultLineLength / 320.0 * 420.0 / ScreenH);
        if (lineLength < 15)
            return 15;
        return lineLength;
    }

    public static int scaleToBaseWidth(int defaultLineLength) {
        int lineLength = (int) (5.0 * defaultLineLength / 320.0);
        if (lineLength < 15)
            return 15;
        return lineLength;
    }

    public static int adjustForMinSize(int containerWidth, int containerHeight) {
        int lineLength = (int) (5.0 * containerHeight / 320.0);
        if (lineLength < 15)//动态适配后的长度小于15时按比例缩放宽度
            return (int) (12.0 / lineLength * containerWidth);
        return containerWidth;
    }
}
