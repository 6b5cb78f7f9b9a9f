/*
 * NetworkHelper with an image-friendly callback type; it adds no behavior and passes both
 * arguments to NetworkHelper.
 */
package com.example.ygj.myapplication.utils;

/**
 * NetworkHelper under the callback name its callers use; loadImage shows a network image through
 * the shared Volley queue and BitmapCache.
 */
public class ImageDownloadTask<T> extends NetworkHelper<T> {

    /**
     * Adds nothing, so any Callback also works wherever a NetworkHelper.ResultListener is
     * expected.
     */
    public interface Callback<T> extends NetworkHelper.ResultListener<T> {
    }

    public ImageDownloadTask(Callback<T> resultListener, Class<T> responseType) {
        super(resultListener, responseType);
    }
}
