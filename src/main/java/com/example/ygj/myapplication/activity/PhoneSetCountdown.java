/*
 * One tick of the verification-code countdown, which reposts itself every 1000 ms while seconds
 * remain. For example, from 60 the button reads 59s down to 1s, and the 60th run restores the
 * label and makes the button clickable again.
 */
package com.example.ygj.myapplication.activity;

class PhoneSetCountdown implements Runnable {
    final PhoneSetActivity activity;

    PhoneSetCountdown(PhoneSetActivity phoneSetActivity) {
        this.activity = phoneSetActivity;
    }

    public void run() {
        this.activity.countdownSeconds = this.activity.countdownSeconds - 1;
        if (this.activity.countdownSeconds > 0) {
            this.activity.checkCodeButton.setText(this.activity.countdownSeconds + "s后可重新获取");
            this.activity.countdownHandler.postDelayed(this, 1000);
            return;
        }
        this.activity.checkCodeButton.setText("重新获取");
        this.activity.checkCodeButton.setClickable(true);
    }
}
