/*
 * Plain holder for a row with a Volley network image and title, subtitle, price, total, count and
 * period texts.
 */
package com.example.ygj.myapplication.holder;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class NetworkImageTextHolder {
    public NetworkImageView image;
    public TextView title;
    public TextView price;
    public TextView total;
    public TextView subtitle;
    public TextView count;
    public TextView period;
}
