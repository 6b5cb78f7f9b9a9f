/*
 * JsonRequestTask with a callback type named for its callers; it adds no behavior and passes both
 * arguments on.
 */
package com.example.ygj.myapplication.utils;

/**
 * JsonRequestTask under the callback name its callers use: fetches urls[0] with GET, parses the
 * body into responseType with Gson and delivers it (or null) on the UI thread.
 */
public class RequestTask<T> extends JsonRequestTask<T> {

    public interface Callback<T> extends JsonRequestTask.ResultCallback<T> {
    }

    /**
     * Callback is taken raw, so a callback for any result type compiles here whatever T is.
     */
    public RequestTask(Callback resultListener, Class<T> responseType) {
        super(resultListener, responseType);
    }
}
