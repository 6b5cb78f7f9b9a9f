/*
 * TextView subclass whose constructors pass straight through to TextView. It holds a fixed array
 * of six font file names in fontFiles.
 */
package com.example.ygj.myapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView{
    String[] fontFiles = {"hl.ttf", "xk.ttf", "ww.TTF", "jl.TTF", "xz.TTF", "kt.ttf"};

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
