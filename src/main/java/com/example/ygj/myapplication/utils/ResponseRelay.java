/*
 * Volley success listener that passes each response, untyped, straight to the owning
 * NetworkHelper's resultListener.
 */
package com.example.ygj.myapplication.utils;

import com.android.volley.Response;

class ResponseRelay implements Response.Listener {

    final NetworkHelper owner;

    ResponseRelay(NetworkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        owner.resultListener.onResult(response);
    }

}
