/*
 * Error listener for the helper's requests; on any failure it calls the helper's OnDoneListener
 * and otherwise ignores the error.
 */
package com.example.ygj.myapplication.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Tells the helper's OnDoneListener that a request failed; with none set the failure is dropped.
 */
class ErrorForwarder implements Response.ErrorListener {

    final NetworkHelper owner;

    ErrorForwarder(NetworkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // doneListener is read when the failure arrives, so a listener set after the request
        // started is still called.
        if (owner.doneListener != null) {
            owner.doneListener.onDone();
        }
    }
}
