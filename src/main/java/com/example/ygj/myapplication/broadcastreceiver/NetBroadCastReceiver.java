package com.example.ygj.myapplication.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.ygj.myapplication.application.DuoBaoApplication;

/**
 * 监听手机有无网络的广播
 */
public class NetBroadCastReceiver extends BroadcastReceiver {

    public void setListener(ConnectivityListener listener){
        this.listener = listener ;
    }

    private ConnectivityListener listener ;

    /**
     * 网络变化回调接口
     */
    public interface ConnectivityListener {
        void onConnected() ;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // When DuoBaoApplication.ignoreNetBroadcast is set, this broadcast is skipped. The flag is
        // always cleared at the end, so only the one broadcast after it was set gets ignored.
        if(!DuoBaoApplication.ignoreNetBroadcast) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                //获取网络链接信息
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                // onConnected fires once for each connected network, so two connected networks
                // give two callbacks for a single broadcast.
                for (int i = 0; i < info.length; i++) {
                    //判断当前网络状态是否已连接
                    NetworkInfo.State status = info[i].getState();
                    if (NetworkInfo.State.CONNECTED == status) {
                        listener.onConnected();
                    }
                }
            }
        }
        DuoBaoApplication.ignoreNetBroadcast = false ;
    }
}
