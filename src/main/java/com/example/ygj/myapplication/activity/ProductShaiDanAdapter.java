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
        // Sizes follow screen width: avatar screenWidth / 9, thumbnails screenWidth / 6. On a 1080
        // px screen that is 120 px and 180 px.
        int screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = (LinearLayout) viewHolder.findView(R.id.image_group_item_gridview_fragment_shaidan);
        ImageView imageView = (ImageView) viewHolder.findView(R.id.iv1_item_gridview_fragment_shaidan);
        ImageView imageView2 = (ImageView) viewHolder.findView(R.id.iv2_item_gridview_fragment_shaidan);
        ImageView imageView3 = (ImageView) viewHolder.findView(R.id.iv3_item_gridview_fragment_shaidan);
        XCRoundImageView xCRoundImageView = (XCRoundImageView) viewHolder.findView(R.id.iv_useicon_item_gridview_fragment_shaidan);
        TextView textView = (TextView) viewHolder.findView(R.id.tv_use_name_item_gridview_fragment_shaidan);
        TextView textView2 = (TextView) viewHolder.findView(R.id.tv_title_item_gridview_fragment_shaidan);
        TextView textView3 = (TextView) viewHolder.findView(R.id.tv_content_item_gridview_fragment_shaidan);
        TextView textView4 = (TextView) viewHolder.findView(R.id.tv_good_count_item_gridview_fragment_shaidan);
        // Drops the first 3 and last 4 characters of a content wrapped in "<p>" and "</p>". Other
        // content is shown as it is.
        textView3.setText(shareListBean.getShareContent().startsWith("<p>") ? shareListBean.getShareContent().substring(3, shareListBean.getShareContent().length() - 4) : shareListBean.getShareContent());
        textView4.setText(shareListBean.getUpCount() + "人羡慕嫉妒恨");
        textView2.setText("第" + shareListBean.getProductPeriod() + "期晒单  " + shareListBean.getShareDate());
        textView.setText(shareListBean.getUserName() + "：" + shareListBean.getShareTitle());
        // The avatar view is tagged with the face URL it requests.
        xCRoundImageView.setTag(shareListBean.getUserFace());
        textView3.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        textView4.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        textView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        textView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 1);
        // The placeholder is shown at avatar size until loadImage delivers the face.
        Bitmap decodeResource = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.bg);
        xCRoundImageView.setImageBitmap(new BitmapUtils().scaleBitmap(screenWidth / 9, screenWidth / 9, decodeResource));
        this.activity.loader.loadImage(shareListBean.getUserFace(), screenWidth / 9, screenWidth / 9, this.activity, xCRoundImageView);
        viewHolder.findView(R.id.item_view).setOnClickListener(new ShaiDanItemClickListener(this, shareListBean));
        if (shareListBean.getShareimageList().size() != 0) {
            linearLayout.setVisibility(View.VISIBLE);
            // A recycled row shows only its own thumbnails: the unused slots are hidden.
            imageView.setVisibility(View.VISIBLE);
            imageView2.setVisibility(shareListBean.getShareimageList().size() > 1 ? View.VISIBLE : View.GONE);
            imageView3.setVisibility(shareListBean.getShareimageList().size() > 2 ? View.VISIBLE : View.GONE);
            String shareImgPath = shareListBean.getShareImgPath();
            // Case 3 falls into case 2, and both break to load image 0, so n images fill the first
            // n views. More than 3 images fill all three.
            switch (shareListBean.getShareimageList().size()) {
                case 1:
                    break;
                default:
                case 3:
                    this.activity.loader.loadImageFadeIn(shareImgPath + shareListBean.getShareimageList().get(2).getImages(), screenWidth / 6, screenWidth / 6, this.activity, imageView3);
                case 2:
                    this.activity.loader.loadImageFadeIn(shareImgPath + shareListBean.getShareimageList().get(1).getImages(), screenWidth / 6, screenWidth / 6, this.activity, imageView2);
                    break;
            }
            this.activity.loader.loadImageFadeIn(shareImgPath + shareListBean.getShareimageList().get(0).getImages(), screenWidth / 6, screenWidth / 6, this.activity, imageView);
            return;
        }
        // With no images, all three thumbnails are hidden.
        imageView.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
    }
}
