/*
 * Wraps Volley for the app by keeping one shared RequestQueue and sending JSON, string and image
 * requests through it. fetch builds a GsonRequest that parses into responseType, and ResponseRelay
 * hands the parsed object to resultListener. The image methods differ only in the listener class
 * they pass to a new ImageLoader, which sits over the shared queue and the cache from
 * BitmapCache.getInstance(). The listener classes are given this helper and read its
 * package-private fields. scaleBitmap and toRoundBitmap are plain Bitmap helpers.
 */
package com.example.ygj.myapplication.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Volley封装类，初始化参数（回调、Class<T>）
 */
public class NetworkHelper<T> {
    /**
     * Package-private so ResponseRelay can call it when a parsed response arrives.
     */
    ResultListener<? super T> resultListener;
    Class<? extends T> responseType;
    OnDoneListener doneListener;

    public void setDoneListener(OnDoneListener doneListener) {
        this.doneListener = doneListener;
    }

    public interface ResultListener<T> {
        /**
         * 结果回调
         *
         * @param result 请求的结果
         */
        void onResult(T result);
    }

    public interface OnDoneListener {
        void onDone();
    }

    /**
     * ResultListener<? super T> lets a listener written for a supertype of T take the parsed
     * result, and responseType decides the class GsonRequest parses into.
     */
    public NetworkHelper(ResultListener<? super T> resultListener, Class<? extends T> responseType) {
        this.resultListener = resultListener;
        this.responseType = responseType;
    }

    // 单例模式获取RequestQueue
    private static RequestQueue requestQueue;

    /**
     * The queue is built from the Context of the first call, and later contexts are ignored. The
     * second null check inside the lock stops two threads that both saw null from each building a
     * queue.
     */
    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (NetworkHelper.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                    requestQueue.start();
                }
            }
        }

        return requestQueue;
    }

    /**
     * 网络请求
     *
     * @param url     接口url
     * @param context 上下文
     */
    public void fetch(String url, Context context) {
        // ResponseRelay and ErrorForwarder both hold this helper, so a result reaches whatever
        // resultListener is set when Volley delivers the response.
        GsonRequest<?> request = new GsonRequest<>(url, new ResponseRelay(this), new ErrorForwarder(this), responseType);
        getRequestQueue(context).add(request);
    }

    /**
     * 加载图片
     *
     * @param imageUrl  网络图片地址
     * @param reqWidth  请求图片宽度
     * @param reqHeight 请求图片高度
     * @param context   上下文
     * @param imageView 用来填充图片的控件
     */
    public void loadImage(String imageUrl, int reqWidth, int reqHeight, Context context, final ImageView imageView) {
        // A new ImageLoader is made on each call, but it shares the queue and the cache instance.
        // Volley decodes the image to fit within reqWidth by reqHeight.
        ImageLoader imgLoader = new ImageLoader(getRequestQueue(context), BitmapCache.getInstance());//获取Memory Cache实例
        // TaggedImageListener is the only image listener here that also receives the URL.
        imgLoader.get(imageUrl, new TaggedImageListener(this, imageView, imageUrl, reqWidth, reqHeight), reqWidth, reqHeight, ImageView.ScaleType.FIT_XY);
    }

    /**
     * 加载图片
     *
     * @param imageUrl       网络图片地址
     * @param reqWidth       请求图片宽度
     * @param reqHeight      请求图片高度
     * @param context        上下文
     * @param imageView      用来填充图片的控件
     */

    public void loadImageCallback(String imageUrl, int reqWidth, int reqHeight, Context context, final ImageView imageView) {
        ImageLoader imgLoader = new ImageLoader(getRequestQueue(context), BitmapCache.getInstance());
        imgLoader.get(imageUrl, new FixedSizeImageListener(this, imageView, reqWidth, reqHeight), reqWidth, reqHeight, ImageView.ScaleType.FIT_XY);
    }


    public void loadImageAtSize(String imageUrl, int reqWidth, int reqHeight, Context context, final ImageView imageView) {
        ImageLoader imgLoader = new ImageLoader(getRequestQueue(context), BitmapCache.getInstance());
        // ProportionalImageListener gets only reqWidth and not reqHeight.
        imgLoader.get(imageUrl, new ProportionalImageListener(this, reqWidth, imageView), reqWidth, reqHeight, ImageView.ScaleType.FIT_XY);
    }


    public void loadImageFadeIn(String imageUrl, int reqWidth, int reqHeight, Context context, final ImageView imageView) {
        ImageLoader imgLoader = new ImageLoader(getRequestQueue(context), BitmapCache.getInstance());
        imgLoader.get(imageUrl, new VisibleImageListener(this, imageView, reqWidth, reqHeight), reqWidth, reqHeight, ImageView.ScaleType.FIT_XY);
    }

    public Bitmap scaleBitmap(int scaleWidth, int scaleHeight, Bitmap bitmap) {
        // The bitmap is stretched to exactly scaleWidth by scaleHeight, so the aspect ratio is not
        // kept. true turns on filtering for smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);
    }

    /**
     * Scales first and then masks, so a 300x150 source asked for 200x100 gives a 200x100 ARGB_8888
     * bitmap with 15 px corner radii.
     */
    public Bitmap toRoundBitmap(int scaleWidth, int scaleHeight, Bitmap bitmap) {
        //将原图片裁剪到指定大小
        Bitmap newSizeBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);
        //创建输出的Bitmap
        Bitmap output = Bitmap.createBitmap(newSizeBitmap.getWidth(), newSizeBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // The blue never shows, because under SRC_IN only the alpha of this shape matters.
        int color = Color.BLUE;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        RectF rectf = new RectF(0, 0, newSizeBitmap.getWidth(), newSizeBitmap.getHeight());
        int round = 15;
        //Canvas转换成圆角
        canvas.drawRoundRect(rectf, round, round, paint);
        // SRC_IN keeps bitmap pixels only where the rounded rect was already painted, so the
        // corners stay transparent. The shape has to be drawn before the bitmap for this to work.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(newSizeBitmap, 0, 0, paint);

        return output;
    }

    /**
     * 返回请求的字符串
     *
     * @param url     接口url
     * @param context 上下文
     */
    public void fetchString(String url, Context context) {
        // Sends a GET for the raw string. JsonResponseListener gets this helper, and
        // ToastErrorListener also gets the context.
        StringRequest request = new StringRequest(url, new JsonResponseListener(this), new ToastErrorListener(this, context));
        getRequestQueue(context).add(request);
    }

}
