/*
 * Plays the "add to cart" effect: a copy of a product image spins, shrinks and fades while flying
 * in a straight line to the cart badge. Each call places a new copy on one full-window FrameLayout
 * that createOverlay adds to the decor view the first time. All the copies share this layer and
 * the runningAnimations count with AnimationCountListener.
 */
package com.example.ygj.myapplication.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 加入清单的飞入动画：把商品图片的副本从原位置飞到购物车角标。
 * Copies fly on one transparent layer over the activity's window; AnimationCountListener clears
 * the layer when the last running copy has landed.
 */
public class FlyAnimationHelper {
    // 正在运行的动画数
    int runningAnimations;
    // 动画层
    ViewGroup overlayContainer;

    /**
     * width and height set the copy's starting size in px; the source view itself is never moved
     * or changed.
     */
    public void animateToCart(ImageView source, View cartBadge, Activity activity, int width, int height) {
        int[] location = new int[2];
        // Window coordinates, the same space as the badge's, so their difference is the distance
        // to fly.
        source.getLocationInWindow(location);
        ImageView flyView = new ImageView(activity);
        // The copy shares the source's drawable rather than being a separate image.
        flyView.setImageDrawable(source.getDrawable());
        if (overlayContainer == null) {
            overlayContainer = createOverlay(activity);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        // The layer fills the decor view, so its origin is the window origin and window
        // coordinates work directly as margins.
        lp.leftMargin = location[0];
        lp.topMargin = location[1];
        flyView.setLayoutParams(lp);
        overlayContainer.addView(flyView);

        int[] cartLocation = new int[2];
        cartBadge.getLocationInWindow(cartLocation);
        // The copy moves by the gap between the two top-left corners: a source at (100, 800) and a
        // badge at (900, 100) give a move of (800, -700).
        TranslateAnimation translate = new TranslateAnimation(0f, cartLocation[0] - location[0],
                0f, cartLocation[1] - location[1]);
        translate.setInterpolator(new LinearInterpolator());
        translate.setDuration(1000);
        //旋转
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatMode(Animation.RESTART);
        // Five repeats after the first run give six turns of 200 ms each around the copy's center.
        rotate.setRepeatCount(5);
        rotate.setDuration(200);
        rotate.setInterpolator(new LinearInterpolator());
        //缩放
        ScaleAnimation scale = new ScaleAnimation(1, 0.2f, 1, 0.2f);
        scale.setDuration(1000);
        //渐变
        AlphaAnimation alpha = new AlphaAnimation(1f, 0.3f);
        alpha.setDuration(1000);

        // false lets each child keep its own interpolator and timing instead of one shared by the
        // set.
        AnimationSet set = new AnimationSet(false);
        // The copy stays where it landed until the layer is cleared.
        set.setFillAfter(true);
        set.addAnimation(rotate);
        set.addAnimation(alpha);
        set.addAnimation(scale);
        set.addAnimation(translate);
        set.setAnimationListener(new AnimationCountListener(this));
        flyView.startAnimation(set);
    }

    // 在Window上创建透明的动画层
    private ViewGroup createOverlay(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Transparent so the activity shows through everywhere except the flying copies.
        overlay.setBackgroundResource(android.R.color.transparent);
        // Added as the last child of the decor view, so it draws above the activity's content.
        root.addView(overlay);
        return overlay;
    }
}
