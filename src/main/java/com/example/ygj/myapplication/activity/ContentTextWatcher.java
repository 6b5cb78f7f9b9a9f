/*
 * Caps the share text of ShareActivity at 100 characters and writes the running count into its
 * wordCountView, for example 37/100.
 */
package com.example.ygj.myapplication.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 晒单正文字数统计，正文不超过100个字
 */
class ContentTextWatcher implements TextWatcher {
    private static final int MAX_LENGTH = 100;
    final ShareActivity activity;

    ContentTextWatcher(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cutting the text calls this watcher again, with the text now at the limit.
        if (s.length() > MAX_LENGTH) {
            // Cuts from index 100 to the end, so a paste reaching 130 characters loses its last
            // 30; the return leaves the count to the next call, which shows 100/100.
            s.delete(MAX_LENGTH, s.length());
            return;
        }
        activity.wordCountView.setText(s.length() + "/" + MAX_LENGTH);
    }
}
