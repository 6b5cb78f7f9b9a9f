/*
 * Shows a record screen with three pages in a ViewPager, one BuyRecodeFragment for each state
 * value, plus a radio group and three underline views that act as tabs. initViews must run before
 * initFragments, because initFragments sets the adapter on the viewPager found there. The tab and
 * page listeners are attached last and are given this activity, whose radioGroup, viewPager and
 * tabViews fields are package-visible.
 */
package com.example.ygj.myapplication.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.MyFragmentPagerAdapter;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.fragment.BuyRecodeFragment;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.util.ArrayList;

public class DuoBaoRecodeActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    RadioGroup radioGroup;
    ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private MyFragmentPagerAdapter pagerAdapter;
    ArrayList<TextView> tabViews;
    private TextView tabLine1;
    private TextView tabLine2;
    private TextView tabLine3;
    private int screenWidth;

    /**
     * The lists are created before onCreate so that initViews and initFragments can add to them.
     */
    public DuoBaoRecodeActivity() {
        super();
        this.fragments = new ArrayList<>();
        this.tabViews = new ArrayList<>();

    }

    @Override
    public void onConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duobao_recoder);
        initViews();
        initFragments();
        radioGroup.setOnCheckedChangeListener(new RecodeTabListener(this));
        viewPager.addOnPageChangeListener(new RecodePageListener(this));
    }

    private void initFragments() {
        for (int i = 0; i < 3; i++) {

            // Loop indexes 0, 1 and 2 rewrite the template's state=1 into state=-1, state=0 and
            // state=1. The fixed number in the template is replaced by the current
            // DuoBaoApplication.userId.
            String url = ApiUrls.userBuyListUrl.replace("state=1", "state=" + (i - 1)).replace("1001640054", DuoBaoApplication.userId);
            BuyRecodeFragment fragment = new BuyRecodeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            fragment.setArguments(bundle);
            fragments.add(fragment);

        }
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(pagerAdapter);


    }

    private void initViews() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        tabLine1 = (TextView) findViewById(R.id.tv_line1);
        tabLine2 = (TextView) findViewById(R.id.tv_line2);
        tabLine3 = (TextView) findViewById(R.id.tv_line3);
        // Only the first underline starts highlighted, matching the first page that the ViewPager
        // shows.
        tabLine1.setBackgroundColor(Color.argb(255, 224, 49, 90));
        tabLine2.setBackgroundColor(Color.WHITE);
        tabLine3.setBackgroundColor(Color.WHITE);
        tabViews.add(tabLine1);
        tabViews.add(tabLine2);
        tabViews.add(tabLine3);
        backButton = (ImageView) findViewById(R.id.iv_back_activity_duobao_recoder);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group_activity_duobao_recoder);
        viewPager = (ViewPager) findViewById(R.id.viewpager_activity_duobao_recoder);
        titleView = (TextView) findViewById(R.id.tvTitle_activity_duobao_recoder);
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth) + 3);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here.
        switch (v.getId()) {
            case R.id.iv_back_activity_duobao_recoder:
                finish();
                break;
        }

    }
}
