/*
 * Password reset screen that chains four server calls through one onResult. First it checks that
 * the number is registered and expects "true". Then it requests an SMS code with type=1 and starts
 * the countdown, expecting "1". Next it verifies the code, expecting "0". Finally it submits the
 * new password, where "1" means done and "2" means the password is a repeat. The flags checkUser,
 * sendCheck, submitCheck and resetRequested record which request is in flight. Each block clears
 * its own flag and returns after starting the next request, so a response is never also handled by
 * a later block.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.utils.HttpGetTask;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.utils.UrlConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LostPassWordActivity extends BaseActivity implements View.OnClickListener, HttpGetTask.ResultCallback {

    Button check;
    private Button change;
    private EditText etWrite;
    private EditText etCheck;
    private EditText etPWD;
    private TextView tvTitle;
    private TextView tvTitleCheck;
    private TextView tvTitlePwd;
    private TextView tvTitleUserName;
    private TextView tvConfirm;
    private ImageView ivConfirm;
    private TextView line1;
    private TextView line2;
    private ImageView ivBack;
    private RelativeLayout rel;


    private int sWidth;

    /**
     * At most one of these flags should be true when a response arrives, because onResult checks
     * them in order and would let a single response satisfy several blocks.
     */
    private boolean checkUser, sendCheck, submitCheck, resetRequested;
    /**
     * Set to 60 only after the server confirms the number is registered, just before
     * countdownHandler is sent message 0.
     */
    int countdown=1;
    Handler countdownHandler = new LostPassWordCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_pass_word);

        sWidth = getResources().getDisplayMetrics().widthPixels;

        rel= (RelativeLayout) findViewById(R.id.rel);

        tvTitle = (TextView) findViewById(R.id.tvTitle_activity_lost_pass_word);
        ivBack = (ImageView) findViewById(R.id.iv_back_activity_lost_pass_word);

        tvTitleCheck = (TextView) findViewById(R.id.tv_check);
        tvTitlePwd = (TextView) findViewById(R.id.tv_pwd);
        tvTitleUserName = (TextView) findViewById(R.id.tv_user_name);
        line1 = (TextView) findViewById(R.id.line1);
        line2 = (TextView) findViewById(R.id.line2);

        tvTitle.setTextSize(ScaleUtils.scaleToBaseWidth(sWidth) + 3);

        ivBack.setOnClickListener(this);

        etCheck = (EditText) findViewById(R.id.et_writh_check);
        etPWD = (EditText) findViewById(R.id.et_writh_pwd);
        etWrite = (EditText) findViewById(R.id.et_writh_usename);

        change = (Button) findViewById(R.id.btn_change_pwd);
        check = (Button) findViewById(R.id.btn_check_usename);

        tvConfirm = (TextView) findViewById(R.id.tv_pwd_change_ok);
        ivConfirm = (ImageView) findViewById(R.id.iv_pwd_change_ok);

        check.setOnClickListener(this);
        change.setOnClickListener(this);

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_activity_lost_pass_word:
                finish();
                break;
            case R.id.btn_check_usename:
                hideKeyBoard(v);
                if (!"".equals(etWrite.getText().toString())) {
                    checkUser = true;
                    // The check button stays disabled while the registration lookup runs. It is
                    // re-enabled only if the number turns out not to be registered.
                    check.setClickable(false);
                    String checkUserUrl = UrlConstants.validatePhonesUrl.replace("13900000000", etWrite.getText().toString());

                    new HttpGetTask(this).execute(checkUserUrl);

                } else {
                    Toast.makeText(this, "账号为空", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.btn_change_pwd:
                hideKeyBoard(v);
                // Only the code and new-password fields are checked here. The phone number is read
                // again from etWrite as it stands at this tap.
                if (!"".equals(etCheck.getText().toString()) && !"".equals(etPWD.getText().toString())) {
                    submitCheck = true;
                    // Two tokens in checkMobileCodeUrl are replaced separately: the number token
                    // with etWrite's text and the code token with etCheck's text. Both are
                    // inserted without encoding.
                    String checkCode = UrlConstants.checkMobileCodeUrl.replace("13800000000",
                            etWrite.getText().toString()).replace("验证码", etCheck.getText().toString());

                    new HttpGetTask(this).execute(checkCode);
                } else {
                    Toast.makeText(this, "验证码或密码为空", Toast.LENGTH_SHORT).show();

                }


                break;
        }
    }

    private void hideKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onResult(String data) {

        if (checkUser) {
            checkUser = false;
            // Only the exact response "true" counts as registered. Anything else, including null,
            // re-enables the button and shows the not-registered message.
            if ("true".equals(data)) {
                sendCheck=true;
                countdown = 60;
                countdownHandler.sendEmptyMessage(0);

                String smsUrl = UrlConstants.regSendSmsUrl.replace("13800000000",
                        etWrite.getText().toString()).replace("type=", "type=1");

                new HttpGetTask(this).execute(smsUrl);
                // Returning keeps this "true" response from reaching the sendCheck block below,
                // which was just switched on for the SMS reply.
                return;
            } else {
                check.setClickable(true);
                Toast.makeText(this, "该手机号还未注册", Toast.LENGTH_SHORT).show();
            }
        }
        if (sendCheck) {
            sendCheck = false;

            // Any SMS response other than "1" is treated as failure and prompts the user to
            // request a code again.
            if (!"1".equals(data)) {

                Toast.makeText(this, "验证码获取失败,请重新获取验证码", Toast.LENGTH_SHORT).show();
            }
        }
        if (submitCheck) {
            submitCheck = false;

            if ("0".equals(data)) {

                // The new password is read again when the response arrives, since the field may
                // have changed since the tap.
                if (!"".equals(etPWD.getText().toString())) {

                    resetRequested = true;

                    try {
                        // Only the new password is URL-encoded as UTF-8. The phone number replaces
                        // its template token as typed.
                        String resetPwd = UrlConstants.updateUserPwdUrl.replace("13900000000",
                                etWrite.getText().toString()).replace("samplepwd.123", URLEncoder.encode(etPWD.getText().toString(), "UTF-8"));

                        new HttpGetTask(this).execute(resetPwd);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Returning stops the "0" verification response from reaching the
                    // resetRequested block, where it would otherwise be compared with "1" and "2".
                    return;

                } else {
                    Toast.makeText(this, "新密码为空", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "验证码验证失败", Toast.LENGTH_SHORT).show();
            }
        }
        if (resetRequested) {
            resetRequested = false;
            // On "1" every input, label, divider and button is hidden and only the confirmation
            // text and icon stay visible. A "2" shows the repeat-password message, and any other
            // response shows nothing.
            if ("1".equals(data)) {

                etCheck.setVisibility(View.GONE);
                tvTitleUserName.setVisibility(View.GONE);
                tvTitlePwd.setVisibility(View.GONE);
                tvTitleCheck.setVisibility(View.GONE);
                rel.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                etPWD.setVisibility(View.GONE);
                change.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
                etWrite.setVisibility(View.GONE);

                tvConfirm.setVisibility(View.VISIBLE);
                ivConfirm.setVisibility(View.VISIBLE);
            } else if ("2".equals(data)) {
                Toast.makeText(this, "密码重复", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
