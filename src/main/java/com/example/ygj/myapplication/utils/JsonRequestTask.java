package com.example.ygj.myapplication.utils;

import android.os.AsyncTask;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches urls[0] with GET, parses the body into responseType with Gson, and delivers the object
 * on the UI thread.
 */
public class JsonRequestTask<T> extends AsyncTask<String, Void, T> {
    ResultCallback resultListener;
    Class<T> responseType;
    private ErrorCallback errorListener;
    private boolean failed;

    public void setErrorListener(ErrorCallback errorListener) {
        this.errorListener = errorListener;
    }

    public interface ResultCallback<T> {
        void onResult(T response);
    }

    public interface ErrorCallback {
        void onError();
    }

    public JsonRequestTask(ResultCallback resultListener,
                           Class<T> responseType) {
        this.resultListener = resultListener;
        this.responseType = responseType;
    }

    @Override
    protected T doInBackground(String... urls) {
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection)(new URL(urls[0])).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.connect();

            // A non-200 status or an empty body ends with null reaching onResult, and so does a
            // failure below when no error listener is set.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();

                byte[] buffer = new byte[1024];
                java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();

                int len;
                while ((len = is.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }

                String json = body.toString("UTF-8");
                GsonParser<T> parser = new GsonParser<T>();

                return parser.fromJson(json, responseType);
            }
        } catch (IOException | JsonParseException e) {
            // A failed request or a body that isn't JSON of responseType: onPostExecute tells the
            // error listener on the UI thread, or delivers null to the result callback.
            failed = true;
        }

        return null;
    }

    @Override
    protected void onPostExecute(T data) {
        super.onPostExecute(data);
        if (failed && errorListener != null) {
            errorListener.onError();
        } else {
            resultListener.onResult(data);
        }
    }
}
