/*
 * Image listener that scales each loaded bitmap to reqWidth and to the height that keeps its
 * aspect ratio, using the owner's scaleBitmap.
 */
package com.example.ygj.myapplication.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the loaded bitmap scaled to reqWidth, with the height that keeps its aspect ratio.
 */
class ProportionalImageListener implements ImageLoader.ImageListener {

    /**
     * Used only to reach scaleBitmap.
     */
    final NetworkHelper owner;
    final int reqWidth;
    final ImageView imageView;

    ProportionalImageListener(NetworkHelper owner, int reqWidth, ImageView imageView) {
        this.owner = owner;
        this.reqWidth = reqWidth;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley first calls back with a null bitmap when the image is not cached yet.
        Bitmap bitmap = response.getBitmap();
        if (bitmap != null) {
            // For example, a 400x300 bitmap at reqWidth 200 becomes 200x150.
            int height = (int) ((long) bitmap.getHeight() * reqWidth / bitmap.getWidth());
            // The view is left unchanged until a non-null bitmap arrives.
            imageView.setImageBitmap(owner.scaleBitmap(reqWidth, height, bitmap));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The view keeps whatever it showed before.
    }
}
