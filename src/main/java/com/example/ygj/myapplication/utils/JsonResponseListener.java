/*
 * String-response listener that turns a request body into a JSONObject and passes it to the
 * owner's resultListener.
 */
package com.example.ygj.myapplication.utils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the body of a fetchString request into a JSONObject for the helper's result listener. A
 * body that is not a JSON object reaches the listener as null.
 */
class JsonResponseListener implements Response.Listener<String> {

    final NetworkHelper owner;

    JsonResponseListener(NetworkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        // Stays null when parsing fails, so bad JSON still reaches the listener, as null.
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Raw owner, so the JSONObject is passed on unchecked as the helper's T.
        owner.resultListener.onResult(json);
    }
}
