/*
 * Entry point that collects payment settings through chained setters and then starts a payment.
 * Most setters pass their value straight to the FlagMonitor singleton, and only the context stays
 * here, later handed to PayPresenter along with the request. Both pay overloads share one guard:
 * the paying flag is set before validation and cleared if validation fails, so a call made while a
 * payment runs returns without effect.
 */
package com.bramelio.plugin.pay;

import android.app.Activity;
import android.content.Context;

import com.bramelio.plugin.core.model.result.PayResultListener;
import com.bramelio.plugin.data.model.option.PayOptions;
import com.bramelio.plugin.data.model.request.RequestParams;
import com.bramelio.plugin.data.state.FlagMonitor;
import com.bramelio.plugin.utils.ToastBuilder;

/**
 * 支付插件主类
 */

public class PayPlugin {

    private Context appContext;

    /**
     * Package-private, so callers get the shared instance through getInstance and PayPluginHolder.
     */
    PayPlugin() {
    }

    public static PayPlugin getInstance() {
        return PayPluginHolder.instance;
    }

    /**
     * 设置发起支付的Activity
     */
    public PayPlugin setActivity(Activity activity) {
        FlagMonitor.getInstance().setActivity(activity);
        return this;
    }

    /**
     * 设置上下文，建议传入ApplicationContext
     */
    public PayPlugin setContext(Context context) {
        if (context == null) {
            // The context is null on this branch, so the toast builder receives null.
            new ToastBuilder(context).setText("请传入应用的上下文对象").setDuration(1).build().show();
            FlagMonitor.getInstance().setContextProvided(false);
            return this;
        }
        // Both pay overloads use this value, and if it was never set they pass null to the
        // presenter and the toast builder.
        this.appContext = context;
        FlagMonitor.getInstance().setContextProvided(true);
        return this;

    }

    /**
     * 支付窗体功能设置
     */
    public PayPlugin setOptions(PayOptions options) {
        FlagMonitor.getInstance().setOptions(options);
        return this;
    }

    /**
     * 统一进入点
     */
    public void pay(RequestParams requestParams) {
        if (requestParams == null) {
            new ToastBuilder(appContext).setText("请传入RequestParams对象").setDuration(0).build().show();
            return;
        }
        //判定是否存在正在进行的支付
        if (!FlagMonitor.getInstance().isPaying()) {
            // Set before validation so that a call arriving meanwhile sees a payment in progress.
            // Only a failed validation clears it here, so after the activity starts it stays set.
            FlagMonitor.getInstance().setPaying(true);
            PayPresenter payPresenter = new PayPresenter();
            if (payPresenter.prepareAndValidate(appContext, requestParams)) {
                payPresenter.startPayActivity();
            } else {
                FlagMonitor.getInstance().setPaying(false);
            }
        }

    }

    /**
     * 以预签名字符串发起支付
     */
    public void pay(String signature) {
        if (signature == null) {
            new ToastBuilder(appContext).setText("请传入插件支付参数").setDuration(0).build().show();
            return;
        }
        // Same guard as the RequestParams overload: a call made while paying is ignored, with no
        // toast.
        if (!FlagMonitor.getInstance().isPaying()) {
            FlagMonitor.getInstance().setPaying(true);
            PayPresenter payPresenter = new PayPresenter();
            if (payPresenter.prepareAndValidate(appContext, signature)) {
                payPresenter.startPayActivity();
            } else {
                FlagMonitor.getInstance().setPaying(false);
            }
        }

    }

    /**
     * 插件初始化
     */
    public PayPlugin init() {
        FlagMonitor.getInstance().setInitialized(true);
        return this;
    }

    /**
     * 设置支付结果回调
     */
    public PayPlugin setResultListener(PayResultListener listener) {
        FlagMonitor.getInstance().setResultListener(listener);
        return this;
    }

    /**
     * 不展示loading状态
     */
    public PayPlugin disableLoading() {
        FlagMonitor.getInstance().setLoadingShown(false);
        return this;
    }
}
