/*
 * Image listener for reused views such as list rows; it shows Volley's bitmap unchanged, but only
 * while the view still belongs to the url it was requested for.
 */
package com.example.ygj.myapplication.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the loaded bitmap as Volley decoded it. A view tagged with another url has been reused for
 * another row meanwhile, so it keeps its image.
 */
class TaggedImageListener implements ImageLoader.ImageListener {

    final NetworkHelper owner;
    final ImageView imageView;
    /**
     * Compared with the view's tag when the bitmap arrives, not when the request starts.
     */
    final String url;
    final int reqWidth;
    final int reqHeight;

    TaggedImageListener(NetworkHelper owner, ImageView imageView, String url, int reqWidth, int reqHeight) {
        this.owner = owner;
        this.imageView = imageView;
        this.url = url;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley first calls back with a null bitmap when the image is not cached yet.
        Bitmap bitmap = response.getBitmap();
        if (bitmap == null) {
            return;
        }
        Object tag = imageView.getTag();
        // An untagged view or one with a non-String tag always gets the bitmap; a view tagged
        // "b.jpg" ignores the reply for "a.jpg".
        if (tag instanceof String && !tag.equals(url)) {
            return;
        }
        // The bitmap is set at Volley's decoded size; the view's own scale type decides how it
        // fits.
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The view keeps whatever it showed before.
    }
}
