/*
 * Edits one profile field, chosen by the "mark" extra: 1 for the nickname, 2 for the referral
 * code. onCreate sets the title and prefills the field from the caller's extras. Save checks the
 * text and sends a JsonRequestTask: an encoded nickname update, or a referral code lookup for
 * digits only. onResult reports the outcome and, on success, finishes with RESULT_OK so
 * ParsonActivity reloads the profile. For any other mark value the title is not set and save sends
 * nothing.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.ParsonSetBean;
import com.example.ygj.myapplication.bean.UserDataBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class ParsonSetActivity extends BaseForWinActivity implements View.OnClickListener,JsonRequestTask.ResultCallback {
    private ImageView iv_back;
    private TextView tv_title,tv_save;
    private EditText ed1;
    /**
     * -1 when the caller passes no "mark" extra.
     */
    private int mark;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parson_set);
        initView();
         //确定可编辑的项目内容
         mark=getIntent().getIntExtra("mark",-1);
        if(mark==1){
            tv_title.setText("昵称");
            //传入组件的值
            ed1.setText(getIntent().getStringExtra("name"));
        }else if(mark==2) {
            tv_title.setText("推荐码");
            if(getIntent().getStringExtra("tuijian")!=null){
                ed1.setText(getIntent().getStringExtra("tuijian"));
            }

        }
    }


    private void initView() {
        tv_save = (TextView) findViewById(R.id.tvSave_activity_parson_set);
        tv_title = (TextView) findViewById(R.id.tvTitle_activity_parson_set);
        iv_back = (ImageView) findViewById(R.id.iv_back_activity_parson_set);
        ed1= (EditText) findViewById(R.id.et_activity_parson_set);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        tv_title.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)+3);
        tv_save.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        tv_save.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_activity_parson_set:
                finish();
                break;
            case R.id.tvSave_activity_parson_set:
                // Empty text never reaches a request. The warning shown depends on which field is
                // being edited.
                if (!"".equals(ed1.getText().toString())) {
                    if (mark == 1) {
                        //确定保存的内容，发送还是不发送
                        String url= null;
                        try {
                            // "ygj1" becomes the user id and "ygj2" the nickname URL-encoded as
                            // UTF-8, e.g. "a b" becomes "a+b".
                            url = ApiUrls.updateUserUrl.replace("ygj1", DuoBaoApplication.userId).replace("ygj2", URLEncoder.encode(ed1.getText().toString(),"UTF-8"));
                            JsonRequestTask<ParsonSetBean> task = new JsonRequestTask<>(this, ParsonSetBean.class);
                            task.execute(url);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    } else if (mark == 2) {
                        if (isDigitsOnly(ed1.getText().toString())) {
                            // "1111111" is replaced by aliUid first, so a code holding those digits
                            // stays as typed. The code is inserted directly after "chooseNo=", with
                            // no encoding, because only digits get this far.
                            String url = ApiUrls.redirectIndexUrl.replace("1111111", DuoBaoApplication.aliUid).replace("chooseNo=", "chooseNo=" + ed1.getText().toString());
                            JsonRequestTask<UserDataBean> task = new JsonRequestTask<>(this, UserDataBean.class);
                            task.execute(url);
                        } else {
                            Toast.makeText(this,"只能输入数字",Toast.LENGTH_SHORT).show();
                        }

                    }
                } else{
                    if(mark==1){
                        Toast.makeText(this,"昵称不能为空",Toast.LENGTH_SHORT).show();
                    }else if(mark==2){
                        Toast.makeText(this,"推荐码不能为空",Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    /**
     * 判断字符串是否为数字
     */
    public static boolean isDigitsOnly(String value) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(value).matches();
    }

    @Override
    public void onResult(Object result) {
        // A null result is taken as a failed request, whichever of the two requests was sent.
        if(result==null){
            Toast.makeText(this,"修改失败",Toast.LENGTH_SHORT).show();
        }else{
            if(result instanceof ParsonSetBean){

                // RESULT_OK makes ParsonActivity reload the profile.
                setResult(RESULT_OK,new Intent());
                Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show();
                finish();
            }
            // The referral reply counts as a success only when its check value is "1". Any other
            // value keeps the screen open with a not-found message.
            if(result instanceof UserDataBean) {
                UserDataBean userDataBean = (UserDataBean) result;
                String flag = userDataBean.getCheck();
                if ("1".equals(flag)) {
                    setResult(RESULT_OK, new Intent());
                    Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, "该推荐码不存在", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
