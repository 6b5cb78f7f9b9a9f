/*
 * A FrameLayout with a ViewPager under a row of dots; setImageUris builds a PageHolder that is
 * both the pager's adapter and its page-change listener, and run, posted on this view, advances
 * the pager every 3 s in a loop. PageHolder loads each page's image through Volley and recolours
 * the dots on selection, and each page's PageImageClickListener forwards taps to
 * pageClickListener. run reads pageHolder, which stays null until setImageUris has run.
 */
package com.gc.flashview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.example.ygj.myapplication.utils.BitmapCache;
import com.example.ygj.myapplication.utils.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager显示网络图片，底部圆点指示当前页，每隔一段时间自动翻到下一页
 */
public class FlashView extends FrameLayout implements Runnable {
    private static final int FLIP_INTERVAL = 3000;

    /**
     * Set by setOnPageClickListener; PageImageClickListener hands it the clicked page.
     */
    OnPageClickListener pageClickListener;
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private PageHolder pageHolder;

    public FlashView(Context context) {
        this(context, null);
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Added first, so the dot row added after it draws on top of the pages.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(6);
        addView(dotLayout, dotParams);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    /**
     * 设置轮播的图片地址，每次调用都重建页面和圆点
     */
    public void setImageUris(List<String> imageUris) {
        // Cancels a pending flip from an earlier list before the pager gets its new adapter.
        removeCallbacks(this);
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        pageHolder = new PageHolder(this, new ArrayList<String>(imageUris));
        viewPager.setAdapter(pageHolder);
        // Drops the previous PageHolder, which would otherwise keep recolouring dots for the new
        // list.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(pageHolder);
        dotLayout.removeAllViews();
        for (int i = 0; i < imageUris.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            dotLayout.addView(dot, params);
        }
        // New dots have no background until onPageSelected runs, so page 0 is painted by hand
        // here.
        pageHolder.onPageSelected(0);
        // A single image, or none, never flips.
        if (imageUris.size() > 1) {
            postDelayed(this, FLIP_INTERVAL);
        }
    }

    /**
     * 自动翻页，最后一页之后回到第一页
     */
    @Override
    public void run() {
        int count = pageHolder.getCount();
        if (count > 1) {
            // With 3 pages, current item 2 gives (2 + 1) % 3 = 0, back to the first page.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            postDelayed(this, FLIP_INTERVAL);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 gives 16.5 + 0.5 = 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 持有每页的图片，并随翻页更新圆点
     */
    static class PageHolder extends PagerAdapter implements ViewPager.OnPageChangeListener {
        final FlashView flashView;
        private final List<String> imageUris;
        private final ImageLoader imageLoader;

        PageHolder(FlashView flashView, List<String> imageUris) {
            this.flashView = flashView;
            this.imageUris = imageUris;
            // Each PageHolder gets its own ImageLoader over NetworkHelper's request queue and
            // BitmapCache.getInstance().
            this.imageLoader = new ImageLoader(NetworkHelper.getRequestQueue(flashView.getContext()), BitmapCache.getInstance());
        }

        @Override
        public int getCount() {
            return imageUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new PageImageClickListener(this, position));
            // Both resource ids are 0, so the page stays blank until the bitmap arrives, and stays
            // blank if loading fails.
            imageLoader.get(imageUris.get(position), ImageLoader.getImageListener(imageView, 0, 0));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < flashView.dotLayout.getChildCount(); i++) {
                // A new oval is made for every dot on each selection: white for the selected
                // index, gray for the rest.
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(i == position ? Color.WHITE : Color.GRAY);
                flashView.dotLayout.getChildAt(i).setBackgroundDrawable(dot);
            }
        }

        /**
         * Only selection matters here; the scroll callbacks do nothing.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
