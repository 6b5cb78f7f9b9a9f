/*
 * Single-column pull-to-refresh grid of SaiDanBean entries loaded through a NetworkHelper.
 * onCreateView reads url, builds the loader and adapter, fetches when items is empty, and hands
 * pulls to ShaiDanRefreshListener; replies come back to onResult and failures to onDone. The
 * refreshing field decides whether a reply replaces the list or is appended as a further page.
 */
package com.example.ygj.myapplication.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.SaiDanBean;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableGridView;

import java.util.ArrayList;

//晒单Fragment
public class ShaiDanFragment extends Fragment implements NetworkHelper.ResultListener<SaiDanBean>,NetworkHelper.OnDoneListener {
    //下拉列表
    private PullableGridView gridView;
    private PullToRefreshLayout refreshLayout;
    //适配器
    private BaseListAdapter<SaiDanBean.ListBean> adapter;
    //数组
    private ArrayList<SaiDanBean.ListBean> items=new ArrayList<>();
    //数据获取工具类
    NetworkHelper loader;

    //Url
    String url;
    //页
    int page=1;
    //是否在刷新
    boolean refreshing;

    //生成Fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)  {
        View view = inflater.inflate(R.layout.fragment_shai_dan, null);
        initViews(view);
        setupAdapter();
        // Registered before the first fetch, so a failure of that fetch also reaches onDone.
        loader.setDoneListener(this);
        // items outlives the view, so a rebuilt view reuses the entries it holds instead of
        // fetching again.
        if (items.size()==0) {
            //拉取网络数据
            loader.fetch(url,getActivity());
        }
        //设置监听
        refreshLayout.setOnPullListener(new ShaiDanRefreshListener(this));
        return view;
    }

    //设置适配器
    private void setupAdapter() {
        adapter=new ShaiDanGridAdapter(this, getActivity(), items, R.layout.item_gridview_fragment_shai_dan);
        // One column makes the PullableGridView lay out as a plain list.
        gridView.setNumColumns(1);
        gridView.setAdapter(adapter);
    }

    //初始化
    private void initViews(View view) {
        url=getArguments().getString("url");
        loader=new NetworkHelper<>(this, SaiDanBean.class);
        refreshLayout= (PullToRefreshLayout) view.findViewById(R.id.refresh_view_fragment_shaidan);
        gridView= (PullableGridView) view.findViewById(R.id.pullableGridView_fragment_shaidan);
    }

    //成功后回调执行
    @Override
    public void onResult(SaiDanBean bean) {
        // A refresh reply with entries replaces the list and passes refreshFinish(0); an empty one
        // keeps the old list and passes refreshFinish(1). Any other reply is a further page: it is
        // appended with loadMoreFinish(0), or answered with loadMoreFinish(1) when empty.
        // refreshing is cleared after either refresh outcome.
        if (refreshing) {
            if (bean.getList().size()!=0) {
                refreshLayout.refreshFinish(0);
                items.clear();
                items.addAll(bean.getList());
                adapter.notifyDataSetChanged();
            } else {
                refreshLayout.refreshFinish(1);
            }
            refreshing=false;
        } else if (bean.getList().size()==0) {
            refreshLayout.loadMoreFinish(1);
        } else {
            refreshLayout.loadMoreFinish(0);
            items.addAll(bean.getList());
            adapter.notifyDataSetChanged();
        }
    }

    //失败后回调执行
    @Override
    public void onDone() {
        // Both pull indicators are closed with their failure codes, since either kind of pull may
        // be waiting; refreshing is left as it was.
        Toast.makeText(getActivity(), "数据获取错误或网络异常", Toast.LENGTH_SHORT).show();
                refreshLayout.refreshFinish(1);
                refreshLayout.loadMoreFinish(2);
    }
}
