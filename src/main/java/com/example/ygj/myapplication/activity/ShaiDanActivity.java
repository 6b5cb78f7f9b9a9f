/*
 * Hosts three share-list tabs in a ViewPager, with one ShaiDanFragment per URL. The URLs come from
 * ApiUrls.newShareListUrl: the base URL itself, then two copies with "new20" replaced by "hot20"
 * and by "reply20". Each fragment receives its URL as the "url" argument. initViews creates the
 * lists and finds the views before onCreate fills them, and the radio-group and page-change
 * listeners are both given the activity. Three indicator views are kept in lines; the first starts
 * coloured and the other two white.
 */
package com.example.ygj.myapplication.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.MyFragmentPagerAdapter;
import com.example.ygj.myapplication.fragment.ShaiDanFragment;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.MyTextView;

import java.util.ArrayList;

public class ShaiDanActivity extends BaseActivity {


    private ImageView backButton;
    private MyTextView titleView;
    ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> urls;
    private MyFragmentPagerAdapter pagerAdapter;
    RadioGroup radioGroup;
    private TextView line1, line2, line3;
    /**
     * Indicators in the order line1, line2, line3, which is the same order as urls and fragments.
     */
    ArrayList<TextView> lines = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shaidan);
        // initViews must run first, since it creates the urls and fragments lists that the lines
        // below fill.
        initViews();
        urls.add(ApiUrls.newShareListUrl);
        // String.replace changes every occurrence of "new20"; if the base URL held none, this tab
        // would get the base URL unchanged.
        urls.add(ApiUrls.newShareListUrl.replace("new20", "hot20"));
        urls.add(ApiUrls.newShareListUrl.replace("new20", "reply20"));
        radioGroup.setOnCheckedChangeListener(new ShaiDanTabListener(this));
        // One fragment per URL, so the pager gets three pages in the order of urls.
        for (int i = 0; i < urls.size(); i++) {
            ShaiDanFragment f = new ShaiDanFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", urls.get(i));
            f.setArguments(bundle);
            fragments.add(f);
        }
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ShaiDanPageListener(this));
    }

    private void initViews() {
        fragments = new ArrayList<>();
        urls = new ArrayList<>();
        line1 = (TextView) findViewById(R.id.tv_line1);
        line2 = (TextView) findViewById(R.id.tv_line2);
        line3 = (TextView) findViewById(R.id.tv_line3);
        lines.add(line1);
        lines.add(line2);
        lines.add(line3);
        // Only the first indicator starts coloured, matching the ViewPager's default starting
        // page, index 0.
        line1.setBackgroundColor(Color.argb(255, 224, 49, 90));
        line2.setBackgroundColor(Color.WHITE);
        line3.setBackgroundColor(Color.WHITE);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group_shai_dan_activity);
        backButton = (ImageView) findViewById(R.id.iv_back_activity_shaidan);
        titleView = (MyTextView) findViewById(R.id.tvTitle_activity_shaidan);
        viewPager = (ViewPager) findViewById(R.id.viewpager_activity_shaidan);
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(this.getResources().getDisplayMetrics().widthPixels) + 3);
        backButton.setOnClickListener(new ShaiDanBackListener(this));
    }

    @Override
    public void onConnected() {

    }
}
