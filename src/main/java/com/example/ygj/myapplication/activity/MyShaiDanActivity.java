/*
 * Shows the user's own share posts on two ViewPager pages, each a MyShaiDanFragment whose "status"
 * argument is its page index, 0 or 1. A RadioGroup and two underline views act as the tabs, and
 * the check and page-change listener classes are constructed with this activity. Fragments report
 * back through onShareLook, which reloads one page or both.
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
import com.example.ygj.myapplication.fragment.MyShaiDanFragment;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.util.ArrayList;

public class MyShaiDanActivity extends BaseForWinActivity implements View.OnClickListener,
MyShaiDanFragment.OnShareLookListener{
    private int screenWidth;
    private TextView titleView;
    private ImageView backButton;
    RadioGroup tabGroup;
    private TextView tabLine1,tabLine2;
    private MyFragmentPagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Underlines indexed like the pages: 0 for the status-0 page, 1 for the status-1 page.
     */
    ArrayList<TextView> tabLines = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shaidan);
        initViews();
        // The fragments must be in the list before the adapter is created below; page i gets
        // status i.
        for(int i = 0; i< 2; i++){
            MyShaiDanFragment fragment = new MyShaiDanFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        tabGroup.setOnCheckedChangeListener(new ShaiDanTabCheckListener(this));

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments,null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ShaiDanPageChangeListener(this));


    }

    private void initViews() {
        tabLine1 = (TextView)findViewById(R.id.tv_line1);
        tabLine2 = (TextView)findViewById(R.id.tv_line2);
        tabLines.add(tabLine1);
        tabLines.add(tabLine2);
        // Page 0 starts selected, so its underline is colored and the other one is white.
        tabLine1.setBackgroundColor(Color.argb(255, 224, 49, 90));
        tabLine2.setBackgroundColor(Color.WHITE);
        tabGroup = (RadioGroup)findViewById(R.id.radio_group_my_shaidan_activity);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        titleView = (TextView)findViewById(R.id.tvTitle_activity_my_shai_dan);
        backButton = (ImageView)findViewById(R.id.iv_back_activity_my_shai_dan);
        viewPager = (ViewPager)findViewById(R.id.viewpager_activity_my_shai_dan);
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)+3);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click here closes the
        // screen.
        finish();
    }

    @Override
    public void onShareLook(int index) {
        // Index 1 reloads every page and index 0 only page 0; any other index does nothing.
        if(index == 1) {
            for (int i = 0; i < fragments.size(); i++) {
                ((MyShaiDanFragment) fragments.get(i)).reload();
            }
        }else if(index == 0){
            ((MyShaiDanFragment) fragments.get(0)).reload();
        }
    }
}
