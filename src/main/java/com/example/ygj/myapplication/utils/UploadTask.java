/*
 * Sends text fields and files as one multipart request through MultipartUploader off the UI
 * thread, then passes the server's reply text to the result callback on the UI thread. Callers
 * pass either maps of text and file parts or a single file sent alone.
 */
package com.example.ygj.myapplication.utils;

import android.os.AsyncTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public class UploadTask extends AsyncTask<String, Integer, String> {
    ResultCallback resultListener;
    File singleFile;
    List<NameValuePair> nameValuePairs;
    HashMap<String, String> textParams;
    HashMap<String, File> fileParams;
    private ErrorCallback errorListener;

    public void setErrorListener(ErrorCallback errorListener) {
        this.errorListener = errorListener;
    }

    public interface ResultCallback {
        void onResult(String json);
    }

    public interface ErrorCallback {
        void onError();
    }

    public UploadTask(ResultCallback resultListener,
                      HashMap<String, String> textParams,
                      HashMap<String, File> fileParams) {
        this.resultListener = resultListener;
        this.textParams = textParams;
        this.fileParams = fileParams;
    }

    public UploadTask(ResultCallback resultListener, File singleFile) {
        this.resultListener = resultListener;
        this.singleFile = singleFile;
        // The file goes up as the "myFile" part, the field every upload of the app uses.
        this.fileParams = new HashMap<String, File>();
        this.fileParams.put("myFile", singleFile);
    }

    @Override
    protected String doInBackground(String... urls) {
        // Only the first URL passed to execute is used, and the upload runs on the background
        // thread.
        MultipartUploader uploader = new MultipartUploader();
        // With the single-file constructor, textParams reaches the uploader as null.
        return uploader.upload(urls[0], textParams, fileParams);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The callback receives the value that upload returns unchanged, and resultListener is
        // called without a null check.
        resultListener.onResult(result);
    }
}
