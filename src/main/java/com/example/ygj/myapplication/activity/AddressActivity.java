/*
 * Shows the current user's saved addresses (DuoBaoApplication.userId) and lets them add, edit or
 * delete one through a form in a right-hand sliding menu. onCreate builds the list and the menu
 * form, then fetches the address list. Every server reply comes back through the single onResult,
 * which sorts it by type: a plain string from JsonRequestTask or a parsed bean from NetworkHelper.
 * The province, city and district pickers are full-screen popups that fill shared lists. The city
 * and district pickers open only while provinceId or cityId is nonzero. Each "success" reply
 * reloads the address list from the server.
 */
package com.example.ygj.myapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.AddressBean;
import com.example.ygj.myapplication.bean.CityBean;
import com.example.ygj.myapplication.bean.QuXianBean;
import com.example.ygj.myapplication.bean.ShengBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.example.ygj.myapplication.utils.NetworkHelper;
import com.example.ygj.myapplication.utils.ScaleUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 地址列表页
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener, JsonRequestTask.ResultCallback<Object>,
        NetworkHelper.ResultListener<Object> {
    private ListView lvAddress;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvNoData;
    private TextView tvAddAddress;
    private BaseListAdapter<AddressBean.ListBean> addressAdapter;
    /**
     * Rows shown in lvAddress. The row buttons carry their position as a tag, which indexes this
     * list to find the address id.
     */
    private ArrayList<AddressBean.ListBean> addressList;
    private SlidingMenu slidingMenu;
    private EditText etName;
    private EditText etPhone;
    private EditText etStreet;
    private EditText etZipCode;

    /**
     * Region labels in the menu form. Their text, not the ids below, is what gets sent on submit,
     * and the prompt strings set when adding count as empty.
     */
    TextView tvProvince;
    TextView tvCity;
    TextView tvDistrict; //区
    PopupWindow popupWindow;
    private ListView lvProvincePopup;
    private ListView lvCityPopup;
    private ListView lvDistrictPopup;

    private BaseListAdapter<ShengBean.ListBean> provinceAdapter;
    private BaseListAdapter<CityBean.ListBean> cityAdapter;
    private BaseListAdapter<QuXianBean.ListBean> districtAdapter;
    /**
     * Picker data. Provinces are fetched once and kept. Cities and districts are cleared before
     * each fetch because onResult only appends to these lists.
     */
    ArrayList<ShengBean.ListBean> provinceList;
    ArrayList<CityBean.ListBean> cityList;
    ArrayList<QuXianBean.ListBean> districtList;
    /**
     * Row index taken from the tag of the last tapped delete or update button.
     */
    private int selectedPosition;
    private Map<String, String> requestParams;
    /**
     * Set when an add or update is sent, so that a later "success" reply returns RESULT_OK with
     * the isAdd extra and closes the menu.
     */
    private boolean isAdded;
    /**
     * Ids of the chosen region levels, with 0 meaning none chosen. They gate the pickers: the city
     * list opens only while provinceId is nonzero, and the district list only while cityId is
     * nonzero.
     */
    int provinceId;
    int cityId;
    int districtId;
    /**
     * Picks the update URL instead of the add URL in submitAddress. It is cleared as soon as that
     * request is sent, and when a new address is started.
     */
    private boolean isUpdating;
    /**
     * Id of the address being deleted or updated; it is substituted into the delete and update
     * URLs.
     */
    private int addressId;
    private ImageView ivNoData;
    private LinearLayout llNoData;
    /**
     * Screen width in pixels, read once in initViews and used for text sizing and the picker label
     * widths.
     */
    int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // Order matters. initViews sets screenWidth, addressList and lvAddress, which
        // initSlidingMenu and initAdapter use. The menu's form fields must exist before any click
        // reaches onClick. The "1111" token in the list URL becomes the user id, and the reply
        // arrives in onResult as an AddressBean.
        initViews();
        initSlidingMenu();
        initAdapter();
        new NetworkHelper<Object>(this, AddressBean.class).fetch(ApiUrls.ADDRESS_LIST_URL.
                replace("1111", DuoBaoApplication.userId), this);

    }

    private void initAdapter() {
        addressAdapter = new AddressAdapter(this, this, addressList, R.layout.item_list_address_activity);
        lvAddress.setAdapter(addressAdapter);
    }

    private void initViews() {
        addressList = new ArrayList<>();
        requestParams = new HashMap<>();
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        districtList = new ArrayList<>();
        cityList = new ArrayList<>();
        districtList = new ArrayList<>();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        ivNoData = ((ImageView) findViewById(R.id.iv_no_data));
        llNoData = ((LinearLayout) findViewById(R.id.ll_no_data));
        tvNoData = ((TextView) findViewById(R.id.tv_no_data));
        ivBack = ((ImageView) findViewById(R.id.iv_back_activity_address));
        tvTitle = ((TextView) findViewById(R.id.tvTitle_activity_address));
        tvAddAddress = ((TextView) findViewById(R.id.tv_add_address));
        lvAddress = ((ListView) findViewById(R.id.lv_activity_address));
        // setTextSize(float) takes sp, so the title is 3 sp larger than the scaled body size.
        tvTitle.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)+3);
        tvAddAddress.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        ivBack.setOnClickListener(this);
        tvAddAddress.setOnClickListener(this);
    }

    /**
     * Connectivity callback registered by BaseActivity; nothing is reloaded here when the network
     * changes.
     */
    @Override
    public void onConnected() {

    }

    @Override
    public void onClick(View v) {
        // One handler serves the page, the row buttons and the menu form, so each clickable view
        // is routed here by its id.
        switch (v.getId()) {
            case R.id.iv_back_activity_address:
                finish();
                break;
            case R.id.tv_add_address:
                // Starting a new address clears the update flag and the region ids, which locks
                // the city and district pickers until provinceId is set again. It also resets the
                // labels to the prompt strings that submitAddress rejects as unfilled.
                isUpdating = false;
                provinceId = 0;
                cityId = 0;
                districtId = 0;
                tvDistrict.setText("请选择所在地区");
                tvCity.setText("请选择所在城市");
                tvProvince.setText("请选择所在省份");
                etStreet.setText("");
                etPhone.setText("");
                etName.setText("");
                etZipCode.setText("");
                slidingMenu.showMenu();
                break;
            case R.id.btn_del_item_activity_address:
                // The tag must hold the row position as an Integer, or the cast fails. The "2564"
                // token in the delete URL becomes the address id, and a "success" reply reloads
                // the list in onResult.
                selectedPosition = (int) v.getTag();
                addressId = addressList.get(selectedPosition).getId();
                String url = ApiUrls.DELETE_ADDRESS_URL.replace("2564", "" + addressId);
                new JsonRequestTask<String>(this, String.class).execute(url);
                break;
            case R.id.btn_update_item_activity_address:
                selectedPosition = (int) v.getTag();
                addressId = addressList.get(selectedPosition).getId();
                // The ids are zeroed even though the labels are prefilled. The stored region text
                // is resubmitted as it is, but opening the city or district picker first needs
                // provinceId set again.
                isUpdating = true;
                provinceId = 0;
                cityId = 0;
                districtId = 0;

                slidingMenu.showMenu();

                etName.setText(addressList.get(selectedPosition).getConsignee());
                etPhone.setText(addressList.get(selectedPosition).getPhone());
                etStreet.setText(addressList.get(selectedPosition).getAddress());
                etZipCode.setText(addressList.get(selectedPosition).getZipCode());
                tvProvince.setText(addressList.get(selectedPosition).getProvince());
                tvCity.setText(addressList.get(selectedPosition).getCity());
                tvDistrict.setText(addressList.get(selectedPosition).getDistrict());
                break;

            case R.id.iv_back_menu_address:
                slidingMenu.showContent();
                break;
            case R.id.et_shengfen_menu_address:
                // Each picker inflates a fresh popup and adapter on every tap. The popup is
                // screen-sized and centred, and tvTitle only supplies the window to show it in.
                View viewProvince = getLayoutInflater().inflate(R.layout.popup_window_address, null);
                lvProvincePopup = (ListView) viewProvince
                        .findViewById(R.id.lv_popupwindow_address);
                popupWindow = new PopupWindow(viewProvince, this.getResources().getDisplayMetrics().
                        widthPixels, this.getResources().getDisplayMetrics().heightPixels);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAtLocation(tvTitle, Gravity.CENTER, 0, 0);
                provinceAdapter = new AddressProvinceAdapter(this, AddressActivity.this,
                        provinceList, R.layout.item_spinner);
                lvProvincePopup.setAdapter(provinceAdapter);
                // Provinces are fetched only on the first open. Later opens reuse the kept list,
                // which onResult appends to.
                if (provinceList.size() == 0) {
                    new NetworkHelper<Object>(AddressActivity.this, ShengBean.class).
                            fetch((ApiUrls.PROVINCE_URL), this);
                }
                lvProvincePopup.setOnItemClickListener(new ProvinceItemClickListener(this));
                break;
            case R.id.et_city_menu_address:
                View viewCity = getLayoutInflater().inflate(R.layout.popup_window_address, null);
                lvCityPopup = (ListView) viewCity
                        .findViewById(R.id.lv_popupwindow_address);
                cityAdapter = new CityAdapter(this, this,
                        cityList, R.layout.item_spinner);
                lvCityPopup.setAdapter(cityAdapter);

                // The city adapter is built even when the popup is not shown. The list is cleared
                // before the fetch because onResult appends, so cities of an earlier province
                // would otherwise stay. The "ygj" token in the URL becomes the province id.
                if (provinceId != 0) {
                    popupWindow = new PopupWindow(viewCity, this.getResources().getDisplayMetrics().
                            widthPixels, this.getResources().getDisplayMetrics().heightPixels);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAtLocation(tvTitle, Gravity.CENTER, 0, 0);
                    cityList.clear();
                    new NetworkHelper<Object>(AddressActivity.this, CityBean.class).
                            fetch(ApiUrls.CITY_URL.replace("ygj", "" + provinceId), this);
                } else {
                    Toast.makeText(this, "请先选择所在省份", Toast.LENGTH_SHORT).show();
                }
                lvCityPopup.setOnItemClickListener(new CityItemClickListener(this));
                break;
            case R.id.et_qu_menu_address:
                View viewDistrict = getLayoutInflater().inflate(R.layout.popup_window_address, null);
                lvDistrictPopup = (ListView) viewDistrict
                        .findViewById(R.id.lv_popupwindow_address);
                districtAdapter = new DistrictAdapter(this, this, districtList, R.layout.item_spinner);
                lvDistrictPopup.setAdapter(districtAdapter);

                // Same gating as the city picker, but on cityId; the "ygj" token here becomes the
                // city id.
                if (cityId != 0) {
                    popupWindow = new PopupWindow(viewDistrict, this.getResources().getDisplayMetrics().
                            widthPixels, this.getResources().getDisplayMetrics().heightPixels);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAtLocation(tvTitle, Gravity.CENTER, 0, 0);
                    districtList.clear();
                    new NetworkHelper<Object>(AddressActivity.this, QuXianBean.class).
                            fetch(ApiUrls.DISTRICT_URL.replace("ygj", "" + cityId), this);
                } else {
                    Toast.makeText(this, "请先选择所在城市", Toast.LENGTH_SHORT).show();
                }
                lvDistrictPopup.setOnItemClickListener(new DistrictItemClickListener(this));
                break;
            case R.id.tv_cancel_menu_address:
                slidingMenu.showContent();
                break;
            case R.id.tv_sure_menu_address:
                // Validates and sends the form. The menu stays open until a "success" reply closes
                // it in onResult, so a rejected or failed submit keeps the entered values.
                submitAddress();
                break;
        }
    }


    /**
     * Builds the add or update URL from a template and sends it with JsonRequestTask. The template
     * is filled with the user id and the form values, and the reply returns to onResult as a
     * String.
     */
    private void submitAddress() {
        // All seven fields must be filled (the region labels past their prompts) before the phone
        // number is checked.
        if ("".equals(etZipCode.getText().toString()) || ("".equals(tvCity.getText().toString()) ||
                ("".equals(etStreet.getText().toString()) || "".equals(etName.getText().
                        toString()) || "".equals(tvProvince.getText().toString()) ||
                        "".equals(tvDistrict.getText().toString())))
                || "".equals(etPhone.getText().toString()) || "请选择所在省份".equals(tvProvince.getText().toString())
                || "请选择所在城市".equals(tvCity.getText().toString()) || "请选择所在地区".equals(tvDistrict.getText().toString())) {
            Toast.makeText(this, "请将地址信息填写完整", Toast.LENGTH_SHORT).show();

        } else {
            // Reached only once every field is filled. An invalid number keeps the form open and
            // shows a toast.
            if (!isValidPhone(etPhone.getText().toString())) {
                Toast.makeText(this, "电话号码错误", Toast.LENGTH_SHORT).show();

            } else {
                if (isUpdating) {
                    isUpdating = false;
                    try {
                        String urlUpdate;
                        // Set before sending so that onResult treats the "success" reply as a form
                        // submission.
                        isAdded = true;
                        // Tokens ygj1 to ygj9 are replaced with the user id, province, city,
                        // district, street, zip code, name, phone and address id. Text fields are
                        // UTF-8 URL-encoded, so a province "北京" is inserted as %E5%8C%97%E4%BA%AC.
                        // The phone is inserted unencoded because isValidPhone has already limited
                        // it to 11 digits.
                        urlUpdate = ApiUrls.UPDATE_ADDRESS_URL.replace("ygj1",
                                DuoBaoApplication.userId).replace("ygj2",
                                URLEncoder.encode(tvProvince.getText().toString(), "UTF-8"))
                                .replace("ygj3", URLEncoder.encode(tvCity.getText().toString(), "UTF-8"))
                                .replace("ygj4", URLEncoder.encode(tvDistrict.getText().toString(), "UTF-8"))
                                .replace("ygj5", URLEncoder.encode(etStreet.getText().toString(), "UTF-8"))
                                .replace("ygj6", URLEncoder.encode(etZipCode.getText().toString(), "UTF-8"))
                                .replace("ygj7", URLEncoder.encode(etName.getText().toString(), "UTF-8"))
                                .replace("ygj8", etPhone.getText().toString())
                                .replace("ygj9", "" + addressId);

                        new JsonRequestTask<String>(this, String.class).execute(urlUpdate);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        isAdded = true;
                        // Same template filling as the update URL, but without ygj9, since a new
                        // address has no id yet.
                        String urlAddAddress = ApiUrls.ADD_ADDRESS_URL.replace("ygj1",
                                DuoBaoApplication.userId).replace("ygj2",
                                URLEncoder.encode(tvProvince.getText().toString(), "UTF-8"))
                                .replace("ygj3", URLEncoder.encode(tvCity.getText().toString(), "UTF-8"))
                                .replace("ygj4", URLEncoder.encode(tvDistrict.getText().toString(), "UTF-8"))
                                .replace("ygj5", URLEncoder.encode(etStreet.getText().toString(), "UTF-8"))
                                .replace("ygj6", URLEncoder.encode(etZipCode.getText().toString(), "UTF-8"))
                                .replace("ygj7", URLEncoder.encode(etName.getText().toString(), "UTF-8"))
                                .replace("ygj8", etPhone.getText().toString());
                        new JsonRequestTask<String>(this, String.class).execute(urlAddAddress);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Accepts exactly 11 digits starting 13x, 145–149, 15x except 154, 162, 165–167, 170–178, 18x
     * or 19x except 194. For example, "15912345678" and "18112345678" match, while "15412345678"
     * does not.
     */
    private boolean isValidPhone(String str) {
        String regExp = "^((13[0-9])|(14[5-9])|(15[^4\\D])|(16[2567])|(17[0-8])|(18[0-9])|(19[0-35-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);                                // 初始化侧滑控件。
        slidingMenu.setMode(SlidingMenu.RIGHT);                            // 设置菜单从右侧拉出。
        View view = LayoutInflater.from(this).inflate(R.layout.menu_address, null); // 加载菜单布局。
        slidingMenu.setMenu(view);
        // An offset of 0 lets the opened menu cover the whole screen width.
        slidingMenu.setBehindOffset(0);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);        // 禁止通过拉拽打开菜单。
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);  // 让侧滑控件作用于整个窗口。

        ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back_menu_address);
        TextView tvTitle = ((TextView) view.findViewById(R.id.tvTitle_menu_address));
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel_menu_address);
        TextView sureView = (TextView) view.findViewById(R.id.tv_sure_menu_address);
        ivBack.setOnClickListener(this);

        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        tvTitle.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth)+3);
        cancelView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        sureView.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        TextView tvName = (TextView) view.findViewById(R.id.tv_name_menu_address);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone_menu_address);
        // This local tvCity is the caption beside the city field and shadows the field, hence the
        // this.tvCity assignments. The unqualified tvCity.setTextSize call further down styles
        // this caption, not the picker label.
        TextView tvCity = (TextView) view.findViewById(R.id.tv_city_menu_address);
        TextView tvQu = (TextView) view.findViewById(R.id.tv_qu_menu_address);
        TextView tvShengfen = (TextView) view.findViewById(R.id.tv_shengfen_menu_address);
        TextView tvJiedao = (TextView) view.findViewById(R.id.tv_jiedao_menu_address);
        TextView tvYouzheng = (TextView) view.findViewById(R.id.tv_youzheng_menu_address);
        // The region views with et_ ids are TextViews, not EditTexts. They open the pickers
        // through onClick instead of taking typed input.
        this.tvCity = ((TextView) view.findViewById(R.id.et_city_menu_address));
        etStreet = ((EditText) view.findViewById(R.id.et_jiedao_menu_address));
        etName = ((EditText) view.findViewById(R.id.et_name_menu_address));
        etPhone = ((EditText) view.findViewById(R.id.et_phone_menu_address));
        tvDistrict = ((TextView) view.findViewById(R.id.et_qu_menu_address));
        tvProvince = ((TextView) view.findViewById(R.id.et_shengfen_menu_address));
        etZipCode = ((EditText) view.findViewById(R.id.et_youzheng_menu_address));
        // The integer division runs first: a 1080 px screen gives 1080 / 5 * 2 = 432 px per region
        // label.
        this.tvProvince.setWidth(screenWidth / 5 * 2);
        this.tvCity.setWidth(screenWidth / 5 * 2);
        tvDistrict.setWidth(screenWidth / 5 * 2);

        etStreet.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        etName.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        etPhone.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        etZipCode.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        tvProvince.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        this.tvCity.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        tvDistrict.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        tvName.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        tvPhone.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        tvCity.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        tvQu.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        tvShengfen.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        tvJiedao.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));
        tvYouzheng.setTextSize(ScaleUtils.scaleToBaseWidth(screenWidth));


        tvDistrict.setOnClickListener(this);
        this.tvCity.setOnClickListener(this);
        tvProvince.setOnClickListener(this);
    }

    /**
     * One callback serves both JsonRequestTask and NetworkHelper, so each reply is handled by its
     * runtime type. A value of any other type does nothing.
     */
    @Override
    public void onResult(Object o) {
        if (o instanceof String) {
            String s = ((String) o);
            // Any "success" reply, whether from an add, an update or a delete, reloads the list
            // from the server instead of editing addressList locally.
            if ("success".equals(s.toString())) {
                if (isAdded) {
                    Intent intent = new Intent();
                    intent.putExtra("isAdd", true);
                    setResult(Activity.RESULT_OK, intent);
                    slidingMenu.showContent();
                }
                new NetworkHelper<Object>(AddressActivity.this, AddressBean.class).fetch(ApiUrls.ADDRESS_LIST_URL.
                        replace("1111", DuoBaoApplication.userId), this);
            } else if ("sizeError".equals(s.toString())) {
                Toast.makeText(this, "地址最多只能添加4条", Toast.LENGTH_SHORT).show();
            }
        }
        // The address list is replaced, not appended to, so repeated reloads don't duplicate rows.
        // The empty view is decided from the new size first.
        if (o instanceof AddressBean) {
            AddressBean addressBean = (AddressBean) o;
            updateEmptyView(addressBean.getList().size());
            addressList.clear();
            addressList.addAll(addressBean.getList());
            addressAdapter.notifyDataSetChanged();
        }
        // Picker replies are appended. The callers clear cities and districts before fetching, and
        // they fetch provinces only while that list is empty.
        if (o instanceof ShengBean) {
            ShengBean shengBean = (ShengBean) o;
            provinceList.addAll(shengBean.getList());
            provinceAdapter.notifyDataSetChanged();
        }
        if (o instanceof CityBean) {
            CityBean cityBean = (CityBean) o;
            cityList.addAll(cityBean.getList());
            cityAdapter.notifyDataSetChanged();
        }
        if (o instanceof QuXianBean) {
            QuXianBean districtBean = (QuXianBean) o;
            districtList.addAll(districtBean.getList());
            districtAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Size 0 shows the three no-data views and hides the list; any other size does the reverse.
     */
    private void updateEmptyView(int size) {
        if(size == 0){
            tvNoData.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.VISIBLE);
            lvAddress.setVisibility(View.GONE);
        }else{
            tvNoData.setVisibility(View.GONE);
            llNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            lvAddress.setVisibility(View.VISIBLE);
        }
    }
}
