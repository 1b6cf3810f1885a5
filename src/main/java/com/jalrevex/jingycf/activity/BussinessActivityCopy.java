/*
 * Shows nearby stores in a list filtered by a three-tab drop-down menu, and lets the user call a
 * store or navigate to it. initViews reads a title and coordinates from the intent. When both
 * coordinates are nonzero, it builds the filter lists, whose taps set rangeType, sortType or
 * sellType and rerun getData. getData queues the search as what 0, and httpListener's case 0
 * decrypts the reply and builds a new adapter on beanList. A row's location tap calls reChange,
 * whose reply (what 1) fills aliLatitude and aliLongitude for openGaoDeNavi, and then opens a
 * popup offering openGaoDeNavi or openBaiduNavi. A phone tap stores phone and dials it at once or
 * after the permission reply.
 */
package com.jalrevex.jingycf.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.App;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.ListDropDownAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.CompanyFilter;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.DropDownMenu;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BussinessActivityCopy extends BaseActivity {

    private static final String TAG = ServiceOrderActivity.class.getSimpleName();

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * A new adapter is built on every successful search reply. Its rows read the beanList field,
     * not their item argument.
     */
    private CommonAdapter<CompanyFilter.DataBean> adapter;
    /**
     * Holds the data list of the last successful search reply. Each reply replaces the list; it
     * does not merge into it.
     */
    private List<CompanyFilter.DataBean> beanList;

    @Bind(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    private ListDropDownAdapter sortAdapter;
    private ListDropDownAdapter distanceAdapter;
    private ListDropDownAdapter bussAdapter;

    private View view;
    private ListView listview;

    private List<String> headers;//定义顶部tab头文件 范围 智能排序 营业情况
    private List<String> rangeStr;//定义范围
    private List<String> sortStr;//定义排序
    private List<String> sellStr;//定义营业情况

    private List<View> popupViews = new ArrayList<>();

    /**
     * Radius sent as range. It starts at 3, the value the first rangeStr entry maps to.
     */
    private int rangeType = 3;//搜索范围
    /**
     * Position of the chosen sortStr entry, sent unchanged as sort.
     */
    private int sortType = 0;//排序方式类型
    /**
     * Position of the chosen sellStr entry, sent unchanged as business.
     */
    private int sellType = 0;//选择营业情况

    /**
     * Coordinates from the launching intent. They are only checked for zero and passed on to the
     * detail screen; the search itself sends App's coordinates.
     */
    private double lng;
    private double lat;
    /**
     * Number of the last tapped row, kept so it can be dialled after the permission reply.
     */
    private String phone;

    /**
     * Request code that onRequestPermissionsResult matches to know the reply is for the call.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * Raw coordinates of the last tapped row. openBaiduNavi uses them as they are, and reChange
     * sends them for conversion.
     */
    private double longitude;
    private double latitude;
    /**
     * Converted coordinates from the what 1 reply. They stay at 0 until a reply with info ok
     * arrives, and otherwise keep the last converted pair.
     */
    private double aliLatitude;
    private double aliLongitude;

    /**
     * One listener serves both requests, told apart by what: 0 is the store search from getData, 1
     * is the coordinate conversion from reChange. Any exception while handling a reply, such as a
     * null code or a locations value without a comma, is caught below and only printed.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                switch (what) {
                    case 0:
                        System.out.println("====balance====" + AES.decrypt(response.get()));
                        // The body is decrypted before it is parsed. The print above decrypts it a
                        // second time only for logging.
                        CompanyFilter companyFilter = new Gson().fromJson(AES.decrypt(response.get()), CompanyFilter.class);
                        // A code other than OK shows the server message as a toast. OK with a
                        // status other than 200 does nothing, so the previous list stays on
                        // screen.
                        if (companyFilter.getCode().equals("OK")) {
                            if (companyFilter.getStatus() == 200) {

                                // This empties the list the previous adapter was built on, and
                                // tells its list, before the field points at the new data.
                                if (beanList != null) {
                                    beanList.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                beanList = companyFilter.getData();

                                // A null or empty data list builds no adapter. The old adapter
                                // stays attached to the list it just cleared, so the screen shows
                                // no rows.
                                if (beanList != null && beanList.size() != 0) {

                                    adapter = new CommonAdapter<CompanyFilter.DataBean>
                                            (BussinessActivityCopy.this, R.layout.item_rv_menu, beanList) {

                                        @Override
                                        protected void convert(ViewHolder viewHolder, CompanyFilter.DataBean
                                                item, final int position) {
                                            viewHolder.setText(R.id.tv_name, beanList.get(position).getCname());
                                            // Distance below 1 is multiplied by 1000 and
                                            // truncated, so 0.3567 shows as 距离356M. From 1 up it
                                            // gets one decimal, so 2.46 shows as 距离2.5KM. A
                                            // negative value sets no text, so a reused row keeps
                                            // the distance it showed before.
                                            if (beanList.get(position).getDistance() >= 0 && beanList.get
                                                    (position).getDistance() < 1) {
                                                viewHolder.setText(R.id.tv_distance, "距离" + (int) (beanList.get
                                                        (position).getDistance() * 1000) + "M");
                                            } else if (beanList.get(position).getDistance() >= 1) {
                                                viewHolder.setText(R.id.tv_distance, "距离" + new DecimalFormat
                                                        ("0.0").format(beanList.get(position).getDistance()) +
                                                        "KM");
                                            }
                                            viewHolder.setText(R.id.tv_phone, "电话：" + beanList.get(position)
                                                    .getPhone());
                                            viewHolder.setText(R.id.tv_location, "地址：" + beanList.get(position)
                                                    .getAddress());
                                            viewHolder.setVisible(R.id.iv_call, true);
                                            viewHolder.setVisible(R.id.iv_address, true);

                                            ImageView imageView = (ImageView) viewHolder.getConvertView()
                                                    .findViewById(R.id.iv_pic);

                                            // The pic value is a path appended to the static host.
                                            // A null or empty path loads nothing and clears what a
                                            // reused row showed.
                                            if (beanList.get(position).getPic() != null && !"".equals(beanList
                                                    .get(position).getPic())) {
                                                Glide.with(mContext).load("http://static.storefront.example" + beanList
                                                        .get(position).getPic()).into(imageView);
                                            } else {
                                                Glide.clear(imageView);
                                            }
                                            // A business value of 0 shows the rest badge and draws
                                            // the picture at alpha 100 of 255. Any other value
                                            // hides the badge and restores alpha 255, which a
                                            // reused row needs.
                                            if (beanList.get(position).getBusiness() == 0) {
                                                viewHolder.setVisible(R.id.iv_rest, true);
                                                imageView.setImageAlpha(100);
                                            } else {
                                                viewHolder.setVisible(R.id.iv_rest, false);
                                                imageView.setImageAlpha(255);
                                            }

                                            // Both listeners are attached again on each bind, so
                                            // the captured position always matches the row now
                                            // shown.
                                            viewHolder.setOnClickListener(R.id.ll_phone, new View.OnClickListener
                                                    () {
                                                @Override
                                                public void onClick(View view) {
                                                    // The number is kept in a field so
                                                    // onRequestPermissionsResult can dial it after the
                                                    // permission dialog. An empty number dials
                                                    // nothing.
                                                    if (beanList.get(position).getPhone() != null && !"".equals
                                                            (beanList.get(position).getPhone())) {
                                                        phone = beanList.get(position).getPhone();
                                                    } else {
                                                        ToastUtil.showShort(BussinessActivityCopy.this, "没获取到门店联系信息");
                                                        return;
                                                    }
                                                    // Check whether the permission is already granted or not.
                                                    if (ContextCompat.checkSelfPermission(BussinessActivityCopy
                                                                    .this,
                                                            Manifest.permission.CALL_PHONE) != PackageManager
                                                            .PERMISSION_GRANTED) {
                                                        // This is true when the user has refused before. In
                                                        // that case the code opens this app's system
                                                        // settings page instead of asking again. Otherwise
                                                        // it asks, and onRequestPermissionsResult makes the
                                                        // call.
                                                        if (ActivityCompat.shouldShowRequestPermissionRationale
                                                                (BussinessActivityCopy.this,
                                                                        Manifest.permission.CALL_PHONE)) {
                                                            Toast.makeText(BussinessActivityCopy.this, "请授权！",
                                                                    Toast.LENGTH_LONG).show();
                                                            //跳转到系统设置权限页面
                                                            Intent intent = new Intent();
                                                            intent.setAction(Settings
                                                                    .ACTION_APPLICATION_DETAILS_SETTINGS);
                                                            Uri uri = Uri.fromParts("package",
                                                                    BussinessActivityCopy.this.getPackageName(),
                                                                    null);
                                                            intent.setData(uri);
                                                            startActivity(intent);
                                                        } else {
                                                            ActivityCompat.requestPermissions
                                                                    (BussinessActivityCopy.this,
                                                                            new String[]{Manifest.permission
                                                                                    .CALL_PHONE},
                                                                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                                        }
                                                    } else {
                                                        // The permission is already granted, so the number
                                                        // is dialled at once.
                                                        callPhone(phone);
                                                    }
                                                }
                                            });
                                            viewHolder.setOnClickListener(R.id.ll_location, new View.OnClickListener
                                                    () {
                                                @Override
                                                public void onClick(View view) {
                                                    // getLng/getLat are strings. parseDouble throws on
                                                    // null or non-numeric text, so a row without both
                                                    // does nothing.
                                                    if (beanList.get(position).getLng() == null || "".equals(beanList.get(position).getLng())
                                                            || beanList.get(position).getLat() == null || "".equals(beanList.get(position).getLat())) {
                                                        return;
                                                    }
                                                    longitude = Double.parseDouble(beanList.get(position).getLng());
                                                    latitude = Double.parseDouble(beanList.get(position).getLat());
                                                    // reChange only queues the conversion, and its reply
                                                    // arrives later in case 1. openGaoDeNavi uses
                                                    // whatever aliLatitude and aliLongitude hold when
                                                    // its button is pressed.
                                                    reChange(longitude, latitude);
                                                    showMapChoosePopwindow();
                                                }
                                            });
                                        }
                                    };
                                    listview.setAdapter(adapter);

                                    // A row tap opens DoorFliterActivity with the store id and the
                                    // intent's lat/lng, not the App coordinates the search sent.
                                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long
                                                id) {
                                            Intent intent = new Intent(BussinessActivityCopy.this, DoorFliterActivity
                                                    .class);
                                            intent.putExtra("ccid", beanList.get(position).getId());
                                            intent.putExtra("latitude", lat);
                                            intent.putExtra("longitude", lng);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        } else {
                            ToastUtil.showShort(BussinessActivityCopy.this, companyFilter.getMessage());
                        }
                        break;
                    case 1:
                        // This reply is plain JSON and is not decrypted. locations holds
                        // "lng,lat", so "116.1,39.9" sets aliLongitude 116.1 and aliLatitude 39.9.
                        System.out.println("====baidu_ali====" + response.get());
                        JSONObject json = new JSONObject(response.get());
                        if (json.getString("info").equals("ok")) {
                            String[] locations = json.getString("locations").split(",");
                            System.out.println("=======" + locations[0]);
                            aliLongitude = Double.parseDouble(locations[0]);
                            aliLatitude = Double.parseDouble(locations[1]);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long
                networkMillis) {
            // String.valueOf turns a null exception message into the text null before it is
            // logged.
            Log.e("=====" + TAG + "=====", String.valueOf(exception.getMessage()));
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bussiness_copy;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Title and coordinates come from the launching intent; a missing coordinate reads as 0.
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        tvTitle.setText(title);
        lng = intent.getDoubleExtra("longitude", 0);
        lat = intent.getDoubleExtra("latitude", 0);
        // A zero latitude or longitude counts as a failed location. Only a toast is shown, and no
        // headers, filter panels or result list are built.
        if (lat == 0 || lng == 0) {
            ToastUtil.showShort(BussinessActivityCopy.this, "定位失败");
        } else {
            headers = new ArrayList<>();
            headers.add("附近");
            headers.add("智能排序");
            headers.add("营业情况");

            rangeStr = new ArrayList<>();
            rangeStr.add("3公里");
            rangeStr.add("5公里");
            rangeStr.add("10公里");
            rangeStr.add("15公里");
            rangeStr.add("20公里");

            sortStr = new ArrayList<>();
            sortStr.add("智能排序");
            sortStr.add("距离优先");
            sortStr.add("销量优先");

            sellStr = new ArrayList<>();
            sellStr.add("全部");
            sellStr.add("营业");

            // Each filter is a plain ListView with no dividers, shown as a drop-down panel. Its
            // tap handler calls setCheckItem with the tapped position.
            final ListView distanceView = new ListView(this);
            distanceView.setDividerHeight(0);
            distanceAdapter = new ListDropDownAdapter(this, rangeStr);
            distanceView.setAdapter(distanceAdapter);

            final ListView sortView = new ListView(this);
            sortView.setDividerHeight(0);
            sortAdapter = new ListDropDownAdapter(this, sortStr);
            sortView.setAdapter(sortAdapter);

            final ListView bussView = new ListView(this);
            bussView.setDividerHeight(0);
            bussAdapter = new ListDropDownAdapter(this, sellStr);
            bussView.setAdapter(bussAdapter);

            // popupViews is created with the field and is never null here. Clearing it stops a
            // second initViews call from adding the panels twice.
            if (popupViews != null) {
                popupViews.clear();
            }

            // The panels are added in the same order as headers: range, sort, business.
            popupViews.add(distanceView);
            popupViews.add(sortView);
            popupViews.add(bussView);

            distanceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    distanceAdapter.setCheckItem(position);
                    // Positions map to the kilometre values in rangeStr; for example, position 2
                    // (10公里) sets 10. Any other position keeps the previous range.
                    switch (position) {
                        case 0:
                            rangeType = 3;
                            break;
                        case 1:
                            rangeType = 5;
                            break;
                        case 2:
                            rangeType = 10;
                            break;
                        case 3:
                            rangeType = 15;
                            break;
                        case 4:
                            rangeType = 20;
                            break;
                    }
                    // Each choice closes the menu and reruns the search with all three current
                    // filter values.
                    dropDownMenu.closeMenu();
                    getData();
                }
            });

            sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    sortAdapter.setCheckItem(position);
                    // Sort and business send the list position itself, so the first entry sends 0.
                    sortType = position;
                    dropDownMenu.closeMenu();
                    getData();
                }
            });

            bussView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    bussAdapter.setCheckItem(position);
                    sellType = position;
                    dropDownMenu.closeMenu();
                    getData();
                }
            });

            // The result list is created here and handed to the menu as its content. httpListener
            // later sets its adapter and its row click listener.
            listview = new ListView(this);
            listview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            listview.setDividerHeight(0);

            //初始化dropdownview
            dropDownMenu.setDropDownMenu(headers, popupViews, listview);
        }

    }

    /**
     * ACTION_CALL places the call without a dialer confirmation and needs CALL_PHONE to be
     * granted. The number is appended to tel: unchanged.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty results array means the request was cancelled. A cancel and a denial both
            // show a toast instead of dialling.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(phone);
            } else {
                Toast.makeText(this, "需要打电话权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Replies for other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void initDatas() {
        // Runs the first search with the default filters: range 3, sort 0, business 0.
        getData();
    }

    /**
     * 搜索商家
     */
    private void getData() {
        // The body carries App's coordinates, not the intent's lng/lat, plus the three filter
        // values. requestJson gets the inherited request, this body and the action name
        // company_filter. That same request is then queued as what 0, so its reply reaches case 0.
        // JSON errors and other exceptions are only printed.
        try {
            JSONObject findComJson = new JSONObject();
            findComJson.put("lng", App.getLongitude());
            findComJson.put("lat", App.getLatitude());
            findComJson.put("range", rangeType);
            findComJson.put("sort", sortType);
            findComJson.put("business", sellType);
            System.out.println("==rangeType==" + rangeType + "====sortType==" + sortType + "====sellType===" + sellType);

            requestJson(request, findComJson, "company_filter");

            CallServer.getRequestInstance().add(this, 0, request, httpListener,
                    false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_return})
    void Click(View view) {
        // Only tv_return is routed here, through the generated binder, and it closes the screen.
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
        }
    }

    /**
     * 打开导航
     */

    private void showMapChoosePopwindow() {
        // The popup reuses a layout with a title and two buttons, relabelled below. It opens at
        // the bottom, anchored to tvTitle for its window token.
        View popView = ((LayoutInflater) getSystemService
                (LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_sex, null);
        // 创建一个PopupWindow
        // 参数1：PopupWindow的View，参数2，3：指PopupWindow的宽度和高度
        final PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow捕获焦点
        window.setFocusable(true);
        // 设置PopupWindow的背景，没有这个PopupWindow是不会自动隐藏的
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        //设置背景色透明度
        backgroundAlpha(0.4f);
        // 设置PopupWindow的退出动画
        window.setAnimationStyle(com.jalrevex.jingycf.R.style.popwindow_in_out_anim);
        // 设置PopupWindow显示在底部
        window.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        // btn_title is used as the header. btn_1 opens openGaoDeNavi and btn_2 opens
        // openBaiduNavi.
        Button method = (Button) popView.findViewById(R.id.btn_title);
        Button aliMap = (Button) popView.findViewById(R.id.btn_1);
        Button baiDuMap = (Button) popView.findViewById(R.id.btn_2);
        method.setText("请选择导航方式");
        aliMap.setText("高德导航");
        baiDuMap.setText("百度导航");
        aliMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing first runs the dismiss listener, which restores the window alpha
                // before the other app opens.
                window.dismiss();
                openGaoDeNavi();
            }
        });
        baiDuMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                window.dismiss();
                openBaiduNavi();
            }
        });
        // Every way the popup closes, including a tap outside it, passes through here, so the 0.4
        // dim is always undone.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * Sets the alpha of this activity's whole window, so everything behind the popup dims. 0.4 is
     * used while the popup shows, and 1 restores the window.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void openGaoDeNavi() {

        // The URI carries the converted aliLatitude and aliLongitude. sourceApplication is left
        // empty, and dev and style are fixed at 0.
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                .append("&lat=").append(aliLatitude).append("&lon=").append(aliLongitude).append("&dev=")
                .append(0).append("&style=")
                .append(0);

        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        intent.addCategory("android.intent.category.DEFAULT");
        // setPackage limits the intent to that one app. If it is not installed, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);

    }

    private void openBaiduNavi() {
        // Uses the row's raw coordinates in latitude,longitude order, so lat 39.9 and lng 116.4
        // give location=39.9,116.4.
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/navi?location=")
                .append(latitude).append(",").append(longitude)
                .append("&type=TIME");

        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));

        // setPackage limits this intent to that single app as well.
        intent.setPackage("com.baidu.BaiduMap");
        startActivity(intent);

    }

    /**
     * 百度转高德
     */
    private void reChange(double longitude, double latitude) {
        // Posts the raw coordinates to the conversion service as what 1, sharing httpListener with
        // the search. The converted pair arrives later in case 1.
        Request<String> request = NoHttp.createStringRequest("http://v.storefront.example/coord", RequestMethod.POST);
        request.add("lng", longitude);
        request.add("lat", latitude);
        CallServer.getRequestInstance().add(this, 1, request, httpListener,
                false, true);
    }
}
