/*
 * A LinearLayout holding two adapter item views, measured so only one shows, that is its own
 * Runnable: every 3 s run slides both views up by one item height over 500 ms and posts itself
 * again. AdverAnimListener receives the view itself to finish each step, and position is the
 * counter it reads the next item from.
 */
package com.example.ygj.myapplication.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.example.ygj.myapplication.adapter.AdverScrollAdapter;

/**
 * 垂直滚动的中奖信息轮播：两条条目上下排列，只显示一条的高度，定时一起上移一条，
 * 移完后由AdverAnimListener把移出的条目换成下一条数据放到下面
 */
public class JDAdverView extends LinearLayout implements Runnable {
    private static final int SCROLL_INTERVAL = 3000;
    private static final int SCROLL_DURATION = 500;

    AdverScrollAdapter adapter;
    View firstItemView;
    View secondItemView;
    /**
     * Index of the item shown in the lower view; it grows without bound and is taken modulo the
     * item count when read.
     */
    int position;

    public JDAdverView(Context context) {
        this(context, null);
    }

    public JDAdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(AdverScrollAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        firstItemView = adapter.createItemView(this);
        secondItemView = adapter.createItemView(this);
        adapter.setItem(firstItemView, adapter.getItem(0), 0);
        // position names the lower view's item; with 3 items the views start on items 0 and 1,
        // while with 1 item 1 % 1 = 0, so both show item 0.
        position = 1;
        adapter.setItem(secondItemView, adapter.getItem(position % adapter.getCount()), position % adapter.getCount());
        addView(firstItemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(secondItemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 开始轮播
     */
    public void start() {
        // Dropping a pending run first keeps repeated start calls from stacking two scroll loops.
        removeCallbacks(this);
        postDelayed(this, SCROLL_INTERVAL);
    }

    @Override
    public void run() {
        // The first child's height is the step, so each scroll moves exactly one item out of
        // sight.
        int height = getChildAt(0).getHeight();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(firstItemView, "translationY", 0, -height),
                ObjectAnimator.ofFloat(secondItemView, "translationY", 0, -height));
        animatorSet.setDuration(SCROLL_DURATION);
        animatorSet.addListener(new AdverAnimListener(this));
        animatorSet.start();
        // Reposts itself every time; the 500 ms animation ends well inside the 3000 ms interval,
        // so steps never overlap.
        postDelayed(this, SCROLL_INTERVAL);
    }

    /**
     * Each item is one view high: with a fixed height the items are stretched to it, otherwise
     * the view takes the height of one item. The lower item stays hidden until it scrolls in.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 0) {
            return;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // Example: an exact 120 px height with 10 px top and bottom padding gives items of 100
            // px each, their widths kept.
            int itemHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            }
        } else {
            // A 40 px item with 4 px padding on each side gives a 48 px view.
            setMeasuredDimension(getMeasuredWidth(), getChildAt(0).getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
        }
    }
}
