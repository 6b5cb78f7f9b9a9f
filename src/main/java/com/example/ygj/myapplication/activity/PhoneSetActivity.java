/*
 * Screen for changing the user's bound phone number in two server round trips. The code button
 * validates the typed number, starts a 60-second countdown through PhoneSetCountdown and sends the
 * encrypted user id and phone so a check code is sent. The save button sends the user id, code and
 * new phone, and shows a progress popup while it waits. Both replies arrive at the single
 * onResult, where checkCodeRequested and saveRequested tell them apart, and a reply of "1" means
 * success.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.AppConfig;
import com.example.ygj.myapplication.utils.CryptoUtils;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 更换手机号码
 */

public class PhoneSetActivity extends BaseForWinActivity implements View.OnClickListener, JsonRequestTask.ResultCallback {
    private TextView titleView;
    private TextView saveButton;
    TextView checkCodeButton;
    private ImageView backButton;
    private EditText checkCodeInput;
    private EditText phoneInput;
    private TextView label1;
    private TextView label2;
    private int screenWidth;
    private PopupWindow popupWindow;
    /**
     * Tell onResult which request a reply belongs to. Each is set before its request is sent and
     * cleared when a reply arrives.
     */
    private boolean checkCodeRequested;
    private boolean saveRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_set);

        // Every text size comes from ScaleUtils.scaleToBaseWidth(screenWidth); the title is 3
        // larger and the code button 2 smaller.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        label1 = (TextView) findViewById(R.id.tv1);
        label2 = (TextView) findViewById(R.id.tv2);
        saveButton = (TextView) findViewById(R.id.tv_save_activity_phone_set);
        titleView = (TextView) findViewById(R.id.tvTitle_activity_phone_set);
        checkCodeButton = (TextView) findViewById(R.id.tvcheck_activity_phone_set);
        checkCodeInput = (EditText) findViewById(R.id.et_check_activity_phone_set);
        phoneInput = (EditText) findViewById(R.id.et_phone_activity_phone_set);
        backButton = (ImageView) findViewById(R.id.iv_back_activity_phone_set);
        label1.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        label2.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        checkCodeInput.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        phoneInput.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 3);
        checkCodeButton.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
        saveButton.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        // The popup must exist before a save click tries to show it.
        initPopup();
        saveButton.setOnClickListener(this);
        checkCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_activity_phone_set://确定
                // Saving needs a non-empty code and a phone that passes isValidPhone. The progress
                // popup stays up until onResult answers.
                if (!"".equals(checkCodeInput.getText().toString()) && !"".equals(phoneInput.getText().toString()) && isValidPhone(phoneInput.getText().toString())) {
                    saveRequested=true;
                    popupWindow.showAtLocation(backButton, Gravity.CENTER, 0, 0);
                    // The three literal values in CHANGE_PHONE_URL are replaced with the user id,
                    // the typed code and the typed phone, which are inserted without URL encoding.
                    String url = ApiUrls.CHANGE_PHONE_URL
                            .replace("1001741660", DuoBaoApplication.userId)
                            .replace("058947", checkCodeInput.getText().toString())
                            .replace("13800000002", phoneInput.getText().toString());
                    new JsonRequestTask<>(this, String.class).execute(url);
                } else {
                    Toast.makeText(this, "手机号码或验证码错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvcheck_activity_phone_set://获取验证码
                if (!"".equals(phoneInput.getText().toString()) && isValidPhone(phoneInput.getText().toString())) {
                    // The button is disabled and shows '60s后可重新获取' at once. PhoneSetCountdown is
                    // posted to run one second later, and onDestroy removes it.
                    checkCodeRequested=true;
                    countdownSeconds = 60;
                    checkCodeButton.setClickable(false);
                    checkCodeButton.setText(countdownSeconds + "s"+"后可重新获取");
                    countdownHandler = new Handler();
                    runnable = new PhoneSetCountdown(this);
                    countdownHandler.postDelayed(runnable, 1000);
                    // The user id and phone, joined by a comma, are encrypted with
                    // AppConfig.ENCRYPT_KEY and URL-encoded after the 'userJSON=' marker.
                    String userInfo = DuoBaoApplication.userId + "," + phoneInput.getText().toString();
                    try {
                        String sendCodeUrl = ApiUrls.SEND_CHECK_CODE_URL
                                .replace("userJSON=", "userJSON=" + URLEncoder.encode(CryptoUtils.encrypt(userInfo, AppConfig.ENCRYPT_KEY), "UTF-8"));
                        new JsonRequestTask<>(this, String.class).execute(sendCodeUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(this,"手机号码错误",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back_activity_phone_set://返回
                finish();
                break;
        }
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Requires exactly 11 digits with an allowed three-digit prefix. '13812345678' matches through
     * 13[0-9], while '15412345678' fails because 15[^4\D] excludes a 4 after 15.
     */
    private boolean isValidPhone(String phone) {
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[5-9])|(15[^4\\D])|(16[2567])|(17[0-8])|(18[0-9])|(19[0-35-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * Countdown state shared by the code-button click and onDestroy; it is package-visible rather
     * than private.
     */
    int countdownSeconds;
    Handler countdownHandler;
    private Runnable runnable;

    /**
     * Progress popup sized one third by one quarter of the screen width, e.g. 360 by 270 px on a
     * 1080 px wide screen. It is focusable and closes on outside touches.
     */
    private void initPopup() {
        View view = View.inflate(this, R.layout.popup_window_progress, null);
        popupWindow = new PopupWindow(view, getResources().getDisplayMetrics().widthPixels / 3, getResources().getDisplayMetrics().widthPixels / 4);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onResult(Object result) {
        // A failed request arrives as null and counts as a failed save.
        if (result == null || result instanceof String) {
            String reply = (String) result;
            // A check-code reply of "1" only closes the popup; any other reply changes nothing
            // visible.
            if (checkCodeRequested){
                checkCodeRequested=false;
                if ("1".equals(reply)) {
                    popupWindow.dismiss();
                }
            }
            // On success it returns RESULT_OK with an empty Intent and finishes. Any other reply
            // closes the popup and reports failure.
            if (saveRequested){
                saveRequested=false;
                if ("1".equals(reply)) {
                    popupWindow.dismiss();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    popupWindow.dismiss();
                    Toast.makeText(this, "修改失败！", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(runnable);
        }
    }
}
