/*
 * Fetches one URL with GET off the UI thread and passes the body, as text, to a result callback on
 * the UI thread. A non-200 status or an I/O failure yields null, which also triggers the optional
 * error callback.
 */
package com.example.ygj.myapplication.utils;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetTask extends AsyncTask<String, Integer, String> {
    ResultCallback resultListener;
    ErrorCallback errorListener;

    public interface ResultCallback {
        void onResult(String json);
    }

    public interface ErrorCallback {
        void onError();
    }

    public void setErrorListener(ErrorCallback errorListener) {
        this.errorListener = errorListener;
    }

    public HttpGetTask(ResultCallback resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection conn = null;

        try {
            // Only the first URL passed to execute is used.
            conn = (HttpURLConnection)(new URL(urls[0])).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.connect();

            // Other statuses skip reading the body and fall through to return null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();

                byte[] buffer = new byte[1024];
                java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();

                int len;
                while ((len = is.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }

                // The body is decoded as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        // On null the error callback runs first, and the result callback still receives null
        // afterwards, so it has to handle a missing body.
        if (json == null && errorListener != null) errorListener.onError();
        resultListener.onResult(json);
    }
}
