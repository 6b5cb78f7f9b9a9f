/*
 * Volley ImageLoader callback that ignores the empty first response, lets FixedSizeImageListener
 * place the bitmap and only then makes the view visible, fading it in unless the image came from
 * the cache.
 */
package com.example.ygj.myapplication.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the loaded bitmap at reqWidth × reqHeight, makes the view visible and fades it in.
 */
class VisibleImageListener extends FixedSizeImageListener {

    VisibleImageListener(NetworkHelper owner, ImageView imageView, int reqWidth, int reqHeight) {
        super(owner, imageView, reqWidth, reqHeight);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley first calls back with a null bitmap when the image is not cached yet.
        if (response.getBitmap() == null) {
            return;
        }
        // The bitmap is set first, so the view does not turn visible before it has the new image.
        super.onResponse(response, isImmediate);
        imageView.setVisibility(View.VISIBLE);
        // A bitmap from the memory cache arrives at once and is shown without the fade.
        if (!isImmediate) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            // 300 ms from fully transparent to opaque.
            fadeIn.setDuration(300);
            imageView.startAnimation(fadeIn);
        }
    }
}
