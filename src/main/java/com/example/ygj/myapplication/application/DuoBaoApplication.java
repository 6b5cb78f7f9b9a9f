/*
 * Holds app-wide state as static fields that screens read and write directly. At process start it
 * restores the logged-in user's id and aliuid from the "login" preferences. It then starts the
 * Alibaba SDK initialization, whose result sets sdkReady.
 */
package com.example.ygj.myapplication.application;

import android.app.Application;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.AlibabaSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

public class DuoBaoApplication extends Application
{
	public static boolean checkWishListTab = false;
	public static boolean checkDuoBaoTab = false;
	/**
	 * Stays false until AppInitCallback reports success, and is set back to false on failure.
	 */
	public static boolean sdkReady;
	public static boolean ignoreNetBroadcast = true;

	public static boolean wxSharing;
	public static String wxAuthCode;
	//微信API
	public static IWXAPI wxApi;
	//QQ API
	public static Tencent tencentApi;
	public static String chooseNo;
	public static boolean flagI;
	public static boolean wxLoggedIn;
	public static boolean flagK;
	public static boolean payResultShown;
	public static boolean payTimedOut;
	public static boolean cartCleared;
	public static boolean paySucceeded;

	public static boolean flagQ;
	public static String userId;

	public static String userName;

	public static String faceImg;

	public static String aliUid;

	public static double balance;

	// Screens read these on resume; whoever sets one asks for that refresh.
	public static boolean needRefreshMyPage3;
	public static boolean needRefreshMyPage4;
	public static boolean needRefreshDuoBao;
	public static boolean checkMyTab;
	public static boolean memberChanged;
	public static boolean submitCodeOnly;

	@Override
	public void onCreate()
	{
		super.onCreate();
		SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
		boolean isLog = sharedPreferences.getBoolean("isLog", false);
		// Ids are restored only when isLog was saved as true; otherwise userId and aliUid stay
		// null.
		if(isLog)
		{
			userId = sharedPreferences.getString("useId", null);
			aliUid = sharedPreferences.getString("aliuid", null);
		}

		// The initialization result arrives through AppInitCallback, not as a return value here.
		AlibabaSDK.asyncInit(this, new AppInitCallback(this));
	}
}
