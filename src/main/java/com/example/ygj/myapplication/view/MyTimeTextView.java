/*
 * Shows a countdown as text. startCountdown creates a FinishHandler and a TickTimer and starts the
 * timer. Each tick rewrites the text as minutes, seconds and two-digit hundredths in one of two
 * layouts. When the timer ends it shows a fixed status text and posts a delayed message, and the
 * handler then calls finishListener. setFinishListener therefore has to be called before the
 * countdown plus its delay runs out.
 */
package com.example.ygj.myapplication.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;

public class MyTimeTextView extends TextView {

    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss:SS");
    private Handler handler;
    private Runnable tickRunnable;
    private long delayMillis;

    public MyTimeTextView(Context context) {
        super(context);
    }

    public MyTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    OnFinishListener finishListener;
    public TickTimer tickTimer;

    public interface OnFinishListener {
        void onFinish();
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * @param millisInFuture 开始时间
     * @param countDownInterval 间隔时间
     * @param mode 根据模式显示时间
     * @param delayMillis 结束后回调的延迟时间
     */
    public void startCountdown(long millisInFuture, long countDownInterval, int mode, long delayMillis) {
        // The handler is created before the timer starts because TickTimer.onFinish posts to it.
        handler = new FinishHandler(this);
        tickTimer = new TickTimer(millisInFuture, countDownInterval, mode, delayMillis);
        tickTimer.start();
    }

    /**
     * An inner, non-static class, so it can set the outer view's text and reach handler.
     */
    class TickTimer extends CountDownTimer {
        private int mode;
        private long resetDelay;

        public TickTimer(long millisInFuture, long countDownInterval, int mode, long resetDelay) {
            super(millisInFuture, countDownInterval);
            this.mode = mode;
            this.resetDelay = resetDelay;
        }

        @Override
        public void onFinish() {
            //显示缓冲状态
            MyTimeTextView.this.setText("\u63ed\u6653\u4e2d...");
            // resetDelay milliseconds after the status text appears, FinishHandler calls
            // finishListener. The what value 0 is ignored.
            handler.sendEmptyMessageDelayed(0, resetDelay);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time, e.g. 125430 ms gives minute 2, second 5, mSecond 43 (in
            // hundredths of a second, shown as two digits).
            long minute = millisUntilFinished / (1000 * 60);
            long second = (millisUntilFinished - minute * 60 * 1000) / 1000;
            long mSecond = (millisUntilFinished - minute * 60 * 1000 - second * 1000) / 10;

            String minuteString;
            // Pads to two digits, so 5 becomes "05". 100 minutes or more prints three digits.
            if (minute < 10) {
                minuteString = "0" + minute;
            } else {
                minuteString = "" + minute;
            }
            String secondString;
            if (second < 10) {
                secondString = "0" + second;
            } else {
                secondString = "" + second;
            }
            String mSecondString;
            if (mSecond < 10) {
                mSecondString = "0" + mSecond;
            } else {
                mSecondString = "" + mSecond;
            }
            //毫秒大于100时去掉最后一位
            if (mSecond > 100) {
                mSecondString = mSecondString.substring(0, mSecondString.length() - 1);
            } else {
                mSecondString = "" + mSecondString;
            }

            // Mode 0 gives "02:05:43". Mode 1 puts escaped unit characters after the minutes and
            // seconds. Any other mode leaves the text unchanged.
            switch (mode) {
                case 0:
                    MyTimeTextView.this.setText(minuteString + ":" + secondString + ":" + mSecondString);
                    break;
                case 1:
                    MyTimeTextView.this.setText(minuteString + "\u5206" + secondString + "\u79d2" + mSecondString);
                    break;
            }
        }
    }

}
