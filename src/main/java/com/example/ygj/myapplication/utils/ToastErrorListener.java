/*
 * Error listener that shows one short, fixed toast for any failed request, whatever the error.
 */
package com.example.ygj.myapplication.utils;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Reports a failed fetchString request with a toast.
 */
class ToastErrorListener implements Response.ErrorListener {

    final NetworkHelper owner;
    final Context context;

    ToastErrorListener(NetworkHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error's details are not shown or logged, and no other listener is told of the
        // failure.
        Toast.makeText(context, "数据获取错误或网络异常", Toast.LENGTH_SHORT).show();
    }
}
