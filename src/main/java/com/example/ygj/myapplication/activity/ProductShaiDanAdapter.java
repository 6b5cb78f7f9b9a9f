/*
 * Binds each share-post row for ProductShaiDanActivity: the author line, the period title and
 * date, the content, the like count and up to three image thumbnails. Images go through the
 * activity's loader. The round user icon first shows a scaled placeholder, then the face image at
 * a ninth of the screen width, while thumbnails fade in at a sixth. Tapping the row opens the
 * author's share detail through ShaiDanItemClickListener.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.OpendSHaiDanBean;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.XCRoundImageView;

import java.util.List;

class ProductShaiDanAdapter extends BaseListAdapter<OpendSHaiDanBean.ListBean> {
    final ProductShaiDanActivity activity;

    ProductShaiDanAdapter(ProductShaiDanActivity productShaiDanActivity, Context context, List list, int i) {
        super(context, list, i);
        this.activity = productShaiDanActivity;
    }

    @Override
    public void bindView(int i, BaseListAdapter.ViewHolder viewHolder, OpendSHaiDanBean.ListBean shareListBean) {
        // The width is read on every bind and drives both the text sizes and the image sizes
        // below; on a 1080 px screen the icon is 120 px and each thumbnail 180 px.
        int screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        LinearLayout imageGroup = (LinearLayout) viewHolder.findView(R.id.image_group_item_gridview_fragment_shaidan);
        ImageView image1 = (ImageView) viewHolder.findView(R.id.iv1_item_gridview_fragment_shaidan);
        ImageView image2 = (ImageView) viewHolder.findView(R.id.iv2_item_gridview_fragment_shaidan);
        ImageView image3 = (ImageView) viewHolder.findView(R.id.iv3_item_gridview_fragment_shaidan);
        XCRoundImageView userIcon = (XCRoundImageView) viewHolder.findView(R.id.iv_useicon_item_gridview_fragment_shaidan);
        TextView userNameView = (TextView) viewHolder.findView(R.id.tv_use_name_item_gridview_fragment_shaidan);
        TextView titleView = (TextView) viewHolder.findView(R.id.tv_title_item_gridview_fragment_shaidan);
        TextView contentView = (TextView) viewHolder.findView(R.id.tv_content_item_gridview_fragment_shaidan);
        TextView goodCountView = (TextView) viewHolder.findView(R.id.tv_good_count_item_gridview_fragment_shaidan);
        // Drops the first 3 and last 4 characters of a content wrapped in "<p>" and "</p>". Other
        // content is shown as it is.
        contentView.setText(shareListBean.getShareContent().startsWith("<p>") ? shareListBean.getShareContent().substring(3, shareListBean.getShareContent().length() - 4) : shareListBean.getShareContent());
        // The like count is followed by a fixed suffix, so an up count of 5 shows "5人羡慕嫉妒恨". The
        // title joins the period number and the share date.
        goodCountView.setText(shareListBean.getUpCount() + "人羡慕嫉妒恨");
        titleView.setText("第" + shareListBean.getProductPeriod() + "期晒单  " + shareListBean.getShareDate());
        userNameView.setText(shareListBean.getUserName() + "：" + shareListBean.getShareTitle());
        userIcon.setTag(shareListBean.getUserFace());
        contentView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        goodCountView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        userNameView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        userNameView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 1);
        // A recycled icon is reset to the scaled bg placeholder before loadImage runs, so it does
        // not keep the face of its earlier row until the new image arrives.
        Bitmap placeholder = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.bg);
        userIcon.setImageBitmap(new BitmapUtils().scaleBitmap(screenWidth / 9, screenWidth / 9, placeholder));
        this.activity.loader.loadImage(shareListBean.getUserFace(), screenWidth / 9, screenWidth / 9, this.activity, userIcon);
        // Each bind attaches a new listener holding this row's bean, so a recycled view opens the
        // post it now shows.
        viewHolder.findView(R.id.item_view).setOnClickListener(new ShaiDanItemClickListener(this, shareListBean));
        // Only rows with at least one image show the image group; an empty list falls through to
        // hiding all three views below.
        if (shareListBean.getShareimageList().size() != 0) {
            imageGroup.setVisibility(View.VISIBLE);
            // A recycled row shows only its own thumbnails: the unused slots are hidden.
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(shareListBean.getShareimageList().size() > 1 ? View.VISIBLE : View.GONE);
            image3.setVisibility(shareListBean.getShareimageList().size() > 2 ? View.VISIBLE : View.GONE);
            // Each thumbnail URL is shareImgPath followed by that image's images value.
            String shareImgPath = shareListBean.getShareImgPath();
            // Case 3 falls into case 2, and both break to load image 0, so n images fill the first
            // n views. More than 3 images fill all three.
            switch (shareListBean.getShareimageList().size()) {
                case 1:
                    break;
                default:
                case 3:
                    // For example, a post with 2 images skips this line, loads image 1 into
                    // image2, breaks, and then loads image 0 into image1.
                    this.activity.loader.loadImageFadeIn(shareImgPath + shareListBean.getShareimageList().get(2).getImages(), screenWidth / 6, screenWidth / 6, this.activity, image3);
                case 2:
                    this.activity.loader.loadImageFadeIn(shareImgPath + shareListBean.getShareimageList().get(1).getImages(), screenWidth / 6, screenWidth / 6, this.activity, image2);
                    break;
            }
            // Image 0 is loaded for every post with images, after any higher slots.
            this.activity.loader.loadImageFadeIn(shareImgPath + shareListBean.getShareimageList().get(0).getImages(), screenWidth / 6, screenWidth / 6, this.activity, image1);
            return;
        }
        // With no images, all three thumbnails are hidden.
        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);
        image3.setVisibility(View.GONE);
    }
}
