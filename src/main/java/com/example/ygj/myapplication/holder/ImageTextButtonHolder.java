/*
 * Plain holder for a row's local image, title, subtitle, price and button.
 */
package com.example.ygj.myapplication.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextButtonHolder {
    public ImageView image;
    public TextView title;
    public TextView subtitle;
    public TextView price;
    public Button button;
}
