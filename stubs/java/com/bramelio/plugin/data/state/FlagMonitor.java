// Stand-in for the payment plug-in's FlagMonitor (com.bramelio.plugin.data.state), which is missing
// from the tree: the state of the plug-in and of the running pay. The init flag and the result
// callback are kept apart from the per-pay checks.
package com.bramelio.plugin.data.state;

import android.app.Activity;

import com.bramelio.plugin.core.model.result.PayResultListener;
import com.bramelio.plugin.data.model.option.PayOptions;
import com.bramelio.plugin.data.model.request.RequestParams;

public class FlagMonitor {
    private static final FlagMonitor INSTANCE = new FlagMonitor();
    private Activity activity;
    private PayOptions options;
    private RequestParams requestParams;
    private PayResultListener resultListener;
    private boolean contextProvided, paying, loadingShown = true, initialized, mainThreadChecked, permissionChecked,
            wechatAvailable, wechatChecked, qqAvailable, qqChecked, environmentChecked, libraryLoaded;

    public static FlagMonitor getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) { this.activity = activity; }
    public void setContextProvided(boolean b) { contextProvided = b; }
    public void setOptions(PayOptions options) { this.options = options; }
    public boolean isPaying() { return paying; }
    public void setPaying(boolean b) { paying = b; }
    public void setLoadingShown(boolean b) { loadingShown = b; }
    public boolean isInitialized() { return initialized; }
    public void setInitialized(boolean b) { initialized = b; }
    public boolean isMainThreadChecked() { return mainThreadChecked; }
    public void setMainThreadChecked(boolean b) { mainThreadChecked = b; }
    public boolean isPermissionChecked() { return permissionChecked; }
    public void setPermissionChecked(boolean b) { permissionChecked = b; }
    public boolean isPreSignMode() { return false; }
    public boolean hasPreSignParams() { return requestParams != null; }
    public boolean isClientCheckEnabled() { return true; }
    public void setWechatAvailable(boolean b) { wechatAvailable = b; }
    public void initChannels() { }
    public void setWechatChecked(boolean b) { wechatChecked = b; }
    public void setQqAvailable(boolean b) { qqAvailable = b; }
    public void setQqChecked(boolean b) { qqChecked = b; }
    public void setEnvironmentChecked(boolean b) { environmentChecked = b; }
    public boolean isLibraryLoaded() { return libraryLoaded; }
    public void setLibraryLoaded(boolean b) { libraryLoaded = b; }
    public void setRequestParams(RequestParams params) { requestParams = params; }
    public PayResultListener getResultListener() { return resultListener; }
    public void setResultListener(PayResultListener listener) { resultListener = listener; }

    /** Clears the checks of the last pay; the init flag stays. */
    public void resetFlags() {
        mainThreadChecked = permissionChecked = wechatChecked = qqChecked = environmentChecked = false;
    }
}
