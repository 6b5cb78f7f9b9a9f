// Stand-in for the payment plug-in's PreSignParser (com.bramelio.plugin.utils), which is missing
// from the tree: reading a pre-sign string back; null when it holds no parameter.
package com.bramelio.plugin.utils;

import com.bramelio.plugin.data.model.request.RequestParams;

public class PreSignParser {
    public static RequestParams parse(String s) {
        RequestParams params = new RequestParams();
        boolean any = false;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            try {
                RequestParams.class.getField(pair.substring(0, i)).set(params, pair.substring(i + 1));
                any = true;
            } catch (ReflectiveOperationException ignored) {
                // not a parameter, e.g. the signature
            }
        }
        return any ? params : null;
    }
}
