/*
 * Shows the login screen, with phone-and-password login plus QQ, WeChat and Taobao login. Phone
 * login goes through HttpGetTask, and its raw string reply reaches onResult(String). Taobao login
 * leads to an AliBean result, which in turn requests a UserDataBean. That bean, and the referral
 * code fetched when the view is created, reach onResult(Object). Both success paths copy the user
 * fields into static fields of DuoBaoApplication and AppConfig. They also save the login state to
 * the "login" preferences, send message 1 to MainActivity's handler, and report to the activity
 * through LoginDoneCallback. The host must be a MainActivity that implements LoginDoneCallback.
 */
package com.example.ygj.myapplication.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.activity.LogInActivity;
import com.example.ygj.myapplication.activity.LostPassWordActivity;
import com.example.ygj.myapplication.activity.MainActivity;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.AliBean;
import com.example.ygj.myapplication.bean.TuiJianBean;
import com.example.ygj.myapplication.bean.UserDataBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.AppConfig;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.HttpGetTask;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.QqLoginListener;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LogInFragment extends Fragment  implements  View.OnClickListener,HttpGetTask.ResultCallback,HttpGetTask.ErrorCallback, JsonRequestTask.ResultCallback {
    private ImageView  taobaoIcon, weixinIcon, qqIcon;
    private TextView registerView,lostPasswordView,titleView,loginButton;
    private int screenWidth;
    private EditText passwordInput, userNameInput;
    private Handler handler;
    private MainActivity mainActivity;
    /**
     * Set in onAttach from the host activity; every successful login is reported through it.
     */
    private LoginDoneCallback callback;
    /**
     * The code passed to onLoginDone on the UserDataBean path: 4 for phone, 1 for QQ, 3 for
     * Taobao. It is reset to 0 after it is reported.
     */
    private int pendingLoginCode;
    /**
     * chooseNo comes from the TuiJianBean reply and is sent as channelId and in the Ali login URL.
     * loginType is "ziji" for phone or "taobao", and only "ziji" saves the typed credentials.
     */
    private String chooseNo,loginType;

    @Override
    public void onResult(String  s) {
       // A null reply is ignored silently; the words "pwdError" and "check" mean the login was
       // rejected, and any other text is parsed as the user JSON.
       if(s!=null){
           if(s.equals("pwdError")|| s.equals("check")){
               Toast.makeText(getActivity(),"账号或密码错误",Toast.LENGTH_SHORT).show();
           }else{
               try {
                   JSONObject jsonObject = new JSONObject(s);

                   // Any missing key makes getString/getInt throw JSONException, which is caught
                   // below and shown as a failure toast, before anything is written to
                   // preferences.
                   DuoBaoApplication.userName = jsonObject.getString("userName");
                   DuoBaoApplication.userId = jsonObject.getInt("userId")+"";
                   DuoBaoApplication.balance = jsonObject.getDouble("balance");
                   DuoBaoApplication.faceImg = jsonObject.getString("faceImg");
                   DuoBaoApplication.chooseNo = jsonObject.getString("chooseNo");
                   AppConfig.monthlyIncome=jsonObject.getString("monthlyIncome");
                   AppConfig.interests=jsonObject.getString("interests")+AppConfig.interestsSuffix;
                   SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("login", Context.MODE_PRIVATE);
                   SharedPreferences.Editor edit =  sharedPreferences.edit();
                   edit.putBoolean("isLog",true);
                   edit.putString("typeLogin",loginType);
                   // For phone login, the typed user name and password are saved under keys "o"
                   // and "b".
                   if("ziji".equals(loginType)){
                       edit.putString("o",userNameInput.getText().toString());
                       edit.putString("b",passwordInput.getText().toString());
                   }
                   // tuijianOk is stored as the text "true" only when chooseNoCheck is exactly
                   // "1"; any other value stores "false".
                   if("1".equals(jsonObject.getString("chooseNoCheck"))){
                       edit.putString("tuijianOk","true");
                   }else{
                       edit.putString("tuijianOk","false");
                   }

                   edit.putString("useId", jsonObject.getInt("userId")+"");
                   edit.commit();
                   // Inputs are cleared only after the commit, because the lines above read them.
                   passwordInput.setText("");
                   userNameInput.setText("");
                   handler.sendEmptyMessage(1);
                   // The phone path always reports code 4 and passes no user bundle.
                   callback.onLoginDone(4,null);
               } catch (JSONException e) {
                   e.printStackTrace();
                   Toast.makeText(getActivity(),"登陆失败！",Toast.LENGTH_SHORT).show();
               }
           }
       }
    }



    @Override
    public void onError() {
        // Called by HttpGetTask on failure; the fields are left as they were.
        Toast.makeText(getActivity(),"登陆失败！",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(Object entity) {
        //解析返回数据
        if (entity != null) {
            if(entity instanceof AliBean){
                AliBean aliBean = (AliBean) entity;
                // The Ali uid is kept in memory and in preferences before the follow-up request.
                DuoBaoApplication.aliUid = aliBean.getAliuid();
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit =  sharedPreferences.edit();
                edit.putString("aliuid",aliBean.getAliuid());
                edit.commit();
                if("true".equals(aliBean.getType())){
                    // The placeholder "1111111" in the URL is replaced with the uid. When type is
                    // not "true", chooseNo is also inserted after "chooseNo="; if the referral
                    // reply has not arrived yet, that inserts the text "null".
                    String url = ApiUrls.aliLoginUrl.replace("1111111",aliBean.getAliuid());
                    new JsonRequestTask<UserDataBean>(this,UserDataBean.class).execute(url);
                }else{
                    String url = ApiUrls.aliLoginUrl.replace("1111111", DuoBaoApplication.aliUid).replace("chooseNo=", "chooseNo=" + chooseNo);
                    new JsonRequestTask<UserDataBean>(this,UserDataBean.class).execute(url);

                }
            }

            if(entity instanceof TuiJianBean){
                TuiJianBean tuiJianBean = (TuiJianBean) entity;
                // Kept locally for the login URLs and also published to AppConfig.
                chooseNo = tuiJianBean.getChooseNo();
                AppConfig.chooseNo=chooseNo;
            }

            if(entity instanceof UserDataBean){
                // Mirrors the JSON path in onResult(String), but also reports the name, face image
                // and id in a bundle under the pending login code.
                UserDataBean userDataBean = (UserDataBean) entity;
                DuoBaoApplication.userName = userDataBean.getUserName();
                DuoBaoApplication.userId = userDataBean.getUserId()+"";
                DuoBaoApplication.balance = userDataBean.getBalance();
                DuoBaoApplication.faceImg = userDataBean.getFaceImg();
                DuoBaoApplication.chooseNo = userDataBean.getChooseNo();
                AppConfig.monthlyIncome=userDataBean.getMonthlyIncome();
                AppConfig.interests=userDataBean.getInterests()+AppConfig.interestsSuffix;
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit =  sharedPreferences.edit();
                    edit.putBoolean("isLog",true);
                    edit.putString("typeLogin",loginType);
                if("ziji".equals(loginType)){
                    edit.putString("o",userNameInput.getText().toString());
                    edit.putString("b",passwordInput.getText().toString());
                }
                if("1".equals(userDataBean.getChooseNoCheck())){
                    edit.putString("tuijianOk","true");
                }else{
                    edit.putString("tuijianOk","false");
                }

                    edit.putString("useId",  userDataBean.getUserId()+"");
                    edit.commit();
                    handler.sendEmptyMessage(1);

                Bundle bundle = new Bundle();


                bundle.putString("useName", userDataBean.getUserName());
                bundle.putString("imageUrl", userDataBean.getFaceImg());
                bundle.putString("useId", userDataBean.getUserId()+"");

                    callback.onLoginDone(pendingLoginCode,bundle);
                    // Reset so a later result does not reuse the previous login's code.
                    pendingLoginCode=0;
            }
        }



    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement LoginDoneCallback.
        callback = ( LoginDoneCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, null);

        initViews(view);

        return view;
    }

    private void initViews(View v) {
        titleView= (TextView)v.findViewById(R.id.tv_title_fragment_login);

        qqIcon = (ImageView)v.findViewById(R.id.iv_login_by_qq);
        weixinIcon = (ImageView)v.findViewById(R.id.iv_login_by_weixin);
        taobaoIcon = (ImageView)v.findViewById(R.id.iv_login_by_taobao);
        registerView = (TextView)v.findViewById(R.id.tv_register);
        lostPasswordView = (TextView)v.findViewById(R.id.tv_lost_password);
        passwordInput = (EditText)v.findViewById(R.id.et_password_fragment_login);
        userNameInput = (EditText)v.findViewById(R.id.et_use_name_fragment_login);

        //获取屏幕宽度
        screenWidth = getResources().getDisplayMetrics().widthPixels;


        Bitmap taobaoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.tbb_1);
        // Each third-party icon is scaled to a square one-seventh of the screen width, e.g. 154 px
        // on a 1080 px screen.
        taobaoBitmap =  new BitmapUtils().scaleBitmap(screenWidth /7, screenWidth /7, taobaoBitmap);
        taobaoIcon.setImageBitmap(taobaoBitmap);

        Bitmap weixinBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.weixin2);
        weixinBitmap =  new BitmapUtils().scaleBitmap(screenWidth /7, screenWidth/7, weixinBitmap);
        weixinIcon.setImageBitmap(weixinBitmap);

        Bitmap qqBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.qq);
        qqBitmap =  new BitmapUtils().scaleBitmap(screenWidth /7, screenWidth/7, qqBitmap);
        qqIcon.setImageBitmap(qqBitmap);

        lostPasswordView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        taobaoIcon.setOnClickListener(this);
        weixinIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(getResources().getDisplayMetrics().widthPixels)+3);

        loginButton = (TextView) v.findViewById(R.id.button_login);
        mainActivity= (MainActivity) getActivity();
        // mainActivity and handler are set here, so login results must not arrive before the view
        // is built.
        handler = mainActivity.handler;
        loginButton.setOnClickListener(this);

        // The referral code is requested each time the view is built; its reply sets chooseNo.
        new JsonRequestTask<TuiJianBean>(this,TuiJianBean.class).execute(ApiUrls.againCodeUrl);

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The null check covers calls that come before the view is built; otherwise both inputs
        // are wiped whenever the fragment is hidden or shown.
        if(passwordInput!=null&&userNameInput!=null){
            userNameInput.setText("");
            passwordInput.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //找回密码
            case R.id.tv_lost_password:
                startActivity(new Intent(getActivity(),LostPassWordActivity.class));
                break;
            case R.id.button_login:
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before validation, so it closes even when the input is
                // rejected.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The empty check runs before the phone-number check, so an empty field gets its
                // own message.
                if("".equals(userNameInput.getText().toString())||"".equals(passwordInput.getText().toString())){
                    Toast.makeText(getActivity(),"手机号或密码为空",Toast.LENGTH_SHORT).show();
                }else{
                    if(isValidPhone(userNameInput.getText().toString())){
                        loginType="ziji";
                        pendingLoginCode=4;
                        HttpGetTask httpGetTask = new HttpGetTask(this);
                        httpGetTask.setErrorListener(this);
                        try {
                            // The login URL is built by replacing its exact sample query text. The
                            // user name passed the digits-only pattern, and only the password is
                            // URL-encoded. UTF-8 is always supported, so the catch is not reached
                            // in practice.
                            String url = ApiUrls.loginUrl.replace("userName=13800000001&pwd=111111&channelId=11111111111","userName="+userNameInput.getText().toString()+"&"+"pwd="+URLEncoder.encode(passwordInput.getText().toString(), "UTF-8")+"&channelId="+chooseNo);
                            httpGetTask.execute(url);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(getActivity(),"手机号错误",Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            //注册
            case R.id.tv_register:
                startActivity(new Intent(getActivity(),LogInActivity.class));
                break;
            //登陆qq
            case R.id.iv_login_by_qq:
                // Sets the pending code and the activity's current tab to 1, and starts QQ login
                // only when no valid session exists.
                pendingLoginCode=1;
                mainActivity.currentTab =pendingLoginCode;
                if (!DuoBaoApplication.tencentApi.isSessionValid()) {
                            DuoBaoApplication.tencentApi.login(this, "all", new QqLoginListener());
                }

                break;
            //登陆微信
            case R.id.iv_login_by_weixin:
                final SendAuth.Req req = new SendAuth.Req();
                // Sends a WeChat authorization request for the user-info scope; pendingLoginCode
                // and loginType are left unchanged here.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                mainActivity.wxApi.sendReq(req);
                break;
            //登陆淘宝
            case R.id.iv_login_by_taobao:
                // Taobao login is offered only when the SDK reports ready; otherwise a toast says
                // it is unsupported.
                if( DuoBaoApplication.sdkReady){
                    pendingLoginCode = 3;
                    mainActivity.currentTab = pendingLoginCode;
                    loginType = "taobao";
                    AlibabaSDK.getService(LoginService.class).showLogin(getActivity(), new LoginSuccessCallback(this));
                }else{
                    Toast.makeText(getActivity(),"对不起，您的手机不支持淘宝登录",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private boolean isValidPhone(String phone) {
        // The pattern accepts exactly 11 digits: a three-digit prefix from the allowed sets (e.g.
        // 150–159 except 154, 190–199 except 194), then 8 digits. "13800000001" matches as "138"
        // followed by "00000001".
        final String pattern = "^((13[0-9])|(14[5-9])|(15[^4\\D])|(16[2567])|(17[0-8])|(18[0-9])|(19[0-35-9]))\\d{8}$";
        return Pattern.compile(pattern).matcher(phone).matches();
    }

    public interface  LoginDoneCallback{
        /**
         * resultCode is the login path code (4 for phone, 1 for QQ, 3 for Taobao). userData is
         * null for a phone login and holds useName, imageUrl and useId for a UserDataBean login.
         */
        void onLoginDone(int resultCode, Bundle userData);
    }


}
