/*
 * Handles WeChat SDK callbacks. A successful auth response starts a chain of requests whose
 * replies all come back through onResult, which picks the next step from the result's type and
 * from loginStep. The first reply trades the auth code for an openid and access token. The second
 * supplies the nickname and avatar. A TuiJianBean reply then provides the chooseNo that goes into
 * the final login URL. The UserDataBean reply is copied into static fields and the "login"
 * preferences before the activity closes. openId, nickName and headImgUrl carry data between
 * steps, so the steps must run in this order.
 */
package com.example.ygj.myapplication.wxapi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.TuiJianBean;
import com.example.ygj.myapplication.bean.UserDataBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.AppConfig;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ThirdPartyKeys;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements
		JsonRequestTask.ResultCallback, NetworkHelper.ResultListener,
		IWXAPIEventHandler {

	/**
	 * loginStep tells onResult which of the two JSON replies it is handling, and is 0 once both
	 * are done.
	 */
	private static final int LOGIN_STEP_GET_ACCESS_TOKEN = 1;
	private static final int LOGIN_STEP_GET_USER_INFO = 2;
	private NetworkHelper<Object> requestTask;
	private String openId;
	private String accessToken;
	private int loginStep;
	private String nickName;
	private String headImgUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(WXEntryActivity.this,
				ThirdPartyKeys.wxAppId);
		// handleIntent dispatches the incoming WeChat result to onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			finish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			// Share results arrive through this same callback; clearing the flag makes the next
			// successful response count as a login.
			if (DuoBaoApplication.wxSharing) {
				DuoBaoApplication.wxSharing = false;
				finish();
				return;
			}
			// The cast relies on every non-share ERR_OK response here being an auth response.
			DuoBaoApplication.wxAuthCode = ((SendAuth.Resp) resp).code;
			requestTask = new NetworkHelper<Object>(this, Object.class);
			String wechatUrl = ApiUrls.wechatAccessTokenUrl
					.replace("APPID", ThirdPartyKeys.wxAppId)
					.replace("SECRET", ThirdPartyKeys.wxAppSecret)
					.replace("CODE", DuoBaoApplication.wxAuthCode);
			// Set before the fetch so that onResult parses the reply as the token step.
			loginStep = LOGIN_STEP_GET_ACCESS_TOKEN;
			requestTask.fetchString(wechatUrl, this);
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public void onResult(Object result) {
		// A null result from any step ends the whole login.
		if (result == null) {
			Toast.makeText(this, "登录异常", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			if (result instanceof JSONObject) {
				JSONObject jo = (JSONObject) result;
				try {
					if (loginStep == LOGIN_STEP_GET_ACCESS_TOKEN) {
						openId = jo.getString("openid");
						accessToken = jo.getString("access_token");
						AppConfig.openId=openId;
						String getUserInfoUrl = ApiUrls.wechatUserInfoUrl
								.replace("ACCESS_TOKEN", accessToken)
								.replace("OPENID", openId);
						loginStep = LOGIN_STEP_GET_USER_INFO;
						requestTask.fetchString(getUserInfoUrl, this);
					} else if (loginStep == LOGIN_STEP_GET_USER_INFO) {
						// Resetting means a later JSONObject result matches neither branch and is
						// ignored.
						loginStep = 0;
						nickName = jo.getString("nickname");
						headImgUrl = jo.getString("headimgurl");
						JsonRequestTask<TuiJianBean> tuijianCodeLogin = new JsonRequestTask<>(
								this, TuiJianBean.class);
						tuijianCodeLogin.execute(ApiUrls.againCodeUrl);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, "登录异常", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
			// These are independent checks, and each result type triggers exactly one stage.
			if (result instanceof TuiJianBean) {
				TuiJianBean codeBean = (TuiJianBean) result;
				String loginUrl = null;
				try {
					// Only the nickname is URL-encoded. The placeholders ygj1 to ygj4 are replaced
					// literally, and "chooseNo=" gains the value; a chooseNo of 5 gives
					// "chooseNo=5".
					loginUrl = ApiUrls.qqLoginUrl
							.replace("ygj1", headImgUrl)
							.replace("ygj2",
									URLEncoder.encode(nickName, "UTF-8"))
							.replace("ygj3", openId)
							.replace("ygj4", "wxsession")
							.replace("chooseNo=", "chooseNo="
									+ codeBean.getChooseNo());
					JsonRequestTask<UserDataBean> loginTask = new JsonRequestTask<>(
							this, UserDataBean.class);
					loginTask.execute(loginUrl);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			if (result instanceof UserDataBean) {
				UserDataBean userData = (UserDataBean) result;
				DuoBaoApplication.wxLoggedIn = true;
				AppConfig.faceImg = userData.getFaceImg();
				AppConfig.userName = userData.getUserName();
				AppConfig.monthlyIncome = userData.getMonthlyIncome();
				// The stored interests string always ends with interestsSuffix.
				AppConfig.interests = userData.getInterests()
						+ AppConfig.interestsSuffix;
				DuoBaoApplication.userName = userData.getUserName();
				DuoBaoApplication.userId = userData.getUserId() + "";
				DuoBaoApplication.balance = userData.getBalance();
				DuoBaoApplication.faceImg = userData.getFaceImg();
				DuoBaoApplication.chooseNo = userData.getChooseNo();
				
				SharedPreferences sp = getSharedPreferences("login",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("isLog", true);
				editor.putString("useId", userData.getUserId() + "");
				editor.putString("typeLogin", "WX");
				editor.putString("openid", openId);
				editor.putString("imgUrl", userData.getFaceImg());
				editor.putString("nickName", userData.getUserName());
				// A missing or non-"1" check value stores "false".
				if("1".equals(userData.getChooseNoCheck())){
					editor.putString("tuijianOk", "true");
				}else{
					editor.putString("tuijianOk", "false");
				}
				// commit writes synchronously, so the preferences are saved before finish closes
				// the activity.
				editor.commit();
				finish();
			}

		}
	}
}
