/*
 * Plain holder for one list row's views: title, subtitle, price, progress and status texts, a
 * Volley network image and a button.
 */
package com.example.ygj.myapplication.holder;

import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ImageButtonHolder {
    public TextView title;
    public TextView subtitle;
    public TextView price;
    public NetworkImageView image;
    public TextView progress;
    public TextView status;

    public Button button;
}
