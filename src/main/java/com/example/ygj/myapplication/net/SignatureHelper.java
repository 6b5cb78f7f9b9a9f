/*
 * Sends payment parameters to a signing server in a blocking HTTP POST and returns the trimmed
 * reply as the signature part.
 */
package com.example.ygj.myapplication.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.example.ygj.myapplication.utils.MultipartUploader;

/**
 * 向签名服务器请求支付参数的签名
 */
public class SignatureHelper {

    /**
     * POSTs params (already form-encoded, e.g. "paydata=...") to url and returns the reply body,
     * which is the signature part to append after "&"; null when the request fails. Blocks, so it
     * must run off the main thread.
     */
    public static String requestSign(String url, String params) {
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) (new URL(url)).openConnection();
            conn.setRequestMethod("POST");
            // Connecting gives up after ten seconds, and the resulting IOException leads to null.
            conn.setConnectTimeout(10000);
            // Output must be enabled before getOutputStream, or that call throws.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

            OutputStream out = conn.getOutputStream();
            // The bytes are sent as UTF-8 to match the charset named in the header.
            out.write(params.getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();

            // Any non-200 status or IOException ends in null.
            String body = MultipartUploader.readBody(conn);
            // Trimming strips surrounding whitespace such as a trailing newline, so the signature
            // can be appended without breaking the parameter string.
            return body == null ? null : body.trim();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Runs on every path, including the early return, so the connection is always
                // released.
                conn.disconnect();
            }
        }

        return null;
    }
}
