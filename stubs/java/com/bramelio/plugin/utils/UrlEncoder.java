// Stand-in for the payment plug-in's UrlEncoder (com.bramelio.plugin.utils), the encoder of the pay
// data sent to the merchant's sign server, which is missing from the tree: it URL-encodes the
// pre-sign string (UTF-8) so that it can stand as the value of "paydata=".
package com.bramelio.plugin.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {
    public static String encode(String payData) {
        try {
            return URLEncoder.encode(payData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
