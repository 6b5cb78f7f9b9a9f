/*
 * Defines a Volley request that parses the response body with Gson into responseType and passes
 * the result to a listener on delivery. The body is placed under a list key first, so responseType
 * must declare a list field that receives the whole body; a body [a,b] parses as that field
 * holding two elements.
 */
package com.example.ygj.myapplication.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

public class GsonRequest<T> extends Request<T> {
    private Response.Listener<T> responseListener;
    private Class<T> responseType;

    public GsonRequest(String url,
                       Response.Listener<T> responseListener,
                       Response.ErrorListener errorListener,
                       Class<T> responseType) {
        this(Method.GET, url, responseListener, errorListener, responseType);
    }

    public GsonRequest(int method, String url,
                       Response.Listener<T> responseListener,
                       Response.ErrorListener errorListener,
                       Class<T> responseType) {
        super(method, url, errorListener);
        this.responseListener = responseListener;
        this.responseType = responseType;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String jsonString;

        try {
            // Decodes with the charset named in the response headers; if that charset isn't
            // supported, it falls back to the platform default.
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            jsonString = new String(response.data);
        }

        // wrap the response array so it parses into an object with a "list" field
        String json = "{\"list\":" + jsonString + "}";

        Gson gson = new Gson();
        T result = gson.fromJson(json, responseType);

        // Cache headers from the response decide how long Volley may reuse the parsed result.
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(T response) {
        // Without a listener, the parsed result is dropped silently.
        if (responseListener != null) {
            responseListener.onResponse(response);
        }
    }
}
