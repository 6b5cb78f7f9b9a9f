/*
 * Opens OpenedDetailActivity for a tapped DisplayFragment row, passing the entry's period, period
 * id and status along with a detail URL built for its product.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ygj.myapplication.activity.OpenedDetailActivity;
import com.example.ygj.myapplication.utils.ApiUrls;

//点击进入详情页
class DisplayItemClickListener implements AdapterView.OnItemClickListener {
    final DisplayFragment displayFragment;

    DisplayItemClickListener(DisplayFragment displayFragment) {
        this.displayFragment = displayFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes productList directly, so the list must match the adapter's rows one to
        // one; the literal 10465 in the URL template is swapped for the row's product id.
        String url = ApiUrls.lotteryIndexsJsonUrl.replace("10465", displayFragment.productList.get(position).getProductId()+"");
        Intent intent = new Intent(displayFragment.getActivity(), OpenedDetailActivity.class);
        intent.putExtra("productPeriod",displayFragment.productList.get(position).getProductPeriod());
        intent.putExtra("url", url);
        intent.putExtra("periodId",displayFragment.productList.get(position).getSpellbuyProductId());
        intent.putExtra("status",displayFragment.productList.get(position).getNewStatus());
        displayFragment.startActivity(intent);
    }
}
