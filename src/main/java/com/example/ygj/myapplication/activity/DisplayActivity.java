/*
 * Shows a two-column, pull-to-refresh grid of products fetched from the URL passed in the
 * launching Intent, beside a cart icon whose badge follows the cart count. onCreate builds the
 * views, starts the first fetch through a NetworkHelper and queries the cart database this screen
 * observes. onResult fills or extends the shared items list that the grid adapter reads, and
 * onDone steps the page counter back after a failure. flyToCart animates a copy of a product image
 * from its place to the cart icon on a window overlay that is made once and then reused.
 */
package com.example.ygj.myapplication.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.FenLeiInBean;
import com.example.ygj.myapplication.database.ShopCarDatabase;
import com.example.ygj.myapplication.observer.ShopCarObserver;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.CountView;
import com.example.ygj.myapplication.view.MyTextView;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableGridView;

import java.util.ArrayList;

public class DisplayActivity extends BaseForWinActivity implements ShopCarObserver, NetworkHelper.ResultListener<FenLeiInBean>, NetworkHelper.OnDoneListener {
    private ImageView backButton;
    private PullableGridView gridView;
    private MyTextView titleView;
    String url;
    private BaseListAdapter<FenLeiInBean.ListBean> adapter;
    private PullToRefreshLayout refreshLayout;
    private ArrayList<FenLeiInBean.ListBean> items;
    NetworkHelper<FenLeiInBean> loader;
    /**
     * Created by the first flyToCart call and reused for every later flight, so only one overlay
     * is ever added to the decor view.
     */
    ViewGroup overlayLayout;
    private ImageView cartIcon;
    private CountView cartCount;
    private String title;
    private ShopCarDatabase cartManager;
    private int screenWidth;

    int pendingCount;
    private int screenHeight;
    /**
     * Page counter starting at 1; onDone decrements it when a request other than the first one
     * fails.
     */
    int pageIndex = 1;
    /**
     * Decides whether onResult replaces the list or appends to it. It is cleared once a first
     * result has been handled.
     */
    boolean firstLoad = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        // initViews must run first because it creates items, loader, cartManager and the views that
        // initGrid and the calls below use.
        initViews();
        initGrid();
        loader.setDoneListener(this);
        // The done listener is registered before the first fetch so that a failure of this request
        // can also reach onDone.
        loader.fetch(url, this);
        // Runs after initViews has added this screen as an observer of the database.
        cartManager.queryAll();
        cartIcon.setOnClickListener(new HomeClickListener(this));
        refreshLayout.setOnPullListener(new DisplayRefreshListener(this));
    }

    private void initGrid() {

        // onResult changes items in place and then notifies this adapter; it never assigns a
        // new list.
        adapter = new ProductAdapter(this, this, items, R.layout.item_for_recycler_view_fragment_pager);
        gridView.setNumColumns(2);
        gridView.setAdapter(adapter);
    }

    private void initViews() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        items = new ArrayList<>();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        loader = new NetworkHelper<>(this, FenLeiInBean.class);
        cartManager = ShopCarDatabase.getInstance(this);
        cartIcon = (ImageView) findViewById(R.id.iv_shop_car_activity_display);
        cartCount = (CountView) findViewById(R.id.countview_activity_display);
        cartCount.setBackgroundColor(Color.WHITE);
        cartCount.setTextColor(Color.BLACK);
        // The badge size scales with screen width, for example 1080 / 60 = 18 on a 1080-pixel-wide
        // screen.
        int size = screenWidth / 60;
        cartCount.setSize(size);
        backButton = (ImageView) findViewById(R.id.iv_back_activity_display);
        titleView = (MyTextView) findViewById(R.id.tvTitle_activity_display);
        gridView = (PullableGridView) findViewById(R.id.PullablegridView_activity_display);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view_activity_display);
        titleView.setText(title);
        cartManager.addObserver(this);
        // The cart bitmap is scaled to a square one fifteenth of the screen width, for example 72
        // by 72 pixels on a 1080-pixel screen.
        cartIcon.setImageBitmap(new BitmapUtils().scaleBitmap((getResources().getDisplayMetrics().widthPixels / 15), (getResources().getDisplayMetrics().widthPixels / 15), BitmapFactory.decodeResource(getResources(), R.mipmap.car3)));
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 3);
        backButton.setOnClickListener(new BackClickListener(this));

    }

    /**
     * Passes 0 to refreshFinish or loadMoreFinish when rows arrived and 1 when the list was empty.
     * After the first result, a non-empty list only adds rows, and an empty first list leaves
     * items as it was.
     */
    @Override
    public void onResult(FenLeiInBean fenLeiBean) {
        if (firstLoad) {
            if (fenLeiBean.getList().size() != 0) {
                refreshLayout.refreshFinish(0);
                items.clear();
                items.addAll(fenLeiBean.getList());
                adapter.notifyDataSetChanged();
            } else {
                refreshLayout.refreshFinish(1);
            }
            firstLoad = false;
        } else {
            if (fenLeiBean.getList().size() == 0) {
                refreshLayout.loadMoreFinish(1);
            } else {
                refreshLayout.loadMoreFinish(0);
                items.addAll(fenLeiBean.getList());
                adapter.notifyDataSetChanged();
            }
        }

    }

    // Transparent full-screen layer on the decor view that hosts the flying image
    public ViewGroup createOverlay() {
        ViewGroup rootView = (ViewGroup) (getWindow().getDecorView());
        FrameLayout innerLayout = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        innerLayout.setLayoutParams(params);
        innerLayout.setId(Integer.MAX_VALUE - 1);
        innerLayout.setBackgroundResource(android.R.color.transparent);
        // Added as the last child of the decor view, so it is drawn above the activity content.
        // Because it fills the window, its origin matches the coordinates that getLocationInWindow
        // returns.
        rootView.addView(innerLayout);
        return innerLayout;
    }

    /**
     * Makes the view a square 25/140 of the screen height, placed by margins at the given window
     * position. For example, 1920 * 1.0 / 140 * 25 = 342.86 is truncated to 342 pixels.
     */
    public View placeViewAt(ViewGroup parentView, View animatedView, final int[] originalLocation) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (screenHeight * 1.0 / 140 * 25), (int) (screenHeight * 1.0 / 140 * 25));
        layoutParams.leftMargin = originalLocation[0];
        layoutParams.topMargin = originalLocation[1];
        animatedView.setLayoutParams(layoutParams);
        return animatedView;
    }

    /**
     * Copies the tapped image's drawable into a new ImageView at the same window spot on the
     * overlay. It then moves, spins, fades and shrinks that copy toward the cart icon, leaving the
     * original view untouched.
     */
    public void flyToCart(NetworkImageView imageView) {
        final int[] location = new int[2];
        imageView.getLocationInWindow(location);
        Drawable drawable = imageView.getDrawable();
        ImageView newImageView = new ImageView(this);
        newImageView.setImageDrawable(drawable);
        if (overlayLayout == null) {
            overlayLayout = createOverlay();
        }
        overlayLayout.addView(newImageView);
        final View imgView = placeViewAt(overlayLayout, newImageView, location);
        int[] cartLocation = new int[2];
        cartIcon.getLocationInWindow(cartLocation);
        // The translation deltas are the cart position minus the start position. For example, a
        // start of (100, 800) and a cart at (950, 60) give a move of (850, -740).
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, cartLocation[0] - location[0], 0f, cartLocation[1] - location[1]);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(0);
        translateAnimation.setDuration(1000);
        // Spins around the view's own centre, with each turn lasting 200 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(5);
        rotateAnimation.setDuration(200);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // With no pivot given the scale pivots at the top-left corner, so the copy shrinks toward
        // its origin to 0.2 of its size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.2f, 1, 0.2f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.3f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(0);
        // Passing false lets each child keep its own interpolator instead of sharing the set's
        // interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        // Keeps the copy at its final moved, faded and shrunken state when the set ends instead of
        // snapping back.
        animationSet.setFillAfter(true);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        imgView.startAnimation(animationSet);
        animationSet.setAnimationListener(new DisplayAnimationListener(this));

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDone() {
        // Any failed request is handled the same way, whether it was a first load or a later page,
        // except that a later page not loaded is asked for again by the next load-more.
        if (!firstLoad)
            pageIndex--;
        Toast.makeText(this, "数据获取错误或网络异常", Toast.LENGTH_SHORT).show();
        // Both finish calls are made because the failed request may have been either a pull-down
        // refresh or a load-more.
        refreshLayout.refreshFinish(1);
        refreshLayout.loadMoreFinish(2);
    }

    @Override
    protected void onDestroy() {
        // Added as an observer in initViews; the singleton database must not keep this screen.
        cartManager.removeObserver(this);
        super.onDestroy();
    }

    /**
     * At zero the badge becomes INVISIBLE, not GONE, so it keeps its space in the layout.
     * invalidate makes the custom CountView redraw with the new text.
     */
    @Override
    public void onCountChanged(int count, int id) {

        if (count == 0) {
            cartCount.setVisibility(View.INVISIBLE);
        } else {
            cartCount.setVisibility(View.VISIBLE);
        }
        cartCount.setText(count + "");
        cartCount.invalidate();
    }

}
