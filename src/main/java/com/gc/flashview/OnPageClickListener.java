/*
 * Callback for taps on a FlashView page, invoked through PageImageClickListener.
 */
package com.gc.flashview;

/**
 * 轮播图片点击监听，position为被点击图片在setImageUris列表中的下标
 */
public interface OnPageClickListener {
    void onPageClick(int position);
}
