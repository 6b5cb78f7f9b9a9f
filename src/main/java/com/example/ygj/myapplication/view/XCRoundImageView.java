/*
 * ImageView that, when its drawable is a BitmapDrawable, draws a circle-cropped copy of the bitmap
 * stretched over the whole view, and otherwise draws normally. toCircleBitmap and onDraw share one
 * Paint, so onDraw resets it before the final draw.
 */
package com.example.ygj.myapplication.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XCRoundImageView extends ImageView {

    private Paint paint = new Paint();

    public XCRoundImageView(Context context) {
        this(context, null);
    }

    public XCRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        // A drawable that holds no bitmap (vector, color, ...) is drawn as it is, not rounded.
        if (!(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
        } else {
            // A new circle bitmap is built on every draw.
            Bitmap b = toCircleBitmap(((BitmapDrawable) drawable).getBitmap(), 14);
            final Rect rectSrc = new Rect(0, 0, b.getWidth(), b.getHeight());
            // The destination is the full view, which ignores scaleType and padding. A non-square
            // view therefore stretches the circle into an ellipse.
            final Rect rectDest = new Rect(0, 0, getWidth(), getHeight());
            // toCircleBitmap left a SRC_IN xfermode and a colour on the shared paint. Without the
            // reset, that xfermode would mask the draw onto the view's canvas.
            paint.reset();
            canvas.drawBitmap(b, rectSrc, rectDest, paint);
        }
    }

    /**
     * 将图片裁剪为以宽度为直径的圆形
     */
    private Bitmap toCircleBitmap(Bitmap bitmap, int pixels) {
        // The alpha channel is what keeps the area outside the circle transparent. ARGB_4444
        // stores 4 bits per channel.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The width serves as the diameter. A 200x300 bitmap gets a circle of radius 100 centred
        // at (100, 100), and everything below y = 200 is transparent. For a 300x200 bitmap the
        // circle runs past the bottom edge and is cut off.
        int radius = bitmap.getWidth();
        canvas.drawCircle(radius / 2, radius / 2, radius / 2, paint);// 圆形
        // Only bitmap pixels that fall on the painted circle are kept.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
