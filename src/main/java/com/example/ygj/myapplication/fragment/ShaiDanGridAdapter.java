/*
 * Binds one shared post in ShaiDanFragment's grid: the product and period, the author with a round
 * avatar, the date, the text, a like count and up to three image thumbnails. Text sizes follow the
 * screen width through ScaleUtils, images go through the fragment's loader, and a tap on the row
 * is handled by ShaiDanItemClickListener.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.SaiDanBean;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.XCRoundImageView;

import java.util.List;

class ShaiDanGridAdapter extends BaseListAdapter<SaiDanBean.ListBean> {
    final ShaiDanFragment fragment;
    ShaiDanGridAdapter(ShaiDanFragment fragment, Context context, List<SaiDanBean.ListBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindView(int position, ViewHolder holder, final SaiDanBean.ListBean data) {
        // Screen width is read on every bind and sets the text sizes, the avatar size and the
        // thumbnail size.
        int screenWidth = fragment.getResources().getDisplayMetrics().widthPixels;
        TextView tv_product = (TextView) holder.findView(R.id.tv_product_item_gridview_fragment_shaidan);
        LinearLayout image_group = (LinearLayout) holder.findView(R.id.image_group_item_gridview_fragment_shaidan);
        ImageView iv_one = (ImageView) holder.findView(R.id.iv1_item_gridview_fragment_shaidan);
        ImageView iv_two = (ImageView) holder.findView(R.id.iv2_item_gridview_fragment_shaidan);
        ImageView iv_three = (ImageView) holder.findView(R.id.iv3_item_gridview_fragment_shaidan);
        XCRoundImageView userIcon = (XCRoundImageView) holder.findView(R.id.iv_useicon_item_gridview_fragment_shaidan);
        TextView nameText = (TextView) holder.findView(R.id.tv_use_name_item_gridview_fragment_shaidan);
        TextView timeText = (TextView) holder.findView(R.id.tv_date_item_gridview_fragment_shaidan);
        TextView title = (TextView) holder.findView(R.id.tv_title_item_gridview_fragment_shaidan);
        TextView content = (TextView) holder.findView(R.id.tv_content_item_gridview_fragment_shaidan);
        TextView good_count = (TextView) holder.findView(R.id.tv_good_count_item_gridview_fragment_shaidan);
        // This drops the first 3 and last 4 characters of a wrapped content: "<p>text</p>" gives
        // "text". Other content is shown as it is.
        content.setText(data.getShareContent().startsWith("<p>") ? data.getShareContent().substring(3, data.getShareContent().length() - 4) : data.getShareContent());
        timeText.setText(data.getShareDate());
        // The like count gets a fixed Chinese suffix, so 12 reads "12人羡慕嫉妒恨".
        good_count.setText(data.getUpCount() + "人羡慕嫉妒恨");
        title.setText(data.getShareTitle());
        nameText.setText(data.getUserName());
        // Period 8 reads "(第8期)" followed by the product name.
        tv_product.setText("(第" + data.getProductPeriod() + "期)" + data.getProductName());
        userIcon.setTag(data.getUserFace());
        // Every text is two points under the width-based size, except the date, which is four
        // under.
        content.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
        timeText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 4);
        good_count.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
        nameText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
        title.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
        tv_product.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) - 2);
        // A local bg drawable, scaled to a ninth of the width (80 px at width 720), shows first.
        // loadImage then fetches the avatar at the same size into the same view.
        Bitmap bitmap = BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.bg);
        userIcon.setImageBitmap(new BitmapUtils().scaleBitmap(screenWidth / 9, screenWidth / 9, bitmap));
        fragment.loader.loadImage(data.getUserFace(), screenWidth / 9, screenWidth / 9, fragment.getActivity(), userIcon);
        // Each bind attaches a new listener holding this row's data, so a recycled row opens the
        // post it now shows.
        holder.findView(R.id.rl_item_gridview_fragment_shaidan).setOnClickListener(new ShaiDanItemClickListener(this, data));
        // getShareimageList must not be null; only its size picks the layout.
        if (data.getShareimageList().size() != 0) {
            image_group.setVisibility(View.VISIBLE);
            // A recycled row shows only its own thumbnails: the unused slots are hidden.
            iv_one.setVisibility(View.VISIBLE);
            // Two images show slots one and two and hide the third, and one image hides both two
            // and three.
            iv_two.setVisibility(data.getShareimageList().size() > 1 ? View.VISIBLE : View.GONE);
            iv_three.setVisibility(data.getShareimageList().size() > 2 ? View.VISIBLE : View.GONE);
            // Each thumbnail url is this path followed by that image's own name.
            String baseUrl = data.getShareImgPath();
            // loads the last images first and falls through to the first one
            switch ((data.getShareimageList().size())) {
                // A list longer than three loads its first three. Each thumbnail is a sixth of the
                // width, 120 px at width 720.
                default:
                case 3:
                    fragment.loader.loadImageFadeIn(baseUrl + data.getShareimageList().get(2).getImages(), screenWidth / 6, screenWidth / 6, fragment.getActivity(), iv_three);
                case 2:
                    // With exactly two images loading starts here, and with one it starts at case
                    // 1, so every shown slot gets its image.
                    fragment.loader.loadImageFadeIn(baseUrl + data.getShareimageList().get(1).getImages(), screenWidth / 6, screenWidth / 6, fragment.getActivity(), iv_two);
                case 1:
                    fragment.loader.loadImageFadeIn(baseUrl + data.getShareimageList().get(0).getImages(), screenWidth / 6, screenWidth / 6, fragment.getActivity(), iv_one);
                    break;
            }
        } else {
            // An empty image list hides all three thumbnails.
            iv_three.setVisibility(View.GONE);
            iv_two.setVisibility(View.GONE);
            iv_one.setVisibility(View.GONE);
        }
    }
}
