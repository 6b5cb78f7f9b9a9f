/*
 * Loads a list of JoinRecodeBean.ListBean rows from the URL passed in the launching Intent under
 * "url" and shows it in a pull-to-refresh list. onCreate wires the views, binds a
 * JoinRecodeQiAdapter to the activity's own items list and starts the first fetch. onResult either
 * replaces or appends to that list, depending on the refreshing flag, and reports the outcome back
 * to the PullToRefreshLayout. The adapter holds the same items instance, so the list is changed in
 * place and then followed by notifyDataSetChanged.
 */
package com.example.ygj.myapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.JoinRecodeBean;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;

public class JoinRecodeQiActivity extends BaseActivity implements View.OnClickListener, NetworkHelper.ResultListener<JoinRecodeBean> {

    private ImageView ivBack;
    private TextView tvTitle;
    private PullableListView lv;
    private PullToRefreshLayout refreshView;

    String url;
    private ArrayList<JoinRecodeBean.ListBean> items;
    private BaseListAdapter<JoinRecodeBean.ListBean> itemsAdapter;

    NetworkHelper<JoinRecodeBean> loader;
    /**
     * Chooses how onResult treats the next response: true replaces items, false appends. onResult
     * clears it after a refresh response, so each true covers exactly one result.
     */
    boolean refreshing;
    int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_recode_qi);

        url = getIntent().getStringExtra("url");

        items = new ArrayList<JoinRecodeBean.ListBean>();
        loader = new NetworkHelper<>(this, JoinRecodeBean.class);

        ivBack = (ImageView) findViewById(R.id.iv_back_activity_join_recode_qi);
        tvTitle = (TextView) findViewById(R.id.tvTitle_activity_join_recode_qi);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The title gets the width-scaled base size plus 3. For example, if scaleToBaseWidth
        // returns 15, the title is set to 18.
        tvTitle.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)+3);

        ivBack.setOnClickListener(this);

        refreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view_activity_join_recode_qi);
        lv = (PullableListView) findViewById(R.id.lv_activity_join_recode_qi);

        // The adapter is given the items list itself, not a copy of it, so the clear and addAll
        // calls in onResult become visible once notifyDataSetChanged runs.
        itemsAdapter = new JoinRecodeQiAdapter(this,this, items, R.layout.item_for_activity_detail);
        lv.setAdapter(itemsAdapter);
        refreshView.setOnPullListener(new JoinRecodeRefreshListener(this));

        // refreshing is still false here, so this first response goes through the append branch
        // and is reported with loadMoreFinish rather than refreshFinish.
        loader.fetch(url,this);
    }


    @Override
    public void onConnected() {

    }

    @Override
    public void onResult(JoinRecodeBean data) {
        // 0 = succeeded, 1 = failed
        if (refreshing) {
            refreshing = false;
            // An empty refresh result keeps the rows already shown and reports code 1, so the old
            // list is not wiped out by a blank page.
            if (data.getList().size() == 0){
                refreshView.refreshFinish(1);
            }else {
                items.clear();
                items.addAll(data.getList());
                refreshView.refreshFinish(0);
                itemsAdapter.notifyDataSetChanged();
            }

        } else {
            if (data.getList().size() == 0){
                refreshView.loadMoreFinish(1);//没有更多数据了
            }else {
                // Appending keeps earlier rows. A page with 10 entries on top of 20 shown leaves
                // 30 rows.
                items.addAll(data.getList());
                refreshView.loadMoreFinish(0);
                itemsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
