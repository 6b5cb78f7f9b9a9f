/*
 * Base for the app's activities. It keeps a connectivity receiver registered from onCreate to
 * onDestroy and hands its events to the subclass through ConnectivityListener. On API 19 and later
 * it makes the status bar translucent and tints it. It also reports resume and pause to the
 * analytics agent.
 */
package com.example.ygj.myapplication.activity;

import android.annotation.TargetApi;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.broadcastreceiver.NetBroadCastReceiver;

public abstract class BaseActivity extends FragmentActivity implements NetBroadCastReceiver.ConnectivityListener{

    private static final int NET_REQUEST_CODE = 151;
    private NetBroadCastReceiver networkReceiver;
    private IntentFilter networkFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        networkReceiver = new NetBroadCastReceiver();
        networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This receiver is unregistered unconditionally in onDestroy, so subclasses must call
        // super.onCreate.
        registerReceiver(networkReceiver, networkFilter);
        networkReceiver.setListener(this);

        // FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19), so the translucent bar and its tint
        // are applied only on that level and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent(true);
            com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.background);

        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTranslucent(boolean flag){
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Sets or clears only this one flag bit and leaves the window's other flags as they were.
        if(flag){
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }else{
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(winParams);

    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

}
