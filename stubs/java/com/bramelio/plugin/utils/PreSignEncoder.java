// Stand-in for the payment plug-in's PreSignEncoder (com.bramelio.plugin.utils), which is missing
// from the tree: the pre-sign string: the non-empty parameters as name=value joined by &.
package com.bramelio.plugin.utils;

import com.bramelio.plugin.data.model.request.RequestParams;

import java.lang.reflect.Field;

public class PreSignEncoder {
    public static String encode(RequestParams params) {
        StringBuilder b = new StringBuilder();
        try {
            for (Field f : RequestParams.class.getFields()) {
                Object v = f.get(params);
                if (v == null || v.toString().isEmpty()) continue;
                if (b.length() > 0) b.append('&');
                b.append(f.getName()).append('=').append(v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return b.toString();
    }
}
