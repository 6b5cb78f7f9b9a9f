/*
 * Plain holder for a row's image, title, subtitle, price and count texts, plus a button and a
 * divider view.
 */
package com.example.ygj.myapplication.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextViewHolder {
    public TextView title;
    public TextView subtitle;
    public TextView price;
    public ImageView image;
    public Button button;
    public View divider;
    public TextView count;
}
