/*
 * Forwarder from the wechat package to ShareUtil.bitmapToByteArray, passing both arguments
 * unchanged.
 */
package com.example.ygj.myapplication.wechat;

import android.graphics.Bitmap;

import com.example.ygj.myapplication.share.ShareUtil;

/**
 * 微信分享工具
 */
public class WeChatUtils {

    /**
     * The thumbnail bytes for a WeChat message, as ShareUtil.bitmapToByteArray makes them.
     */
    public static byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        return ShareUtil.bitmapToByteArray(bmp, needRecycle);
    }
}
