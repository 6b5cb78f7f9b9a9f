/*
 * Shows one of two lists from a single fragment, picked by the "status" argument. With status 0 it
 * lists the user's posted shares and their review state; with status 1 it lists won items not yet
 * shared. onCreateView picks the adapter and the NetworkHelper loader for that status and starts
 * the first fetch. onResult fills the list that the adapter reads, and getView builds rows from
 * that same list. The firstLoad flag decides whether a result replaces the list (first load or
 * reload) or is appended.
 */
package com.example.ygj.myapplication.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.activity.ShaiDanDetailActivity;
import com.example.ygj.myapplication.activity.ShareActivity;
import com.example.ygj.myapplication.activity.WinActivity;
import com.example.ygj.myapplication.adapter.ProviderListAdapter;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.MyYiShaiBean;
import com.example.ygj.myapplication.bean.WeiShaiDanBean;
import com.example.ygj.myapplication.bean.WinBean;
import com.example.ygj.myapplication.holder.ImageTextButtonHolder;
import com.example.ygj.myapplication.holder.ImageTextViewHolder;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;

/**
 * Acts as its own click handler, row provider for ProviderListAdapter, and result and done
 * listener for NetworkHelper, so every callback branches on status.
 */
public class MyShaiDanFragment extends Fragment implements View.OnClickListener, ProviderListAdapter.ItemViewProvider, NetworkHelper.ResultListener, NetworkHelper.OnDoneListener {
    // 宽度
    private int screenWidth;
    // 列表类型：0 已晒单，1 未晒单
    int status = -1;
    /**
     * Kept from onCreateView because getView has no inflater argument and needs one to inflate new
     * rows.
     */
    private LayoutInflater inflater;// 用于获取xml布局
    /**
     * Built once in onCreateView with the user id put into the template; reload fetches this same
     * URL again.
     */
    String url;
    /**
     * Created only when status is 1; with status 0 it stays null and no branch uses it.
     */
    NetworkHelper<WeiShaiDanBean> weiShaiLoader;
    private ProviderListAdapter<WeiShaiDanBean.ListBean> winAdapter;
    /**
     * Backing list handed to winAdapter by reference, so any change here needs
     * notifyDataSetChanged before the list view shows it.
     */
    private ArrayList<WeiShaiDanBean.ListBean> weiShaiList = new ArrayList<>();
    NetworkHelper<MyYiShaiBean> yiShaiLoader;
    private ProviderListAdapter<MyYiShaiBean.ListBean> yiShaiAdapter;
    private ArrayList<MyYiShaiBean.ListBean> yiShaiList = new ArrayList<>();
    /**
     * Set in onAttach from the host activity; onActivityResult reports to it.
     */
    private OnShareLookListener listener;
    private PullToRefreshLayout refreshLayout;// 刷新组件
    private PullableListView listView;// 展示列表

    /**
     * 空数据默认显示布局、内容和按钮
     */
    private LinearLayout noDataLayout;
    private ImageView noDataImage;// 空布局图片
    private TextView noDataText;// 空布局文字
    private Button noDataButton;// 空布局按钮
    /**
     * True until the first result is handled and set again by reload; while true, the next result
     * replaces the list instead of appending.
     */
    boolean firstLoad = true;
    /**
     * Only reset to 1 by reload; nothing in this class advances it.
     */
    int page = 1;// 页数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_my_shai_dan, null);
        // Bundle.getInt returns 0 for a missing key, so a fragment created without "status" acts
        // as the posted-shares list. getArguments() must be non-null.
        status = getArguments().getInt("status");
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_fragment_my_shai_dan);
        listView = (PullableListView) view.findViewById(R.id.lv_fragment_my_shai_dan);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);
        noDataImage = (ImageView) view.findViewById(R.id.iv_no_data);
        noDataButton = (Button) view.findViewById(R.id.button_no_data);
        // Button text size follows the screen width: the scale from ScaleUtils plus 2.
        noDataButton.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 2);
        noDataButton.setOnClickListener(this);
        this.inflater = inflater;
        // Each status gets its own adapter over its own list, and the same provider (this) builds
        // the rows for both.
        if (status == 0) {
            noDataText.setText("还没有晒单哦");
            yiShaiAdapter = new ProviderListAdapter<>(yiShaiList, this);
            listView.setAdapter(yiShaiAdapter);
        } else if (status == 1) {
            noDataText.setText("暂无可晒单");
            winAdapter = new ProviderListAdapter<>(weiShaiList, this);
            listView.setAdapter(winAdapter);
        }
        if (status == 0) {
            // Swaps a fixed literal in the URL template for DuoBaoApplication.userId. The posted
            // and unposted lists use different templates and literals.
            url = ApiUrls.postSingleListUrl.replace("1001640879", DuoBaoApplication.userId);
            yiShaiLoader = new NetworkHelper<>(this, MyYiShaiBean.class);
            yiShaiLoader.setDoneListener(this);
            yiShaiLoader.fetch(url, getActivity());
        } else if (status == 1) {
            url = ApiUrls.postSingriListUrl.replace("ygj1", DuoBaoApplication.userId);
            weiShaiLoader = new NetworkHelper<>(this, WeiShaiDanBean.class);
            weiShaiLoader.setDoneListener(this);
            weiShaiLoader.fetch(url, getActivity());
        }
        // The pull handler gets this fragment, so it can call back into reload and this class's
        // other public members.
        refreshLayout.setOnPullListener(new MyShaiDanRefreshListener(this));
        return view;
    }

    /**
     * Cast by status, so the loader that produced the data must match the status set in
     * onCreateView, or the cast fails.
     */
    @Override
    public void onResult(Object data) {
        // 已晒单
        if (status == 0) {
            MyYiShaiBean bean = (MyYiShaiBean) data;
            // First page: the empty view is shown or hidden from the result size and the old rows
            // are dropped. Refresh is finished with 0 when rows arrived and with 1 when the result
            // was empty.
            if (firstLoad) {
                showEmptyView(bean.getList().size());
                yiShaiList.clear();
                if (bean.getList().size() != 0) {
                    refreshLayout.refreshFinish(0);
                    yiShaiList.addAll(bean.getList());
                    yiShaiAdapter.notifyDataSetChanged();
                } else {
                    refreshLayout.refreshFinish(1);
                }
                firstLoad = false;
                return;
            }
            // Later results count as load-more pages. An empty page finishes load-more with 1 and
            // leaves the list unchanged; a non-empty page is appended.
            if (bean.getList().size() == 0) {
                refreshLayout.loadMoreFinish(1);
            } else {
                refreshLayout.loadMoreFinish(0);
                yiShaiList.addAll(bean.getList());
                yiShaiAdapter.notifyDataSetChanged();
            }
        } // 未晒单
        else if (status == 1) {
            WeiShaiDanBean bean = (WeiShaiDanBean) data;
            if (firstLoad) {
                // Here the adapter is notified even when the list is empty, so rows cleared by the
                // clear call are also removed from the screen.
                showEmptyView(bean.getList().size());
                weiShaiList.clear();
                if (bean.getList().size() != 0) {
                    refreshLayout.refreshFinish(0);
                    weiShaiList.addAll(bean.getList());
                } else {
                    refreshLayout.refreshFinish(1);
                }
                winAdapter.notifyDataSetChanged();
                firstLoad = false;
                return;
            }
            if (bean.getList().size() == 0) {
                refreshLayout.loadMoreFinish(1);
            } else {
                refreshLayout.loadMoreFinish(0);
                weiShaiList.addAll(bean.getList());
                winAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 判断是否需要显示空数据布局
     *
     * @param size 列表数据条数
     */
    private void showEmptyView(int size) {
        // A size of 0 hides both the list and the refresh layout, so the user can no longer pull
        // to refresh until a non-empty result shows them again.
        if (size == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.VISIBLE);
            noDataButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
            noDataImage.setVisibility(View.GONE);
            noDataButton.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the row view through the holder kept in its tag. Every field is reset for the new
     * position, because a recycled view still holds the previous row's values.
     */
    @Override
    public View getView(ProviderListAdapter adapter, int position, View view) {
        if (status == 0) {
            ImageTextViewHolder holder;
            // Only a new row inflates the layout and runs findViewById; reused rows read the
            // cached holder back from the tag.
            if (view == null) {
                holder = new ImageTextViewHolder();
                view = inflater.inflate(R.layout.item_my_yi_shai_dan_fragment, null);
                holder.divider = view.findViewById(R.id.itemView_item_my_yishaidan_fragment);
                holder.button = (Button) view.findViewById(R.id.btn_update_item_my_yishaidan_fragment);
                holder.image = (ImageView) view.findViewById(R.id.iv_item_my_yishaidan_fragment);
                holder.subtitle = (TextView) view.findViewById(R.id.tvContent_item_my_yishaidan_fragment);
                holder.count = (TextView) view.findViewById(R.id.tvShareDate_item_my_yishaidan_fragment);
                holder.price = (TextView) view.findViewById(R.id.tvStatus_item_my_yishaidan_fragment);
                holder.title = (TextView) view.findViewById(R.id.tvTitle_item_my_yishaidan_fragment);
                view.setTag(holder);
            } else {
                holder = (ImageTextViewHolder) view.getTag();
            }
            // The row's position goes in the tag so onClick can find the list entry. It is set on
            // every bind because positions change when views are reused.
            holder.divider.setTag(position);
            holder.divider.setOnClickListener(this);
            holder.title.setText(yiShaiList.get(position).getProductTitle());
            // Drops a leading "<p>" and the last four characters. For example "<p>abc</p>" (length
            // 10) gives substring(3, 6) = "abc".
            if (yiShaiList.get(position).getProductName().startsWith("<p>")) {
                holder.subtitle.setText(yiShaiList.get(position).getProductName().substring(3, yiShaiList.get(position).getProductName().length() - 4));
            } else {
                holder.subtitle.setText(yiShaiList.get(position).getProductName());
            }
            holder.count.setText(yiShaiList.get(position).getBuyTime());
            // Puts in a white square placeholder, a fifth of the screen wide (216 px on a 1080 px
            // screen), so a reused row does not show the old picture while the new one loads.
            holder.image.setImageBitmap(new BitmapUtils().scaleBitmap(screenWidth / 5, screenWidth / 5, BitmapFactory.decodeResource(getResources(), R.mipmap.background_white)));
            // The image URL is the share image path joined with the product image name. It is
            // stored in the view's tag before the load starts.
            String path = yiShaiList.get(position).getShareImgPath() + yiShaiList.get(position).getProductImg();
            holder.image.setTag(path);
            new NetworkHelper<>(null, Object.class).loadImage(path, screenWidth / 5, screenWidth / 5, getActivity(), holder.image);
            // Share status 1 colors the status text red and shows the update button, 0 shows plain
            // text, and 2 colors the text green. Statuses 0 and 2 hide the button; any other value
            // leaves the previous text and button state.
            if (yiShaiList.get(position).getShareStatus() == 1) {
                SpannableStringBuilder builder = new SpannableStringBuilder("状态：审核不通过");
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.argb(255, 219, 55, 82));
                // The span starts at 3, just after the three-character label "状态：". In "状态：审核通过"
                // (length 7) it colors characters 3 to 7.
                builder.setSpan(redSpan, 3, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.price.setText(builder);
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setTag(position);
                holder.button.setOnClickListener(this);
            } else if (yiShaiList.get(position).getShareStatus() == 0) {
                holder.price.setText("状态：等待审核");
                holder.button.setVisibility(View.GONE);
            } else if (yiShaiList.get(position).getShareStatus() == 2) {
                SpannableStringBuilder builder = new SpannableStringBuilder("状态：审核通过");
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.argb(255, 0, 153, 102));
                builder.setSpan(greenSpan, 3, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.price.setText(builder);
                holder.button.setVisibility(View.GONE);
            }
        } else if (status == 1) {
            ImageTextButtonHolder holder;
            if (view == null) {
                holder = new ImageTextButtonHolder();
                view = inflater.inflate(R.layout.item_my_weihaidan, null);
                holder.image = (ImageView) view.findViewById(R.id.iv_product_item_wei_shaidan);
                holder.title = (TextView) view.findViewById(R.id.tv_product_name_item_wei_shai_dan);
                holder.price = (TextView) view.findViewById(R.id.tv_openddate_item_wei_shai_dan);
                holder.subtitle = (TextView) view.findViewById(R.id.tv_luckynum_item_wei_shai_dan);
                holder.button = (Button) view.findViewById(R.id.btn_shai_dan_item_wei_shai_dan);
                view.setTag(holder);
            } else {
                holder = (ImageTextButtonHolder) view.getTag();
            }
            holder.button = (Button) view.findViewById(R.id.btn_shai_dan_item_wei_shai_dan);
            holder.subtitle.setText("幸  运  码：" + weiShaiList.get(position).getRandomNumber());
            holder.price.setText("揭晓时间：" + weiShaiList.get(position).getAnnouncedTime());
            // The title puts the period number in brackets before the product name, for example
            // "(第12期)" followed by the name.
            holder.title.setText("(第" + weiShaiList.get(position).getProductPeriod() + "期)" + weiShaiList.get(position).getProductName());
            holder.image.setImageBitmap(new BitmapUtils().scaleBitmap(screenWidth / 5, screenWidth / 5, BitmapFactory.decodeResource(getResources(), R.mipmap.background_white)));
            // This list builds image URLs from ApiUrls.backupBaseUrlAlias plus the image name, and
            // loads them with a fade-in.
            String imageUrl = ApiUrls.backupBaseUrlAlias + weiShaiList.get(position).getProductImg();
            new NetworkHelper<>(null, Object.class).loadImageFadeIn(imageUrl, screenWidth / 5, screenWidth / 5, getActivity(), holder.image);
            // The tag holds the position so the share button click can read this row from
            // weiShaiList.
            holder.button.setTag(position);
            holder.button.setOnClickListener(this);
        }
        return view;
    }

    /**
     * Tells clicks apart by view id. Row controls carry their list position in the tag, set in
     * getView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_no_data:
                startActivity(new Intent(getActivity(), WinActivity.class));
                // Finishes the host activity after opening WinActivity, so back does not return to
                // this empty list.
                getActivity().finish();
                break;
            // 未晒单
            case R.id.btn_shai_dan_item_wei_shai_dan:
                // Request code 1 marks a new share. It comes back as requestCode in
                // onActivityResult and is passed to the listener.
                int position = (int) v.getTag();
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("periodId", weiShaiList.get(position).getSpellbuyProductId());
                intent.putExtra("isUpdate", false);
                intent.putExtra("imagUrl", weiShaiList.get(position).getProductImg());
                startActivityForResult(intent, 1);
                break;
            case R.id.itemView_item_my_yishaidan_fragment:
                int detailPosition = (int) v.getTag();
                int shareStatus = yiShaiList.get(detailPosition).getShareStatus();
                // Only an approved share (status 2) opens the detail page; waiting and rejected
                // shares show a toast instead.
                if (shareStatus == 2) {
                    // Puts the share id in place of the literal "15" in the share index URL
                    // template.
                    String showDetailUrl = ApiUrls.shareIndexsUrl.replace("15", yiShaiList.get(detailPosition).getShareId() + "");
                    Intent detailIntent = new Intent(getActivity(), ShaiDanDetailActivity.class);
                    detailIntent.putExtra("url", showDetailUrl);
                    startActivity(detailIntent);
                } else if (shareStatus == 0) {
                    Toast.makeText(getActivity(), "晒单正在审核中...", Toast.LENGTH_SHORT).show();
                } else if (shareStatus == 1) {
                    Toast.makeText(getActivity(), "晒单审核不过，请重新晒单", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_update_item_my_yishaidan_fragment:
                int updatePosition = (int) v.getTag();
                Intent intentUpdate = new Intent(getActivity(), ShareActivity.class);
                intentUpdate.putExtra("periodId", yiShaiList.get(updatePosition).getProductId());
                intentUpdate.putExtra("isUpdate", true);
                intentUpdate.putExtra("shareId", yiShaiList.get(updatePosition).getShareId());
                intentUpdate.putExtra("title", yiShaiList.get(updatePosition).getProductTitle());
                String content = yiShaiList.get(updatePosition).getProductName();
                // Strips the paragraph wrapper the same way getView does, so the edit screen gets
                // the same text as the row shows.
                if (content.startsWith("<p>")) {
                    intentUpdate.putExtra("content", content.substring(3, yiShaiList.get(updatePosition).getProductName().length() - 4));
                } else {
                    intentUpdate.putExtra("content", content);
                }
                // Request code 0 marks an update to a rejected share; this code reaches the
                // listener in onActivityResult.
                startActivityForResult(intentUpdate, 0);
                break;
        }
    }

    /**
     * 从第一页重新加载列表
     */
    public void reload() {
        // Sets firstLoad again so the next onResult replaces the list and updates the empty view
        // instead of appending. It uses the loader and url built in onCreateView, so it must not
        // run before onCreateView.
        firstLoad = true;
        page = 1;
        if (status == 0) {
            firstLoad = true;
            yiShaiLoader.fetch(url, getActivity());
        } else if (status == 1) {
            firstLoad = true;
            weiShaiLoader.fetch(url, getActivity());
        }
    }

    /**
     * Registered on both loaders in onCreateView. It ends both the refresh and load-more states
     * with code 2.
     */
    @Override
    public void onDone() {
        // 刷新
        refreshLayout.refreshFinish(2);
        // 加载
        refreshLayout.loadMoreFinish(2);
    }

    /**
     * The host activity must implement OnShareLookListener, or this cast throws ClassCastException
     * when the fragment is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (OnShareLookListener) activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reports only when the result intent carries isLook=true. It passes the request code, 1
        // for a new share and 0 for an update.
        if (null != data && data.getBooleanExtra("isLook", false)) {
            listener.onShareLook(requestCode);
        }

    }

    /**
     * Implemented by the host activity and told which share flow, by request code, returned with
     * isLook set.
     */
    public interface OnShareLookListener {
        void onShareLook(int index);
    }

}
