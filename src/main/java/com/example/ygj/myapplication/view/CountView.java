/*
 * Draws a filled circle of radius size, centred at (size, size), with text over it. Under
 * wrap_content the view measures to a 2*size square.
 */
package com.example.ygj.myapplication.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形背景上显示文字的视图
 */

public class CountView extends View {
    String text = "1";
    private int backgroundColor = Color.RED;
    private int textColor = Color.WHITE;
    /**
     * Radius in pixels. The default 0 draws nothing and measures to 0 under AT_MOST.
     */
    private int size;

    public CountView(Context context) {
        super(context);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        //画一个圆心为（x,y),半径为r的圆
        canvas.drawCircle(size, size, size, paint);

        Rect rect = new Rect();
        // Text height scales with the radius: size 10 gives 15 px text.
        float tSize = (float) (size * 3.0 / 2);
        paint.setTextSize(tSize);
        //获取字符的边界，确定字符长和宽
        paint.getTextBounds(text, 0, text.length(), rect);

        // The baseline at size + h/2 centres the glyphs vertically. x is shifted left by a share
        // of the width: with w = 20, "1" starts at size - 15 and other text at size - 12.
        int w = rect.width();
        int h = rect.height();
        paint.setColor(textColor);
        if ("1".equals(text)) {
            //"1"较窄，单独调整水平位置
            canvas.drawText(text, (float) (size - w * 1.0 / 4 * 3), (float) (size + h * 1.0 / 2), paint);

        } else {
            canvas.drawText(text, (float) (size - w * 1.0 / 5 * 3), (float) (size + h * 1.0 / 2), paint);
        }
    }

    /**
     * 重写改变View大小的方法
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpe = widthMeasureSpec;
        int heightSpe = heightMeasureSpec;

        // AT_MOST, which is wrap_content, becomes an exact 2*size. EXACTLY and UNSPECIFIED specs
        // pass through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightSpe = MeasureSpec.makeMeasureSpec(size * 2, View.MeasureSpec.EXACTLY);
        }

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            widthSpe = MeasureSpec.makeMeasureSpec(size * 2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpe, heightSpe);
    }
}
