/*
 * Shows the user's purchase records in a pull-to-refresh list and turns taps on each row into
 * navigation. onCreateView reads the url argument, starts the first fetch through a NetworkHelper
 * for BuyRecodeBean and passes pull events to a BuyRecordRefreshListener. Results reach
 * onResult(Object), where firstLoad decides whether rows replace or extend buyList. getView fills
 * each row from buyList and tags its two clickable views with the row position that onClick reads
 * back. For a revealed record the button runs HttpGetTask, and the string arriving in
 * onResult(String) leads to a LastLuckyBean fetch whose result opens DetailActivity; other records
 * open DetailActivity at once.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.activity.BuyDetailActivity;
import com.example.ygj.myapplication.activity.DetailActivity;
import com.example.ygj.myapplication.activity.MainActivity;
import com.example.ygj.myapplication.adapter.ProviderListAdapter;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.BuyRecodeBean;
import com.example.ygj.myapplication.bean.LastLuckyBean;
import com.example.ygj.myapplication.holder.ImageButtonHolder;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.BitmapCache;
import com.example.ygj.myapplication.utils.HttpGetTask;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;

public class BuyRecodeFragment extends Fragment
        implements View.OnClickListener, ProviderListAdapter.ItemViewProvider, HttpGetTask.ResultCallback,
        NetworkHelper.ResultListener<Object>, NetworkHelper.OnDoneListener {
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    private Button goShopButton;
    /**
     * Built over buyList with this fragment as ItemViewProvider, so the adapter calls back into
     * getView for each row.
     */
    private ProviderListAdapter<BuyRecodeBean.ListBean> adapter;
    /**
     * The same list object the adapter holds; it is changed in place and followed by
     * notifyDataSetChanged, so swapping in a new list would leave the adapter showing the old one.
     */
    private ArrayList<BuyRecodeBean.ListBean> buyList;
    String url;
    /**
     * Fetches BuyRecodeBean pages from url, with this fragment as both result and done listener.
     */
    NetworkHelper<BuyRecodeBean> loader;
    private LayoutInflater inflater;
    private int screenWidth;
    /**
     * While true, a BuyRecodeBean result replaces the list; after the first result it is false and
     * results are appended.
     */
    boolean firstLoad;
    /**
     * Set by onResult(String) and read when the LastLuckyBean result builds the DetailActivity
     * bundle.
     */
    private String productId;
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_recode, null);
        // The fragment must be created with an arguments Bundle holding url; without arguments
        // getArguments returns null and this line throws.
        url = getArguments().getString("url");
        loader = new NetworkHelper<BuyRecodeBean>(this, BuyRecodeBean.class);
        loader.setDoneListener(this);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_fragment_buy_recode);
        listView = (PullableListView) view.findViewById(R.id.lv_fragment_buy_recode);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);
        noDataImage = (ImageView) view.findViewById(R.id.iv_no_data);
        noDataImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.no_data));
        goShopButton = (Button) view.findViewById(R.id.button_go_shop_buy_recode);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // ScaleUtils.scaleToBaseWidth gives a base text size for this screen width; this button
        // uses two more than that, and most row texts in getView use two less.
        goShopButton.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 2);
        goShopButton.setOnClickListener(this);
        buyList = new ArrayList<BuyRecodeBean.ListBean>();
        this.inflater = inflater;
        adapter = new ProviderListAdapter<BuyRecodeBean.ListBean>(buyList, this);
        listView.setAdapter(adapter);
        // Set before the first fetch so its result takes the replace branch of onResult.
        firstLoad = true;
        loader.fetch(url, getActivity());
        // Pull gestures go to a BuyRecordRefreshListener that is given this fragment.
        refreshLayout.setOnPullListener(new BuyRecordRefreshListener(this));
        return view;
    }

    @Override
    public View getView(ProviderListAdapter mBaseListAdapter, int position, View convertView) {
        ImageButtonHolder holder = null;
        // Read before the view is set up; the switch below styles the row by this value.
        int status = buyList.get(position).getBuyStatus();
        String imageUrl;
        // Only a newly inflated row looks up its views and sets text sizes; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            holder = new ImageButtonHolder();
            convertView = inflater.inflate(R.layout.item_buy_recode_fragment, null);
            holder.status = (TextView) convertView.findViewById(R.id.tv_detail_item_buy_recode_fragment);
            holder.button = (Button) convertView.findViewById(R.id.btn_item_buy_recode_fragment);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.iv_image_item_fragment_buy_recode);
            holder.title = (TextView) convertView.findViewById(R.id.tv_product_name_item_buy_recode_fragment);
            holder.price = (TextView) convertView.findViewById(R.id.tv_state_item_fragment_buy_recode);
            holder.subtitle = (TextView) convertView.findViewById(R.id.tv_time_item_buy_recode_fragment);
            holder.progress = (TextView) convertView.findViewById(R.id.tv_uesname_item_buy_recode_fragment);
            holder.status.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
            holder.button.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
            holder.title.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
            holder.subtitle.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
            holder.progress.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
            holder.price.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
            convertView.setTag(holder);
        } else {
            holder = (ImageButtonHolder) convertView.getTag();
        }
        // The image URL is ApiUrls.backupBaseUrlAlias followed by the record's product image path.
        imageUrl = ApiUrls.backupBaseUrlAlias + buyList.get(position).getProductImg();
        // A new ImageLoader is made on each bind, over the shared request queue and the
        // BitmapCache instance.
        ImageLoader imageLoader =
                new ImageLoader(
                        NetworkHelper.getRequestQueue(getActivity()),
                        BitmapCache.getInstance());
        // The image is a square one fifth of the screen width, with side margins of a thirtieth
        // and top and bottom margins of a fortieth: on a 1080 px wide screen that is 216 px with
        // 36 px and 27 px margins.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams
                (screenWidth / 5, screenWidth / 5);
        imageParams.setMargins(screenWidth / 30, screenWidth / 40,
                screenWidth / 30, screenWidth / 40);
        holder.image.setLayoutParams(imageParams);
        holder.image.setImageUrl(imageUrl, imageLoader);
        holder.title.setText("(第" + buyList.get(position).getProductPeriod() + "期)" + buyList.get(position).getProductName());
        // Both clickable views carry the row position so onClick can find the record; tags are set
        // again on every bind because rows are recycled.
        holder.status.setTag(position);
        holder.button.setTag(position);
        holder.status.setOnClickListener(this);
        holder.button.setOnClickListener(this);
        // Made visible again on every bind because status 2 hides them and a recycled view may
        // still be hidden.
        holder.progress.setVisibility(View.VISIBLE);
        holder.subtitle.setVisibility(View.VISIBLE);

        // Status 0 is shown as in progress, 1 as revealed and 2 as being revealed; the button text
        // and the labels follow it.
        switch (status) {
            case 0:
                holder.price.setText("进行中...");
                holder.price.setTextColor(Color.WHITE);
                holder.price.setBackgroundColor(Color.argb(255, 251, 118, 123));
                // Remaining count is productPrice minus spellbuyCount, for example 100 minus 37
                // gives 63.
                holder.subtitle.setText("剩余次数：" + (buyList.get(position).getProductPrice() - buyList.get(position).getSpellbuyCount()));
                holder.progress.setText("追加一次，提高一份中奖几率哦");
                holder.progress.setTextColor(Color.argb(255, 219, 55, 82));
                holder.button.setText("追加");
                break;
            case 1:
                holder.button.setText("再次购买");
                holder.progress.setText("获奖者：" + buyList.get(position).getWinUser());
                holder.progress.setTextColor(Color.BLACK);
                holder.subtitle.setText("揭晓时间：" + buyList.get(position).getWinDate());
                holder.price.setText("已揭晓");
                holder.price.setTextColor(Color.argb(255, 102, 102, 102));
                holder.price.setBackgroundColor(Color.argb(255, 204, 204, 204));
                break;
            case 2:
                holder.button.setText("再次购买");
                holder.progress.setVisibility(View.INVISIBLE);
                holder.progress.setTextColor(Color.BLACK);
                holder.subtitle.setVisibility(View.INVISIBLE);
                holder.price.setText("正在揭晓");
                holder.price.setTextColor(Color.WHITE);
                holder.price.setBackgroundColor(Color.argb(255, 251, 118, 123));
                break;
        }
        return convertView;
    }

    @Override
    public void onResult(Object object) {
        // Both fetch types share this callback, so the result is told apart by its class.
        if (object instanceof BuyRecodeBean) {
            BuyRecodeBean bean = (BuyRecodeBean) object;
            if (firstLoad) {
                // Only the first load toggles the empty state; an empty later page leaves the list
                // showing.
                setNoDataVisible(bean.getList().size());
                // refreshFinish gets 0 when rows arrived and 1 for an empty first page.
                if (bean.getList().size() != 0) {
                    refreshLayout.refreshFinish(0);
                    buyList.clear();
                    buyList.addAll(bean.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    refreshLayout.refreshFinish(1);
                }
                // Later results are appended as load-more pages until something sets firstLoad
                // again.
                firstLoad = false;
            } else {
                // loadMoreFinish gets 1 for an empty page and 0 when rows are appended.
                if (bean.getList().size() == 0) {
                    refreshLayout.loadMoreFinish(1);
                } else {
                    refreshLayout.loadMoreFinish(0);
                    buyList.addAll(bean.getList());
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Result of the fetch started in onResult(String); only the first list entry is read.
        if (object instanceof LastLuckyBean) {
            LastLuckyBean bean = (LastLuckyBean) object;
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("productName", bean.getList().get(0).getData().getProductName());
            bundle.putString("imageUrl", ApiUrls.backupBaseUrlAlias + bean.getList().get(0).getData().getProductImg());
            // productId comes from the field stored by onResult(String), not from the bean.
            bundle.putString("productId", productId);
            bundle.putInt("total", bean.getList().get(0).getData().getProductPrice());
            bundle.putInt("currentBuy", bean.getList().get(0).getData().getSpellbuyCount());
            bundle.putInt("singlePrice", bean.getList().get(0).getData().getSinglePrice());
            // Same bundle keys as the direct path in onClick, so DetailActivity receives one shape
            // from both routes.
            intent.putExtra("data", bundle);
            startActivity(intent);
        }
    }

    /**
     * Zero shows the no-data image, text and go-shop button and hides the list; any other size
     * does the reverse.
     */
    private void setNoDataVisible(int size) {
        if (size == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.VISIBLE);
            goShopButton.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
            noDataImage.setVisibility(View.GONE);
            goShopButton.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The go-shop button has no position tag, so only row views are read; on that path -1 is
        // never used as an index.
        int position = -1;
        if (view.getId() != R.id.button_go_shop_buy_recode) {
            // The tag set in getView is an Integer, unboxed here.
            position = (int) view.getTag();
        }
        switch (view.getId()) {
            case R.id.button_go_shop_buy_recode:
                // checkDuoBaoTab is set before MainActivity is started.
                DuoBaoApplication.checkDuoBaoTab = true;
                startActivity((new Intent(getActivity(), MainActivity.class)));
                break;
            // The status label opens BuyDetailActivity with this record's detail URL and its
            // status.
            case R.id.tv_detail_item_buy_recode_fragment:
                int status = buyList.get(position).getBuyStatus();
                // DuoBaoApplication.userId and this row's productId are substituted for two
                // literal number strings in ApiUrls.userBuyRecosUrl.
                String recordUrl = ApiUrls.userBuyRecosUrl.replace("1001640879", DuoBaoApplication.userId).replace("10389", "" + buyList.get(position).getProductId());
                Intent intent = new Intent(getActivity(), BuyDetailActivity.class);
                intent.putExtra("url", recordUrl);
                intent.putExtra("status", status);
                startActivity(intent);
                break;
            case R.id.btn_item_buy_recode_fragment:
                // Only a revealed record, status 1, goes through HttpGetTask; every other status
                // opens DetailActivity straight from the row data.
                if (buyList.get(position).getBuyStatus() == 1) {
                    // This row's productId replaces a literal number string in ApiUrls.relayUrl;
                    // the string result comes back through onResult(String).
                    new HttpGetTask(this).execute(ApiUrls.relayUrl.replace("10389", "" + buyList.get(position).getProductId()));
                } else {
                    Intent intent2 = new Intent(getActivity(), DetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("productName", buyList.get(position).getProductName());
                    bundle.putString("imageUrl", ApiUrls.backupBaseUrlAlias + buyList.get(position).getProductImg());
                    // productId is passed as a String while the counts are ints.
                    bundle.putString("productId", buyList.get(position).getProductId() + "");
                    bundle.putInt("total", buyList.get(position).getProductPrice());
                    bundle.putInt("currentBuy", buyList.get(position).getSpellbuyCount());
                    bundle.putInt("singlePrice", buyList.get(position).getSinglePrice());
                    intent2.putExtra("data", bundle);
                    startActivity(intent2);
                }
                break;
        }
    }

    @Override
    public void onResult(String s) {
        // Kept so the LastLuckyBean result can put it in the DetailActivity bundle.
        productId = s;
        // The returned string replaces a literal number string in ApiUrls.productIndexsUrl; no
        // done listener is set on this separate helper.
        new NetworkHelper<LastLuckyBean>(this, LastLuckyBean.class).
                fetch(ApiUrls.productIndexsUrl.replace("10517", s), getActivity());
    }

    @Override
    public void onDone() {
        // Reached through the done listener set on loader; closes both the refresh and the
        // load-more indicators, passing 1 and 2.
        refreshLayout.refreshFinish(1);
        refreshLayout.loadMoreFinish(2);
    }
}
