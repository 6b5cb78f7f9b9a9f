/*
 * Shows a horizontal list of periods for one product, fetched as a QiCountBean from the URL in the
 * launching intent, plus an OpendedFragment in a separate container for the details. The first
 * response is handled specially: its first element carries header data for the fragment and is
 * removed before the rest are listed. Later responses are appended whole to the same list.
 */
package com.example.ygj.myapplication.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseRecyclerAdapter;
import com.example.ygj.myapplication.bean.QiCountBean;
import com.example.ygj.myapplication.fragment.OpendedFragment;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.util.ArrayList;

public class OpenedDetailActivity extends BaseActivity implements NetworkHelper.ResultListener<QiCountBean> {
    private RecyclerView recyclerView;
    private ImageView backButton;
    private TextView titleView;
    private int newPeriodId;
    private ArrayList<String> itemPeriods = new ArrayList<>();
    private BaseRecyclerAdapter <QiCountBean.ListBean> itemAdapter;
    private ArrayList<QiCountBean.ListBean> listItems = new ArrayList<>();
    int pageIndex = 1;
    String url;
    private int periodId;
    ArrayList<RadioButton> radioButtons = new ArrayList<>();
    NetworkHelper<QiCountBean> helper;
    int maxCount;
    int productPeriod;
    private boolean firstResponse = true;
    boolean isFirstLoad = true;
    private int status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_opened);
        url = getIntent().getStringExtra("url");
        // The "productPeriod" extra, default 0, is kept as maxCount, which reaches the fragment as
        // "periodCount", and is also copied into productPeriod.
        maxCount = getIntent().getIntExtra("productPeriod",0);
        periodId = getIntent().getIntExtra("periodId", 0);
        // Defaults to -1 when the extra is absent and is passed unchanged to the fragment.
        status = getIntent().getIntExtra("status", -1);
        productPeriod = maxCount;
        // initViews must come before initAdapter, which sets the layout manager and adapter on the
        // recycler view that initViews finds.
        initViews();
        initAdapter();
        helper = new NetworkHelper<>(this, QiCountBean.class);
        helper.fetch(url, this);
        recyclerView.addOnScrollListener(new OpenedDetailScrollListener(this));
    }

    private void initAdapter() {
        StringBuilder builder = new StringBuilder("第1期");
        // onResult appends to listItems and then notifies this adapter.
        itemAdapter = new OpenedDetailAdapter(this, this, listItems,
                R.layout.item_recycler_view_activity_opened, builder);
        // One span in horizontal orientation lays the items out as a single scrolling row.
        layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
    }

    private void initViews() {
        recyclerView = (RecyclerView)findViewById(R.id.recycle_view_activity_detail_opened);
        backButton = (ImageView)findViewById(R.id.iv_back_activity_detail_opened);
        titleView = (TextView)findViewById(R.id.tvTitle_activity_detail_opened);
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(
                getResources().getDisplayMetrics().widthPixels)+3);
        backButton.setOnClickListener(new OpenedDetailBackListener(this));
    }



    @Override
    public void onConnected() {

    }

    OpendedFragment detailFragment;
    GridLayoutManager layoutManager;
    @Override
    public void onResult(QiCountBean data) {
        // A null response is ignored.
        if(data!=null){
            // Runs once. The first response must hold at least one element: element 0 supplies
            // newPeriodId and the fragment's "totalCount", then it is removed so it does not
            // appear in the list.
            if(firstResponse){
                firstResponse = false;
                newPeriodId = data.getList().get(0).getPeriodId();
                Bundle bundle = new Bundle();
                bundle.putInt("totalCount",data.getList().get(0).getCounts());
                data.getList().remove(0);
                detailFragment = new OpendedFragment();
                bundle.putInt("productId", periodId);
                bundle.putInt("periodCount", maxCount);
                bundle.putInt("status", status);
                // The fragment's URL is the lottery template with that literal replaced by this
                // product's periodId; if the literal is absent, the template is passed unchanged.
                String url = ApiUrls.lotteryIndexJsonUrl.replace("10465",""+periodId);
                bundle.putString("url", url);
                bundle.putInt("newproductPeriod", newPeriodId);
                detailFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add
                        (R.id.framelayout_activity_detail_opended,detailFragment).commit();
            }
            // Every response, the first one without its header element, is appended and the whole
            // list is redrawn.
            listItems.addAll(data.getList());
            itemAdapter.notifyDataSetChanged();
        }
    }

}
