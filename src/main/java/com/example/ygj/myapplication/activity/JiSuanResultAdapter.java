/*
 * Fills each row of the calculation result list with three texts from a lottery detail entry: the
 * buy date and time, the date sum, and the user name.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.JiSuanResultBean;

import java.util.List;

class JiSuanResultAdapter extends BaseListAdapter<JiSuanResultBean.LotteryDetailJSONListBean> {

    final JiSuanResultActivity activity;

    JiSuanResultAdapter(JiSuanResultActivity activity, Context context, List<JiSuanResultBean.LotteryDetailJSONListBean> list,
                        int itemLayoutId) {
        super(context, list,itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindView(final int position, ViewHolder holder,
                         final JiSuanResultBean.LotteryDetailJSONListBean bean){
        final TextView tv1 = (TextView) holder.findView(R.id.tv1_item_jisuan_result);
        final TextView tv2 = (TextView) holder.findView(R.id.tv2_item_jisuan_result);
        final TextView tv3 = (TextView) holder.findView(R.id.tv3_item_jisuan_result);
        // Date and time go into one view, separated by four spaces as a plain visual gap.
        tv1.setText(bean.getBuyDate() + "    " + bean.getBuyTime());
        tv2.setText(bean.getDateSum());
        tv3.setText(bean.getUserName());
    }
}
