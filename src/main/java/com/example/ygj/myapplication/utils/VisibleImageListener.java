package com.example.ygj.myapplication.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the loaded bitmap at reqWidth × reqHeight, makes the view visible and fades it in.
 */
class VisibleImageListener implements ImageLoader.ImageListener {

    final NetworkHelper owner;
    final ImageView imageView;
    final int reqWidth;
    final int reqHeight;

    VisibleImageListener(NetworkHelper owner, ImageView imageView, int reqWidth, int reqHeight) {
        this.owner = owner;
        this.imageView = imageView;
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
        imageView.setImageBitmap(owner.scaleBitmap(reqWidth, reqHeight, bitmap));
        imageView.setVisibility(View.VISIBLE);
        // A bitmap from the memory cache arrives at once and is shown without the fade.
        if (!isImmediate) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            imageView.startAnimation(fadeIn);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The view keeps whatever it showed before.
    }
}
