/*
 * Routes a tap on a banner page by the prefix of that page's proUrl. A product link requests the
 * product's details as JSON, with the fragment receiving the result. The help path opens
 * HelpActivity, and a category link opens FengLeiActivity with its typeId.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Intent;

import com.example.ygj.myapplication.activity.FengLeiActivity;
import com.example.ygj.myapplication.activity.HelpActivity;
import com.example.ygj.myapplication.bean.ProductInformBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.JsonRequestTask;

class BannerClickListener implements com.gc.flashview.OnPageClickListener {
    final DuoBaoFragment fragment;
    BannerClickListener(DuoBaoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageClick(int position) {
        // position indexes flashList, so the banner pages must line up with that list or get
        // throws.
        String productUrl = fragment.flashList.get(position).getProUrl();
        Intent intent;
        // "/products/" is 10 characters, so what follows it, less ".html", is the id:
        // "/products/1234.html" gives "1234", which replaces "1061" in productInformUrl.
        if (productUrl.startsWith("/products/")) {
            new JsonRequestTask<>(fragment, ProductInformBean.class).execute(ApiUrls.productInformUrl.replace("1061", productUrl.substring(10).replace(".html", "")));
        } else if (productUrl.startsWith("/qa.html")) {
            intent = new Intent(fragment.getActivity(), HelpActivity.class);
            fragment.startActivity(intent);
        } else if (productUrl.startsWith("/productList/classIfyProduct.html?typeId=")) {
            intent = new Intent(fragment.getActivity(), FengLeiActivity.class);
            intent.putExtra("typeId", productUrl.substring(productUrl.indexOf("=") + 1));
            fragment.startActivity(intent);
        }
    }
}
