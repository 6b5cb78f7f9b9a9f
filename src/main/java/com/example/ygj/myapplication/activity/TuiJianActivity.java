/*
 * Takes a referral code and sends it with the user id to the redirect index address, in one of two
 * modes set by the static DuoBaoApplication.submitCodeOnly. When the flag is true, the screen just
 * submits the code, reports whether the server accepted it and closes; back and cancel close it
 * without a request. Otherwise every button sends the request, with the code included only for the
 * confirm button. A non-null reply then logs the user in by filling DuoBaoApplication's fields and
 * the "login" preferences before MainActivity opens. onDestroy resets the flag, so each entry into
 * code-only mode must set it again.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.UserDataBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.RequestTask;
import com.example.ygj.myapplication.utils.TextSizeUtil;

/**
 * 推荐码提交界面
 */

public class TuiJianActivity extends BaseForWinActivity implements View.OnClickListener, RequestTask.Callback<UserDataBean> {

    private ImageView backButton; //返回键
    private TextView titleView;  //标题
    private TextView tipView;  //提示
    private EditText inputEdit; //输入推荐码
    private Button cancelButton; //取消按钮
    private Button sureButton;  //确定按钮

    private int screenWidth;
    /**
     * Comes from the "id" extra and replaces the "1111111" token in every request URL.
     */
    private String userId; //用户id
    /**
     * Comes from the "tuijian" extra; when present, it prefills the input field.
     */
    private String tuijianCode;  //分享码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_jian);

        userId = getIntent().getStringExtra("id");
        tuijianCode = getIntent().getStringExtra("tuijian");
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        //获取控件
        backButton = (ImageView) findViewById(R.id.iv_back_activity_tui_jian);
        titleView = (TextView) findViewById(R.id.tvTitle_activity_tui_jian);
        tipView = (TextView) findViewById(R.id.tv1_activity_tui_jian);
        inputEdit = (EditText) findViewById(R.id.et_activity_tui_jian);
        cancelButton = (Button) findViewById(R.id.cancel_activity_tui_jian);
        sureButton = (Button) findViewById(R.id.sure_activity_tui_jian);

        //修改字体大小
        titleView.setTextSize(TextSizeUtil.getTextSize(screenWidth) + 3);
        tipView.setTextSize(TextSizeUtil.getTextSize(screenWidth) + 2);
        inputEdit.setTextSize(TextSizeUtil.getTextSize(screenWidth) + 2);

        if (tuijianCode != null) {
            inputEdit.setText(tuijianCode);
        }
        sureButton.setTextSize(TextSizeUtil.getTextSize(screenWidth) - 2);
        cancelButton.setTextSize(TextSizeUtil.getTextSize(screenWidth) - 2);

        // In code-only mode the cancel button is relabelled "取消".
        if (DuoBaoApplication.submitCodeOnly){
            cancelButton.setText("取消");
        }
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Back and cancel act the same way: in code-only mode they close the screen, otherwise
        // they send the request without a code.
        switch (view.getId()) {
            case R.id.iv_back_activity_tui_jian:
                if (DuoBaoApplication.submitCodeOnly) {
                    finish();
                } else {
                    String url = ApiUrls.redirectIndexUrl.replace("1111111", userId);
                    new RequestTask<>(this, UserDataBean.class).execute(url);
                }
                break;
            case R.id.sure_activity_tui_jian:

                // The typed code is inserted right after "chooseNo=", so input ABC gives
                // "chooseNo=ABC"; empty input sends the parameter with no value.
                String url = ApiUrls.redirectIndexUrl.replace("1111111", userId).replace("chooseNo=", "chooseNo=" + inputEdit.getText().toString());
                new RequestTask<>(this, UserDataBean.class).execute(url);
                break;
            case R.id.cancel_activity_tui_jian:
                if (DuoBaoApplication.submitCodeOnly) {
                    finish();
                } else {
                    String url1 = ApiUrls.redirectIndexUrl.replace("1111111", userId);
                    new RequestTask<>(this, UserDataBean.class).execute(url1);
                }
                break;
        }
    }

    @Override
    public void onResult(UserDataBean bean) {
        if (bean != null) {
            if (DuoBaoApplication.submitCodeOnly) {
                // Only a check value of "1" counts as accepted, and the screen closes either way.
                if ("1".equals(bean.getCheck())) {
                    Toast.makeText(this, "推荐码提交成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "推荐码不存在！", Toast.LENGTH_SHORT).show();
                }
                finish();
            } else {
                DuoBaoApplication.userName = bean.getUserName();
                // userId is stored as text, so 42 becomes "42", which matches how it is saved
                // below.
                DuoBaoApplication.userId = bean.getUserId() + "";
                DuoBaoApplication.balance = bean.getBalance();
                SharedPreferences s = getSharedPreferences("login", MODE_PRIVATE);
                SharedPreferences.Editor editor = s.edit();
                editor.putBoolean("isLog", true);
                editor.putString("useId", bean.getUserId() + "");
                // commit writes synchronously, so the login flag is on disk before MainActivity
                // opens.
                editor.commit();
                DuoBaoApplication.needRefreshMyPage4 = true;
                Intent intent = new Intent(TuiJianActivity.this, MainActivity.class);
                startActivity(intent);
            }
        } else {
            if (DuoBaoApplication.submitCodeOnly) {
                Toast.makeText(this, "推荐码提交失败！", Toast.LENGTH_SHORT).show();
            } else {
                // In login mode a null reply ends this screen; in code-only mode the screen stays
                // open so the code can be sent again.
                Toast.makeText(this, "登录失败，请重新登陆！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the flag here makes later opens default to login mode unless a caller sets it
        // again.
        DuoBaoApplication.submitCodeOnly = false;
    }
}
