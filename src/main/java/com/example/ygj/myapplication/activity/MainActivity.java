/*
 * Hosts the app's four-tab home screen: a RadioGroup of tabs, one container shared by five
 * fragments, and a count badge driven by the shopping-car database. onCreate registers the WeChat
 * and QQ SDK objects and publishes them through DuoBaoApplication statics, starts the push SDK,
 * builds views and fragments in initViews, then queries the database and requests the latest app
 * version, whose reply arrives in onResult. Fragments live in one list by index: 0 to 3 for the
 * tabs and 4 for the login page, which stands in for tab 3 when the user is not logged in. Other
 * screens steer this one by setting static flags that onResume reads and clears. The tab check
 * listener, the handler and the exit listener are each constructed with this activity.
 */
package com.example.ygj.myapplication.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.ApkUpdateBean;
import com.example.ygj.myapplication.database.ShopCarDatabase;
import com.example.ygj.myapplication.observer.ShopCarObserver;
import com.example.ygj.myapplication.fragment.DisplayFragment;
import com.example.ygj.myapplication.fragment.DuoBaoFragment;
import com.example.ygj.myapplication.fragment.LogInFragment;
import com.example.ygj.myapplication.fragment.MyFragment;
import com.example.ygj.myapplication.fragment.WishListFragment;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.AppConfig;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.QqLoginListener;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.utils.ThirdPartyKeys;
import com.example.ygj.myapplication.utils.UpdateManager;
import com.example.ygj.myapplication.view.CountView;
import com.igexin.sdk.PushManager;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        ShopCarObserver, LogInFragment.LoginDoneCallback, JsonRequestTask.ResultCallback<Object> {
    FragmentManager fragmentManager;
    int screenWidth;
    /**
     * Order is fixed by initViews and used by index everywhere: 0 DuoBaoFragment, 1
     * DisplayFragment, 2 WishListFragment, 3 MyFragment, 4 LogInFragment; the index, as a string,
     * is also each fragment's transaction tag.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    RadioGroup tabGroup;
    ArrayList<ImageView> tabIconViews = new ArrayList<>();
    /**
     * Read by onActivityResult to decide which SDK receives an activity result.
     */
    public int currentTab = 0;
    int lastTabIndex;
    private ArrayList<ImageView> tabIconList = new ArrayList<>();
    /**
     * Parallel to tabIconsUnchecked and indexed by tab position 0 to 3.
     */
    int[] tabIconsChecked = {R.mipmap.duobao1, R.mipmap.new1, R.mipmap.car1, R.mipmap.my1};
    int[] tabIconsUnchecked = {R.mipmap.duobao2, R.mipmap.new2, R.mipmap.car2, R.mipmap.my2};
    private FrameLayout tabContainer1, tabContainer2, tabContainer4, fragmentContainer;
    private RelativeLayout tabContainer3;
    private RadioButton radioTab1, radioTab2, radioTab3, radioTab4;
    private ImageView tabIcon1, tabIcon2, tabIcon3, tabIcon4;
    private CountView countView;
    public boolean confirmExit = false;
    public IWXAPI wxApi;
    private Tencent tencent;
    public MyFragment myFragment;
    private ShopCarDatabase dataManager;
    public Handler handler;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The third argument is the WeChat SDK's signature-check flag; registerApp follows
        // creation so the app id is registered before any later WeChat call.
        wxApi = WXAPIFactory.createWXAPI(this, ThirdPartyKeys.wxAppId, true);
        wxApi.registerApp(ThirdPartyKeys.wxAppId);

        tencent = Tencent.createInstance(ThirdPartyKeys.qqAppId,getApplicationContext());
        // Kept in application statics so other screens can reach the same SDK objects without
        // holding this activity.
        DuoBaoApplication.wxApi = wxApi;
        DuoBaoApplication.tencentApi = tencent;

        PushManager.getInstance().initialize(this.getApplicationContext());
        // initViews must run before the next two lines: it assigns tabGroup and dataManager and
        // registers both observers, so any observer callback that queryAll triggers reaches them.
        initViews();
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        dataManager.queryAll();

        //更新检测
        new JsonRequestTask<>(this, ApkUpdateBean.class).execute(ApiUrls.appVersionUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag below is cleared before it is acted on, so a flag set by another screen takes
        // effect once. If several tab flags are set, the last setChecked wins: checkMyTab over
        // checkDuoBaoTab over checkWishListTab.
        if (DuoBaoApplication.checkWishListTab) {
            DuoBaoApplication.checkWishListTab = false;
            ((RadioButton) (tabGroup.getChildAt(2))).setChecked(true);
        }

        if (DuoBaoApplication.checkDuoBaoTab) {
            DuoBaoApplication.checkDuoBaoTab = false;
            ((RadioButton) (tabGroup.getChildAt(0))).setChecked(true);
        }
        // A WeChat login finished elsewhere: message 1 goes to the handler and MyFragment redraws
        // with mode 2 and no bundle; the mode 3 and 4 branches below follow the same pattern.
        if (DuoBaoApplication.wxLoggedIn) {
            DuoBaoApplication.wxLoggedIn = false;
            handler.sendEmptyMessage(1);
            myFragment.refreshPage(2, null);

        }
        if (DuoBaoApplication.needRefreshMyPage4) {
            DuoBaoApplication.needRefreshMyPage4 = false;
            handler.sendEmptyMessage(1);
            myFragment.refreshPage(4, null);
        }
        // Profile edits made on another screen arrive through AppConfig statics; nulling each one
        // after use applies it only once.
        if (AppConfig.avatarPath != null) {
            myFragment.loadAvatar(AppConfig.avatarPath);
            AppConfig.avatarPath = null;
        }
        if (AppConfig.userName != null) {
            myFragment.setUserName(AppConfig.userName);
            AppConfig.userName = null;
        }
        if (DuoBaoApplication.needRefreshDuoBao) {
            DuoBaoApplication.needRefreshDuoBao = false;
            ((DuoBaoFragment) fragments.get(0)).refreshAll();
        }

        if (DuoBaoApplication.checkMyTab) {
            ((RadioButton) (tabGroup.getChildAt(3))).setChecked(true);
        }

        if (DuoBaoApplication.needRefreshMyPage3) {
            DuoBaoApplication.needRefreshMyPage3 = false;
            handler.sendEmptyMessage(1);
            myFragment.refreshPage(3, null);

        }

    }


    /**
     * Makes sure the fragment for a tab is in the container and returns the index actually used.
     * Tab 3 falls back to index 4 when the "isLog" preference in "login" is false or absent, so
     * showTab(3) while logged out adds LogInFragment under tag "4" and returns 4. A fragment
     * already found under its tag is not added again, and this method neither shows nor hides
     * anything.
     */
    private int showTab(int whichTab) {
        boolean loggedIn = getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("isLog", false);
        if (whichTab == 3 && !loggedIn) whichTab++;
        if (fragmentManager.findFragmentByTag("" + whichTab) == null) {
            fragmentManager.beginTransaction().add(R.id.framelayout_mainactivity, fragments.get(whichTab),
                    "" + whichTab).commit();
        }
        return whichTab;
    }

    /**
     * Package-level bridge that lets other classes in this package call the private showTab.
     */
    static int showTab(MainActivity activity, int whichTab) { return activity.showTab(whichTab); }

    private void initViews() {
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        radioTab1 = (RadioButton) findViewById(R.id.radio1_activity_main);
        radioTab2 = (RadioButton) findViewById(R.id.radio2_activity_main);
        radioTab3 = (RadioButton) findViewById(R.id.radio3_activity_main);
        radioTab4 = (RadioButton) findViewById(R.id.radio4_activity_main);
        radioTab1.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 4);
        radioTab2.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 4);
        radioTab3.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 4);
        radioTab4.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 4);
        countView = (CountView) findViewById(R.id.countview_activity_main);
        // The badge size scales with width: a 1080-pixel screen gives 1080 / 60 = 18.
        countView.setSize(screenWidth / 60);
        tabContainer1 = (FrameLayout) findViewById(R.id.framelayout1_activity_main);
        tabContainer2 = (FrameLayout) findViewById(R.id.framelayout2_activity_main);
        tabContainer3 = (RelativeLayout) findViewById(R.id.framelayout3_activity_main);
        tabContainer4 = (FrameLayout) findViewById(R.id.framelayout4_activity_main);
        tabGroup = (RadioGroup) findViewById(R.id.radio_group_activity_main);
        tabIcon1 = (ImageView) findViewById(R.id.iv1_activity_main);
        tabIcon2 = (ImageView) findViewById(R.id.iv2_activity_main);
        tabIcon3 = (ImageView) findViewById(R.id.iv3_activity_main);
        tabIcon4 = (ImageView) findViewById(R.id.iv4_activity_main);
        // Icons are square at one fifteenth of the width, 72 pixels on a 1080-pixel screen; only
        // tab 0 starts with its checked image, matching tab 0 being shown first.
        tabIcon1.setImageBitmap(new BitmapUtils().scaleBitmap(screenWidth /15, screenWidth /15,
                BitmapFactory.decodeResource(getResources(), tabIconsChecked[0])));
        tabIcon2.setImageBitmap(new BitmapUtils().scaleBitmap(screenWidth /15, screenWidth /15,
                BitmapFactory.decodeResource(getResources(), tabIconsUnchecked[1])));
        tabIcon3.setImageBitmap(new BitmapUtils().scaleBitmap(screenWidth /15, screenWidth /15,
                BitmapFactory.decodeResource(getResources(), tabIconsUnchecked[2])));
        tabIcon4.setImageBitmap(new BitmapUtils().scaleBitmap(screenWidth /15, screenWidth /15,
                BitmapFactory.decodeResource(getResources(), tabIconsUnchecked[3])));
        tabIconViews.add(tabIcon1);
        tabIconViews.add(tabIcon2);
        tabIconViews.add(tabIcon3);
        tabIconViews.add(tabIcon4);
        // Taps on the containers go to onClick, which reads each container's tag as its tab index.
        tabContainer1.setOnClickListener(this);
        tabContainer2.setOnClickListener(this);

        tabContainer3.setOnClickListener(this);
        tabContainer4.setOnClickListener(this);
        fragmentContainer = (FrameLayout) findViewById(R.id.framelayout_mainactivity);
        dataManager = ShopCarDatabase.getInstance(this);
        fragmentManager = getSupportFragmentManager();
        fragments.add(new DuoBaoFragment());
        fragments.add(new DisplayFragment());
        WishListFragment shopCarFragment = new WishListFragment();

        fragments.add(shopCarFragment);

        myFragment = new MyFragment();
        fragments.add(myFragment);
        fragments.add(new LogInFragment());
        // MyFragment is added under tag "3" and hidden at once, so it is already in the manager
        // before tab 3 is opened and showTab(3) for a logged-in user finds the tag and does not
        // add it again. DuoBaoFragment then goes in under tag "0" as the visible first tab.
        fragmentManager.beginTransaction().
                add(R.id.framelayout_mainactivity, fragments.get(3), "" + 3)
                .commit();
        fragmentManager.beginTransaction().hide(fragments.get(3)).commit();
        fragmentManager.beginTransaction().
                add(R.id.framelayout_mainactivity, fragments.get(0), "" + 0)
                .commit();
        // The handler is built only here, so onResume's sends depend on initViews having run in
        // onCreate.
        handler = new TabSwitchHandler(this);
        // This activity's observer callback is onCountChanged, which keeps the badge in step with
        // the database.
        dataManager.addObserver(shopCarFragment);
        dataManager.addObserver(this);

    }

    /**
     * Returns this package's versionName, or null when the package lookup throws; a null compares
     * unequal to any server version in onResult.
     */
    private String getVersionName(Context context) {
        String versionName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Reloads the content of the first two tabs: DuoBaoFragment in full and DisplayFragment.
     */
    @Override
    public void onConnected() {
        ((DuoBaoFragment) fragments.get(0)).refreshAll();
        //刷新Display页面
        ((DisplayFragment) fragments.get(1)).refresh();
    }

    /**
     * Routes SDK results by currentTab: tab 3 hands them to the Taobao callback context, tab 1 to
     * the QQ SDK with a QqLoginListener built with 2; results arriving on tabs 0 or 2 go no
     * further than super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentTab == 3) {
            CallbackContext.onActivityResult(requestCode, resultCode, data);
        } else if (currentTab == 1) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener(this, 2));
        }

    }

    @Override
    public void onLoginDone(int loginCount, Bundle info) {
        myFragment.refreshPage(loginCount, info);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Database observer callback. A size of 0 hides the badge but keeps its space (INVISIBLE
     * rather than GONE); any other size shows it, so 3 shows "3". The operation argument is not
     * read, and invalidate asks the custom view to redraw.
     */
    @Override
    public void onCountChanged(int size, int operation) {
        if (size == 0) {
            countView.setVisibility(View.INVISIBLE);
        } else {
            countView.setVisibility(View.VISIBLE);
        }
        countView.setText("" + size);
        countView.invalidate();
    }

    @Override
    protected void onDestroy() {
        // Both observers added in initViews leave the singleton database with this activity.
        dataManager.removeObserver((WishListFragment) fragments.get(2));
        dataManager.removeObserver(this);
        super.onDestroy();
    }

    /**
     * Built once when the activity is constructed; the same instance is given to both dialog
     * buttons.
     */
    DialogInterface.OnClickListener exitDialogListener = new ExitDialogListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows a confirmation dialog instead of leaving at once; for every key, back
        // included, super.onKeyDown is skipped and false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog exitDialog = new AlertDialog.Builder(this).create();
            exitDialog.setTitle("系统提示");
            exitDialog.setMessage("确定要退出吗");
            exitDialog.setButton("确定", exitDialogListener);
            exitDialog.setButton2("取消", exitDialogListener);
            exitDialog.show();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Each container's tag must be a numeric string naming its tab index; a missing or
        // non-numeric tag makes parseInt throw NumberFormatException.
        String tag = (String) view.getTag();
        int whichChecked = Integer.parseInt(tag);
        switch (view.getId()) {
            case R.id.framelayout1_activity_main:
                // All four cases run the same loop: check the tapped tab's radio button if it is
                // not already checked and uncheck the other three, so the group's checked-change
                // listener reacts as it would to a direct tap.
                for (int i = 0; i < 4; i++) {
                    RadioButton radioButton = (RadioButton) (tabGroup.getChildAt(i));
                    if (i == whichChecked) {
                        if (!radioButton.isChecked()) {
                            radioButton.setChecked(true);
                        }
                    } else {
                        radioButton.setChecked(false);
                    }
                }
                break;
            case R.id.framelayout2_activity_main:
                for (int i = 0; i < 4; i++) {
                    RadioButton radioButton = (RadioButton) (tabGroup.getChildAt(i));

                    if (i == whichChecked) {
                        if (!radioButton.isChecked()) {
                            radioButton.setChecked(true);
                        }
                    } else {
                        radioButton.setChecked(false);
                    }
                }
                break;
            case R.id.framelayout3_activity_main:
                for (int i = 0; i < 4; i++) {
                    RadioButton radioButton = (RadioButton) (tabGroup.getChildAt(i));
                    if (i == whichChecked) {
                        if (!radioButton.isChecked()) {
                            radioButton.setChecked(true);
                        }
                    } else {
                        radioButton.setChecked(false);
                    }
                }
                break;
            case R.id.framelayout4_activity_main:
                for (int i = 0; i < 4; i++) {
                    RadioButton radioButton = (RadioButton) (tabGroup.getChildAt(i));
                    if (i == whichChecked) {
                        if (!radioButton.isChecked()) {
                            radioButton.setChecked(true);
                        }
                    } else {
                        radioButton.setChecked(false);
                    }
                }
                break;
        }
    }

    private UpdateManager updateManager;
    /**
     * Checked in onRequestPermissionsResult; a result carrying any other code is ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 0xc5;

    @Override
    public void onResult(Object result) {
        // Only an ApkUpdateBean is handled; a null or any other result is dropped.
        if (result != null && result instanceof ApkUpdateBean) {
            ApkUpdateBean apkBean = (ApkUpdateBean) result;
            String currentVersion = getVersionName(this);
            String latestVersion = apkBean.getVersion();
            // Versions are compared as strings for inequality, so any difference starts the update
            // flow, not only a newer server version: installed "1.2" against server "1.3" starts
            // it, and so does a null installed version.
            if (!latestVersion.equals(currentVersion)) {
                // Stored in a field so a later permission grant can carry on through the same
                // manager.
                updateManager = new UpdateManager(this,
                        apkBean.getLink(), apkBean.getInformation(), apkBean.getTitle(),
                        apkBean.getMandatory() );
                updateManager.Update();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; when it is granted for this request code, the
        // stored UpdateManager shows its download dialog.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
              updateManager.showDownloadDialog();
        }
    }
}
