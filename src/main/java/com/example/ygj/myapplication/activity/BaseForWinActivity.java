/*
 * Base activity that, from API 19 (KitKat) on, makes the status bar translucent and tints it with
 * the R.color.background colour through SystemBarTintManager. It also reports each resume and
 * pause to Umeng's MobclickAgent. Subclasses get both behaviours as long as their own onCreate,
 * onResume and onPause call super.
 */
package com.example.ygj.myapplication.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.example.ygj.myapplication.R;

public class BaseForWinActivity extends FragmentActivity {
    private static final int REQUEST_CODE = 0x97;

    /**
     * 透明状态栏并为状态栏着色
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS and the tint manager are only used from KitKat on, so older
        // devices keep their default status bar with no tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.background);
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared, so any other flags already on the
            // window stay as they are.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changing winParams alone does not update the window; setAttributes must be called to
        // apply the new flags.
        win.setAttributes(winParams);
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
        super.onDestroy();
    }
}
