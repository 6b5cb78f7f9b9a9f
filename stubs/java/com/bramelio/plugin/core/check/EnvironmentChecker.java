// Stand-in for the payment plug-in's EnvironmentChecker (com.bramelio.plugin.core.check), which is
// missing from the tree: the checks of the phone before a pay. Billing: no channel sub-package and
// no WeChat or QQ client is here; the permission check asks the system.
package com.bramelio.plugin.core.check;

import android.content.Context;
import android.content.pm.PackageManager;

public class EnvironmentChecker {
    private static final EnvironmentChecker INSTANCE = new EnvironmentChecker();

    public static EnvironmentChecker getInstance() {
        return INSTANCE;
    }

    public boolean hasRequiredPermissions(Context context) {
        return context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasChannelPlugin(String channel) {
        return false;
    }

    public static boolean isOldPlugin() {
        return false;
    }

    public static boolean isWechatInstalled(Context context) {
        return false;
    }

    public static boolean isQqInstalled(Context context) {
        return false;
    }
}
