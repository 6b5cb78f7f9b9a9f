/*
 * Binds each shopping-list item to its row and routes every row button to WishListFragment. The
 * fragment is the single click listener, and each clickable view carries a Bundle tag describing
 * its row's product, so one handler serves all rows.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.ShopCarDataBean;
import com.example.ygj.myapplication.utils.BitmapCache;
import com.example.ygj.myapplication.utils.NetworkHelper;

import java.util.List;

/**
 * 清单列表的条目：商品图片、名称、总需与剩余人次、购买数量，以及加减、删除、包尾按钮
 */
class WishListAdapter extends BaseListAdapter<ShopCarDataBean> {
    /**
     * Given to every row button as its click listener.
     */
    final WishListFragment fragment;

    WishListAdapter(WishListFragment fragment, Context context, List<ShopCarDataBean> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindView(int position, ViewHolder holder, ShopCarDataBean item) {
        NetworkImageView productImage = (NetworkImageView) holder.findView(R.id.iv_product_item_fragment_wish_list);
        TextView nameText = (TextView) holder.findView(R.id.tv_product_name_item_fragment_wish_list);
        TextView totalText = (TextView) holder.findView(R.id.tv_total_item_fragment_wish_list);
        TextView remainText = (TextView) holder.findView(R.id.tv_remain_item_fragment_wish_list);
        TextView buyCountText = (TextView) holder.findView(R.id.tv_buycount_item_fragment_wish_list);

        nameText.setText(item.getProductName());
        // The count texts are built by joining numbers: a total of 100 shows as 总需100人次.
        totalText.setText("总需" + item.getTotalCount() + "人次");
        remainText.setText("剩余" + item.getRemainCount() + "人次");
        // Adding "" turns the int into text; passing the int alone to setText would be read as a
        // string resource id.
        buyCountText.setText(item.getProductCount() + "");
        // A new ImageLoader is made on every bind, but it uses NetworkHelper's request queue and
        // BitmapCache.getInstance(), so cached bitmaps are reused across rows.
        ImageLoader imageLoader = new ImageLoader(NetworkHelper.getRequestQueue(context), BitmapCache.getInstance());
        productImage.setImageUrl(item.getImageUrl(), imageLoader);

        // WishListFragment.onClick reads the row's product from the clicked view's tag; the count
        // text also gives buyCount, the popup's starting value.
        Bundle bundle = new Bundle();
        bundle.putInt("id", item.getProductId());
        bundle.putInt("count", item.getProductCount());
        bundle.putInt("remainCount", item.getRemainCount());
        bundle.putInt("singlePrice", item.getSinglePrice());
        bundle.putInt("buyCount", item.getProductCount());
        int[] clickIds = {R.id.iv_reduce_item_fragment_wish_list, R.id.iv_add_item_fragment_wish_list,
                R.id.iv_delete_item_fragment_wish_list, R.id.tv_buy_remain_item_fragment_wish_list,
                R.id.tv_buycount_item_fragment_wish_list};
        // All five views share one Bundle, so any change the handler makes to it is seen by the
        // other views of that row until the row is bound again.
        for (int id : clickIds) {
            holder.findView(id).setTag(bundle);
            holder.findView(id).setOnClickListener(fragment);
        }
    }
}
