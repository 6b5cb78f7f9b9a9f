/*
 * Shows the start layout and, 2000 ms later, runs StartJumpRunnable through a Handler; onDestroy
 * removes the runnable if it is still pending.
 */
package com.example.ygj.myapplication.activity;

import android.os.Bundle;
import android.os.Handler;

import com.example.ygj.myapplication.R;

/**
 * 启动页：停留片刻后由StartJumpRunnable进入主界面
 */
public class StartActivity extends BaseActivity {
    private static final long START_DELAY = 2000;
    /**
     * Created when the activity is built, so it posts to that thread's looper.
     */
    private Handler handler = new Handler();
    private StartJumpRunnable jumpRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        jumpRunnable = new StartJumpRunnable(this);
        // The runnable is kept in a field so that onDestroy can remove this same instance.
        handler.postDelayed(jumpRunnable, START_DELAY);
    }

    @Override
    public void onConnected() {

    }

    @Override
    protected void onDestroy() {
        // Leaving the start screen with Back leaves the app instead of opening the main screen.
        handler.removeCallbacks(jumpRunnable);
        super.onDestroy();
    }
}
