/*
 * Loads the list of product types once in onCreate into a one-column grid. Tapping a type
 * highlights it, resets the type chosen before and fetches the first product page of the new type
 * into a pull-to-refresh list. Both kinds of response go through onResult and are told apart by
 * their class: types are appended to typeItems, and products replace or extend items. The cart
 * badge follows ShopCarDatabase through onCountChanged, and tapping the cart icon opens
 * MainActivity with checkWishListTab set.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.FenLeiInBean;
import com.example.ygj.myapplication.bean.FengLeiBean;
import com.example.ygj.myapplication.database.ShopCarDatabase;
import com.example.ygj.myapplication.observer.ShopCarObserver;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.FlyAnimationHelper;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.CountView;
import com.example.ygj.myapplication.view.MyTextView;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;

/**
 * Category screen: a column of types and a pull-to-refresh list of products for the chosen type.
 * It takes Object results because both FengLeiBean and FenLeiInBean arrive through the one
 * onResult.
 */
public class FengLeiActivity extends BaseActivity implements View.OnClickListener, ShopCarObserver, NetworkHelper.ResultListener<Object> {
    private MyTextView titleView;
    private PullableListView listView;
    private GridView gridView;
    private ImageView backButton;
    NetworkHelper typeLoader;
    String typeId;
    NetworkHelper<FenLeiInBean> loader;
    private ArrayList<FenLeiInBean.ListBean> items;
    private BaseListAdapter<FenLeiInBean.ListBean> listAdapter;
    private BaseListAdapter<FengLeiBean.ListBean> gridAdapter;
    private ArrayList<FengLeiBean.ListBean> typeItems;
    private ImageView cartIcon;
    CountView cartCount;
    private PullToRefreshLayout refreshLayout;
    int screenWidth;
    boolean firstLoad;
    String selectedUrl;
    FlyAnimationHelper flyHelper;
    ShopCarDatabase cartManager;
    /**
     * Holds the chosen type's row, icon and radio button at indexes 0, 1 and 2. onClick reads all
     * three, and selectedPosition, before it switches to a different type, so they must already be
     * filled at that point.
     */
    ArrayList<View> selectedViews = new ArrayList<>();
    int selectedPosition = -1;
    /**
     * Reset to 1 each time a different type is chosen.
     */
    int pageIndex = 1;
    boolean loadMore = true;

    @Override
    public void onConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feng_lei);
        initViews();
        // This NetworkHelper is typed for FengLeiBean, and its result reaches onResult, which
        // appends to typeItems and notifies gridAdapter.
        new NetworkHelper<>(this, FengLeiBean.class).fetch(ApiUrls.classProductsUrl, this);

        initGrid();
        initListView();
        refreshLayout.setOnPullListener(new FengLeiRefreshListener(this));
    }

    private void initListView() {
        listAdapter = new FengLeiItemAdapter(this, this, items, R.layout.item_content_fen_lei_activity);
        listView.setAdapter(listAdapter);
    }


    private void initGrid() {
        gridAdapter = new FengLeiTypeAdapter(this, this, typeItems, R.layout.item_gridview_activity_fenglei);
        gridView.setNumColumns(1);
        gridView.setAdapter(gridAdapter);

    }

    private void initViews() {
        typeId = getIntent().getStringExtra("typeId");
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        loader = new NetworkHelper<>(this, FenLeiInBean.class);
        items = new ArrayList<>();
        flyHelper = new FlyAnimationHelper();
        // A NetworkHelper built with no context and no bean class. In this class it is only used
        // for loadImage calls on the type icons.
        typeLoader = new NetworkHelper(null, null);
        listView = (PullableListView) findViewById(R.id.lv_activity_feng_lei);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_activity_feng_lei);
        backButton = (ImageView) findViewById(R.id.iv_back_activity_feng_lei);
        titleView = (MyTextView) findViewById(R.id.tvTitle_activity_feng_lei);
        gridView = (GridView) findViewById(R.id.gridview_activity_feng_lei);
        cartIcon = (ImageView) findViewById(R.id.iv_shop_car_activity_fen_lei);
        cartCount = (CountView) findViewById(R.id.countview_activity_fen_lei);
        cartCount.setBackgroundColor(Color.WHITE);
        cartCount.setTextColor(Color.BLACK);
        int size = screenWidth / 60;
        cartCount.setSize(size);
        cartManager = ShopCarDatabase.getInstance(this);
        cartManager.addObserver(this);
        cartManager.queryAll();
        cartIcon.setImageBitmap(new BitmapUtils().scaleBitmap((getResources().getDisplayMetrics().widthPixels / 15), (getResources().getDisplayMetrics().widthPixels / 15), BitmapFactory.decodeResource(getResources(), R.mipmap.car3)));
        cartIcon.setOnClickListener(this);
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 3);
        typeItems = new ArrayList<>();

        backButton.setOnClickListener(new FengLeiFinishListener(this));
    }


    /**
     * A FengLeiBean is appended to typeItems without clearing it first. The list of types comes
     * from the single fetch made in onCreate.
     */
    @Override
    public void onResult(Object result) {
        if (result instanceof FengLeiBean) {
            FengLeiBean typeBean = (FengLeiBean) result;
            typeItems.addAll(typeBean.getList());
            gridAdapter.notifyDataSetChanged();
        }
        if (result instanceof FenLeiInBean) {
            FenLeiInBean productBean = (FenLeiInBean) result;
            // firstLoad is set by a type click. Its first page replaces the previous type's
            // products; an empty one leaves the list empty.
            if (firstLoad) {
                if (productBean.getList().size() != 0) {
                    refreshLayout.refreshFinish(0);
                    items.clear();
                    items.addAll(productBean.getList());
                    listAdapter.notifyDataSetChanged();
                } else {
                    refreshLayout.refreshFinish(1);
                    items.clear();
                    listAdapter.notifyDataSetChanged();
                }

                firstLoad = false;
            } else {
                // Pages after the first come from load-more: rows are appended with status 0, and
                // an empty page reports status 1.
                if (productBean.getList().size() == 0) {
                    refreshLayout.loadMoreFinish(1);
                } else {
                    refreshLayout.loadMoreFinish(0);
                    items.addAll(productBean.getList());
                    listAdapter.notifyDataSetChanged();
                }
            }

        }

    }

    /**
     * The cart case sets the application-wide checkWishListTab flag before it starts MainActivity.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_shop_car_activity_fen_lei:
                DuoBaoApplication.checkWishListTab = true;
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.ll_item_gridview_fenlei_activity:
                RadioButton button = (RadioButton) v.findViewById(R.id.radio_item_gridview_fenlei_activity);
                // Tapping the type that is already checked does nothing.
                if (!button.isChecked()) {
                    final ImageView imageView = (ImageView) v.findViewById(R.id.iv_item_gridview_fenlei_activity);
                    // The icon's tag holds this row's position in typeItems, unboxed here to an
                    // int.
                    int position = (int) imageView.getTag();
                    // Highlight the newly chosen type and reset the previously chosen one
                    typeLoader.loadImage(typeItems.get(position).getLightUp(), (screenWidth / 17), (screenWidth / 17), this, imageView);
                    v.setBackgroundColor(Color.WHITE);

                    button.setChecked(true);
                    // Index 0 is the previous row, set back to light grey. Index 1 is its icon,
                    // reloaded with the Nolight image at selectedPosition, and index 2 is its
                    // radio button.
                    selectedViews.get(0).setBackgroundColor(Color.argb(255, 238, 238, 238));
                    typeLoader.loadImage(typeItems.get(selectedPosition).getNolight(), (screenWidth / 17), (screenWidth / 17), this, (ImageView) selectedViews.get(1));
                    ((RadioButton) (selectedViews.get(2))).setChecked(false);
                    // Replaces the literal 1000 in the template with this type's id. For example,
                    // a typeId of 12 turns the 1000 in the template into 12.
                    selectedUrl = ApiUrls.productTypesJsonUrl.replace("1000", typeItems.get(position).getTypeId() + "");
                    // pageIndex and firstLoad are reset before the fetch so that the response
                    // replaces the previous type's products.
                    pageIndex = 1;
                    firstLoad = true;
                    loader.fetch(selectedUrl, this);
                    // Updated only after the old entries have been used above; updating earlier
                    // would reset the newly chosen row instead of the old one.
                    selectedPosition = position;
                    selectedViews.clear();
                    selectedViews.add(v);
                    selectedViews.add(imageView);
                    selectedViews.add(button);

                }

        }

    }

    @Override
    protected void onDestroy() {
        // Added as an observer in initViews; the singleton database must not keep this screen.
        cartManager.removeObserver(this);
        super.onDestroy();
    }

    /**
     * Hides the badge at zero without freeing its space, and redraws it with the new count.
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


    @Override
    public void onRefresh() {

    }
}
