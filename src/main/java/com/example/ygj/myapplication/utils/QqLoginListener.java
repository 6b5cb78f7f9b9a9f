/*
 * Drives a QQ sign-in as a chain of callbacks through one object, with actionType choosing the
 * step. With type 2, the login result stores the openid and token, switches to type 3 and requests
 * the user profile. The profile step stores the nickname and avatar URL and fetches a TuiJianBean,
 * which completes the login URL, and that URL's UserDataBean reply is written to app-wide fields
 * and preferences. Type 1 only dismisses the popup on any outcome. Steps 2 and 3 use the activity,
 * so the popup-only constructor suits type 1 alone.
 */
package com.example.ygj.myapplication.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.activity.MainActivity;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.TuiJianBean;
import com.example.ygj.myapplication.bean.UserDataBean;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class QqLoginListener implements JsonRequestTask.ResultCallback<Object>, IUiListener {
    /**
     * The values are 1 to dismiss the popup, 2 to expect a login result and 3 to expect a user
     * profile; the value changes from 2 to 3 partway through the flow.
     */
    private int actionType;
    private PopupWindow popup;
    private MainActivity activity;
    private ImageView avatar;
    private TextView nameView;
    private NetworkHelper<Object> networkHelper;
    /**
     * These are set by handleUserInfo and read when the TuiJianBean arrives, so that request must
     * follow the profile step.
     */
    private String nickName;
    private String figureUrl;
    public QqLoginListener(PopupWindow mPopWin, int actionType) {
        this.popup = mPopWin;
        this.actionType = actionType;
    }

    public QqLoginListener() {
    }

    public QqLoginListener(MainActivity activity, int actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    public QqLoginListener(MainActivity activity, int actionType,
                           NetworkHelper<Object> networkHelper, ImageView avatar, TextView name) {
        this.activity = activity;
        this.actionType = actionType;
        this.avatar = avatar;
        this.nameView = name;
        this.networkHelper = networkHelper;
    }

    @Override
    public void onComplete(Object o) {
        // Any other value, including 0 from the no-argument constructor, ignores the result.
        switch (actionType) {
            case 1:
                popup.dismiss();
                break;

            case 2:
                handleLoginResult(o);
                break;

            case 3:
                handleUserInfo(o);

            default:
                break;
        }
    }

    @Override
    public void onError(UiError uiError) {
        switch (actionType) {
            case 1:
                popup.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCancel() {
        switch (actionType) {
            case 1:
                popup.dismiss();
                break;

            default:
                break;
        }
    }

    private void handleUserInfo(Object o) {
        if (o == null) {
            return;
        }

        try {
            JSONObject jsonResponse = (JSONObject)o;
            // Any missing field throws into the catch, which stops the flow with a message and no
            // callback.
            int ret = jsonResponse.getInt("ret");
            nickName = jsonResponse.getString("nickname");
            figureUrl = jsonResponse.getString("figureurl_qq_2");

            new JsonRequestTask<TuiJianBean>(this, TuiJianBean.class)
                    .execute(ApiUrls.againCodeUrl);
        } catch (final Exception e) {
            Toast.makeText(activity, "登录异常", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleLoginResult(Object o) {
        if (o == null) {
            return;
        }

        try {
            JSONObject jsonResponse = (JSONObject)o;
            int ret = jsonResponse.getInt("ret");
            // A nonzero ret, or any missing field, ends the flow without a message.
            if (ret == 0){
                String openID = jsonResponse.getString("openid");
                String accessToken = jsonResponse.getString("access_token");
                String expires = jsonResponse.getString("expires_in");
                AppConfig.openId = openID;
                // The openid and token go into the shared SDK object, whose QQToken the UserInfo
                // below uses.
                DuoBaoApplication.tencentApi.setOpenId(openID);
                DuoBaoApplication.tencentApi.setAccessToken(accessToken,
                        expires);
                UserInfo info = new UserInfo(activity,
                        DuoBaoApplication.tencentApi.getQQToken());
                // This is switched before the request so that the profile reply, delivered to this
                // same listener's onComplete, goes to handleUserInfo.
                actionType = 3;
                info.getUserInfo(this);
            }
        } catch (final Exception e) {

        }
    }

    @Override
    public void onResult(Object response) {
        // A failed or non-200 request in either follow-up task arrives here as null, since neither
        // task is given an error listener.
        if (response == null) {
            Toast.makeText(activity, "登录异常", Toast.LENGTH_SHORT).show();
            return;
        }

        if (response instanceof UserDataBean) {
            UserDataBean user = (UserDataBean)response;

            //登录成功后更新AppConfig中的值
            AppConfig.faceImg = user.getFaceImg();
            AppConfig.userName = user.getUserName();
            AppConfig.monthlyIncome = user.getMonthlyIncome();
            AppConfig.interests = user.getInterests() + AppConfig.interestsSuffix;

            DuoBaoApplication.userName = user.getUserName();
            DuoBaoApplication.userId = user.getUserId() + "";
            DuoBaoApplication.balance = user.getBalance();
            DuoBaoApplication.faceImg = user.getFaceImg();
            DuoBaoApplication.chooseNo = user.getChooseNo();


            // Saves the session in the private "login" preferences; commit writes synchronously
            // before the activity is notified.
            SharedPreferences sp = activity.getSharedPreferences("login",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isLog", true);
            editor.putString("useId", user.getUserId() + "");
            editor.putString("typeLogin", "qq");
            editor.putString("openid", AppConfig.openId);
            editor.putString("imgUrl", user.getFaceImg());
            editor.putString("nickName", user.getUserName());

            // Only the exact string "1" marks the choice as made; null or any other value stores
            // "false".
            if ("1".equals(user.getChooseNoCheck())) {
                editor.putString("tuijianOk", "true");
            } else {
                editor.putString("tuijianOk", "false");
            }

            editor.commit();

            // The activity is notified only after all fields and preferences have been written.
            activity.handler.sendEmptyMessage(1);
            activity.myFragment.refreshPage(1, null);
            activity.currentTab = 0;
        }

        if (response instanceof TuiJianBean) {
            TuiJianBean tuijian = (TuiJianBean)response;

            try {
                // Fills the URL template: ygj1 takes the avatar URL, ygj2 the URL-encoded
                // nickname, ygj3 the openid and ygj4 the login type.
                String json = ApiUrls.qqLoginUrl.replace("ygj1", figureUrl);
                json = json.replace("ygj2", URLEncoder.encode(nickName, "UTF-8"));
                json = json.replace("ygj3", AppConfig.openId);
                json = json.replace("ygj4", "qq");
                // Adds the chosen number to an empty parameter, so that chooseNo=& becomes
                // chooseNo=12&.
                json = json.replace("chooseNo=", "chooseNo=" + tuijian.getChooseNo());

                // The reply comes back to onResult as a UserDataBean, which finishes the flow.
                JsonRequestTask<UserDataBean> task = new JsonRequestTask<>(this, UserDataBean.class);
                task.execute(json);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
