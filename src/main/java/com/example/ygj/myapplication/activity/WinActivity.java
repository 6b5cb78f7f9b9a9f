/*
 * Shows the current user's win records in a pull-to-refresh list, with a placeholder panel when
 * there are none. onCreate builds the request URL, binds the adapter to the shared items list and
 * starts a fetch; NetworkHelper returns the parsed WinBean to onResult. The firstLoad flag decides
 * whether onResult replaces the list and sets the empty state, or appends a further page and only
 * finishes the load-more gesture. Tapping a row or its button opens a detail screen chosen by
 * product type with request code 1, and a result carrying isLook=true resets firstLoad and page
 * and fetches again from the start.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.WinBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;

/**
 * 中奖记录页面
 */

public class WinActivity extends BaseActivity implements View.OnClickListener, NetworkHelper.ResultListener<WinBean> {
    private ImageView ivBack;
    private TextView tvTitle;
    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    private LinearLayout llNoData;
    private TextView tvNoData;
    private ImageView ivNoData;
    private Button btnNoData;
    /**
     * Screen width in pixels, read once in initViews and used to scale the no-data button's text.
     */
    int screenWidth;
    /**
     * The list the adapter renders. It is created once in initViews and only cleared or appended
     * to afterwards, so the adapter keeps seeing the same instance.
     */
    private ArrayList<WinBean.ListBean> items;
    private BaseListAdapter<WinBean.ListBean> adapter;
    NetworkHelper<WinBean> loader;
    /**
     * True until the first response is handled; onActivityResult sets it back to true so the next
     * response replaces the rows instead of appending to them.
     */
    boolean firstLoad = true;
    int page = 1;
    /**
     * Built once in onCreate and reused for every fetch, including the reload in onActivityResult.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win);
        // 将链接中的用户编号替换为当前用户
        url = ApiUrls.orderListPageUrl.replace("1001656238", DuoBaoApplication.userId);
        // Must run before the adapter is built, because initViews creates items, which the adapter
        // receives, and loader, which is used just below.
        initViews();
        adapter = new WinAdapter(this, this, items, R.layout.item_activity_win);
        listView.setAdapter(adapter);
        // The response arrives in onResult, because this activity is the result listener.
        loader.fetch(url, this);
    }
    private void initViews() {
        items = new ArrayList<WinBean.ListBean>();
        loader = new NetworkHelper<WinBean>(this, WinBean.class);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        ivNoData = (ImageView) findViewById(R.id.iv_no_data);
        btnNoData = (Button) findViewById(R.id.button_no_data);
        // The text size is the width-based scale plus 2; the title below uses the same scale plus
        // 3.
        btnNoData.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 2);
        btnNoData.setOnClickListener(this);

        ivBack = (ImageView) findViewById(R.id.iv_back_activity_win);
        tvTitle = (TextView) findViewById(R.id.tvTitle_activity_win);
        listView = (PullableListView) findViewById(R.id.lv_activity_win);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_activity_win);
        // Pull-down and load-more gestures go to WinRefreshListener, which receives this activity.
        refreshLayout.setOnPullListener(new WinRefreshListener(this));

        tvTitle.setTextSize(ScaleUtils.scaleToBaseWidth(getResources().getDisplayMetrics().widthPixels) + 3);

        ivBack.setOnClickListener(this);
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onClick(View v) {
        // Position is read from the view tag only for the two row ids, so the tag there must hold
        // an Integer row index; for other views it stays 0 and is not used.
        int position = 0;
        if (v.getId() == R.id.btn_item_activity_win || v.getId() == R.id.item_activity_win) {
            position = (int) v.getTag();
        }
        switch (v.getId()) {
            case R.id.iv_back_activity_win:
                finish();
                break;
            case R.id.button_no_data:
                // The flag is set before MainActivity starts, so it is already true when that
                // screen opens.
                DuoBaoApplication.checkDuoBaoTab = true;
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.btn_item_activity_win:
                // Rows whose product type is 1182 or 2000 open WinCardActivity and also pass
                // productType; every other type opens WinProductActivity without it. Both use
                // request code 1, which onActivityResult checks.
                if(items.get(position).getProductType() == 1182 || items.get(position).getProductType() == 2000) {
                    Intent carIntent = new Intent(this, WinCardActivity.class);
                    carIntent.putExtra("status", items.get(position).getBuyStatus());
                    carIntent.putExtra("periodId", items.get(position).getProductId());
                    carIntent.putExtra("shareStatus", items.get(position).getShareStatus());
                    carIntent.putExtra("productType",items.get(position).getProductType());
                    startActivityForResult(carIntent,1);
                }
                else {
                    Intent intent = new Intent(this, WinProductActivity.class);
                    intent.putExtra("status", items.get(position).getBuyStatus());
                    intent.putExtra("periodId", items.get(position).getProductId());
                    intent.putExtra("shareStatus", items.get(position).getShareStatus());
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.item_activity_win:
                // Same routing as the button case, so tapping the whole row and tapping its button
                // lead to the same screen.
                if(items.get(position).getProductType() == 1182 || items.get(position).getProductType() == 2000) {
                    Intent carIntent = new Intent(this, WinCardActivity.class);
                    carIntent.putExtra("status", items.get(position).getBuyStatus());
                    carIntent.putExtra("periodId", items.get(position).getProductId());
                    carIntent.putExtra("shareStatus", items.get(position).getShareStatus());
                    carIntent.putExtra("productType",items.get(position).getProductType());
                    startActivityForResult(carIntent,1);
                }
                else {
                    Intent intent = new Intent(this, WinProductActivity.class);
                    intent.putExtra("status", items.get(position).getBuyStatus());
                    intent.putExtra("periodId", items.get(position).getProductId());
                    intent.putExtra("shareStatus", items.get(position).getShareStatus());
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }
    @Override
    public void onResult(WinBean data) {
        // On the first response, the list size decides the empty state, and the rows replace
        // whatever items held. An empty list hides the list and refresh layout, and the refresh
        // ends with code 1 instead of 0.
        if (firstLoad) {
            setEmptyState(data.getList().size());
            if (data.getList().size() != 0) {
                refreshLayout.refreshFinish(0);
                items.clear();
                items.addAll(data.getList());
                adapter.notifyDataSetChanged();
            } else {
                refreshLayout.refreshFinish(1);
            }
            firstLoad = false;
        } else {
            // On later responses, an empty page ends load-more with code 1 and leaves items
            // unchanged; otherwise the rows are appended after the existing ones.
            if (data.getList().size() == 0) {
                refreshLayout.loadMoreFinish(1);
            } else {
                refreshLayout.loadMoreFinish(0);
                items.addAll(data.getList());
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * A count of zero shows the whole no-data panel and hides both the list and its refresh
     * layout, so no pull gesture is available until a later call passes a non-zero count. Any
     * other count does the reverse.
     */
    private void setEmptyState(int allIssueCount) {
        if (allIssueCount == 0) {
            llNoData.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.VISIBLE);
            btnNoData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            btnNoData.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only for request code 1, RESULT_OK, a non-null intent and isLook=true.
        // Setting firstLoad back to true makes onResult clear and replace the rows instead of
        // appending a duplicate first page.
        if(requestCode == 1){
            if(resultCode == RESULT_OK){
                if(data!=null){
                    boolean isLook = data.getBooleanExtra("isLook",false);
                    if(isLook){
                        firstLoad = true;
                        page = 1;
                        loader.fetch(url, this);
                    }
                }
            }
        }
    }
}
