/*
 * Binds the category type grid and drives the first product fetch. On the first bind after
 * loadMore is set, the row matching the requested typeId, or row 0 when none was given, is marked
 * selected, its views are stored in selectedViews, and the activity's loader fetches that type's
 * product URL. Every bind then styles the row as selected or not from selectedPosition, choosing
 * the lit or unlit icon. Row clicks are handled by the activity, which owns later selection
 * changes.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.FengLeiBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.util.List;

class FengLeiTypeAdapter extends BaseListAdapter<FengLeiBean.ListBean> {

    final FengLeiActivity activity;

    FengLeiTypeAdapter(FengLeiActivity activity, Context context, List<FengLeiBean.ListBean> list,
                       int itemLayoutId) {
        super(context, list,itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindView(final int position, ViewHolder holder,
                         final FengLeiBean.ListBean bean){
        ImageView imageView = (ImageView) holder.findView(R.id.iv_item_gridview_fenlei_activity);
        RadioButton radioButton = (RadioButton) holder.findView(
                R.id.radio_item_gridview_fenlei_activity);
        final View llRoot = holder.findView(R.id.ll_item_gridview_fenlei_activity);

        radioButton.setText(bean.getTypeName());
        radioButton.setTextSize(ScaleUtils.scaleToBaseWidth(activity.screenWidth) - 4);
        // The icon is at least one seventeenth of the screen width per side, matching the size
        // asked of the image loader below.
        imageView.setMinimumWidth(activity.screenWidth/17);
        imageView.setMinimumHeight(activity.screenWidth/17);
        // The icon carries its row position as tag, set on every bind.
        imageView.setTag(position);
        // With no typeId requested, the first row becomes the default selection.
        if (activity.typeId == null) {
            // loadMore works as a one-shot flag: clearing it here means the initial selection and
            // fetch happen on a single bind, not each time row 0 is bound again.
            if (position == 0 && activity.loadMore) {
                activity.loadMore = false;
                activity.selectedViews.add(llRoot);
                activity.selectedViews.add(imageView);
                activity.selectedViews.add(radioButton);
                llRoot.setBackgroundColor(Color.WHITE);
                radioButton.setChecked(true);
                // The type id replaces the literal 1000 in the template URL, so type 7 turns every
                // 1000 in the template into 7.
                activity.selectedUrl = ApiUrls.productTypesJsonUrl.replace("1000", bean.getTypeId() + "");
                activity.loader.fetch(activity.selectedUrl, activity);
                activity.selectedPosition = position;
                activity.typeLoader.loadImageCallback(bean.getLightUp(),
                        activity.screenWidth/17, activity.screenWidth/17, activity, imageView);
            } else {
                activity.typeLoader.loadImageCallback(bean.getNolight(),
                        activity.screenWidth / 17, activity.screenWidth / 17, activity, imageView);
            }
            // This check runs on every bind and overrides the icon and colors chosen above, so a
            // row is lit exactly when its position equals the stored selectedPosition; right after
            // the first selection it loads the lit icon a second time.
            if (activity.selectedPosition == position) {
                radioButton.setChecked(true);
                llRoot.setBackgroundColor(Color.WHITE);
                activity.typeLoader.loadImageCallback(bean.getLightUp(),
                        activity.screenWidth / 17, activity.screenWidth / 17, activity, imageView);
            } else {
                radioButton.setChecked(false);
                llRoot.setBackgroundColor(Color.argb(255,238,238,238));
                activity.typeLoader.loadImageCallback(bean.getNolight(),
                        activity.screenWidth / 17, activity.screenWidth/17, activity, imageView);
            }
        } else {
            // typeId is a string, so the bean's numeric id is turned into text before comparing;
            // the match only triggers a fetch while loadMore is still set.
            if (activity.typeId.equals(bean.getTypeId() + "") && activity.loadMore) {
                activity.loadMore = false;
                activity.selectedViews.add(llRoot);
                activity.selectedViews.add(imageView);
                activity.selectedViews.add(radioButton);
                llRoot.setBackgroundColor(Color.WHITE);
                radioButton.setChecked(true);
                activity.selectedPosition = position;
                activity.selectedUrl = ApiUrls.productTypesJsonUrl.replace("1000", bean.getTypeId() + "");
                activity.loader.fetch(activity.selectedUrl, activity);
                activity.typeLoader.loadImageCallback(bean.getLightUp(),
                        activity.screenWidth / 17, activity.screenWidth / 17, activity, imageView);
            } else {
                activity.typeLoader.loadImageCallback(bean.getNolight(),
                        activity.screenWidth / 17, activity.screenWidth / 17, activity, imageView);
            }

            if (activity.selectedPosition == position) {
                radioButton.setChecked(true);
                llRoot.setBackgroundColor(Color.WHITE);
                activity.typeLoader.loadImageCallback(bean.getLightUp(),
                        activity.screenWidth / 17, activity.screenWidth / 17, activity, imageView);
            } else {
                radioButton.setChecked(false);
                llRoot.setBackgroundColor(Color.argb(255,238,238,238));
                activity.typeLoader.loadImageCallback(bean.getNolight(),
                        activity.screenWidth / 17,activity.screenWidth / 17, activity, imageView);
            }
        }

        // All row clicks go to the activity as the shared listener.
        llRoot.setOnClickListener(activity);
    }
}
