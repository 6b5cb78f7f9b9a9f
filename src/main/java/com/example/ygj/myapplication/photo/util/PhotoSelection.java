/*
 * A static selection shared between screens; AlbumActivity appends picks on 完成, and the list
 * outlives any one screen.
 */
package com.example.ygj.myapplication.photo.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选照片，相册、相机与晒单、头像界面共用
 */
public class PhotoSelection {
    public static List<PhotoItem> selectedPhotos = new ArrayList<PhotoItem>();
    public static int currentIndex = 0;
}
