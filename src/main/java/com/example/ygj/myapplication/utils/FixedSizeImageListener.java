/*
 * Image listener that stretches each loaded bitmap to a fixed reqWidth × reqHeight through the
 * owner's scaleBitmap before showing it.
 */
package com.example.ygj.myapplication.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the loaded bitmap stretched to exactly reqWidth × reqHeight.
 */
class FixedSizeImageListener implements ImageLoader.ImageListener {

    /**
     * Used only to reach scaleBitmap.
     */
    final NetworkHelper owner;
    final ImageView imageView;
    final int reqWidth;
    final int reqHeight;

    FixedSizeImageListener(NetworkHelper owner, ImageView imageView, int reqWidth, int reqHeight) {
        this.owner = owner;
        this.imageView = imageView;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley first calls back with a null bitmap when the image is not cached yet.
        Bitmap bitmap = response.getBitmap();
        if (bitmap != null) {
            // The aspect ratio is not kept: a 400x300 bitmap at 100x100 is squashed to a square.
            imageView.setImageBitmap(owner.scaleBitmap(reqWidth, reqHeight, bitmap));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The view keeps whatever it showed before.
    }
}
