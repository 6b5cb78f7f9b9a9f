package com.example.ygj.myapplication.fragment;

import android.widget.Toast;

import com.example.ygj.myapplication.utils.NetworkHelper;

//加载失败回调
class DisplayLoadErrorListener implements NetworkHelper.OnDoneListener {
    final DisplayFragment displayFragment;

    DisplayLoadErrorListener(DisplayFragment displayFragment) {
        this.displayFragment = displayFragment;
    }

    @Override
    public void onDone() {
        Toast.makeText(displayFragment.getActivity(), "数据获取错误或网络异常", Toast.LENGTH_SHORT).show();
        // Failure doesn't tell pull-down from pull-up, so both refreshFinish(1) and loadMoreFinish(2) are called.
        displayFragment.refreshLayout.refreshFinish(1);
       displayFragment.refreshLayout.loadMoreFinish(2);
    }
}
