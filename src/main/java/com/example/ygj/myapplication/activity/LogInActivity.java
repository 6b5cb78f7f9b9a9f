/*
 * Registration screen. It collects a phone number, a nickname, a password entered twice, an SMS
 * code and agreement to the service terms. The get-code button checks the number with isTelPhone,
 * starts the countdownHandler countdown and requests an SMS. The login button validates the form
 * locally and sends the code for checking; if that passes, the registration request follows. All
 * responses, from both JsonRequestTask and HttpGetTask, arrive in the single onResult. That method
 * tells which request it is answering only from the boolean flags, which are set before each
 * request is sent.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.utils.HttpGetTask;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.utils.UrlConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LogInActivity extends BaseActivity implements View.OnClickListener, HttpGetTask.ResultCallback, JsonRequestTask.ResultCallback<String> {

    private ImageView ivBack;

    private TextView tvTitle;
    private TextView read;
    private Button login;
    Button getCheck;
    private EditText etUseName;
    private EditText etUseNameNickname;
    private EditText etPassword;
    private EditText etPasswordConfirm;
    private EditText etCheck;
    private CheckBox checkBox;


    private int sWidth;

    /**
     * These flags mark which request is outstanding. checkMobile is for the SMS request, checkNum
     * for the code check and send_submit_register for the registration. onResult clears each flag
     * as it consumes the matching response.
     */
    private boolean send_submit_register, checkNum, checkMobile;


    /**
     * Starts at 1 and is set to 60 each time a code is requested, just before countdownHandler,
     * which is built with this activity, is sent message 0.
     */
    int countdown = 1;
    Handler countdownHandler = new LogInCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        sWidth = getResources().getDisplayMetrics().widthPixels;

        tvTitle = (TextView) findViewById(R.id.tvTitle_activity_login);
        ivBack = (ImageView) findViewById(R.id.iv_back_activity_login);
        etUseName = (EditText) findViewById(R.id.et_use_name_activity_login);
        etPassword = (EditText) findViewById(R.id.et_password_activity_login);
        etCheck = (EditText) findViewById(R.id.et_check_activity_login);
        getCheck = (Button) findViewById(R.id.btn_get_check_activity_login);
        login = (Button) findViewById(R.id.button_login_activity_login);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        etPasswordConfirm = (EditText) findViewById(R.id.et_password_confirm_activity_login);
        etUseNameNickname = (EditText) findViewById(R.id.et_nickname_activity_login);
        read = (TextView) findViewById(R.id.tv_read);

        tvTitle.setTextSize(ScaleUtils.scaleToBaseWidth(sWidth) + 3);
        // The get-code button is a quarter of the screen width, so a 1080 px screen gives 270 px.
        getCheck.setWidth(sWidth / 4);

        ivBack.setOnClickListener(this);
        getCheck.setOnClickListener(this);
        login.setOnClickListener(this);
        read.setOnClickListener(this);

    }


    @Override
    public void onConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_activity_login:
                finish();
                break;
            case R.id.btn_get_check_activity_login:
                hideKeyBoard(v);
                if (!etUseName.getText().toString().equals("")) {
                    if (isTelPhone(etUseName.getText().toString())) {

                        checkMobile = true;

                        // The button is disabled before the countdown starts, so a second tap
                        // cannot send another SMS request while this one is pending.
                        getCheck.setClickable(false);
                        countdown = 60;
                        countdownHandler.sendEmptyMessage(0);

                        // The template's number token is replaced by the typed phone number, and
                        // "type=" becomes "type=0". The password reset screen sends type=1 for the
                        // same URL.
                        String smsUrl = UrlConstants.regSendSmsUrl.replace("13800000000", etUseName.getText())
                                .replace("type=", "type=0");

                        new JsonRequestTask<String>(this, String.class).execute(smsUrl);
                    } else {
                        Toast.makeText(this, "手机号错误", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }



                break;
            case R.id.tv_read:

                Intent intent=new Intent(this, DetailIntroduceActivity.class);
                intent.putExtra("other",0);
                startActivity(intent);
                break;
            case R.id.button_login_activity_login:

                hideKeyBoard(v);
                // The password must be 6 to 20 characters inclusive and the code field must not be
                // empty. A 5-character password falls to the else branch and shows the length
                // message.
                if (!"".equals(etPassword.getText().toString()) && !"".equals(etCheck.getText().toString()) && etPassword.getText().length() >= 6 && etPassword.getText().length() <= 20) {

                    if (etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {

                        // The nickname must be 1 to 8 characters. A 9-character nickname reaches
                        // the else branch and gets the too-long message.
                        if (!"".equals(etUseNameNickname.getText().toString()) && etUseNameNickname.getText().toString().length() <= 8 && etUseNameNickname.getText().toString().length() >= 1) {

                            if (checkBox.isChecked()) {

                                checkNum = true;

                                // Replacement only happens if the template contains this exact
                                // "isVerify=…&key=…" substring. The phone number and code are
                                // inserted without URL encoding.
                                String urlCheckNum = UrlConstants.checkMobileCodeUrl.replace("isVerify=13800000000&key=验证码",
                                        "isVerify=" + etUseName.getText().toString() + "&key=" + etCheck.getText().toString());

                                new JsonRequestTask<String>(this, String.class).execute(urlCheckNum);
                            } else {

                                Toast.makeText(this, "请确认已阅读服务协议", Toast.LENGTH_SHORT).show();

                            }


                        } else {

                            if ("".equals(etUseNameNickname.getText().toString())) {
                                Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                            } else if (etUseNameNickname.getText().toString().length() > 8) {
                                Toast.makeText(this, "昵称不能超出8个字符", Toast.LENGTH_SHORT).show();
                            }

                        }

                    } else {
                        Toast.makeText(this, "确认密码错误", Toast.LENGTH_SHORT).show();

                    }

                } else {

                    // The empty check runs first, so the length message only appears when both the
                    // password and the code are filled in.
                    if ("".equals(etPassword.getText().toString()) || "".equals(etCheck.getText().toString())) {
                        Toast.makeText(this, "密码或验证码不能为空", Toast.LENGTH_SHORT).show();

                    } else {

                        if (!(etPassword.getText().length() >= 6 && etPassword.getText().length() <= 20)) {
                            Toast.makeText(this, "密码应为6—20位", Toast.LENGTH_SHORT).show();
                        }
                    }


                }

                break;

        }
    }

    private void hideKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * One callback serves all three requests. A null response is ignored and leaves every flag as
     * it was.
     */
    @Override
    public void onResult(String data) {

        if (data != null) {
            if (checkMobile) {

                LayoutInflater inflater = getLayoutInflater();

                View layout = inflater.inflate(R.layout.toast2,
                        null);

                TextView text = (TextView) layout.findViewById(R.id.tv_toast2);

                checkMobile = false;
                // Only the literal response "error" is reported, as the number already being
                // registered. Any other response to the SMS request produces no message.
                if ("error".equals(data)) {
                    Toast.makeText(this, "该号码已注册！", Toast.LENGTH_SHORT).show();
                }
            }


            if (checkNum) {
                checkNum = false;

                // The code check succeeds only on "0". send_submit_register is set before the
                // registration request goes out, so its response reaches the JSON block below.
                if ("0".equals(data)) {

                    send_submit_register = true;

                    String registerUrl;
                    try {
                        // The password and nickname are URL-encoded as UTF-8, but the phone number
                        // is inserted raw. The nickname is appended right after "userName=".
                        registerUrl = UrlConstants.mobileRegisterUrl.replace("13800000000", etUseName.getText().toString())
                                .replace("密码", URLEncoder.encode(etPassword.getText().toString(), "UTF-8"))
                                .replace("userName=", "userName=" + URLEncoder.encode(etUseNameNickname.getText().toString(), "UTF-8"));

                        new HttpGetTask(this).execute(registerUrl);
                        // Returning here stops the same "0" response from falling into the
                        // send_submit_register block below, which was just switched on and would
                        // try to parse "0" as registration JSON.
                        return;

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // UTF-8 is a charset every Java platform must support, so in practice this
                        // branch is not reached.
                        return;
                    }


                } else {
                    Toast.makeText(this, "验证码验证失败", Toast.LENGTH_SHORT).show();
                }
            }

            if (send_submit_register) {

                send_submit_register = false;

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The registration response must be JSON with a "code" field. "0" means
                    // failure, "1" means the number is already registered and "2" means success.
                    // Any other code shows nothing, and malformed JSON only prints a stack trace.
                    if ("0".equals(jsonObject.getString("code"))) {
                        Toast.makeText(this, "注册失败", Toast.LENGTH_SHORT).show();
                    } else if ("1".equals(jsonObject.getString("code"))) {
                        Toast.makeText(this, "手机号已注册", Toast.LENGTH_SHORT).show();
                    } else if ("2".equals(jsonObject.getString("code"))) {
                        Toast.makeText(this, "注册成功！", Toast.LENGTH_SHORT).show();

                        // The screen closes only on code "2". Every other outcome leaves the form
                        // in place so the user can try again.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean isTelPhone(String TelNumber) {
        // The number must be exactly 11 digits: an allowed three-digit prefix followed by 8
        // digits. "13912345678" matches. "15412345678" fails because the 15x group excludes 4, and
        // "12012345678" fails because no group starts with 12.
        return Pattern.compile("^((13[0-9])|(14[5-9])|(15[^4\\D])|(16[2567])|(17[0-8])|(18[0-9])|(19[0-35-9]))\\d{8}$").matcher(TelNumber).matches();
    }
}
