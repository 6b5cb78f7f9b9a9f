/*
 * Shows a pull-to-refresh, single-column list of share entries fetched from the URL in the
 * intent's "url" extra. onCreate finds the views and creates the item list and loader, binds the
 * adapter to that list, attaches the pull listener and starts the first fetch with this activity
 * as the result listener. Each response arrives in onResult. There firstLoad decides whether the
 * data replaces the list (the first response) or is appended (every later one), and the adapter is
 * then told to redraw. An empty first response swaps the list for the no-data views.
 */
package com.example.ygj.myapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.OpendSHaiDanBean;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableGridView;

import java.util.ArrayList;

public class ProductShaiDanActivity extends BaseActivity implements NetworkHelper.ResultListener<OpendSHaiDanBean> {
    private ImageView backButton;
    private TextView titleView;
    private PullToRefreshLayout refreshLayout;
    private PullableGridView gridView;
    private BaseListAdapter<OpendSHaiDanBean.ListBean> adapter;
    /**
     * Created in initViews and handed to the adapter in initAdapter; onResult changes this same
     * list in place and then calls notifyDataSetChanged.
     */
    private ArrayList<OpendSHaiDanBean.ListBean> items;
    String url;
    /**
     * True only until the first response arrives; it picks between the refresh path and the
     * load-more path in onResult.
     */
    boolean firstLoad = true;
    int page = 1;
    NetworkHelper<OpendSHaiDanBean> loader;
    private TextView noDataText;
    private ImageView noDataImage;
    private LinearLayout noDataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_shai_dan);
        // initViews must run first, because it creates items, url and loader, which initAdapter
        // and the fetch below use.
        initViews();
        initAdapter();
        refreshLayout.setOnPullListener(new ProductRefreshListener(this));
        loader.fetch(url, this);
    }

    private void initAdapter() {
        adapter = new ProductShaiDanAdapter(this, this, items, R.layout.item_listview_activity_product_shai_dan);
        // With one column the grid shows one entry per row.
        gridView.setNumColumns(1);
        gridView.setAdapter(adapter);
    }

    private void initViews() {
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noDataImage = (ImageView) findViewById(R.id.iv_no_data);
        noDataText = (TextView) findViewById(R.id.tv_no_data);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view_activity_product_shai_dan);
        gridView = (PullableGridView) findViewById(R.id.lv_activity_product_shai_dan);
        backButton = (ImageView) findViewById(R.id.iv_back_activity_product_shai_dan);
        titleView = (TextView) findViewById(R.id.tvTitle_activity_product_shai_dan);
        url = getIntent().getStringExtra("url");
        items = new ArrayList<>();
        // The title uses the width-scaled base size plus 3.
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(this.getResources().getDisplayMetrics().widthPixels) + 3);
        loader = new NetworkHelper<OpendSHaiDanBean>(this, OpendSHaiDanBean.class);
        backButton.setOnClickListener(new ProductBackListener(this));
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onResult(OpendSHaiDanBean opendSHaiDanBean) {
        // Only a non-null, empty first response shows the no-data views; a null first response
        // leaves the list visible and only reports failure below.
        if ((opendSHaiDanBean != null && opendSHaiDanBean.getList().size() == 0) && firstLoad) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        }
        // Result codes passed to the refresh layout: 0 succeeded, 1 failed
        if (firstLoad) {
            firstLoad = false;
            if (opendSHaiDanBean == null || opendSHaiDanBean.getList().size() == 0) {
                refreshLayout.refreshFinish(1);
            } else {
                // Clearing before adding makes the first response replace whatever the list held.
                items.clear();
                items.addAll(opendSHaiDanBean.getList());
                refreshLayout.refreshFinish(0);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (opendSHaiDanBean == null || opendSHaiDanBean.getList().size() == 0) {
                refreshLayout.loadMoreFinish(1);
            } else {
                // Later pages are appended, so items grows by the size of each non-empty page.
                items.addAll(opendSHaiDanBean.getList());
                refreshLayout.loadMoreFinish(0);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
