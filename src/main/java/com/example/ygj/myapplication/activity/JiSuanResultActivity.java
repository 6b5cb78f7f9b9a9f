/*
 * Shows a calculation-result screen: a list of lottery detail rows loaded once from the URL in the
 * launching Intent, nine explanation lines sized by screen width, and a full-screen popup opened
 * from the method label. onCreate reads the url and finds the views before it creates the adapter
 * and starts a JsonRequestTask. Its onResult writes the first line and appends rows to the list
 * the adapter already holds. onClick handles going back, opening the popup and closing it.
 */
package com.example.ygj.myapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.JiSuanResultBean;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.example.ygj.myapplication.view.MyListView;

import java.util.ArrayList;

public class JiSuanResultActivity extends BaseForWinActivity implements View.OnClickListener, JsonRequestTask.ResultCallback<JiSuanResultBean> {
    private MyListView listView;
    private ImageView backButton;
    private RelativeLayout titleBar;
    private TextView titleView;
    private BaseListAdapter<JiSuanResultBean.LotteryDetailJSONListBean> adapter;
    private PopupWindow popupWindow;
    private TextView mathMethodView;
    /**
     * Created where it is declared, so the adapter built in onCreate and onResult work on the same
     * list.
     */
    private ArrayList<JiSuanResultBean.LotteryDetailJSONListBean> items = new ArrayList<>();
    private String url;
    private TextView line1;
    private TextView line2;
    private TextView line3;
    private TextView line4;
    private TextView line5;
    private TextView line6;
    private TextView line7;
    private TextView line8;
    private TextView line9;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_suan_result);
        url = getIntent().getStringExtra("url");
        initViews();
        adapter = new JiSuanResultAdapter(this, this, items, R.layout.item_ji_suan_result_acticity);
        listView.setAdapter(adapter);
        // Started after the adapter is set on listView, because onResult notifies that adapter.
        new JsonRequestTask<JiSuanResultBean>(this, JiSuanResultBean.class).execute(url);

    }

    private void initViews() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        titleBar = (RelativeLayout) findViewById(R.id.title_activity_ji_suan_result);
        listView = (MyListView) findViewById(R.id.lv_activity_ji_suan_result);
        backButton = (ImageView) findViewById(R.id.iv_back_activity_ji_suan_result);
        titleView = (TextView) findViewById(R.id.tvTitle_activity_ji_suan_result);
        mathMethodView = (TextView) findViewById(R.id.math_method_activity_ji_suan_result);
        line1 = (TextView) findViewById(R.id.tv1_activity_ji_suan_result);
        line2 = (TextView) findViewById(R.id.tv2_activity_ji_suan_result);
        line3 = (TextView) findViewById(R.id.tv3_activity_ji_suan_result);
        line4 = (TextView) findViewById(R.id.tv4_activity_ji_suan_result);
        line5 = (TextView) findViewById(R.id.tv5_activity_ji_suan_result);
        line6 = (TextView) findViewById(R.id.tv6_activity_ji_suan_result);
        line7 = (TextView) findViewById(R.id.tv7_activity_ji_suan_result);
        line8 = (TextView) findViewById(R.id.tv8_activity_ji_suan_result);
        line9 = (TextView) findViewById(R.id.tv9_activity_ji_suan_result);
        // Every size is an offset from the width-based base size: -1 for the method label, +3 for
        // the title and -2 for the nine lines.
        mathMethodView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-1);
        titleView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)+3);
        line1.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-2);
        line2.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-2);
        line3.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-2);
        line4.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-2);
        line5.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-2);
        line6.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-2);
        line7.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-2);
        line8.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-2);
        line9.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-2);
        backButton.setOnClickListener(this);
        mathMethodView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_activity_ji_suan_result:
                finish();
                break;
            case R.id.math_method_activity_ji_suan_result:
                // Inflated with a null root; the popup's size comes from the PopupWindow
                // constructor below, which uses the full screen width and height.
                View popupView = getLayoutInflater().inflate(R.layout.popup_window_math, null);
                TextView text1 = (TextView) popupView.findViewById(R.id.tv1_popup_window_math);
                TextView text2 = (TextView) popupView.findViewById(R.id.tv2_popup_window_math);
                TextView text3 = (TextView) popupView.findViewById(R.id.tv3_popup_window_math);
                text1.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-2);
                text2.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-2);
                text3.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)-2);
                // The popup's root view gets this listener, and the popup_window_math case below
                // dismisses the popup.
                popupView.setOnClickListener(this);
                popupWindow = new PopupWindow(popupView, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // A new PopupWindow is made on each tap, shown under the title bar with no offset,
                // and popupWindow keeps the latest one.
                popupWindow.showAsDropDown(titleBar, 0, 0);
                break;
            case R.id.popup_window_math:
                // popupWindow is set by this point, because this case is reached from a view
                // inside a popup that the case above created.
                popupWindow.dismiss();
                break;

        }

    }

    /**
     * Only line1 is filled from the result, with the raffle time of the winning entry set inside
     * the fixed text. The rows are appended to items rather than replacing it.
     */
    @Override
    public void onResult(JiSuanResultBean result) {
        line1.setText("截止揭晓时间【" + result.getWinningJSON().getHidRaffleTime() + "】");
        items.addAll(result.getLotteryDetailJSONList());
        adapter.notifyDataSetChanged();
    }


}
