/*
 * Plain holder for a row with a network image, title, subtitle and a MyTimeTextView countdown
 * view.
 */
package com.example.ygj.myapplication.holder;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.ygj.myapplication.view.MyTimeTextView;

public class TimerItemHolder {
    public NetworkImageView image;
    public TextView title;
    public TextView subtitle;
    public MyTimeTextView countdown;
}
