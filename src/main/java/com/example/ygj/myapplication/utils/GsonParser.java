/*
 * Turns JSON text into an instance of the given class, using a new Gson for each call.
 */
package com.example.ygj.myapplication.utils;

import com.google.gson.Gson;

public class GsonParser<T> {

    public T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
