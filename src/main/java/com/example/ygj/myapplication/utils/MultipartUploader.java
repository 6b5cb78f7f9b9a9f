/*
 * Sends one multipart/form-data POST over HttpURLConnection. upload writes each text field and
 * each file as a part between boundary lines, closes the body, and uses readBody to get the reply.
 * Every IOException, including a bad url or a missing file, is printed and becomes null, and the
 * connection is always disconnected afterwards.
 */
package com.example.ygj.myapplication.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * POSTs text fields and files as multipart/form-data and returns the reply body, or null when the
 * upload fails. Either map may be null.
 */
public class MultipartUploader {
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";

    public String upload(String url, HashMap<String, String> textParams, HashMap<String, File> fileParams) {
        // A random UUID as boundary is very unlikely to occur inside any field or file.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) (new URL(url)).openConnection();
            conn.setRequestMethod("POST");
            // Limits only connecting; reading the reply uses the connection's default timeout.
            conn.setConnectTimeout(10000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (textParams != null) {
                for (Map.Entry<String, String> entry : textParams.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    // Each text part is "--boundary", its headers, a blank line and the value,
                    // each line ending in CRLF: a field user=Tom becomes the Content-Disposition
                    // line naming "user", the Content-Type line, an empty line and "Tom".
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                    sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
                    sb.append(LINE_END);
                    sb.append(entry.getValue()).append(LINE_END);
                    // The value is encoded as UTF-8, matching the charset declared in the part
                    // header.
                    out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            if (fileParams != null) {
                for (Map.Entry<String, File> entry : fileParams.entrySet()) {
                    File file = entry.getValue();
                    StringBuilder sb = new StringBuilder();
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
                            .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
                    sb.append("Content-Type: application/octet-stream").append(LINE_END);
                    sb.append(LINE_END);
                    out.write(sb.toString().getBytes(StandardCharsets.UTF_8));

                    InputStream is = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    // The file is copied in 1 KB chunks rather than read whole into memory.
                    while ((len = is.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    is.close();
                    // The CRLF ends the file's bytes before the next boundary line.
                    out.write(LINE_END.getBytes(StandardCharsets.UTF_8));
                }
            }
            // A trailing "--" after the boundary marks the end of the whole body.
            out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();

            // Reading the status here waits for the server's reply; the body is read fully before
            // the finally block disconnects.
            return readBody(conn);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    /** The reply body as UTF-8 text; null for any status but 200. */
    public static String readBody(HttpURLConnection conn) throws IOException {
        // Any other status, even another 2xx such as 201, gives null without reading the body.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        InputStream is = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            body.write(buffer, 0, len);
        }
        is.close();
        // The text is decoded only after all bytes are collected, so a multi-byte character split
        // across two 1 KB reads still decodes correctly.
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
