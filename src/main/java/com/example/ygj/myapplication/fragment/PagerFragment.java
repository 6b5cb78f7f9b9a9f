/*
 * Shows a two-column grid fed by a NetworkHelper loader that calls back into onResult on success
 * and onDone on failure. onCreateView reads url and urllow from the arguments, builds the views
 * and loader, fetches when no items are held, and wires the adapter and PagerScrollListener. The
 * page, refreshing and useLowUrl fields steer later requests: reload replaces the list from the
 * current URL, switchUrl toggles between the two URLs, and other replies are appended.
 * animateToCart copies a tapped image into a transparent overlay on the window and flies it toward
 * a fixed screen point.
 */
package com.example.ygj.myapplication.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseRecyclerAdapter;
import com.example.ygj.myapplication.bean.ViewPagerBean;
import com.example.ygj.myapplication.utils.NetworkHelper;

import java.util.ArrayList;

/**
 * Grid of items loaded page by page through NetworkHelper. It also runs the fly-to-cart animation
 * for a tapped image. The loader reports back through onResult and onDone on this class.
 */
public class PagerFragment extends Fragment implements NetworkHelper.ResultListener<ViewPagerBean>, NetworkHelper.OnDoneListener {

    //列表
    private RecyclerView recyclerView;

    //Url
    String url;
    /**
     * Second source URL, taken from the urllow argument; it is used instead of url while useLowUrl
     * is true.
     */
    String lowUrl;
    /**
     * A refresh result or switchUrl resets page to 1; PagerScrollListener raises it, and onDone
     * lowers it again when that page fails.
     */
    int page = 1;

    //数组
    private ArrayList<ViewPagerBean.ListBean> items = new ArrayList<>();

    //适配器
    private BaseRecyclerAdapter<ViewPagerBean.ListBean> adapter;

    //获取数据工具类
    NetworkHelper<ViewPagerBean> loader;
    /**
     * Set by reload; while it is true the next non-empty result replaces items instead of being
     * appended, and onDone leaves page alone.
     */
    private boolean refreshing;

    //底部加载视图部分
    LinearLayout footView;
    TextView footText;
    ProgressBar footProgress;
    /**
     * Set when a reply holds no entries; onResult never resets it.
     */
    boolean noMoreData;

    //加入购物车动画
    ViewGroup overlay;

    //布局管理器
    GridLayoutManager layoutManager;

    //宽高
    int screenWidth;
    int screenHeight;

    int pendingCount;
    //切换的时候使用
    boolean useLowUrl;

    //生成Fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager, null);
             //获取Bundle数据
             url = getArguments().getString("url");
             lowUrl = getArguments().getString("urllow");
        initViews(view);
        //设置布局管理器
        layoutManager = new GridLayoutManager(getActivity(), 2);
        // Fields outlive the view, so when the view is rebuilt with items still held, the data is
        // shown again without a new request; loader itself is rebuilt by initViews each time.
        if (items.size() == 0) {
            loader.fetch(url, getActivity());
        }
        // Runs after layoutManager is assigned above, since setupRecycler hands that field to the
        // RecyclerView.
        setupRecycler(view);
        //设置监听
        recyclerView.addOnScrollListener(new PagerScrollListener(this));
        return view;
    }

    //初始化
    private void initViews(View view) {
        //获取宽高
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_fragment_pager);
        footView = (LinearLayout) view.findViewById(R.id.ll_foot_view_fragment_pager);
        footText = (TextView) view.findViewById(R.id.tv_footview_fragment_pager);
        footProgress = (ProgressBar) view.findViewById(R.id.progressbar_footview_fragment_pager);
        footView.setVisibility(View.GONE);
        footText.setVisibility(View.GONE);
        footProgress.setVisibility(View.GONE);
        // The fragment is both the result and the failure listener, so replies from this loader
        // land in onResult or onDone here.
        loader = new NetworkHelper<>(this, ViewPagerBean.class);
        loader.setDoneListener(this);
    }

    //设置RecyclerView
    private void setupRecycler(View view) {
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PagerItemAdapter(this, getActivity(), items, R.layout.item_for_recycler_view_fragment_pager);
        recyclerView.setAdapter(adapter);
    }

    //切换Url
    public void switchUrl() {
        // Emptying first means the next success shows only the other URL's data; the grid is told
        // at once, so it shows no rows the list no longer holds. useLowUrl records which URL
        // reload() uses afterwards.
        items.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        // Starting with useLowUrl false, a first call fetches lowUrl and a second call fetches url
        // again.
        if (useLowUrl) {
            useLowUrl = false;
            loader.fetch(url, getActivity());
        } else {
            useLowUrl = true;
            loader.fetch(lowUrl, getActivity());
        }
    }

    //成功后回调执行
    @Override
    public void onResult(ViewPagerBean bean) {
        // An empty list is read as the end of the data: items stay as they are and noMoreData is
        // set. During a refresh this also leaves refreshing true, so the next non-empty reply
        // still replaces the list.
        if (bean.getList().size() == 0) {
            noMoreData = true;
            Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            // page returns to 1 only when a refresh actually brings entries.
            if (refreshing) {
                page = 1;
                refreshing = false;
                items.clear();
            }
            items.addAll(bean.getList());
            adapter.notifyDataSetChanged();
        }
        footView.setVisibility(View.GONE);
        footText.setVisibility(View.GONE);
        footProgress.setVisibility(View.GONE);
    }

    //刷新
    public void reload() {
        // loader is null until onCreateView has run initViews, so reload does nothing before that.
        if (loader != null) {
            refreshing = true;
            if (useLowUrl) {
                loader.fetch(lowUrl, getActivity());
            } else {
                loader.fetch(url, getActivity());
            }
        }
    }

    //失败后回调执行
    @Override
    public void onDone() {
        // On failure the list is kept and the footer is hidden; a page that PagerScrollListener
        // asked for is asked for again by the next scroll to the end.
        if (!refreshing)
            page--;
        Toast.makeText(getActivity(), "数据获取错误或网络异常", Toast.LENGTH_SHORT).show();
        footView.setVisibility(View.GONE);
        footText.setVisibility(View.GONE);
        footProgress.setVisibility(View.GONE);
    }

    //购物车动画
    //创建透明层添加到Window上
    public ViewGroup createOverlay() {
        //activity的根窗口
        ViewGroup root = (ViewGroup) getActivity().getWindow().getDecorView();
        // A full-window transparent RelativeLayout on the decor view, so window coordinates from
        // getLocationInWindow serve as margins inside it; animateToCart builds it once and keeps
        // it in overlay.
        RelativeLayout overlay = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams lp = new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(lp);
        //动画起始层,盖一个透明视图
        overlay.setId(Integer.MAX_VALUE - 1);
        overlay.setBackgroundResource(android.R.color.transparent);
        //添加到根窗口
        root.addView(overlay);
        return overlay;
    }

    //放置飞跃效果的图片到原始位置
    public View placeAt(ViewGroup overlay, View view, int[] location) {
        int x = location[0];
        int y = location[1];
        // The square side is screenHeight/280*65-12, worked in floating point and then truncated:
        // on a 1920 px screen, 1920/280*65 is 445.7, and minus 12 gives 433.7, stored as 433.
        RelativeLayout.LayoutParams lp = new RelativeLayout
                .LayoutParams((int) (((double) screenHeight / 280 * 65) - 12),
                (int) (((double) screenHeight / 280 * 65) - 12));
        //从x，y位置处开始
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    //飞跃到购物车
    public void animateToCart(NetworkImageView imageHolderView) {
        int[] location = new int[2];
        //获取点击控件在窗口中的位置
        imageHolderView.getLocationInWindow(location);
        //获取图片控件上面的Drawable对象
        Drawable drawable = imageHolderView.getDrawable();
        // The flying copy is a new ImageView given the tapped view's Drawable; the grid cell
        // itself is not moved.
        ImageView aniView = new ImageView(getActivity());
        aniView.setImageDrawable(drawable);
        // Created on the first tap and reused afterwards; each tap adds one more ImageView to it.
        if (overlay == null)
            overlay = createOverlay();
        //将创建的视图添加上
        overlay.addView(aniView);
        View aniImageView = placeAt(overlay, aniView, location);
        //目标位置
        int[] finalLocation = new int[2];
        // Integer division comes first: on a 1080 x 1920 screen the target is 1080/32 = 33, times
        // 19 = 627, and 1920/15 = 128, times 14 = 1792.
        finalLocation[0]=getResources().getDisplayMetrics().widthPixels/32*19;
        finalLocation[1]=getResources().getDisplayMetrics().heightPixels/15*14;
        // The deltas are target minus start, because a TranslateAnimation moves the view relative
        // to its laid-out position.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0F, finalLocation[0] - location[0],
                0.0F, finalLocation[1] - location[1]);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(0);
        translateAnimation.setDuration(1000);
        //旋转
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatMode(Animation.RESTART);    //重复的模式
        rotate.setRepeatCount(5);
        rotate.setDuration(200);
        rotate.setInterpolator(new LinearInterpolator());
        //缩放
        ScaleAnimation scale = new ScaleAnimation(1, 0.2f, 1, 0.2f);
        scale.setDuration(1000);
        scale.setRepeatCount(0);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0.3f);
        // 设置动画的执行时间
        alpha.setDuration(1000);
        // 动画重复执行的次数
        alpha.setRepeatCount(0);
        // false lets each child keep its own interpolator and timing; fillAfter keeps the image at
        // its end state, scaled to 0.2 and at 0.3 alpha, once the animations stop.
        final AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);
        //添加旋转动画
        set.addAnimation(rotate);
        //添加渐变动画
        set.addAnimation(alpha);
        //添加缩放动画
        set.addAnimation(scale);
        set.addAnimation(translateAnimation);
        aniImageView.startAnimation(set);
        //设置动画监听
        set.setAnimationListener(new AnimationCounterListener(this));
    }
}
