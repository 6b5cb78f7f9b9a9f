/*
 * Runs the account page inside MainActivity. On creation it reads the "login" shared preferences
 * and, for the stored login type, starts a JsonRequestTask whose UserDataBean reply fills in the
 * name, balance and avatar. That reply also copies the user fields into DuoBaoApplication and
 * AppConfig statics, which later requests and the other screens read. All clicks go through one
 * onClick switch, which opens activities, shows the top-up or share PopupWindow, or logs out by
 * clearing the preferences and sending message 2 to MainActivity's handler. MainActivity pushes
 * updates in through refreshPage, loadAvatar, setUserName and updateBalance, and onHiddenChanged
 * reloads the balance each time the page is shown again.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.activity.AddressActivity;
import com.example.ygj.myapplication.activity.BaseActivity;
import com.example.ygj.myapplication.activity.DuoBaoRecodeActivity;
import com.example.ygj.myapplication.activity.MainActivity;
import com.example.ygj.myapplication.activity.MyShaiDanActivity;
import com.example.ygj.myapplication.activity.ParsonActivity;
import com.example.ygj.myapplication.activity.TuiJianActivity;
import com.example.ygj.myapplication.activity.WinActivity;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.BalanceBean;
import com.example.ygj.myapplication.bean.ParsonSetBean;
import com.example.ygj.myapplication.bean.PayBean;
import com.example.ygj.myapplication.bean.UserDataBean;
import com.example.ygj.myapplication.share.ShareUtil;
import com.example.ygj.myapplication.utils.AlipayHelper;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.AppConfig;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.CryptoUtils;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.QqLoginListener;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.XCRoundImageView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for every row, for both popups and for all of its requests, so onClick
 * switches on view ids and onResult dispatches on the reply's class.
 */
public class MyFragment extends Fragment implements View.OnClickListener,
		JsonRequestTask.ResultCallback, JsonRequestTask.ErrorCallback, NetworkHelper.ResultListener {

	/**
	 * Right-side SlidingMenu built in initMenu; its back icon returns to the content through
	 * showContent.
	 */
	private SlidingMenu menu;
	/**
	 * Created in initViews and used only to load avatar images scaled to a quarter of the screen
	 * width.
	 */
	private NetworkHelper<Object> networkHelper;
	private XCRoundImageView iv_icon_fragment_my;
	private TextView tv_usename_fragment_my, tv_yue_fragment_my,
			tv1_popup_window_wish_list_fragment, tv_tuijian;
	/**
	 * sharePopup is rebuilt on every showSharePopup call and dismissed by the share methods;
	 * popup_wish_list_fragment is rebuilt on every top-up click.
	 */
	private PopupWindow sharePopup, popup_wish_list_fragment;
	private RelativeLayout zhongjiang_fragment_my, address_fragment_my,
			setting_fragment_my, shaidan_fragment_my, exit_fragment_my,
			duobao_recode_fragment_my, tuijian_fragment_my,share_fragment_my;
	private Button btn_sure_popup_window_wish_list_fragment,
			btn_cancel_popup_window_wish_list_fragment, btn_congzhi;
	private EditText et_popup_window_wish_list_fragment;
	private ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7,iv8;
	private View sharePopupView;
	/**
	 * Set to "qq" only by the QQ login paths, in onCreateView and refreshPage case 1; logout calls
	 * the Tencent logout only when it holds that value.
	 */
	private String loginType;
	// 用与申请user信息
	private JsonRequestTask<UserDataBean> dataLoader;
	// 获取充值钱
	private int moneyCount;
	/**
	 * MainActivity's handler; message 2 is sent after logout and from onError.
	 */
	private Handler handler;
	/**
	 * Taken from a ParsonSetBean reply and passed to TuiJianActivity as the "tuijian" extra when
	 * it is not null.
	 */
	private String chooseNo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my, null);
		// The host must be a MainActivity, or this cast throws ClassCastException; the handler and
		// the preferences below are read through it.
		mainActivity = (MainActivity) getActivity();

		handler = mainActivity.handler;
		// initViews must run before any request starts, because onResult writes to the views and
		// to networkHelper that it creates.
		initViews(view);
		initMenu();

		SharedPreferences login = mainActivity.getSharedPreferences("login",
				Context.MODE_PRIVATE);
		// Requests run only when "isLog" is true; a logged-out user keeps the default icon and
		// empty labels.
		if (login.getBoolean("isLog", false)) {
			// The taobao path needs a stored aliuid; it replaces the "1111111" placeholder in
			// redirectIndexUrl with that value.
			if ("taobao".equals(login.getString("typeLogin", null))) {
				if (login.getString("aliuid", null) != null) {
					String url = ApiUrls.redirectIndexUrl.replace("1111111",
							login.getString("aliuid", null));
					// Only this request is kept in dataLoader and given an error listener, so only
					// its failure reaches onError, which logs the user out.
					dataLoader = new JsonRequestTask<>(this, UserDataBean.class);
					dataLoader.setErrorListener(this);
					dataLoader.execute(url);
				}
			} else if ("qq".equals(login.getString("typeLogin", null))) {
				loginType = "qq";
				try {
					// The placeholders ygj1 to ygj4 are replaced with the stored image URL, the
					// URL-encoded nickname, the openid and the type "qq"; only the nickname is
					// encoded.
					String url = ApiUrls.qqLoginUrl
							.replace("ygj1", login.getString("imgUrl", null))
							.replace("ygj2",
									URLEncoder.encode(
											login.getString("nickName", null),
											"UTF-8"))
							.replace("ygj3", login.getString("openid", null))
							.replace("ygj4", "qq");
					new JsonRequestTask<>(this, UserDataBean.class)
							.execute(url);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else if ("WX".equals(login.getString("typeLogin", null))) {
				try {
					// WeChat login reuses the same qqLoginUrl template with the type "wxsession"
					// and leaves loginType unset, so logout skips the Tencent logout for it.
					String url = ApiUrls.qqLoginUrl
							.replace("ygj1", login.getString("imgUrl", null))
							.replace("ygj2",
									URLEncoder.encode(
											login.getString("nickName", null),
											"UTF-8"))
							.replace("ygj3", login.getString("openid", null))
							.replace("ygj4", "wxsession");
					new JsonRequestTask<>(this, UserDataBean.class)
							.execute(url);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else if ("ziji".equals(login.getString("typeLogin", null))) {
				try {
					// The whole sample query segment of loginUrl is swapped for the stored "o"
					// value and the URL-encoded "b" value, with an empty channelId; if loginUrl
					// lacks that exact segment, the URL goes out unchanged.
					String requestBody = ApiUrls.loginUrl.replace("userName=13800000001&pwd=111111&channelId=11111111111",
							"userName="+login.getString("o", null)+"&pwd="+URLEncoder.encode(login.getString("b", null), "UTF-8")+"&channelId=");
					new JsonRequestTask<>(this, UserDataBean.class).execute(requestBody);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			}

		}
		// "tuijianOk" is stored as the string "true", not as a boolean; once set, it hides the
		// referral row, its icon and its label.
		if ("true".equals(login.getString("tuijianOk", "false"))) {
			tuijian_fragment_my.setVisibility(View.GONE);
			iv6.setVisibility(View.GONE);
			tv_tuijian.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A name left in AppConfig.pendingUserName is shown once and then cleared, so it is
		// applied on the next show only.
		if (!hidden) {
			if (AppConfig.pendingUserName!=null) {
				tv_usename_fragment_my.setText(AppConfig.pendingUserName);
				AppConfig.pendingUserName=null;
			}
		}
		// The flag is reset before the request so later shows don't repeat it; this check runs on
		// hide as well as on show, and the ParsonSetBean reply updates chooseNo and the balance.
		if (DuoBaoApplication.userId != null&&DuoBaoApplication.memberChanged) {
			DuoBaoApplication.memberChanged=false;
			new JsonRequestTask<>(this,ParsonSetBean.class).execute(ApiUrls.memberModifyUrl.replace("11111", DuoBaoApplication.userId));
		}
		// The balance is reloaded every time the page becomes visible to a logged-in user; the
		// BalanceBean reply also updates DuoBaoApplication.balance.
		if (!hidden&&DuoBaoApplication.userId != null) {
			new JsonRequestTask<>(this,BalanceBean.class).execute(ApiUrls.userInfoUrl.replace("1001755601", DuoBaoApplication.userId));
		}
		// Repeats the check from onCreateView, because the preference can change while this
		// fragment stays alive.
		if ("true".equals(mainActivity.getSharedPreferences("login", Context.MODE_PRIVATE).getString("tuijianOk", "false"))) {
			tuijian_fragment_my.setVisibility(View.GONE);
			iv6.setVisibility(View.GONE);
			tv_tuijian.setVisibility(View.GONE);
		}
	}

	// 初始化Fragment中的控件
	private void initViews(View view) {
		// 初始化创建BitmapUtils的对象
		BitmapUtils bitmapUtils = new BitmapUtils();
		// 实例化得到屏幕的宽度
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Every menu icon below is scaled to a square of a fourteenth of the screen width; on a
		// 1080-pixel-wide screen that is 1080 / 14 = 77 pixels with integer division.
		int widthPixels = dm.widthPixels;

		// 实例化ImageView
		iv1 = (ImageView) view.findViewById(R.id.iv1);
		iv2 = (ImageView) view.findViewById(R.id.iv2);
		iv3 = (ImageView) view.findViewById(R.id.iv3);
		iv4 = (ImageView) view.findViewById(R.id.iv4);
		iv5 = (ImageView) view.findViewById(R.id.iv5);
		iv6 = (ImageView) view.findViewById(R.id.iv6);
		iv7 = (ImageView) view.findViewById(R.id.iv7);
		iv8	= (ImageView) view.findViewById(R.id.iv8);
		btn_congzhi = (Button) view.findViewById(R.id.btn_congzhi);
		// The button's text size comes from ScaleUtils for this width, so it follows the screen
		// size rather than a fixed value.
		btn_congzhi.setTextSize(ScaleUtils.scaleToBaseWidth(widthPixels));
		btn_congzhi.setOnClickListener(this);
		tv_tuijian = (TextView) view.findViewById(R.id.tv_tuijian);

		// 设置控件的宽高
		Bitmap bitmap = bitmapUtils.scaleBitmap(widthPixels / 14,
				widthPixels / 14,
				BitmapFactory.decodeResource(getResources(), R.mipmap.record_1));
		Bitmap bitmap2 = bitmapUtils.scaleBitmap(widthPixels / 14,
				widthPixels / 14, BitmapFactory.decodeResource(getResources(),
						R.mipmap.jiangpin_1));
		Bitmap bitmap3 = bitmapUtils.scaleBitmap(widthPixels / 14,
				widthPixels / 14, BitmapFactory.decodeResource(getResources(),
						R.mipmap.address));
		Bitmap bitmap4 = bitmapUtils.scaleBitmap(widthPixels / 14,
				widthPixels / 14, BitmapFactory.decodeResource(getResources(),
						R.mipmap.shaipin_1));
		Bitmap bitmap5 = bitmapUtils.scaleBitmap(widthPixels / 14,
				widthPixels / 14, BitmapFactory.decodeResource(getResources(),
						R.mipmap.setting_1));
		Bitmap bitmap6 = bitmapUtils.scaleBitmap(widthPixels / 14,
				widthPixels / 14, BitmapFactory.decodeResource(getResources(),
						R.mipmap.tuijian));
		Bitmap bitmap7 = bitmapUtils.scaleBitmap(widthPixels / 14,
				widthPixels / 14,BitmapFactory.decodeResource(getResources(),R.mipmap.exit));
		Bitmap bitmap8 = bitmapUtils.scaleBitmap(widthPixels / 14,
				widthPixels / 14,BitmapFactory.decodeResource(getResources(),R.mipmap.share));
		// 给控件设置图片
		iv1.setImageBitmap(bitmap);
		iv2.setImageBitmap(bitmap2);
		iv3.setImageBitmap(bitmap3);
		iv4.setImageBitmap(bitmap4);
		iv5.setImageBitmap(bitmap5);
		iv6.setImageBitmap(bitmap6);
		iv7.setImageBitmap(bitmap7);
		iv8.setImageBitmap(bitmap8);

		tv_yue_fragment_my = (TextView) view.findViewById(R.id.tv_yue_fragment_my);
		iv_icon_fragment_my = (XCRoundImageView) view
				.findViewById(R.id.iv_icon_fragment_my);
		tv_usename_fragment_my = (TextView) view
				.findViewById(R.id.tv_usename_fragment_my);

		address_fragment_my = (RelativeLayout) view
				.findViewById(R.id.address_fragment_my);
		duobao_recode_fragment_my = (RelativeLayout) view
				.findViewById(R.id.duobao_recode_fragment_my);
		setting_fragment_my = (RelativeLayout) view
				.findViewById(R.id.setting_fragment_my);
		shaidan_fragment_my = (RelativeLayout) view
				.findViewById(R.id.shaidan_fragment_my);
		zhongjiang_fragment_my = (RelativeLayout) view
				.findViewById(R.id.zhongjiang_fragment_my);
		tuijian_fragment_my = (RelativeLayout) view
				.findViewById(R.id.tuijian_fragment_my);
		exit_fragment_my = (RelativeLayout) view
				.findViewById(R.id.exit_fragment_my);
		share_fragment_my = (RelativeLayout) view
				.findViewById(R.id.share_fragment_my);
		
		zhongjiang_fragment_my.setOnClickListener(this);
		address_fragment_my.setOnClickListener(this);
		duobao_recode_fragment_my.setOnClickListener(this);
		setting_fragment_my.setOnClickListener(this);
		shaidan_fragment_my.setOnClickListener(this);
		exit_fragment_my.setOnClickListener(this);
		tuijian_fragment_my.setOnClickListener(this);
		share_fragment_my.setOnClickListener(this);
		iv_icon_fragment_my.setOnClickListener(this);
		// Created after the views it loads into; the requests in onCreateView start only after
		// initViews returns, so onResult always finds it.
		networkHelper = new NetworkHelper<Object>(this, Object.class);
		// The default avatar is a quarter of the screen width, for example 270 pixels on a
		// 1080-pixel screen, the same size loadImage uses for downloaded faces.
		Bitmap bitmap9 = new BitmapUtils()
				.scaleBitmap(
						dm.widthPixels / 4,
						dm.widthPixels / 4,
						BitmapFactory.decodeResource(getResources(),
								R.mipmap.icon2));
		iv_icon_fragment_my.setImageBitmap(bitmap9);
	}

	/**
	 * Builds a SlidingMenu that opens from the right. A behind offset of 0 lets the menu cover the
	 * whole width, and TOUCHMODE_NONE means a swipe never opens it. It is attached to the whole
	 * window of the activity.
	 */
	private void initMenu() {
		// 实例化SlidingMenu对象
		menu = new SlidingMenu(getActivity());
		// 设置模式

		menu.setMode(SlidingMenu.RIGHT);
		View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.menu, null);
		menu.setMenu(menuView);

		// 设置菜单的宽度
		menu.setBehindOffset(0);
		// 设置能够滑动的区域
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		menu.attachToActivity(getActivity(), SlidingMenu.SLIDING_WINDOW);

		TextView exitLoginText = (TextView) menuView.findViewById(R.id.tv_exit_login);
		TextView settingText = (TextView) menuView.findViewById(R.id.tv_setting_person_menu);
		settingText.setOnClickListener(this);
		exitLoginText.setOnClickListener(this);

		// 初始化m控件
		ImageView backIcon = (ImageView) menuView.findViewById(R.id.iv_back_menu);
		TextView tvTitle = (TextView) menuView.findViewById(R.id.tvTitle_menu);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int widthPixels = dm.widthPixels;
		// The title is drawn 10 units larger than the base size that ScaleUtils gives for this
		// width.
		tvTitle.setTextSize(ScaleUtils.scaleToBaseWidth(widthPixels) + 10);
		backIcon.setOnClickListener(this);

	}

	// 从其他页面接受到的数据
	public void refreshPage(int position, Bundle bundle) {
		// The caller's position picks the data source. Cases 1 and 2 read AppConfig, and case 1
		// also marks a QQ login. Case 3 reads the bundle, or re-requests user data by aliUid when
		// there is none. Case 4 reads DuoBaoApplication.
		switch (position) {
		case 1:
			loginType = "qq";
			tv_yue_fragment_my.setText("余额：¥" + DuoBaoApplication.balance);
			tv_usename_fragment_my.setText(AppConfig.userName);
			networkHelper.loadImage(
					AppConfig.faceImg,
					mainActivity.getResources().getDisplayMetrics().widthPixels / 4,
					mainActivity.getResources().getDisplayMetrics().widthPixels / 4,
					mainActivity, iv_icon_fragment_my);
			break;
		case 2:
			tv_yue_fragment_my.setText("余额：¥" + DuoBaoApplication.balance);
			tv_usename_fragment_my.setText(AppConfig.userName);
			networkHelper.loadImage(
					AppConfig.faceImg,
					getResources().getDisplayMetrics().widthPixels / 4,
					getResources().getDisplayMetrics().widthPixels / 4,
					getActivity(), iv_icon_fragment_my);
			break;
		case 3:
			// With no bundle, the user data is fetched again, and onResult fills the page the same
			// way as at start-up.
			if (bundle==null) {
				String url = ApiUrls.redirectIndexUrl.replace("1111111", DuoBaoApplication.aliUid);
				new JsonRequestTask<>(this, UserDataBean.class)
								.execute(url);
			}else{
				tv_yue_fragment_my.setText("余额：¥" + DuoBaoApplication.balance);
				tv_usename_fragment_my.setText(bundle.getString("useName"));
				networkHelper.loadImage(bundle.getString("imageUrl"),
						getResources().getDisplayMetrics().widthPixels / 4,
						getResources().getDisplayMetrics().widthPixels / 4,
						getActivity(), iv_icon_fragment_my);
			}
			break;
		case 4:
			tv_usename_fragment_my.setText(DuoBaoApplication.userName);
			tv_yue_fragment_my.setText("余额：¥"+DuoBaoApplication.balance);
			networkHelper.loadImage(
					DuoBaoApplication.faceImg,
					getResources().getDisplayMetrics().widthPixels / 4,
					getResources().getDisplayMetrics().widthPixels / 4,
					getActivity(), iv_icon_fragment_my);
		// Case 4 has no break but only falls into default, which does nothing.
		default:
			break;
		}
	}

	// 一些操作需要mainActivity.
	private MainActivity mainActivity;
	// 如果是qq登录需要重写此方法
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the activity result to the Tencent SDK, so QQ login and share callbacks reach a
		// QqLoginListener built on the share popup.
		Tencent.onActivityResultData(requestCode, resultCode, data,
				new QqLoginListener(sharePopup, 1));
	}

	// 点击按钮的监听事件
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_icon_fragment_my:// 头像点击
			startActivity(new Intent(getActivity(), ParsonActivity.class));
			break;
		case R.id.btn_congzhi:
			// The top-up popup is inflated anew on each click, and its view fields are
			// overwritten; its buttons come back to this onClick.
			View popupView = View.inflate(getActivity(),
					R.layout.popup_window_wish_list_fragment, null);
			tv1_popup_window_wish_list_fragment = (TextView) popupView
					.findViewById(R.id.tv1_popup_window_wish_list_fragment);
			et_popup_window_wish_list_fragment = (EditText) popupView
					.findViewById(R.id.et_popup_window_wish_list_fragment);
			tv1_popup_window_wish_list_fragment.setText("请输入充值额度：");
			btn_sure_popup_window_wish_list_fragment = (Button) popupView
					.findViewById(R.id.btn_sure_popup_window_wish_list_fragment);
			btn_cancel_popup_window_wish_list_fragment = (Button) popupView
					.findViewById(R.id.btn_cancel_popup_window_wish_list_fragment);

			btn_cancel_popup_window_wish_list_fragment.setOnClickListener(this);
			btn_sure_popup_window_wish_list_fragment.setOnClickListener(this);

			// The popup is screen-sized and focusable, so the EditText can take keyboard input and
			// touches outside it are dispatched to the window.
			popup_wish_list_fragment = new PopupWindow(
					popupView,
					getResources().getDisplayMetrics().widthPixels,
					getResources().getDisplayMetrics().heightPixels);
			popup_wish_list_fragment.setFocusable(true);
			popup_wish_list_fragment.setOutsideTouchable(true);
			popup_wish_list_fragment.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.duobao_recode_fragment_my:// 夺宝记录点击
			startActivity(new Intent(getActivity(), DuoBaoRecodeActivity.class));
			break;
		case R.id.zhongjiang_fragment_my:// 中奖点击
			startActivity(new Intent(getActivity(), WinActivity.class));
			break;
		case R.id.address_fragment_my:// 收货地址点
			startActivity(new Intent(getActivity(), AddressActivity.class));
			break;
		case R.id.shaidan_fragment_my:// 晒单
			startActivity(new Intent(getActivity(), MyShaiDanActivity.class));
			break;
		case R.id.setting_fragment_my:// 设置
			startActivity(new Intent(getActivity(), ParsonActivity.class));
			break;
		case R.id.share_fragment_my:
			showSharePopup();
			break;
		case R.id.tuijian_fragment_my:// 推荐
			// The flag is set before TuiJianActivity starts, and the extras carry the aliUid and,
			// when known, the chooseNo.
			DuoBaoApplication.submitCodeOnly=true;
			Intent intent = new Intent(getActivity(), TuiJianActivity.class);
			intent.putExtra("id", DuoBaoApplication.aliUid);
			if (chooseNo!=null) {
				intent.putExtra("tuijian", chooseNo);
			}
			startActivity(intent);
			break;
		case R.id.exit_fragment_my:// 退出
			// Logout clears the static ids and face image, and the stored login keys. commit
			// writes synchronously, so the preferences already say logged out when message 2
			// reaches MainActivity.
			if ("qq".equals(loginType)) {
				DuoBaoApplication.tencentApi.logout(getActivity());
			}

			DuoBaoApplication.userId = null;
			DuoBaoApplication.aliUid = null;
			DuoBaoApplication.faceImg = null;

			SharedPreferences login = mainActivity.getSharedPreferences(
					"login", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = login.edit();
			edit.putBoolean("isLog", false);
			edit.putString("aliuid", null);
			edit.putString("useId", null);
			edit.putString("typeLogin", null);
			edit.commit();

			handler.sendEmptyMessage(2);
			break;
		case R.id.iv_back_menu:
			menu.showContent();
			break;
		// A tap on the share popup's background dismisses it and stops the slide-in animation that
		// was started on its inner view.
		case R.id.popup_window_share:
			sharePopup.dismiss();
			sharePopupView.clearAnimation();
			break;
		case R.id.iv_qq_share_popup_window_shate:
			shareToQQ("http://download.example/download/dbhlg512.png");
			break;
		case R.id.iv_weixin_share_popup_window_shate:
			// The scene value is passed straight into the WeChat request; the two WeChat icons
			// differ only in this number.
			shareToWeChat(0);
			break;
		case R.id.iv_weixin2_share_popup_window_shate:
			shareToWeChat(1);
			break;
		case R.id.btn_sure_popup_window_wish_list_fragment:
			String requestUrl = null;
			// One to nine digits always fit an int; a longer amount is refused like an empty one.
			if (et_popup_window_wish_list_fragment.getText()
					.toString().matches("\\d{1,9}")&&Integer.parseInt(et_popup_window_wish_list_fragment
							.getText()
							.toString())>0) {
				// The amount is kept so updateBalance can later show the balance plus this top-up;
				// for example "50" passes the check and gives 50, while "0" fails the
				// greater-than-zero test.
				moneyCount = Integer.parseInt(et_popup_window_wish_list_fragment
						.getText()
						.toString());

				// 将数据通过Json发送
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("userId", DuoBaoApplication.userId);
					// The same entered amount goes into both moneyCount and bankMoney, and the
					// body also carries the userId and the termType "Android".
					jsonObject.put("moneyCount",
							Integer.parseInt(et_popup_window_wish_list_fragment
									.getText().toString()));
					jsonObject.put("termType", "Android");
					jsonObject
							.put("bankMoney",
									Integer.parseInt(et_popup_window_wish_list_fragment
											.getText().toString()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The JSON is encrypted with AppConfig.interests, which only a UserDataBean reply
				// sets, so a top-up depends on user data having loaded first.
				String requestBody = CryptoUtils.encrypt(jsonObject.toString(),
						AppConfig.interests);
				try {
					// The "ygj" placeholder in topUpPayUrl is replaced with the URL-encoded
					// ciphertext; the PayBean reply goes to AlipayHelper in onResult.
					requestUrl = ApiUrls.topUpPayUrl.replace("ygj",
							URLEncoder.encode(requestBody, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				new JsonRequestTask<>(this, PayBean.class)
						.execute(requestUrl);
			} 
			// The popup closes whether or not the amount was accepted; rejected input is dropped
			// without a message.
			popup_wish_list_fragment.dismiss();
			
			break;
		case R.id.btn_cancel_popup_window_wish_list_fragment:
			popup_wish_list_fragment.dismiss();
			break;
		

		default:
			break;

		}
	}

	private void shareToQQ(String imgUrl) {
		Bundle params = new Bundle();
		// The target link is recommendedUrl with the user's chooseNo placed after "chooseNo=";
		// with a chooseNo of 42, "chooseNo=" becomes "chooseNo=42", and the summary appends that
		// same link.
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, "一元筹宝");
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "快来一起夺宝吧！"
				+ ApiUrls.recommendedUrl.replace("chooseNo=", "chooseNo="
						+ DuoBaoApplication.chooseNo));
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,
				ApiUrls.recommendedUrl.replace("chooseNo=", "chooseNo="
						+ DuoBaoApplication.chooseNo));
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "一元筹宝");
		params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
		// The share is handed to the QQ SDK first, and the popup is dismissed only after that call
		// returns.
		DuoBaoApplication.tencentApi.shareToQQ(getActivity(), params, new QqLoginListener(sharePopup, 1));
		sharePopup.dismiss();
		sharePopupView.clearAnimation();
	}

	private void shareToWeChat(int scene) {
		// The flag is raised before the request goes out, and the shared link is built the same
		// way as for QQ.
		DuoBaoApplication.wxSharing = true;

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = ApiUrls.recommendedUrl.replace("chooseNo=",
				"chooseNo=" + DuoBaoApplication.chooseNo);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "一元筹宝";
		msg.description = "快来一起夺宝吧！"
				+ ApiUrls.recommendedUrl.replace("chooseNo=", "chooseNo="
						+ DuoBaoApplication.chooseNo);
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.mipmap.icon_share2);
		// The thumbnail is made from the icon_share2 resource and converted to bytes by ShareUtil.
		msg.thumbData = ShareUtil.bitmapToByteArray(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds is used as the transaction id, so requests made at
		// different moments get different ids.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;

		DuoBaoApplication.wxApi.sendReq(req);
		sharePopup.dismiss();
		sharePopupView.clearAnimation();
	}

	// 退出登录回调该方法
	@Override
	public void onError() {

		// Clears the same login keys as the logout click, except typeLogin, and leaves the
		// DuoBaoApplication statics untouched before sending message 2.
		SharedPreferences login = mainActivity.getSharedPreferences("login",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = login.edit();
		edit.putBoolean("isLog", false);
		edit.putString("aliuid", null);
		edit.putString("useId", null);
		edit.commit();
		handler.sendEmptyMessage(2);
	}

	public void loadAvatar(String url) {
		// The null check lets MainActivity call this before initViews has created the helper; in
		// that case the call does nothing.
		if (networkHelper != null) {
			networkHelper.loadImage(url, mainActivity.getResources().getDisplayMetrics().widthPixels / 4,
					mainActivity.getResources().getDisplayMetrics().widthPixels / 4,
					mainActivity, iv_icon_fragment_my);
		}
	}

	public void setUserName(String name) {
		if (tv_usename_fragment_my != null) {
			tv_usename_fragment_my.setText(name);
		}
	}

	// 显示加上本次充值金额后的余额
	public void updateBalance() {
		// Shows DuoBaoApplication.balance combined with moneyCount, which is only assigned when a
		// top-up amount is confirmed.
		tv_yue_fragment_my.setText("余额：¥" + (DuoBaoApplication.balance + moneyCount));
	}

	// 从服务器接收到的数据
	@Override
	public void onResult(Object result) {

		// A null reply is ignored; otherwise one branch runs for each reply class that this
		// fragment requests.
		if (result != null) {
			// 从服器端获取的订单信息
			if (result instanceof PayBean) {
				PayBean bean = (PayBean) result;
				new AlipayHelper().pay(bean, (BaseActivity) getActivity());
			}
			if (result instanceof ParsonSetBean) {
				ParsonSetBean bean = (ParsonSetBean) result;
				chooseNo = bean.getChooseNo();
				tv_yue_fragment_my.setText("余额：¥"+bean.getBalance());
			}
			if (result instanceof BalanceBean) {
				BalanceBean bean=(BalanceBean)result;
				tv_yue_fragment_my.setText("余额：¥"+bean.getBalance());
				DuoBaoApplication.balance =bean.getBalance();
			}
			if (result instanceof UserDataBean) {
				UserDataBean bean = (UserDataBean) result;
				AppConfig.monthlyIncome = bean.getMonthlyIncome();
				// The server value plus AppConfig.interestsSuffix becomes the key that the top-up
				// click uses to encrypt its order.
				AppConfig.interests = bean.getInterests() + AppConfig.interestsSuffix;
				DuoBaoApplication.userName = bean.getUserName();
				// The user id is stored as a string, because the URL placeholders and the JSON
				// body use it in that form.
				DuoBaoApplication.userId = bean.getUserId() + "";
				DuoBaoApplication.balance = bean.getBalance();
				DuoBaoApplication.faceImg = bean.getFaceImg();
				DuoBaoApplication.chooseNo = bean.getChooseNo();
				tv_yue_fragment_my.setText("余额：¥" + bean.getBalance());
				tv_usename_fragment_my.setText(bean.getUserName());
				// The face image is loaded at a quarter of the screen width, the same size as the
				// default avatar.
				networkHelper.loadImage(
						bean.getFaceImg(),
						getResources().getDisplayMetrics().widthPixels / 4,
						getResources().getDisplayMetrics().widthPixels / 4,
						getActivity(), iv_icon_fragment_my);
			}

		}

	}

	private void showSharePopup() {

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int widthPixels = dm.widthPixels;

		View popupView = getActivity().getLayoutInflater().inflate(
				R.layout.popup_window_share, null);
		ImageView iv_qq_share_popup_window_shate = (ImageView) popupView
				.findViewById(R.id.iv_qq_share_popup_window_shate);
		ImageView iv_weixin_share_popup_window_shate = (ImageView) popupView
				.findViewById(R.id.iv_weixin_share_popup_window_shate);
		ImageView iv_weixin2_share_popup_window_shate = (ImageView) popupView
				.findViewById(R.id.iv_weixin2_share_popup_window_shate);

		// The share icons are a seventh of the screen width, for example 1080 / 7 = 154 pixels.
		Bitmap bitmap = new BitmapUtils().scaleBitmap(widthPixels / 7,
				widthPixels / 7, BitmapFactory.decodeResource(getResources(),
						R.mipmap.weixin2));

		Bitmap bitmap2 = new BitmapUtils().scaleBitmap(widthPixels / 7,
				widthPixels / 7,
				BitmapFactory.decodeResource(getResources(), R.mipmap.qq));
		Bitmap bitmap3 = new BitmapUtils().scaleBitmap(widthPixels / 7,
				widthPixels / 7, BitmapFactory.decodeResource(getResources(),
						R.mipmap.weixin_friend));

		iv_weixin_share_popup_window_shate.setImageBitmap(bitmap);
		iv_qq_share_popup_window_shate.setImageBitmap(bitmap2);
		iv_weixin2_share_popup_window_shate.setImageBitmap(bitmap3);

		sharePopupView = popupView.findViewById(R.id.view);
		TextView tv1 = (TextView) popupView.findViewById(R.id.tv1);
		TextView tv2 = (TextView) popupView.findViewById(R.id.tv2);
		TextView tv3 = (TextView) popupView.findViewById(R.id.tv3);
		// All three labels use the ScaleUtils size for this width and density, minus 3.
		tv1.setTextSize(ScaleUtils.scaleToScreen(widthPixels,
				getResources().getDisplayMetrics().densityDpi) - 3);
		tv2.setTextSize(ScaleUtils.scaleToScreen(widthPixels,
				getResources().getDisplayMetrics().densityDpi) - 3);
		tv3.setTextSize(ScaleUtils.scaleToScreen(widthPixels,
				getResources().getDisplayMetrics().densityDpi) - 3);

		iv_weixin2_share_popup_window_shate.setOnClickListener(this);
		// Clicks on the popup's background come back to onClick, where the popup_window_share case
		// closes it.
		popupView.setOnClickListener(this);
		iv_qq_share_popup_window_shate.setOnClickListener(this);
		iv_weixin_share_popup_window_shate.setOnClickListener(this);
		sharePopup = new PopupWindow(popupView,
				getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels);

		sharePopup.setFocusable(true);
		sharePopup.setOutsideTouchable(true);
		// The avatar view only supplies the window to attach to; Gravity.CENTER with zero offsets
		// centres the screen-sized popup.
		sharePopup.showAtLocation(iv_icon_fragment_my, Gravity.CENTER, 0, 0);
		// The slide-in animation runs on the inner view; both share methods and the background tap
		// clear it when the popup closes.
		sharePopupView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.activity_translate_in));
	}
	
}
