/*
 * Shows a list of stores near the user, which the user can filter by distance, sort order and
 * opening status, and from which they can call a store or start navigation to it. initDatas posts
 * a filter request with code 0. The shared httpListener decrypts the reply and fills the list
 * through an inline CommonAdapter. Each of the three header strips opens a full-screen pop-up
 * list, and a pick there updates the filter fields and sends the request again. A tap on a row's
 * location icon sends a coordinate request with code 1 and opens a chooser of navigation apps. The
 * popupWindow field is created in getPopWindowView and then wired in showSortPopWindow, so the two
 * must be called in that order.
 */
package com.jalrevex.jingycf.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jalrevex.jingycf.adapter.SortPopWindowAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.CompanyFilter;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.PakgeUtils;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BussinessActivity  extends BaseActivity{

    private static final String TAG = ServiceOrderActivity.class.getSimpleName();
    @Bind(R.id.no_info)
    LinearLayout noInfo;
    @Bind(R.id.ll_base_title)
    LinearLayout llBaseTitle;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.mToolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_near)
    LinearLayout llNear;
    @Bind(R.id.tv_near)
    TextView tvNear;
    @Bind(R.id.iv_down)
    ImageView ivDown;
    @Bind(R.id.ll_sort)
    LinearLayout llSort;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.iv_sort)
    ImageView ivSort;
    @Bind(R.id.ll_sell)
    LinearLayout llSell;
    @Bind(R.id.tv_sell)
    TextView tvSell;
    @Bind(R.id.iv_sell)
    ImageView ivSell;
    private SortPopWindowAdapter rangePopwindowAdapter; //更多筛选栏目选择
    private SortPopWindowAdapter sortPopwindowAdapter; //更多筛选栏目选择
    private SortPopWindowAdapter sellPopwindowAdapter; //更多筛选栏目选择
    private List<String> rangeStr;  //更多筛选选项
    private List<String> sortStr;  //更多筛选选项
    private List<String> sellStr;  //更多筛选选项
    /**
     * rangePosition, sortPosition and sellPosition are indexes into the option lists, kept so a
     * reopened pop-up highlights the last pick. The three type fields below are the values sent to
     * the server; they start at 0, the first option of each list.
     */
    private int rangePosition;
    private int sortPosition;
    private int sellPosition;
    private int rangeType = 0;
    private int sortType = 0;
    private int sellType = 0;
    private CommonAdapter<CompanyFilter.DataBean> adapter;
    private PopupWindow popupWindow;


    /**
     * Coordinates parsed from the last row whose location icon was tapped. openBaiduNavi reads
     * them directly.
     */
    private double latitude;
    private double longitude;
    /**
     * Converted coordinates taken from the code-1 response. openGaoDeNavi reads them, and they
     * stay 0 until a conversion reply has arrived.
     */
    private double aliLatitude;
    private double aliLongitude;
    private String token;
    private boolean isTourist = true;

    @Bind(R.id.listview)
    ListView listview;
    /**
     * Position and city passed in by the launching intent. Row taps forward lat and lng, while the
     * filter request reads its position from App instead.
     */
    private String city;
    private double lng;
    private double lat;

    /**
     * One listener serves both requests, told apart by the `what` code: 0 is the store filter
     * reply and 1 is the coordinate conversion reply.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {

            switch (what) {
                case 0:
                    try {

                        System.out.println("====balance====" + AES.decrypt(response.get()));
                        // The reply body is AES-encrypted JSON, decrypted here and mapped by Gson.
                        // Any exception, whether from decryption, parsing or a null code, is
                        // caught below and only printed, so the list keeps what it showed before.
                        CompanyFilter companyFilter = new Gson().fromJson(AES.decrypt(response.get()), CompanyFilter.class);
                        // Both checks must pass to touch the list. A code other than "OK" shows
                        // the server's message, while a status other than 200 with code "OK" does
                        // nothing visible.
                        if (companyFilter.getCode().equals("OK")) {
                            if (companyFilter.getStatus() == 200) {
                                final List<CompanyFilter.DataBean> beanList = companyFilter.getData();
                                // Null data leaves both views as they were. An empty list swaps
                                // the list view for the no-info layout.
                                if (beanList != null) {
                                    if (beanList.size() == 0) {
                                        noInfo.setVisibility(View.VISIBLE);
                                        listview.setVisibility(View.GONE);
                                    } else {
                                        noInfo.setVisibility(View.GONE);
                                        listview.setVisibility(View.VISIBLE);

                                        // A new adapter is built for every reply and replaces the
                                        // previous one. beanList is final, so the row click
                                        // handlers created here read from this reply's list.
                                        adapter = new CommonAdapter<CompanyFilter.DataBean>(BussinessActivity.this, R.layout.item_filter_menu, beanList) {
                                            @Override
                                            protected void convert(ViewHolder viewHolder, CompanyFilter.DataBean item, final int position) {
                                                viewHolder.setText(R.id.tv_name, beanList.get(position).getCname());
                                                // Distance is in kilometres. Below 1 it is shown as
                                                // whole metres, truncated by the int cast, so 0.3456
                                                // gives "距离345M". From 1 up it keeps one decimal, so
                                                // 12.34 gives "距离12.3KM". A negative distance sets
                                                // no text at all.
                                                if (beanList.get(position).getDistance() >= 0 && beanList.get(position)
                                                        .getDistance() < 1) {
                                                    double distance = beanList.get(position).getDistance();
                                                    int meiter = (int) (distance * 1000);
                                                    viewHolder.setText(R.id.tv_distance, "距离" + meiter + "M");
                                                } else if (beanList.get(position)
                                                        .getDistance() >= 1) {
                                                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                                                    String format = decimalFormat.format(beanList.get(position).getDistance());
                                                    viewHolder.setText(R.id.tv_distance, "距离" + format + "KM");
                                                }
                                                viewHolder.setText(R.id.tv_phone, "电话：" + beanList.get(position).getPhone());
                                                viewHolder.setText(R.id.tv_location, "地址：" + beanList.get(position).getAddress());
                                                viewHolder.setVisible(R.id.iv_call, true);
                                                viewHolder.setVisible(R.id.iv_address, true);

                                                ImageView imageView = (ImageView) viewHolder.getConvertView().findViewById(R.id.iv_pic);
                                                // The picture path is appended to the static host,
                                                // so a null or empty path loads nothing and clears
                                                // what a reused row showed.
                                                if (beanList.get(position).getPic() != null
                                                        && !"".equals(beanList.get(position).getPic())) {
                                                    Glide.with(mContext)
                                                            .load("http://static.store-app.example" + beanList.get(position).getPic())
                                                            .into(imageView);
                                                } else {
                                                    Glide.clear(imageView);
                                                }
                                                // A business value of 0 marks the store as closed:
                                                // the rest badge is shown and the picture drops to
                                                // alpha 100 out of 255. The else branch resets both,
                                                // which matters because rows are recycled.
                                                if (beanList.get(position).getBusiness() == 0) {
                                                    viewHolder.setVisible(R.id.iv_rest, true);
                                                    imageView.setImageAlpha(100);
                                                } else {
                                                    viewHolder.setVisible(R.id.iv_rest, false);
                                                    imageView.setImageAlpha(255);
                                                }
                                                viewHolder.setOnClickListener(R.id.ll_phone, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // phone is only overwritten when this row has a
                                                        // number. A row without one dials nothing.
                                                        if (beanList.get(position).getPhone() != null
                                                                && !"".equals(beanList.get(position).getPhone())) {
                                                            phone = beanList.get(position).getPhone();
                                                        } else {
                                                            ToastUtil.showShort(BussinessActivity.this, "没获取到门店联系信息");
                                                            return;
                                                        }

                                                        //检测是否有电话的权限
                                                        if (ContextCompat.checkSelfPermission(BussinessActivity.this,
                                                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                            // 没有设置权限的话需要获取一次权限
                                                            if (ActivityCompat.shouldShowRequestPermissionRationale(BussinessActivity.this,
                                                                    Manifest.permission.CALL_PHONE)) {
                                                                // When the system asks for a rationale, the user has
                                                                // already refused once, so the app shows a toast and
                                                                // opens its own settings page instead of asking
                                                                // again.
                                                                Toast.makeText(BussinessActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                                                                // 如果不同意，跳转至权限设置页面
                                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                                intent.setData(uri);
                                                                startActivity(intent);
                                                            } else {
                                                                // The grant arrives later in
                                                                // onRequestPermissionsResult, which dials the number
                                                                // stored in the phone field. That is why the number
                                                                // is saved to a field before asking.
                                                                ActivityCompat.requestPermissions(BussinessActivity.this, new
                                                                        String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                                            }
                                                        } else {
                                                            // 如果有权限的话直接调用打开拔打电话的方法
                                                            callPhone(phone);
                                                        }


                                                    }
                                                });

                                                viewHolder.setOnClickListener(R.id.ll_location, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Both strings must be non-empty before parsing. The
                                                        // parsed values go into fields because the
                                                        // navigation methods read them later. reChange
                                                        // starts the conversion asynchronously while the
                                                        // chooser is already on screen.
                                                        if (beanList.get(position).getLng() != null
                                                                && !"".equals(beanList.get(position).getLng())
                                                                && beanList.get(position).getLat() != null
                                                                && !"".equals(beanList.get(position).getLat())) {
                                                            longitude = Double.parseDouble(beanList.get(position).getLng());
                                                            latitude = Double.parseDouble(beanList.get(position).getLat());
                                                            reChange(longitude, latitude);
                                                            showMapChoosePopwindow();
                                                        }
                                                    }
                                                });
                                            }
                                        };

                                        listview.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();

                                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // A row opens the detail screen only when both
                                                // intent coordinates are non-zero; an exact 0 is
                                                // treated as a failed location. The row's id is
                                                // passed as "ccid" together with those coordinates.
                                                if (lat != 0 && lng != 0) {
                                                    Intent intent = new Intent(BussinessActivity.this, DoorFliterActivity
                                                            .class);
                                                    intent.putExtra("ccid", beanList.get(position).getId());
                                                    intent.putExtra("latitude", lat);
                                                    intent.putExtra("longitude", lng);
                                                    startActivity(intent);
                                                } else {
                                                    ToastUtil.showShort(BussinessActivity.this, "定位失败");
                                                }
                                            }
                                        });
                                    }
                                }

                            }
                        } else {
                            ToastUtil.showShort(BussinessActivity.this, companyFilter.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        // This reply is plain JSON, not encrypted. Only an "info" of "ok" is used,
                        // and "locations" is read as "lng,lat", so "116.40,39.90" sets
                        // aliLongitude to 116.40 and aliLatitude to 39.90.
                        String responseStr = response.get();
                        System.out.println("====baidu_ali====" + responseStr);
                        JSONObject jsonObject = new JSONObject(responseStr);
                        String info = jsonObject.getString("info");
                        if (info.equals("ok")) {
                            String locations = jsonObject.getString("locations");
                            String[] split = locations.split(",");
                            System.out.println("=======" + split[0]);
                            aliLongitude = Double.parseDouble(split[0]);
                            aliLatitude = Double.parseDouble(split[1]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // The exception message can be null. String.valueOf turns it into the text "null", so
            // the log call does not fail.
            Log.e("=====" + TAG + "=====", String.valueOf(exception.getMessage()));
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bussiness;
    }


    /**
     * Reads the title and coordinates from the intent and builds the three option lists. The order
     * of each list must match the index handling in showSortPopWindow: range positions 1 to 5 map
     * to 3, 5, 10, 15 and 20 km, and sort and sell send the index itself.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {


        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        tvTitle.setText(title);
        rangeStr = new ArrayList<>();
        rangeStr.add("全部");  //列出所有筛选选项
        rangeStr.add("3公里");  //列出所有筛选选项
        rangeStr.add("5公里");  //列出所有筛选选项
        rangeStr.add("10公里");  //列出所有筛选选项
        rangeStr.add("15公里");  //列出所有筛选选项
        rangeStr.add("20公里");  //列出所有筛选选项

        sortStr = new ArrayList<>();
        sortStr.add("智能排序");
        sortStr.add("距离优先");
        sortStr.add("销量优先");

        sellStr = new ArrayList<>();
        sellStr.add("全部");
        sellStr.add("营业");


        // Missing extras default to 0.0, which later blocks the row click check.
        lng = intent.getDoubleExtra("longitude", 0.0);
        lat = intent.getDoubleExtra("latitude", 0.0);
        city = intent.getStringExtra("city");


    }


    /**
     * Holds the number from the last tapped phone icon that had one, so a call can be placed after
     * the permission dialog closes.
     */
    private String phone;//电话
    /**
     * Request code matched in onRequestPermissionsResult to recognise the call permission reply.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;//权限申请自定义码

    /**
     * ACTION_CALL dials without further confirmation and needs CALL_PHONE to be granted. Both
     * callers place the call only after that check or after a grant.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * 权限请求结果
     *
     * @param requestCode  int-获取权限的请求码
     * @param permissions  String[]-申请的权限名称，可多个
     * @param grantResults int[]-对应权限的授权情况,PackageManager.PERMISSION_GRANTED表示用户同意授权
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant dials the stored number. A denial or an empty result array shows a toast, and
        // any other request code goes to the base class.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(phone);
            } else {
                Toast.makeText(this, "需要打电话权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void initDatas() {
        // A missing token comes back as the default "no", which marks the user as a tourist.
        token = (String) SPUtils.get(BussinessActivity.this, "token", "no");

        if (token.equals("no")) {
            isTourist = true;
        } else {
            isTourist = false;
        }

        // The request uses the location held by App, not the intent extras. Both coordinates must
        // be non-zero and the city non-null; otherwise only a toast is shown and no request is
        // made.
        if (App.getLongitude() != 0 && App.getLatitude() != 0 && App.getCity() != null) {
            getData();
        } else {
            ToastUtil.show(this, "获取位置信息失败，无法获取门店信息");
        }
    }

    /**
     * Builds the filter JSON from App's position and the current range, sort and business values.
     * requestGuestJson prepares the shared request for the "company_filter2" call, which is then
     * queued with code 0 so the listener's case 0 handles it. It runs on start and after every
     * filter pick.
     */
    private void getData() {
        try {
            JSONObject findComJson = new JSONObject();
            findComJson.put("lng", App.getLongitude());   //经度
            findComJson.put("lat", App.getLatitude());  //纬度
            findComJson.put("city", App.getCity());   //城市
            findComJson.put("range", rangeType); //筛选范围
            findComJson.put("sort", sortType);  //排序规则
            findComJson.put("business", sellType);  //营业状态
            System.out.println("==rangeType==" + rangeType + "====sortType==" + sortType + "====sellType===" + sellType);
            requestGuestJson(request, findComJson, "company_filter2");
            CallServer.getRequestInstance().add(BussinessActivity.this, 0, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击事件
     */
    @OnClick({R.id.tv_return, R.id.ll_near, R.id.ll_sort, R.id.ll_sell})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.tv_return:
                finish();
                break;
            //选择距离排序
            case R.id.ll_near:
                View nearView = getPopWindowView(llTitle, R.layout.popwindow_paixu);  //传入半透明笼罩布局
                showSortPopWindow(nearView, 1); //传入布局和放置栏目类型，对更多筛选框填充数据
                break;
            //选择排序方式
            case R.id.ll_sort:
                View sortView = getPopWindowView(llTitle, R.layout.popwindow_paixu);  //传入半透明笼罩布局
                showSortPopWindow(sortView, 2); //传入布局和放置栏目类型，对更多筛选框填充数据
                break;
            //选择营业状态
            case R.id.ll_sell:
                View sellView = getPopWindowView(llTitle, R.layout.popwindow_paixu);  //传入半透明笼罩布局
                showSortPopWindow(sellView, 3); //传入布局和放置栏目类型，对更多筛选框填充数据
                break;
        }
    }

    /**
     * Relies on popupWindow having just been created and shown by getPopWindowView. A fresh
     * adapter is built on each opening and marked with the remembered index, so the current choice
     * appears highlighted.
     */
    private void showSortPopWindow(View sortView, final int type) {
        ListView lvSort = (ListView) sortView.findViewById(R.id.lv_sort);  //获取筛选条目的ListView
        switch (type) { //选择不同的适配器来放置不同类型的筛选布局
            case 1:  //距离
                rangePopwindowAdapter = new SortPopWindowAdapter(getApplicationContext(), rangeStr);
                lvSort.setAdapter(rangePopwindowAdapter);
                rangePopwindowAdapter.setIndex(rangePosition);
                break;
            case 2:  //排序
                sortPopwindowAdapter = new SortPopWindowAdapter(getApplicationContext(), sortStr);
                lvSort.setAdapter(sortPopwindowAdapter);
                sortPopwindowAdapter.setIndex(sortPosition);
                break;
            case 3:  //营业
                sellPopwindowAdapter = new SortPopWindowAdapter(getApplicationContext(), sellStr);
                lvSort.setAdapter(sellPopwindowAdapter);
                sellPopwindowAdapter.setIndex(sellPosition);
                break;
        }
        lvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case 1:
                        rangePopwindowAdapter.setIndex(position);
                        tvNear.setText(rangeStr.get(position));
                        rangePosition = position;
                        // Maps the list index to a radius in kilometres, so index 2 ("5公里") sends
                        // range 5 and index 0 ("全部") sends 0.
                        switch (position) {
                            case 0:
                                rangeType = 0;
                                break;
                            case 1:
                                rangeType = 3;
                                break;
                            case 2:
                                rangeType = 5;
                                break;
                            case 3:
                                rangeType = 10;
                                break;
                            case 4:
                                rangeType = 15;
                                break;
                            case 5:
                                rangeType = 20;
                                break;
                        }
                        break;
                    case 2:
                        sortPopwindowAdapter.setIndex(position);
                        sortPosition = position;
                        // For sort and sell the index itself is sent, so picking "营业" at index 1
                        // sends business 1.
                        sortType = position;
                        tvSort.setText(sortStr.get(position));

                        break;
                    case 3:
                        sellPopwindowAdapter.setIndex(position);
                        tvSell.setText(sellStr.get(position));
                        sellPosition = position;
                        sellType = position;
                        break;
                }
                // The request is sent again before the pop-up closes, for any pick, including the
                // one already selected.
                getData();

                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 获取笼罩布局
     */
    private View getPopWindowView(View v, int resId) {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(resId, null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));//在它的下层有遮盖效果
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // Below API 24 the window drops down from llTitle. From 24 on it is placed at an absolute
        // y equal to the title height plus the status bar height plus the toolbar height; with
        // 120, 63 and 168 px that gives 351.
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(llTitle, 0, 0);
        } else {
            //7.0以上适配
            // 获取状态栏高度
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusHeight = getResources().getDimensionPixelSize(resourceId);
            popupWindow.showAtLocation(llTitle, Gravity.NO_GRAVITY, 0, llTitle.getHeight() + statusHeight + mToolbar.getHeight());
        }


        return view;
    }

    /**
     * Reuses the popwindow_sex layout as a bottom sheet for choosing a navigation app, relabelling
     * its three buttons. The window stays in a local variable, unlike the filter pop-up.
     */
    private void showMapChoosePopwindow() {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_sex, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);

        // Dims the whole activity to 0.4. The dismiss listener below restores 1.0, so the screen
        // comes back however the sheet is closed: by a button, an outside tap or back.
        backgroundAlpha(0.4f);

        window.setAnimationStyle(R.style.popwindow_in_out_anim);
        window.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        Button method = (Button) view.findViewById(R.id.btn_title);
        Button aliMap = (Button) view.findViewById(R.id.btn_1);
        Button baiDuMap = (Button) view.findViewById(R.id.btn_2);
        method.setText("请选择导航方式");
        aliMap.setText("高德导航");
        baiDuMap.setText("百度导航");
        aliMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Each button first checks that the target package is installed; otherwise it only
                // shows a toast.
                if (PakgeUtils.isAvilible(BussinessActivity.this, "com.autonavi.minimap")) {
                    openGaoDeNavi();
                } else {
                    ToastUtil.showShort(BussinessActivity.this, "请先安装高德地图");
                }

            }
        });
        baiDuMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if (PakgeUtils.isAvilible(BussinessActivity.this, "com.baidu.BaiduMap")) {
                    openBaiduNavi();
                } else {
                    ToastUtil.showShort(BussinessActivity.this, "请先安装百度地图");
                }

            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });


    }

    //设置屏幕透明程度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 打开高德地图导航
     */
    private void openGaoDeNavi() {
        // This URI uses the converted aliLatitude and aliLongitude from the code-1 reply, not the
        // raw row coordinates. If the conversion has not returned yet, it carries the previous
        // values.
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                .append("&lat=").append(aliLatitude)
                .append("&lon=").append(aliLongitude)
                .append("&dev=").append(0)
                .append("&style=").append(0);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));

        intent.addCategory("android.intent.category.DEFAULT");
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    /**
     * 打开百度地图导航
     */
    private void openBaiduNavi() {
        // This URI uses the raw row coordinates in latitude-then-longitude order, with no
        // conversion.
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/navi?location=")//固定地址
                .append(this.latitude).append(",").append(this.longitude)
                .append("&type=TIME");//导航类型
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        intent.setPackage("com.baidu.BaiduMap");
        startActivity(intent); //启动调用


    }


    // 坐标转换，结果存入 aliLongitude / aliLatitude
    private void reChange(double longitude, double latitude) {
        Request<String> request = NoHttp.createStringRequest("https://v.store-app.example/coord", RequestMethod.POST);
        request.add("lng", longitude);   //经度
        request.add("lat", latitude);
        CallServer.getRequestInstance().add(BussinessActivity.this, 1, request, httpListener, false, false);
    }
}
