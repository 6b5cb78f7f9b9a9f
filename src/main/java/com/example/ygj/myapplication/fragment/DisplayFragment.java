/*
 * Shows a two-column pull-to-refresh grid of lottery items and, for a logged-in user, a
 * full-screen winning notice. onCreateView builds the views and starts the first list fetch. The
 * single onResult method tells the two answer beans apart by type: a list answer replaces the grid
 * on a refresh or appends on a load-more, and a RemainBean with code "1" opens the popup. getView
 * picks one of two row layouts by each item's status and starts a countdown for status 1 items.
 * When a countdown finishes, onFinish reloads the list, gated by reloadOnFinish. The refreshing
 * and page fields are shared by every reload trigger and onResult, and are set before each fetch
 * so the answer is treated as a reload.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.holder.NetworkImageTextHolder;
import com.example.ygj.myapplication.holder.TimerItemHolder;
import com.example.ygj.myapplication.activity.AddressActivity;
import com.example.ygj.myapplication.activity.WinActivity;
import com.example.ygj.myapplication.adapter.ProviderListAdapter;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.NewOpendedBean;
import com.example.ygj.myapplication.bean.RemainBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.BitmapCache;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.MyTimeTextView;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the callback for both the list loader and the one-off message request, as the grid
 * adapter's row provider, and as the finish listener of every countdown view it starts.
 */
public class DisplayFragment extends Fragment implements JsonRequestTask.ResultCallback<Object>,View.OnClickListener,
		ProviderListAdapter.ItemViewProvider,NetworkHelper.ResultListener<Object>, MyTimeTextView.OnFinishListener {
	private TextView titleView;
	private int screenWidth;
	private int screenHeight;
	private int screenDensity;
	/**
	 * Set once in initViews; every fetch, whether a reload or the first load, uses this same URL.
	 */
	String listUrl;
	NetworkHelper<NewOpendedBean> loader;
	/**
	 * The adapter keeps this instance, so it is only cleared and refilled, never reassigned; the
	 * adapter sees changes after notifyDataSetChanged.
	 */
	ArrayList<NewOpendedBean.ListBean> productList;
	private ProviderListAdapter<NewOpendedBean.ListBean> adapter;
	private LayoutInflater inflater;
	/**
	 * True means the next list answer is a reload; onResult sets it back to false after handling
	 * that answer.
	 */
	boolean refreshing;
	/**
	 * The last page shown: 0 until the first page arrives, 1 after a reload, and raised by each
	 * further page that arrives, so a failed load-more asks for the same page again.
	 */
	int page;
	/**
	 * Holders whose countdown has already been started. A holder is skipped while it is in this
	 * list and shows the same item, so rebinding a recycled timer cell does not start a second
	 * countdown.
	 */
	private ArrayList<TimerItemHolder> timerItems=new ArrayList<>();
	/**
	 * Holds the latest winning notice so onClick and a later answer can dismiss it; null until the
	 * first notice is shown.
	 */
	private PopupWindow remainPopup;
	PullToRefreshLayout refreshLayout;
	private PullableGridView gridView;
	private SimpleDateFormat dateFormat;
	/**
	 * Lets only one reload run when several countdowns finish close together; onFinish clears it
	 * and posts message 1 to handler three seconds later.
	 */
	boolean reloadOnFinish=true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_display, null);
		// initViews creates loader and listUrl, so it has to run before the fetch below; inflater
		// is stored before any row can be built.
		initViews(root);
		this.inflater = inflater;
		loader.fetch(listUrl, getActivity());
		loader.setDoneListener(new DisplayLoadErrorListener(this));
		return root;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// cartCleared is a static flag; resetting it here means each clear causes one reload,
		// whether the fragment is being hidden or shown.
		if (DuoBaoApplication.cartCleared) {
			DuoBaoApplication.cartCleared = false;
			refreshing = true;
			page = 1;
			loader.fetch(listUrl, getActivity());
		}
		// Checks for a win only when the fragment becomes visible and a user is logged in; "ygj"
		// in the messages URL is swapped for that user's id.
		if (!hidden&&DuoBaoApplication.userId!=null){
			new JsonRequestTask<>(this,RemainBean.class).execute(new String[]{ApiUrls.messagesUrl.replace("ygj",DuoBaoApplication.userId)});
		}
	}

	private void initViews(View root) {
		// Screen size and density are read once here and reused for every row in getView.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		screenDensity = getResources().getDisplayMetrics().densityDpi;
		dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		titleView = (TextView) root.findViewById(R.id.tv_title_fragment_display);
		// The title size is the width-based scale plus 3.
		titleView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 3);
		listUrl = ApiUrls.lotteryListsUrl;
		productList = new ArrayList<>();
		loader = new NetworkHelper<>(this, NewOpendedBean.class);
		refreshLayout = (PullToRefreshLayout) root.findViewById(R.id.refresh_view_fragment_display);
		gridView = (PullableGridView) root.findViewById(R.id.PullableGridView_fragment_display);
		setupAdapter();
		// Row taps and pull gestures are handled by separate listener classes that hold this
		// fragment.
		gridView.setOnItemClickListener(new DisplayItemClickListener(this));
		refreshLayout.setOnPullListener(new DisplayRefreshListener(this));
	}



	private void setupAdapter() {
		// Two columns match the row width of screenWidth / 2 set in getView.
		gridView.setNumColumns(2);
		adapter=new ProviderListAdapter<>(productList, this);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onResult(Object result) {
		if (result instanceof NewOpendedBean) {
			NewOpendedBean bean = (NewOpendedBean) result;
			if (refreshing) {
				// An empty reload keeps the old items and reports refreshFinish(1); a non-empty
				// one replaces them all.
				if (bean.getList().size()!=0){
					refreshLayout.refreshFinish(0);
					productList.clear();
					// Clearing timerItems lets every countdown start again for the new items as
					// their rows are rebound.
					timerItems.clear();
					productList.addAll(bean.getList());
					adapter.notifyDataSetChanged();
				}else {
					refreshLayout.refreshFinish(1);
				}
				refreshing = false;
			} else {
				// An empty load-more reports no more data and leaves page unchanged.
				if (bean.getList().size() == 0) {
					refreshLayout.loadMoreFinish(1);
				} else {
					refreshLayout.loadMoreFinish(0);
					page++;
					productList.addAll(bean.getList());
					adapter.notifyDataSetChanged();
				}

			}
		}
		if (result instanceof RemainBean){
			final RemainBean bean= (RemainBean) result;
			// Only code "1" shows the notice; any other code is ignored.
			if ("1".equals(bean.getCode())){
				View views=inflater.inflate(R.layout.popup_window_remain,null);
				ImageView ivBack=(ImageView) views.findViewById(R.id.iv_popup_window_remain);
				ImageView ivCancel=(ImageView) views.findViewById(R.id.iv_cancel);
				TextView tvPried=(TextView) views.findViewById(R.id.tv_pried_popup_window_remain);
				TextView tvItemName = (TextView) views.findViewById(R.id.tv_product_popup_window_remain);
				TextView tvLook=(TextView) views.findViewById(R.id.tv_look);
				TextView tvAddress = (TextView) views.findViewById(R.id.tv_parson_info);
				BitmapUtils utils=new BitmapUtils();
				Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.win);
				int width=getResources().getDisplayMetrics().widthPixels;
				// Dividing first in integers gives seven tenths of the width, e.g. 1080 / 10 * 7 =
				// 756 pixels.
				int height=getResources().getDisplayMetrics().widthPixels/10*7;
				ivBack.setImageBitmap(utils.scaleBitmap(width, height, bitmap));
				tvPried.setText("第"+bean.getProductPeriod()+"期");
				tvItemName.setText(bean.getProductTitle());
				// Each of these four views routes its click to onClick, which closes the notice.
				ivCancel.setOnClickListener(this);
				views.setOnClickListener(this);
				tvLook.setOnClickListener(this);
				tvAddress.setOnClickListener(this);
				// A notice still shown from an earlier answer is closed before this one replaces it.
				if (remainPopup != null)
					remainPopup.dismiss();
				// The window covers the whole screen and is shown centred in the window that holds
				// titleView.
				remainPopup = new PopupWindow(views, getResources().getDisplayMetrics().widthPixels,
						getResources().getDisplayMetrics().heightPixels);
				remainPopup.setFocusable(true);
				remainPopup.setOutsideTouchable(true);
				remainPopup.showAtLocation(titleView, Gravity.CENTER, 0, 0);
			}
		}

	}

	/**
	 * Public reload entry; the null check skips it when called before onCreateView has created the
	 * loader.
	 */
	public void refresh() {
		if (loader != null) {
			refreshing = true;
			page = 1;
			loader.fetch(listUrl, getActivity());
		}
	}
	@Override
	public View getView(ProviderListAdapter adapter, int position, View view) {
		// Statuses 0 and 1 are handled; after the switches only the holder matching the status is
		// set.
		NetworkImageTextHolder textHolder = null;
		TimerItemHolder timerHolder= null;
		int status=productList.get(position).getNewStatus();
		if (view == null) {
			switch (status) {
				case 0:
					textHolder=new NetworkImageTextHolder();
					view = inflater.inflate(R.layout.item_for_recycler_view_fragment_display, null);
					textHolder.image = (NetworkImageView) view.findViewById(R.id.iv_item_recyclerview_fragment_display);
					textHolder.price = (TextView) view.findViewById(R.id.tv_bycount_item_recyclerview_fragment_display);
					textHolder.title = (TextView) view.findViewById(R.id.tv_qicount_item_recyclerview_fragment_display);
					textHolder.subtitle = (TextView) view.findViewById(R.id.tv_usename_item_recyclerview_fragment_display);
					textHolder.period = (TextView) view.findViewById(R.id.tv_luckynum_item_recyclerview_fragment_display);
					textHolder.count = (TextView) view.findViewById(R.id.tv_date_item_recyclerview_fragment_display);
					textHolder.total = (TextView) view.findViewById(R.id.tv_product_name_item_recyclerview_fragment_display);
					view.setTag(textHolder);
					break;
				case 1:
					timerHolder=new TimerItemHolder();
					view = inflater.inflate(R.layout.item_opending_fragment_display, null);
					timerHolder.image=(NetworkImageView)view.findViewById(R.id.iv_item_opending_fragment_display);
					timerHolder.subtitle=(TextView)view.findViewById(R.id.tv1_item_opending_fragment_display);
					timerHolder.title = (TextView) view.findViewById(R.id.tv_product_name_item_opending_fragment_display);
					timerHolder.countdown=(MyTimeTextView) view.findViewById(R.id.tv_time_item_opending_fragment_display);
					view.setTag(timerHolder);
					break;
			}
		}else {
			// A recycled row may hold the other layout, so its tag type is checked and a new row
			// inflated when it does not match.
			switch (status){
				case 0:
					if (view.getTag() instanceof TimerItemHolder){
						textHolder=new NetworkImageTextHolder();
						view = inflater.inflate(R.layout.item_for_recycler_view_fragment_display, null);
						textHolder.image = (NetworkImageView) view.findViewById(R.id.iv_item_recyclerview_fragment_display);
						textHolder.price = (TextView) view.findViewById(R.id.tv_bycount_item_recyclerview_fragment_display);
						textHolder.title = (TextView) view.findViewById(R.id.tv_qicount_item_recyclerview_fragment_display);
						textHolder.subtitle = (TextView) view.findViewById(R.id.tv_usename_item_recyclerview_fragment_display);
						textHolder.period = (TextView) view.findViewById(R.id.tv_luckynum_item_recyclerview_fragment_display);
						textHolder.count = (TextView) view.findViewById(R.id.tv_date_item_recyclerview_fragment_display);
						textHolder.total = (TextView) view.findViewById(R.id.tv_product_name_item_recyclerview_fragment_display);
						view.setTag(textHolder);
					}
					else{
						textHolder = (NetworkImageTextHolder) view.getTag();
					}
					break;
				case 1:
					if (view.getTag() instanceof NetworkImageTextHolder){
						timerHolder=new TimerItemHolder();
						view = inflater.inflate(R.layout.item_opending_fragment_display, null);
						timerHolder.image=(NetworkImageView)view.findViewById(R.id.iv_item_opending_fragment_display);
						timerHolder.subtitle=(TextView)view.findViewById(R.id.tv1_item_opending_fragment_display);
						timerHolder.title = (TextView) view.findViewById(R.id.tv_product_name_item_opending_fragment_display);
						timerHolder.countdown=(MyTimeTextView) view.findViewById(R.id.tv_time_item_opending_fragment_display);
						view.setTag(timerHolder);
					}else {
						timerHolder=(TimerItemHolder) view.getTag();
					}
					break;
			}
		}
		// Rows are half the screen wide and 11/30 of the adjusted size tall, e.g. 1080 gives 1080
		// / 30 * 11 = 396 pixels.
		view.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 2, (int) (ScaleUtils.adjustForMinSize(screenHeight, screenWidth) * 1.0 / 30.0 * 11.0)));
		switch (status){
			case 0:
				String url=new StringBuilder(ApiUrls.backupBaseUrlAlias).append(productList.get(position).getProductImg()).toString();
				ImageLoader imageLoader = new ImageLoader(NetworkHelper.getRequestQueue(getActivity()), BitmapCache.getInstance());
				// The square image side is 27/140 of the adjusted size, and the left margin is a
				// quarter of the width left after two images: with both at 1080 the side is 208
				// and the margin (int)(1080 - 416.57) / 4 = 165.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (ScaleUtils.adjustForMinSize(screenHeight, screenWidth) * 1.0 / 140.0 * 27.0), (int) (ScaleUtils.adjustForMinSize(screenHeight, screenWidth) * 1.0 / 140.0 * 27.0));
				params.setMargins((int) (screenWidth - ScaleUtils.adjustForMinSize(screenHeight, screenWidth) * 1.0 / 70.0 * 27.0) / 4, 0, 0, 0);
				textHolder.image.setLayoutParams(params);
				textHolder.image.setImageUrl(url, imageLoader);
				textHolder.title.setTextSize(ScaleUtils.scaleToScreen(screenWidth, screenDensity) - 4);
				textHolder.price.setTextSize(ScaleUtils.scaleToScreen(screenWidth, screenDensity) - 4);
				textHolder.count.setTextSize(ScaleUtils.scaleToScreen(screenWidth, screenDensity) - 4);
				textHolder.subtitle.setTextSize(ScaleUtils.scaleToScreen(screenWidth, screenDensity) - 4);
				textHolder.period.setTextSize(ScaleUtils.scaleToScreen(screenWidth, screenDensity) - 4);
				textHolder.total.setTextSize(ScaleUtils.scaleToScreen(screenWidth, screenDensity) - 2);
				textHolder.total.setText(productList.get(position).getProductName());
				textHolder.title.setText("期        数：" + productList.get(position).getProductPeriod());
				textHolder.price.setText("购买数量：" + productList.get(position).getBuyNumberCount());
				textHolder.count.setText("揭晓时间：" + productList.get(position).getAnnouncedTime());
				SpannableStringBuilder builder = new SpannableStringBuilder("获  得  者：" + productList.get(position).getUserName());
				ForegroundColorSpan span = new ForegroundColorSpan(Color.argb(255, 200, 36, 70));
				// The label before the name is eight characters long, so starting at 8 colours
				// only the user name.
				builder.setSpan(span, 8, ("获  得  者：" + productList.get(position).getUserName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textHolder.subtitle.setText(builder);
				SpannableStringBuilder builder1 = new SpannableStringBuilder("幸  运  号：" + productList.get(position).getRandomNumber());
				ForegroundColorSpan span1 = new ForegroundColorSpan(Color.argb(255, 200, 36, 70));
				// Same offset of 8 as above, so only the lucky number is coloured.
				builder1.setSpan(span1, 8, ("幸  运  号：" + productList.get(position).getRandomNumber()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textHolder.period.setText(builder1);
				break;
			case 1:
				String url1=new StringBuilder(ApiUrls.backupBaseUrlAlias).
						append(productList.get(position).getProductImg()).toString();
				ImageLoader imageLoader1 = new ImageLoader(NetworkHelper.getRequestQueue(getActivity()), BitmapCache.getInstance());
				// Integer division first: a height of 1920 gives 1920 / 70 * 13 = 351 pixels, and
				// with a width of 1080 the margin is (1080 - 702) / 4 = 94.
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(screenHeight / 70 * 13, screenHeight / 70 * 13);
				params1.setMargins((screenWidth - screenHeight / 70 * 26) / 4, 0, 0, 0);
				timerHolder.image.setLayoutParams(params1);
				timerHolder.image.setImageUrl(url1,imageLoader1);
				timerHolder.title.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-2);
				timerHolder.subtitle.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-2);
				timerHolder.countdown.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)+5);
				timerHolder.title.setText(productList.get(position).getProductName());
				Date date = null;
				try {
					// The end date must match dateFormat, yyyy-MM-dd HH:mm:ss.
					date = dateFormat.parse(productList.get(position).getLotteryProductEndDate());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Milliseconds left until the draw; negative when the end time has already passed.
				long endTime=date.getTime()-System.currentTimeMillis();
				// Holders are compared by identity, so each recycled holder starts one countdown
				// for the item it shows (kept as its tag) until timerItems is cleared by a refresh;
				// bound to another item, its old countdown is cancelled and one for that item starts.
				if (!timerItems.contains(timerHolder) || timerHolder.countdown.getTag() != productList.get(position))
				{
					// Cancelling the previous timer stops it from updating this reused view for
					// its old item.
					if (timerHolder.countdown.tickTimer != null)
						((CountDownTimer) timerHolder.countdown.tickTimer).cancel();
					if (!timerItems.contains(timerHolder))
						timerItems.add(timerHolder);
					timerHolder.countdown.setTag(productList.get(position));
					// Every started countdown reports back to onFinish, which reloads the list.
					timerHolder.countdown.setFinishListener(this);
					timerHolder.countdown.startCountdown(endTime, 10, 0, 2000);
				}
				break;
		}
		return view;
	}

	@Override
	public void onFinish() {
		// A finishing countdown reloads the whole list as a refresh, so rows whose status changed
		// are rebuilt.
		if (reloadOnFinish) {
			refreshing = true;
			page = 1;
			loader.fetch(listUrl, getActivity());
			reloadOnFinish=false;
			// The delayed message 1 is the only step this class takes after clearing
			// reloadOnFinish.
			handler.sendEmptyMessageDelayed(1,3000);
		}
	}

	/**
	 * Created with the fragment itself, so it exists before any countdown can finish.
	 */
	private Handler handler=new DisplayHandler(this);


	@Override
	public void onClick(View v) {
		// Each listed case closes the notice; the look and address cases first open WinActivity or
		// AddressActivity.
		switch (v.getId()){
			case R.id.popup_window_remain:
				remainPopup.dismiss();
				break;
			case R.id.iv_cancel:
				remainPopup.dismiss();
				break;
			case R.id.tv_look:
				startActivity(new Intent(getActivity(), WinActivity.class));
				remainPopup.dismiss();
				break;
			case R.id.tv_parson_info:
				startActivity(new Intent(getActivity(), AddressActivity.class));
				remainPopup.dismiss();
				break;
		}
	}
}
