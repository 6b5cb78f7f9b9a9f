/*
 * List screen kept in step with ShopCarDatabase: cartItems is reloaded with queryAll after each
 * change, and updateEmptyState swaps between an empty layout and the list with its total and
 * checkout button. Row controls and the count popup carry the row's id, count, remainCount and
 * singlePrice in a Bundle tag. All of them are handled in onClick, which writes new counts to the
 * database. onCountChanged keeps totalMoney and the coloured summary; checkout needs the isLog
 * preference, fetches the balance with JsonRequestTask and opens PayActivity from onResult.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.activity.MainActivity;
import com.example.ygj.myapplication.activity.PayActivity;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.BalanceBean;
import com.example.ygj.myapplication.bean.ShopCarDataBean;
import com.example.ygj.myapplication.database.ShopCarDatabase;
import com.example.ygj.myapplication.observer.ShopCarObserver;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.BitmapUtils;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;

import java.util.ArrayList;

public class WishListFragment extends Fragment implements View.OnClickListener, ShopCarObserver, JsonRequestTask.ResultCallback<BalanceBean>,PullToRefreshLayout.OnPullListener {
    //列表
    private PullableListView listView;
    //刷新
    private PullToRefreshLayout refreshLayout;
    //Button
    private Button accountButton;
    private Button goShopButton;
    //TextView
    private TextView titleText;
    private TextView totalPriceText;
    private TextView buyCountView;
    private TextView emptyText;
    private TextView warnText;
    //EditText
    private EditText countInput;
    //DataBase
    private ShopCarDatabase cartManager;
    //数组
    private ArrayList<ShopCarDataBean> cartItems;
    //适配器
    private BaseListAdapter<ShopCarDataBean> adapter;
    //弹出窗口
    private PopupWindow popup;
    //消息处理器
    private Handler mainHandler;
    //空视图布局
    private LinearLayout emptyLayout;
    private RelativeLayout contentLayout;
    //空视图图片
    private ImageView emptyImage;
    //合计起来的钱数
    private int totalMoney;

    //宽高
    int screenWidth;
    private int screenHeight;

    //生成Fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wish_list, null);
        // initViews must run before setupList, which reads cartManager and cartItems created
        // there.
        initViews(view);
        setupList();
        refreshLayout.setOnPullListener(this);
        return view;
    }

    //重新覆写Fragment生命周期方法
    @Override
    public void onResume() {
        super.onResume();
        DuoBaoApplication.ignoreNetBroadcast=true;
        DuoBaoApplication.ignoreNetBroadcast=false;
        //listview刷新

            cartItems.clear();
            // Rebuilt from the database on each resume, so rows written while the fragment was out
            // of view appear.
            cartItems.addAll(cartManager.queryAll());
            updateEmptyState();
            adapter.notifyDataSetChanged();

    }

    //设置List数据
    private void setupList() {
        // Filled before the adapter is built, so the first layout already holds the stored rows.
        cartItems.addAll(cartManager.queryAll());
        updateEmptyState();
        adapter=new WishListAdapter(this,getActivity(),cartItems,R.layout.item_listview_fragment_wish_list);
        listView.setAdapter(adapter);
    }

    //初始化
    private void initViews(View view) {
        //获取屏幕宽高
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        //去逛逛
        emptyText= (TextView) view.findViewById(R.id.tv_fragment_wish);
        emptyLayout= (LinearLayout) view.findViewById(R.id.ll_fragment_wish);
        emptyImage= (ImageView) view.findViewById(R.id.iv_car_fragment_wish);
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.car_kong);
        BitmapUtils bitmapUtils=new BitmapUtils();
        // Scaled to a square one sixth of the screen width, which is 180 x 180 px on a 1080 px
        // wide screen.
        Bitmap emptyBitmap=bitmapUtils.scaleBitmap(screenWidth /6, screenWidth /6,bitmap);
        emptyImage.setImageBitmap(emptyBitmap);
        //前去结算Button
        accountButton= (Button) view.findViewById(R.id.button_account_fragment_wish_list);
        //去逛逛Button
        goShopButton= (Button) view.findViewById(R.id.button_go_shop_fragment_wish_list);
        goShopButton.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)+2);
        //标题
        titleText= (TextView) view.findViewById(R.id.tv_title_fragment_wishlist);
        titleText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)+3);
        //合计起来的金额布局
        totalPriceText= (TextView) view.findViewById(R.id.tv_price_fragment_wish_list);
        contentLayout=(RelativeLayout) view.findViewById(R.id.rl_fragment_wish_list);
        //温馨提示布局
        warnText= (TextView) view.findViewById(R.id.tv_warn_fragment_wish_list);
        listView= (PullableListView) view.findViewById(R.id.list_view_fragment_wish_list);
        refreshLayout= (PullToRefreshLayout) view.findViewById(R.id.refresh_view_fragment_wish_list);
        cartManager=ShopCarDatabase.getInstance(getActivity());
        // cartItems is created here, so setupList and onResume rely on initViews having run first.
        cartItems=new ArrayList<>();
        // The cast requires the host activity to be MainActivity; the go-shop click posts to this
        // handler.
        mainHandler=((MainActivity)getActivity()).handler;
        goShopButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);
        //设置结算按钮参数
        RelativeLayout.LayoutParams accountParams=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels/4
                ,getResources().getDisplayMetrics().widthPixels/12);
        // The checkout button is a quarter of the width wide and a twelfth high, starting at 7/10
        // of the width: on 1080 px that is 270 x 90 px at a left margin of 756, ending at 1026.
        accountParams.setMargins(getResources().getDisplayMetrics().widthPixels/10*7,0,0,0);
        accountParams.addRule(RelativeLayout.CENTER_VERTICAL);
        accountButton.setLayoutParams(accountParams);
    }

    /**
     * 实现总价变化接口
     * @param count 商品数目
     * @param money 合计价钱
     */
    @Override
    public void onCountChanged(int count, int money) {
        // Saved so that onResult can pass it to PayActivity at checkout.
        this.totalMoney=money;
        String countS=count+"";
        String moneyS=money+"";
        SpannableStringBuilder style=new SpannableStringBuilder();
        // The money span starts after 共, the count and the seven characters 件商品，共计：, hence
        // countS.length()+8, and its end adds one more for 元. With count 3 and money 25 the text
        // is 共3件商品，共计：25元, and indices 9 to 12 cover 25元.
        style.append("共").append(countS).append("件商品，共计：").append(moneyS).append("元");
        //设置颜色针对两个字符串
        style.setSpan(new ForegroundColorSpan(Color.argb(255,200,36,70)),countS.length()+8,
                countS.length()+8+moneyS.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // totalPriceText is null until initViews has run; totalMoney is still kept in that case.
        if (totalPriceText!=null) {
            totalPriceText.setText(style);
            totalPriceText.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)+1);
        }
    }

    /**
     * 监听方法
     * @param v
     */
    @Override
    public void onClick(View v) {
        //得到Bundle信息
        Bundle bundle=null;int id=0,count=0,remainCount=0,singlePrice=0,buyCount=0;
        // Every view except checkout, go-shop and popup cancel must carry a Bundle tag with the
        // row values; buyCount is read only for the count text.
        if (v.getId()!=R.id.button_account_fragment_wish_list&&v.getId()!=R.id.button_go_shop_fragment_wish_list&&
        v.getId()!=R.id.btn_cancel_popup_window_wish_list_fragment) {
            bundle= (Bundle) v.getTag();
            id=bundle.getInt("id");
            count=bundle.getInt("count");
            remainCount=bundle.getInt("remainCount");
            singlePrice=bundle.getInt("singlePrice");
            if (v.getId()==R.id.tv_buycount_item_fragment_wish_list) {
                buyCount=bundle.getInt("buyCount");
            }
        }
        switch (v.getId()) {
            //前往结算
            case R.id.button_account_fragment_wish_list:
                // Checkout reads isLog from the login preferences. When it is set, the literal
                // 1001755601 in userInfoUrl is replaced by DuoBaoApplication.userId, and the
                // answer arrives in onResult. Otherwise MainActivity's handler gets a message with
                // what 4 and arg1 1.
                MainActivity mainActivity= (MainActivity) getActivity();
                SharedPreferences prefs = mainActivity.getSharedPreferences("login", Context.MODE_PRIVATE);
                boolean isLog = prefs.getBoolean("isLog", false);
                if (isLog) {
                JsonRequestTask<BalanceBean> balanceTask=new JsonRequestTask<>(this,BalanceBean.class);
                balanceTask.execute(ApiUrls.userInfoUrl.replace("1001755601", DuoBaoApplication.userId));
                } else {
                    Message message=Message.obtain();
                    message.arg1=1;message.what=4;
                    mainActivity.handler.sendMessage(message);
                }
                break;
            //去逛逛
            case R.id.button_go_shop_fragment_wish_list:
                // Sends what 3 to MainActivity's handler; no database row changes, but the list is
                // still reloaded below.
                mainHandler.sendEmptyMessage(3);
                break;
            //减个数按钮
            case R.id.iv_reduce_item_fragment_wish_list:
                    // Price 10 rows step down by 10 but not under 10: count 25 becomes 15, 15
                    // becomes 10, and 10 stays. Price 1 rows step by 1 and stop at 1; other prices
                    // leave the count unchanged.
                    if (singlePrice==10&&count-10>=10) {
                    cartManager.updateCount(id,count-10);
                } else if (singlePrice==10&&(count-10)>0&&(count-10)<10) {
                    cartManager.updateCount(id,10);
                } else if (singlePrice==1&&(count-1)>0) {
                    cartManager.updateCount(id,count-1);
                }
                break;
            //加个数按钮
            case R.id.iv_add_item_fragment_wish_list:
                // Price 10 rows step up by 10, capped at remainCount, so with 35 left a count of
                // 30 becomes 35. Price 1 rows step by 1 only while the result stays within
                // remainCount.
                if (singlePrice==10&&count+10<=remainCount) {
                    cartManager.updateCount(id,count+10);
                } else if (singlePrice==10&&(count+10)>remainCount) {
                    cartManager.updateCount(id,remainCount);
                } else if (singlePrice==1&&(count+1)<=remainCount) {
                    cartManager.updateCount(id,count+1);
                }
                break;
            //删除按钮
            case R.id.iv_delete_item_fragment_wish_list:
                cartManager.removeItem(id);
                break;
            //全部购买
            case R.id.tv_buy_remain_item_fragment_wish_list:
                // Buying all sets the count straight to remainCount, whatever the price step.
                cartManager.updateCount(id,remainCount);
                break;
            //个数点击按钮
            case R.id.tv_buycount_item_fragment_wish_list:
                buyCountView = (TextView) v;
                //显示自定义窗口
                View view=View.inflate(getActivity(),R.layout.popup_window_wish_list_fragment,null);
                TextView tv1= (TextView) view.findViewById(R.id.tv1_popup_window_wish_list_fragment);
                countInput= (EditText) view.findViewById(R.id.et_popup_window_wish_list_fragment);
                Button buttonSure= (Button) view.findViewById(R.id.btn_sure_popup_window_wish_list_fragment);
                Button buttonCancel= (Button) view.findViewById(R.id.btn_cancel_popup_window_wish_list_fragment);
                countInput.setText(buyCount+"");
                // The confirm button gets its own copy of the row values as its tag, because its
                // click returns through onClick, which reads them back from the clicked view.
                Bundle bundle2=new Bundle();
                bundle2.putInt("id",id);
                bundle2.putInt("count",count);
                bundle2.putInt("remainCount",remainCount);
                bundle2.putInt("singlePrice",singlePrice);
                buttonSure.setTag(bundle2);
                buttonCancel.setOnClickListener(this);
                buttonSure.setOnClickListener(this);
                // The popup spans the whole screen; focusable lets countInput receive keyboard
                // input.
                popup = new PopupWindow(view, getResources().getDisplayMetrics().widthPixels,
                        getResources().getDisplayMetrics().heightPixels);
                popup.setFocusable(true);
                popup.setOutsideTouchable(true);
                popup.showAtLocation(titleText,Gravity.CENTER,0,0);
                break;
            //Popup确定按钮
            case R.id.btn_sure_popup_window_wish_list_fragment:
                // Empty input closes the popup and returns before the reload at the end, leaving
                // the database unchanged.
                if ("".equals(countInput.getText().toString())) {
                    popup.dismiss();
                    return;
                }
                 int inputCount;
                 try {
                     inputCount=Integer.parseInt(countInput.getText().toString());
                 } catch (NumberFormatException e) {
                     // Text that isn't an int, such as a number too long for one, buys everything
                     // left.
                     inputCount=remainCount;
                 }
                 // The checks run in order, and any input at or above remainCount buys all that is
                 // left. For price 10 with remainCount 50, input 37 becomes 30 and input 5 becomes
                 // 10; with remainCount under 10, the remainder is taken. For price 1, a positive
                 // input is kept and zero or less becomes 1.
                 if (inputCount>=remainCount) {
                    cartManager.updateCount(id,remainCount);
                 } else if (singlePrice==10&&inputCount<remainCount&&inputCount>=10&&remainCount>=10) {
                     cartManager.updateCount(id,(inputCount/10)*10);
                 } else if (singlePrice==10&&inputCount<remainCount&&inputCount<10&&remainCount>=10) {
                     cartManager.updateCount(id,10);
                 }else if (singlePrice==10&&remainCount<10) {
                     cartManager.updateCount(id,remainCount);
                 } else if (singlePrice==1&&inputCount<remainCount&&inputCount>0) {
                     cartManager.updateCount(id,inputCount);
                 } else if (singlePrice==1&&inputCount<remainCount&&inputCount<=0) {
                     cartManager.updateCount(id,1);
                 }
                popup.dismiss();
                break;
            //Popup取消按钮
            case R.id.btn_cancel_popup_window_wish_list_fragment:
                popup.dismiss();
                // Cancel returns without the reload below.
                return;
        }
        // Counts are changed only in the database, so the list is refreshed by reloading all rows
        // and reapplying the empty state.
        cartItems.clear();
        cartItems.addAll(cartManager.queryAll());
        updateEmptyState();
        adapter.notifyDataSetChanged();
    }

    //更新空视图 与 内容视图
    private void updateEmptyState() {
        // An empty list shows the go-shop button, text and image and hides the list, refresh
        // layout, total, warning and checkout; the other branch sets each of these ten views the
        // opposite way.
        if (cartItems.size()==0) {
            goShopButton.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            totalPriceText.setVisibility(View.GONE);
            warnText.setVisibility(View.GONE);
            accountButton.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            goShopButton.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            totalPriceText.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            warnText.setVisibility(View.VISIBLE);
            accountButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Before initViews and setupList have run, these fields are null, so the screen is not
        // touched and the database is only queried.
        if (cartItems!=null&&adapter!=null&&cartManager!=null){
            cartItems.clear();
            cartItems.addAll(cartManager.queryAll());
            updateEmptyState();
            adapter.notifyDataSetChanged();
        } else {
            ShopCarDatabase.getInstance(getActivity()).queryAll();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The cart is local, so the pull is answered at once with refreshFinish(0) and nothing is
        // fetched.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Same for the other direction, with loadMoreFinish(0).
        pullToRefreshLayout.loadMoreFinish(0);
    }

    @Override
    public void onResult(BalanceBean bean) {
        // A null bean is treated as a failed balance request.
        if (bean==null){
            Toast.makeText(getActivity(),"余额获取失败",Toast.LENGTH_SHORT).show();
        } else {
            // PayActivity receives totalMoney as last set by onCountChanged, together with the
            // fetched balance.
            Intent intent=new Intent(getActivity(),PayActivity.class);
            intent.putExtra("moneyCount",totalMoney);
            intent.putExtra("balance",bean.getBalance());
            startActivity(intent);
        }
    }
}
