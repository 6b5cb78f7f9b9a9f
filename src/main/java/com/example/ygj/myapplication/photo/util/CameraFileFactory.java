/*
 * Makes a new, empty .jpg file in the app's external pictures folder for the camera to write into.
 * Its name is "IMG_", then the current time as yyyyMMdd_HHmmss, then "_" and the unique number
 * File.createTempFile inserts before ".jpg". Creation failures surface as IOException.
 */
package com.example.ygj.myapplication.photo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 为相机拍照创建保存照片的文件
 */
public class CameraFileFactory {

    /**
     * Creates an empty, new file for the camera to write into, in the app's pictures folder.
     */
    public static File createCameraFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
        return File.createTempFile(name, ".jpg", dir);
    }
}
