/*
 * Builds the lottery home screen: a banner carousel, a scrolling winner-announcement ticker, a row
 * of four category buttons, and a four-page ViewPager of product lists with a sort button.
 * onCreateView sets up the views first, then the pages, and only then starts two network requests.
 * Their replies come back to onResult, which acts on the result's type. A winner list fills the
 * ticker once, a banner list replaces the carousel images, and a product detail opens
 * DetailActivity. Swipe-to-refresh reloads the banner and the visible page and posts a delayed
 * message to the handler, while refreshAll reloads everything.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.activity.DetailActivity;
import com.example.ygj.myapplication.adapter.AdverScrollAdapter;
import com.example.ygj.myapplication.adapter.MyFragmentPagerAdapter;
import com.example.ygj.myapplication.bean.FrashBean;
import com.example.ygj.myapplication.bean.GunDongBean;
import com.example.ygj.myapplication.bean.ProductInformBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.JDAdverView;
import com.gc.flashview.FlashView;

import java.util.ArrayList;

//夺宝fragment
public class DuoBaoFragment extends Fragment implements
                                 SwipeRefreshLayout.OnRefreshListener,
                                 View.OnClickListener,
                                 AdverScrollAdapter.ItemActionListener,
                                 JsonRequestTask.ResultCallback<Object>,
                                 NetworkHelper.ResultListener<Object>{
    /**
     * Created with the fragment instance rather than the view, so the pages outlive a rebuilt
     * view; initPagers only tops the list up to four.
     */
    private ArrayList<Fragment> pagerFragments = new ArrayList<Fragment>();
    private RadioGroup radioGroup;
    RadioGroup categoryGroup;
    private RadioButton categoryRadio1,categoryRadio2,categoryRadio3,categoryRadio4,radio8Button;
    private AppBarLayout appBarLayout;
    SwipeRefreshLayout swipeRefresh;
    private FragmentManager supportFragmentManager;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    ViewPager viewPager;
    private JDAdverView advertView;
    private FlashView flashView;
    private TextView titleView,line1,line2,line3,line4;
    private int screenWidth;
    /**
     * Created in initViews; refreshAll treats null as "view not built yet" and does nothing.
     */
    private NetworkHelper<GunDongBean> guangBoLoader;
    /**
     * Filled in step with kaiJiangXinXi: index i of the message list was built from index i of
     * this list, and onItemBound depends on that pairing to find the name length.
     */
    ArrayList<GunDongBean.ListBean> jiangPinList = new ArrayList<GunDongBean.ListBean>();
    private ArrayList<String> kaiJiangXinXi = new ArrayList<String>();
    ArrayList<FrashBean.ListBean> flashList = new ArrayList<FrashBean.ListBean>();
    /**
     * Created in initPagers, which onCreateView runs before requesting banners, so onResult always
     * finds it non-null.
     */
    private ArrayList<String> flashUrls;
    /**
     * Lets only the first winner reply fill the ticker; replies from later refreshes are ignored.
     */
    private boolean firstLoad =true;
    private boolean refreshing;


    //handler消息
    private  Handler handler = new RefreshHandler(this);
    /**
     * When ignoreClick is set, the next sort-button click is swallowed and the flag is cleared.
     */
    boolean ignoreClick,checkedByPaging;


    /**
     * Underline views in tab order (index 0 to 3); line1 starts highlighted to match the first
     * tab.
     */
    ArrayList<TextView> categoryLine = new ArrayList<>();


    //创建视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_duo_bao, null);

        // Order matters: initViews creates viewPager and guangBoLoader, which initPagers and the
        // fetch below both use.
        initViews(view);
        initPagers();

        //向服务器请求物品数据
        guangBoLoader.fetch(ApiUrls.lotteryListUrl, getActivity());
        // A new loader per request, each reporting back to this fragment's onResult.
        new NetworkHelper<FrashBean>(this,FrashBean.class).fetch(ApiUrls.indexsUrl,getActivity());
        //radio监听
        radioGroup.setOnCheckedChangeListener(new FunctionMenuListener(this));
        categoryGroup.setOnCheckedChangeListener(new TabCheckListener(this));

        return view;
    }

    //初始化控件
    private void initPagers() {

        flashUrls = new ArrayList<>();
        pagerUrls = new ArrayList<>();
        pagerUrls.add(ApiUrls.aboutGoodsListUrl);
        pagerUrls.add(ApiUrls.hotGoodsListUrl);
        pagerUrls.add(ApiUrls.dateGoodsListUrl);
        pagerUrls.add(ApiUrls.priceGoodsListUrl);
        pagerUrls.add(ApiUrls.priceAscGoodsListUrl);

        // Pages made for an earlier view of this fragment are kept, so a rebuilt view adds none.
        for (int i = pagerFragments.size();i< 4;i++){
            PagerFragment pagerFragment = new PagerFragment();
            Bundle bundle = new Bundle();
            // Each page receives its list URL through arguments; i runs 0 to 3, so only the first
            // four of the five URLs are used as main URLs.
            bundle.putString("url",pagerUrls.get(i));
            if(i == 3){
                // The fourth page also receives the fifth URL under "urllow", giving it a second
                // list that switchUrl can move to when the sort button is clicked.
                bundle.putString("urllow",pagerUrls.get(i+1));
            }
            pagerFragment.setArguments(bundle);
            pagerFragments.add(pagerFragment);
        }
        supportFragmentManager = getActivity().getSupportFragmentManager();
       myFragmentPagerAdapter = new MyFragmentPagerAdapter(supportFragmentManager, pagerFragments, null);
        // The adapter is rebuilt on every view creation but reuses the same page instances.
        viewPager.setAdapter(myFragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    private void initViews(View v) {
        line1 = (TextView)v.findViewById(R.id.tv_line1);
        line2 = (TextView)v.findViewById(R.id.tv_line2);
        line3 = (TextView)v.findViewById(R.id.tv_line3);
        line4 = (TextView)v.findViewById(R.id.tv_line4);
        // Only the first underline gets the highlight color, since the pager starts on page 0.
        line1.setBackgroundColor(Color.argb(255,224,49,90));
        line2.setBackgroundColor(Color.WHITE);
        line3.setBackgroundColor(Color.WHITE);
        line4.setBackgroundColor(Color.WHITE);
        categoryLine.add(line1);
        categoryLine.add(line2);
        categoryLine.add(line3);
        categoryLine.add(line4);

        //获取屏幕宽度
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        radio8Button= (RadioButton)v.findViewById(R.id.radio8_duo_bao_fragment);
        radio8Button.setOnClickListener(this);

        //初始化组件
        appBarLayout = (AppBarLayout)v.findViewById(R.id.appbarlayout_duobao_fragment);
        swipeRefresh = (SwipeRefreshLayout)v. findViewById(R.id.swipe_layout_fragment_duobao);

        categoryGroup = (RadioGroup)v.findViewById(R.id.radio1_group_duo_bao_fragment);
        categoryRadio1= (RadioButton)v.findViewById(R.id.radio1_fragment_duobao);
        categoryRadio2= (RadioButton)v.findViewById(R.id.radio2_fragment_duobao);
        categoryRadio3= (RadioButton)v.findViewById(R.id.radio3_fragment_duobao);
        categoryRadio4= (RadioButton)v.findViewById(R.id.radio4_fragment_duobao);
        titleView = (TextView)v.findViewById(R.id.tv_title_fragment_duobao);
        flashView = (FlashView)v.findViewById(R.id.flash_view_fragment_duo_bao);

        radioGroup = (RadioGroup)v.findViewById(R.id.radio_group_fragment_duobao);
        viewPager = (ViewPager)v.findViewById(R.id.viewpager_fragment_duo_bao);

        //由于4个按钮是通过代码设置的图片和字体,因此单独写一个设置按钮属性的方法
        initCategoryButtons();


        //设置滚动标题文字大小
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 3);

        advertView = (JDAdverView) v.findViewById(R.id.jdadverview_fragment_duobao);
        guangBoLoader = new NetworkHelper<GunDongBean>(this, GunDongBean.class);

        // Banner height is integer-divided before scaling: a 1920 px screen gives 1920/100 = 19,
        // then 19*22 = 418 px, slightly under 22%.
        LinearLayout.LayoutParams layParam= new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels/100*22);
        flashView.setLayoutParams(layParam);
        flashView.setOnPageClickListener(new BannerClickListener(this));
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        swipeRefresh.setOnRefreshListener(this);
        // The spinner animates from 20 px above the top down to 100 px, scaling as it appears.
        swipeRefresh.setProgressViewOffset(true, -20,100);
        swipeRefresh.setColorSchemeResources(R.color.blue_dan,
                R.color.red,R.color.huang_dan,R.color.red_an);
    }

    private void initCategoryButtons() {
        // Text size tracks screen width, four units smaller than the scaled base.
        categoryRadio1.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-4);
        categoryRadio2.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-4);
        categoryRadio3.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-4);
        categoryRadio4.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-4);

        Drawable drawable11 = getResources().getDrawable(R.mipmap.fen_lei);
        // setCompoundDrawables draws only with explicit bounds, so each icon gets a square of
        // width/10, e.g. 108 px on a 1080 px screen.
        drawable11.setBounds(0, 0, screenWidth/10, screenWidth /10);
        categoryRadio1.setCompoundDrawables(null, drawable11, null, null);

        Drawable drawable22 = getResources().getDrawable(R.mipmap.ten);
        drawable22.setBounds(0, 0, screenWidth/10, screenWidth /10);
        categoryRadio2.setCompoundDrawables(null, drawable22, null, null);

        Drawable drawable33 = getResources().getDrawable(R.mipmap.show);
        drawable33.setBounds(0, 0, screenWidth/10, screenWidth /10);
        categoryRadio3.setCompoundDrawables(null, drawable33, null, null);

        Drawable drawable44 = getResources().getDrawable(R.mipmap.help);
        drawable44.setBounds(0, 0, screenWidth/10, screenWidth /10);
        categoryRadio4.setCompoundDrawables(null, drawable44, null, null);

        // The sort icon starts in the unchecked state, while isUpArrow starts true.
        setRightIcon(R.mipmap.no_check_up);
    }

    /**
     * Records which arrow the sort button shows; each accepted click flips it and swaps the icon.
     */
    boolean  isUpArrow  = true;
    void setRightIcon( int resId) {
        Drawable drawable8 = getResources().getDrawable(resId);
        // The arrow is width/50 square, e.g. 21 px on a 1080 px screen.
        drawable8.setBounds(0, 0, screenWidth / 50, screenWidth / 50);
        radio8Button.setCompoundDrawables(null, null, drawable8, null);
    }

    private ArrayList<String> pagerUrls;

    @Override
    public void onResult(Object o) {
        if(o instanceof GunDongBean){//广播事件
            GunDongBean gunDongBean= (GunDongBean) o;
            if(firstLoad){
                // jiangPinList is empty on the first load, so index i here matches index i in the
                // reply.
                jiangPinList.addAll(gunDongBean.getList());
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0;i<gunDongBean.getList().size();i++){
                    // The message is "恭喜" (2 chars) + name + "获得了" (3 chars) + product;
                    // onItemBound relies on these fixed lengths.
                    stringBuilder.append("恭喜"+jiangPinList.get(i).getUserName()+"获得了"+jiangPinList.get(i).getProductName());
                    kaiJiangXinXi.add(stringBuilder.toString());
                    // The builder is emptied after each line, so every message holds one winner
                    // only.
                    stringBuilder.delete(0,stringBuilder.length());
                }
                AdverScrollAdapter adverScrollAdapter = new AdverScrollAdapter(kaiJiangXinXi,this);
                advertView.setAdapter(adverScrollAdapter);
                advertView.start();//开始轮播
                firstLoad = false;
            }
        }

        if(o instanceof FrashBean){//图片轮播
            FrashBean frashBean = (FrashBean) o;
            // Both lists are cleared so a refresh replaces the carousel instead of appending to
            // it.
            flashList.clear();
            flashUrls.clear();
            flashList.addAll(frashBean.getList());
            for (int i= 0;i<frashBean.getList().size();i++){
                // Image paths from the reply are relative and are prefixed with the base URL
                // alias.
                flashUrls.add(ApiUrls.backupBaseUrlAlias+flashList.get(i).getProImg());
            }
            flashView.setImageUris(flashUrls);
        }
        if(o instanceof ProductInformBean){
            ProductInformBean productBean = (ProductInformBean)o;
            // The product fields go into a bundle stored under the single extra "data"; the id is
            // turned into a String, and the amounts stay ints.
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("productName",productBean.getProductList().getProductName());
            bundle.putString("imageUrl",ApiUrls.backupBaseUrlAlias+productBean.getProductList().getHeadImage());
            bundle.putString("productId",""+productBean.getProductList().getSpellbuyProductId());
            bundle.putInt("total",productBean.getProductList().getProductPrice());
            bundle.putInt("currentBuy",productBean.getProductList().getSpellbuyCount());
            bundle.putInt("singlePrice",productBean.getProductList().getSinglePrice());
            intent.putExtra("data",bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onItemBound(View itemView, String content, int position) {

        int nameLen = jiangPinList.get(position).getUserName().length();

        SpannableStringBuilder span = new SpannableStringBuilder(kaiJiangXinXi.get(position));
        // The name is colored from index 2 to 2+nameLen, and the product name from 5+nameLen to
        // the end. For example, the name "abc" is colored blue over 2–5, and the text from 8
        // onward is black.
        span.setSpan(new ForegroundColorSpan(Color.argb(255, 50, 115, 190)), 2, 2 + nameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.BLACK), 5+nameLen, kaiJiangXinXi.get(position).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView kaijiangxinxi = (TextView)itemView.findViewById(R.id.tv_kaijiang_content_fragment_duo_bao);
        kaijiangxinxi.setText(span);
        // Clicking a ticker line uses its position to request that winner's product.
        itemView.setOnClickListener(new OpenDetailClickListener(this, position));
    }


    //刷新
    public void refreshAll(){
        // Nothing exists to reload before the view is built.
        if(guangBoLoader == null){
            return;
        }
        refreshing=true;

        guangBoLoader.fetch(ApiUrls.lotteryListUrl, getActivity());
        new NetworkHelper<FrashBean>(this,FrashBean.class).fetch(ApiUrls.indexsUrl,getActivity());
        // Unlike onRefresh, this reloads the ticker source and every page, not just the visible
        // one.
        for (int i = 0;i<pagerFragments.size();i++){
           ((PagerFragment)pagerFragments.get(i)).reload();
        }

    }

    //rightBUtton
    @Override
    public void onClick(View v) {
        // Only the sort button (radio8Button) registers this listener.
        if(!ignoreClick){
            ((PagerFragment)pagerFragments.get(3)).switchUrl();
            if(isUpArrow){
                isUpArrow = false;
                setRightIcon(R.mipmap.checked_low);
            }else{
                isUpArrow = true;
                setRightIcon(R.mipmap.checked_up);
            }
        }
        // Cleared on every click, so a suppression lasts for exactly one click.
        ignoreClick=false;
    }

    //刷新
    @Override
    public void onRefresh() {
        // Swipe refresh reloads the banner and the current page only; the winner ticker is left as
        // is.
        new NetworkHelper<FrashBean>(this,FrashBean.class).fetch(ApiUrls.indexsUrl,getActivity());
        int currentItem = viewPager.getCurrentItem();
        ((PagerFragment)pagerFragments.get(currentItem)).reload();
        // Message 1 is posted after 3000 ms whether or not the requests have finished.
        handler.sendEmptyMessageDelayed(1,3000);
    }
}
