/*
 * Checks, in a fixed order, that a payment can start, and then hands the order to the pay method
 * screen. prepareAndValidate resets shared SDK state and the FlagMonitor flags and stores the
 * context in SdkGlobals. It then runs the initialization, thread, permission, parameter, channel,
 * client-app and native-library checks, stopping at the first failure with a toast (some also
 * record an error code in PayErrorHolder) and returning false. On success it gives requestParams,
 * a field inherited from BasePresenter, to FlagMonitor. startPayActivity encodes that same
 * requestParams, so it depends on an earlier successful prepareAndValidate.
 */
package com.bramelio.plugin.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bramelio.plugin.base.BasePresenter;
import com.bramelio.plugin.constant.SdkGlobals;
import com.bramelio.plugin.constant.channel.PayChannel;
import com.bramelio.plugin.constant.error.ErrorCode;
import com.bramelio.plugin.core.check.EnvironmentChecker;
import com.bramelio.plugin.core.model.result.PayResult;
import com.bramelio.plugin.data.loader.NativeLibraryLoader;
import com.bramelio.plugin.data.model.PayErrorHolder;
import com.bramelio.plugin.data.model.request.RequestParams;
import com.bramelio.plugin.data.state.FlagMonitor;
import com.bramelio.plugin.presenter.PayMethodActivity;
import com.bramelio.plugin.utils.PreSignEncoder;
import com.bramelio.plugin.utils.PreSignParser;
import com.bramelio.plugin.utils.StringUtils;
import com.bramelio.plugin.utils.ToastBuilder;

public final class PayPresenter extends BasePresenter {


    @Override
    public final void onPayResult(PayResult payResult) {

    }

    /**
     * 进入支付之前的前置校验，包括SDK的初始化检验、环境检查、参数检查
     *
     * @return true参数可用，false参数错误
     */
    public final boolean prepareAndValidate(Context context, Object payParams) {
        // Runs before any check reads SDK state, so each attempt starts from what resetSdkState
        // leaves behind.
        SdkGlobals.resetSdkState();
        EnvironmentChecker checker = EnvironmentChecker.getInstance();

        FlagMonitor flagMonitor = FlagMonitor.getInstance();
        //重置标记位
        flagMonitor.resetFlags();
        // This must be set before any toast below, since every ToastBuilder and startPayActivity
        // take the context from SdkGlobals rather than from the argument.
        SdkGlobals.appContext = context;
        // Each check returns false at its first failure, which skips every later check and flag
        // write, so the flags describe only the steps that were reached.
        if (!flagMonitor.isInitialized()) {
            //是否调用了初始化方法
            new ToastBuilder(SdkGlobals.appContext).setText("请先调用插件初始化方法")
                    .setDuration(1).build()
                    .show();
            return false;

        }
        // This check runs only when FlagMonitor does not already record a pass; a pass writes true
        // and a failure writes false.
        if (!flagMonitor.isMainThreadChecked()) {
            //线程是否在主线程
            if (!Thread.currentThread().getName().equalsIgnoreCase("main")) {
                new ToastBuilder(SdkGlobals.appContext).setText("请传入请在主线程调用插件")
                        .setDuration(1).build()
                        .show();
                flagMonitor.setMainThreadChecked(false);
                return false;
            } else {
                flagMonitor.setMainThreadChecked(true);
            }

        }
        //检查manifest中所需的权限
        if (!flagMonitor.isPermissionChecked()) {
            if (!checker.hasRequiredPermissions(context)) {
                new ToastBuilder(SdkGlobals.appContext)
                        .setText("请传入请在AndroidManifest中添加所需权限").setDuration(1)
                        .build().show();
                flagMonitor.setPermissionChecked(false);
                return false;

            } else {
                flagMonitor.setPermissionChecked(true);
            }

        }
        // In pre-sign mode FlagMonitor must already hold the sign parameters, and without them the
        // call stops before payParams is read at all.
        if (flagMonitor.isPreSignMode() && !flagMonitor.hasPreSignParams()) {
            new ToastBuilder(SdkGlobals.appContext).setText("请传入必传参数后重试").setDuration(1)
                    .build().show();
            return false;
        }
        // A String is parsed into RequestParams, and the parse counts as failed when it returns
        // null or when the result has no currency code.
        if (payParams instanceof String) {
            requestParams = PreSignParser.parse((String) payParams);
            if (requestParams == null || StringUtils.isEmpty(requestParams.mhtCurrencyCode)) {
                new ToastBuilder(SdkGlobals.appContext).setText("支付信息解析失败").setDuration(1).build()
                        .show();
                return false;
            }
        }
        // A RequestParams is used as given; any other type leaves the inherited requestParams
        // unchanged.
        if (payParams instanceof RequestParams) {
            requestParams = (RequestParams) payParams;
        }
        // Outside pre-sign mode all ten order fields must be non-empty, so a single empty one, for
        // example notifyUrl, makes paramsFlag false; in pre-sign mode this list is skipped.
        if (!flagMonitor.isPreSignMode()) {
            boolean paramsFlag = !(StringUtils.isEmpty(requestParams.appId)
                    || StringUtils.isEmpty(requestParams.mhtOrderNo)
                    || StringUtils.isEmpty(requestParams.mhtOrderName)
                    || StringUtils.isEmpty(requestParams.mhtOrderType)
                    || StringUtils.isEmpty(requestParams.mhtOrderAmt)
                    || StringUtils.isEmpty(requestParams.mhtCurrencyCode)
                    || StringUtils.isEmpty(requestParams.mhtOrderStartTime)
                    || StringUtils.isEmpty(requestParams.notifyUrl)
                    || StringUtils.isEmpty(requestParams.mhtCharset)
                    || StringUtils.isEmpty(requestParams.deviceType));
            if (!paramsFlag) {
                new ToastBuilder(SdkGlobals.appContext).setText("请传入必传参数后重试").setDuration(1)
                        .build().show();
                return false;
            }

        }
        //判定是否添加了该渠道子包
        if (!EnvironmentChecker.hasChannelPlugin(requestParams.payChannelType)) {
            new ToastBuilder(SdkGlobals.appContext).setText("未添加该支付渠道子包")
                    .setDuration(1).build().show();
            // PE012 is stored in PayErrorHolder alongside the toast, so the reason outlives the
            // false result.
            PayErrorHolder.getInstance().setError(ErrorCode.PE012.name(), ErrorCode.PE012.getMessage());
            new StringBuilder("未添加").append(requestParams.payChannelType).append("渠道子包");
            return false;
        }

        // An empty channel is rejected with PE013 unless the old plugin is present, in which case
        // it passes on to the client checks.
        boolean isOldPlugin = EnvironmentChecker.isOldPlugin();
        if (!isOldPlugin
                && StringUtils.isEmpty(requestParams.payChannelType)) {
            new ToastBuilder(SdkGlobals.appContext).setText("请添加视图控件子包/或传入非空支付渠道标识").setDuration(1)
                    .build().show();
            PayErrorHolder.getInstance().setError(ErrorCode.PE013.name(),
                    ErrorCode.PE013.getMessage());
            return false;

        }

        // This fails only when the WeChat client is missing, client checking is enabled and a
        // WeChat web or plugin channel was asked for. With no channel, WeChat is just marked
        // unavailable and the checks go on; with another channel the flag is not written.
        if (!EnvironmentChecker.isWechatInstalled(SdkGlobals.appContext)
                &&
                flagMonitor.isClientCheckEnabled()) {
            if (PayChannel.WECHAT_WAP_PAY.getCode()
                    .equals(requestParams.payChannelType)
                    || PayChannel.WECHAT_PLUGIN_PAY
                    .getCode().equals(requestParams.payChannelType)) {
                new ToastBuilder(SdkGlobals.appContext).setText("微信客户端未安装")
                        .setDuration(1).build().show();
                PayErrorHolder.getInstance().setError(
                        ErrorCode.PE007.name(),
                        ErrorCode.PE007.getMessage());
                flagMonitor.setWechatAvailable(false);
                return false;
            } else if (StringUtils.isEmpty(
                    requestParams.payChannelType)) {
                flagMonitor.setWechatAvailable(false);
            }

        } else {
            flagMonitor.setWechatAvailable(true);
        }
        // It is called after the WeChat availability is written and before the QQ one, on every
        // path that gets this far.
        flagMonitor.initChannels();
        flagMonitor.setWechatChecked(true);
        // Same rule as WeChat, but only QQ_PAY fails; the context argument used here is the same
        // object stored in appContext at the start.
        if (!EnvironmentChecker.isQqInstalled(context)
                &&
                flagMonitor.isClientCheckEnabled()) {
            if (PayChannel.QQ_PAY.getCode()
                    .equals(requestParams.payChannelType)) {
                new ToastBuilder(SdkGlobals.appContext).setText("QQ客户端未安装").setDuration(1)
                        .build().show();
                PayErrorHolder.getInstance().setError(ErrorCode.PE007.name(),
                        ErrorCode.PE007.getMessage());
                flagMonitor.setQqAvailable(false);
                return false;
            } else if (StringUtils.isEmpty(requestParams.payChannelType)) {
                flagMonitor.setQqAvailable(false);
            }

        } else {
            flagMonitor.setQqAvailable(true);
        }
        flagMonitor.setQqChecked(true);
        // The environment is marked checked only after both client checks have been passed.
        flagMonitor.setEnvironmentChecked(true);

        //加载动态库
        if (!flagMonitor.isLibraryLoaded()) {
            NativeLibraryLoader.getInstance();
            boolean flag = NativeLibraryLoader.load();
            if (!flag) {
                new ToastBuilder(SdkGlobals.appContext).setText("加载动态库失败").setDuration(1)
                        .build().show();
                flagMonitor.setLibraryLoaded(false);
                return false;
            }

        }
        // Reached only after a successful load or when the library was already loaded, so true
        // holds on both paths.
        flagMonitor.setLibraryLoaded(true);

        // The checked order is handed to FlagMonitor as the last step, and only on success.
        flagMonitor.setRequestParams(requestParams);

        return true;

    }


    /**
     * 启动支付Activity
     */
    public final void startPayActivity() {
        // Encodes whatever requestParams holds, which is the order checked by prepareAndValidate
        // when that ran first.
        String preSignString = PreSignEncoder.encode(requestParams);
        Intent intent = new Intent(SdkGlobals.appContext, PayMethodActivity.class);
        // The context may be the application's, as PayPlugin.setContext advises, which starts an
        // activity only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // PayMethodActivity receives the order as a string extra under the key PRE_SIGN_STR.
        bundle.putString("PRE_SIGN_STR", preSignString);
        intent.putExtras(bundle);
        // Starts through the stored appContext, not through a context passed to this method.
        SdkGlobals.appContext.startActivity(intent);

    }


}
