/*
 * Shows one store's details for the id passed in the intent. initDatas sends a store-detail
 * request with id 0. Its reply fills the views, keeps the phone numbers and coordinates, starts a
 * second request with id 1 that converts the coordinates, builds the picture banner and, through
 * the handler, the review list. Click handles going back, calling the store behind a runtime
 * CALL_PHONE check, and a popup that launches one of two navigation apps with a URI built from the
 * stored coordinates. Tapping a banner picture opens a full-screen pager dialog whose dots are
 * shared through tips and viewGroup with initPoint.
 */
package com.jalrevex.jingycf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.BannerImageHolderView;
import com.jalrevex.jingycf.adapter.InsOrderScanAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.CompanyInfo;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.PakgeUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.jalrevex.jingycf.widget.MyListView;
import com.jalrevex.jingycf.widget.MyRatingBar;
import com.jalrevex.jingycf.widget.avggridview.ImageSize;
import com.jalrevex.jingycf.widget.avggridview.MultiImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店详情
 */
public class DoorFliterActivity extends BaseActivity {

    private static final String TAG = ServiceOrderActivity.class.getSimpleName();
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_CompanyName)
    TextView tvCompanyName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_carSeries)
    TextView tvCarSeries;
    @Bind(R.id.tv_comDetail)
    TextView tvComDetail;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.banner_viewpager)
    ConvenientBanner banneViewpager;
    @Bind(R.id.activity_store_detail)
    LinearLayout activityStoreDetail;
    @Bind(R.id.ll_call)
    LinearLayout llCall;
    @Bind(R.id.ll_distance)
    LinearLayout llDistance;
    @Bind(R.id.tv_eva_num)
    TextView tvEvaNum;
    @Bind(R.id.ll_without_eva)
    LinearLayout llWithoutEva;
    @Bind(R.id.ll_eva)
    LinearLayout llEva;
    @Bind(R.id.lv_eva)
    MyListView lvEva;
    @Bind(R.id.ll_look_all)
    LinearLayout llLookAll;
    @Bind(R.id.tv_allEva)
    TextView tvAllEva;
    /**
     * Store id read from the intent. It is sent with the detail request and passed on to the full
     * reviews screen.
     */
    private String ccid;
    /**
     * Phone numbers from the detail response. callPhone dials sphone first and falls back to
     * phone.
     */
    private String sphone;
    private String phone;
    /**
     * Dot container of the image dialog that is currently open. showVpDialog sets it and initPoint
     * fills it.
     */
    private ViewGroup viewGroup;
    /*** 百度经纬度 */
    private double longitude;
    private double latitude;
    /*** 高德经纬度*/
    private double aliLongitude;
    private double aliLatitude;
    private String city;
    /**
     * Reviews from the detail response. Both setAdapter and each row's picture click read it, so
     * replacing it changes what the rows show.
     */
    private List<CompanyInfo.DataBean.EvasBean> evaList;
    /**
     * Device position read from the intent. A value of exactly 0 means the extra was absent;
     * initViews reports this with a toast, but the value is still sent with the detail request.
     */
    private double lng;
    private double lat;
    /**
     * Dot images of the open pager dialog, indexed like its pages. The banner click clears or
     * creates this list before showVpDialog, so initPoint can append to it.
     */
    private List<ImageView> tips;
    /**
     * The detail response handler sends message 1 to build the review list; any other message code
     * is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                setAdapter();
            }
        }
    };
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public final static int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Reads the store id and the device position. lng and lat default to 0, so either one
        // being exactly 0 is treated as having no location.
        Intent intent = getIntent();
        ccid = intent.getStringExtra("ccid");
        lng = intent.getDoubleExtra("longitude", 0);
        lat = intent.getDoubleExtra("latitude", 0);
        tvTitle.setText("门店");
        if (lng == 0 || lat == 0) {
            ToastUtil.showShort(this, "获取定位数据失败");
        }
    }

    @Override
    protected void initDatas() {
        // Builds the detail parameters and has requestGuestJson fill request with them under the
        // company_detail name. It then queues request with id 0, so the listener's case 0 handles
        // the reply. A JSON or other error is only printed, and the screen stays unfilled.
        try {
            JSONObject paramesJson = new JSONObject();
            paramesJson.put("ccid", ccid);
            paramesJson.put("lng", lng);
            paramesJson.put("lat", lat);
            paramesJson.put("city", city);
            requestGuestJson(request, paramesJson, "company_detail");
            CallServer.getRequestInstance().add(this, 0, request, httpListener, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 网络请求监听
    private HttpListener<String> httpListener = new HttpListener<String>() {
        // Both requests share this listener and are told apart by what: 0 is the store detail and
        // 1 is the coordinate conversion. Each reply is parsed inside a try, so a malformed reply
        // is printed and skipped.
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 0:
                    try {
                        System.out.println("====company_detail====" + AES.decrypt(response.get()));
                        // The body is AES-decrypted and mapped to CompanyInfo. Views are filled
                        // only when code is OK and status is 200. Any other code shows the
                        // server's message instead.
                        CompanyInfo companyInfo = new Gson().fromJson(AES.decrypt(response.get()), CompanyInfo.class);
                        if (companyInfo.getCode().equals("OK")) {
                            if (companyInfo.getStatus() == 200) {
                                tvCompanyName.setText(companyInfo.getData().getCname());
                                sphone = companyInfo.getData().getSphone();
                                phone = companyInfo.getData().getPhone();
                                longitude = companyInfo.getData().getLng();
                                latitude = companyInfo.getData().getLat();
                                // Starts the id-1 conversion of the store coordinates just stored.
                                // Until it answers, the converted fields keep their earlier
                                // values.
                                reChange(longitude, latitude);
                                System.out.println("====longitude===" + longitude + "=====latitude===" + latitude);
                                // Business flag 0 shows the hours, or a resting label when no
                                // hours are given. Flag 1 shows the hours only if they are
                                // present; otherwise the text is left as it was. Any other flag
                                // sets nothing.
                                if (companyInfo.getData().getBusiness() == 0) {
                                    if (companyInfo.getData().getBusinessTime() == null || "".equals(companyInfo.getData().getBusinessTime())) {
                                        tvTime.setText("营业时间： 休息中");
                                    } else {
                                        tvTime.setText("营业时间：" + companyInfo.getData().getBusinessTime());
                                    }
                                } else if (companyInfo.getData().getBusiness() == 1 && companyInfo.getData().getBusinessTime() != null
                                        && !"".equals(companyInfo.getData().getBusinessTime())) {
                                    tvTime.setText("营业时间：" + companyInfo.getData().getBusinessTime());
                                }
                                tvAddress.setText("地址：" + companyInfo.getData().getAddress());
                                tvCarSeries.setText(companyInfo.getData().getSeries());
                                tvComDetail.setText(companyInfo.getData().getComn());
                                tvEvaNum.setText("车主评价(" + companyInfo.getData().getEvaCount() + ")");
                                //如果车主评价的数量为0
                                if (companyInfo.getData().getEvaCount() == 0) {
                                    llWithoutEva.setVisibility(View.VISIBLE);
                                    llEva.setVisibility(View.GONE);
                                } else if (companyInfo.getData().getEvaCount() > 0) {
                                    llWithoutEva.setVisibility(View.GONE);
                                    llEva.setVisibility(View.VISIBLE);
                                    if (companyInfo.getData().getEvaCount() < 10) {
                                        llLookAll.setVisibility(View.GONE);
                                    } else if (companyInfo.getData().getEvaCount() >= 10) {
                                        llLookAll.setVisibility(View.VISIBLE);
                                        llLookAll.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(DoorFliterActivity.this, EvaluateActivity.class);
                                                intent.putExtra("ccid", ccid);
                                                startActivity(intent);

                                            }
                                        });
                                    }
                                    // setAdapter then runs later from the handler's queue, not
                                    // inside this callback.
                                    evaList = companyInfo.getData().getEvas();
                                    handler.sendEmptyMessage(1);
                                }
                                // Distance is treated as kilometres. Below 1 it is shown as
                                // truncated metres, so 0.3456 gives 345M. From 1 up it is shown
                                // with one decimal, so 2.36 gives 2.4KM. A distance of 0 or less
                                // leaves the text unset.
                                if (companyInfo.getData().getDistance() > 0 && companyInfo.getData().getDistance() < 1) {
                                    tvDistance.setText("距离" + (int) (companyInfo.getData().getDistance() * 1000) + "M");
                                } else if (companyInfo.getData().getDistance() >= 1) {
                                    tvDistance.setText("距离" + (new DecimalFormat("0.0").format(companyInfo.getData().getDistance())) + "KM");
                                }
                                //获取图片url集合
                                List<String> bannerUrl = new ArrayList<String>();
                                // Each picture path in the response is appended to a fixed static
                                // host prefix to form its banner URL.
                                for (int i = 0; i < companyInfo.getData().getPics().size(); i++) {
                                    bannerUrl.add("http://static.carservice.example" + companyInfo.getData().getPics().get(i));
                                }
                                CBViewHolderCreator<BannerImageHolderView> holderCreator = new CBViewHolderCreator<BannerImageHolderView>() {
                                    @Override
                                    public BannerImageHolderView createHolder() {
                                        return new BannerImageHolderView();
                                    }
                                };
                                // Each URL gets a BannerImageHolderView page, and the two
                                // drawables serve as the unselected and selected indicator dots.
                                banneViewpager.setPages(holderCreator, bannerUrl).setPointViewVisible(true)
                                        .setPageIndicator(new int[]{R.drawable.shape_unchecked, R.drawable.shape_checked}).startTurning(3000)
                                        .stopTurning();
                                banneViewpager.setManualPageable(true);
                                // 指示器水平居中
                                banneViewpager.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                                banneViewpager.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // tips is emptied or created on every tap because
                                        // initPoint appends to it and the pager dialog indexes it
                                        // by page.
                                        if (tips != null) {
                                            tips.clear();
                                        } else {
                                            tips = new ArrayList<ImageView>();
                                        }
                                        showVpDialog(bannerUrl, position, 1);
                                    }
                                });

                            }
                        } else {
                            ToastUtil.showShort(DoorFliterActivity.this, companyInfo.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        // The conversion reply is plain JSON. Only when info is ok and locations
                        // is non-empty is it split on a comma into longitude and then latitude, so
                        // 116.4,39.9 gives aliLongitude 116.4 and aliLatitude 39.9. Any other
                        // reply leaves both fields unchanged.
                        System.out.println("====baidu_ali====" + response.get());
                        JSONObject jsonObject = new JSONObject(response.get());
                        if (jsonObject.getString("info").equals("ok")) {
                            String locations = jsonObject.getString("locations");
                            if (locations == null || "".equals(locations)) {
                                return;
                            }
                            String[] coords = locations.split(",");
                            aliLongitude = Double.parseDouble(coords[0]);
                            aliLatitude = Double.parseDouble(coords[1]);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // A failure of either request is only logged. String.valueOf turns a null message into
            // the text null rather than failing.
            Log.e("=====" + TAG + "=====", String.valueOf(exception.getMessage()));
        }
    };

    private void setAdapter() {
        // Binds evaList to item_eva rows. Each row loads the avatar if there is one, and shows a
        // star rating of compre divided by 20, so 90 gives 4.5. It shows the reply block only when
        // isReply is Y, and the picture grid only when that review has pictures.
        lvEva.setAdapter(new CommonAdapter<CompanyInfo.DataBean.EvasBean>(this, R.layout.item_eva, evaList) {
            @Override
            protected void convert(ViewHolder viewHolder, CompanyInfo.DataBean.EvasBean item, final int position) {
                View convertView = viewHolder.getConvertView();
                CircleImageView circleImg = (CircleImageView) convertView.findViewById(R.id.circleImg);
                MyRatingBar ratingBar = (MyRatingBar) convertView.findViewById(R.id.rat_average);
                MultiImageView multiImagView = (MultiImageView) convertView.findViewById(R.id.multiImagView);
                //设置图片
                if (item.getHeadPic() != null && !"".equals(item.getHeadPic())) {
                    Glide.with(DoorFliterActivity.this)
                            .load("http://static.carservice.example" + item.getHeadPic())
                            .into(circleImg);
                }
                ratingBar.setStar(item.getCompre() / 20F);
                viewHolder.setText(R.id.tv_name, item.getUnum());
                viewHolder.setText(R.id.tv_rat, item.getContent());
                viewHolder.setText(R.id.tv_plate, item.getPlate());
                viewHolder.setText(R.id.tv_time, item.getATime());
                if (item.getIsReply().equals("Y")) {
                    viewHolder.setVisible(R.id.ll_reply, true);
                    viewHolder.setText(R.id.tv_reply, "【回复】：" + item.getReply());
                    viewHolder.setText(R.id.tv_reply_time, item.getRTime());
                } else {
                    viewHolder.setVisible(R.id.ll_reply, false);
                }
                // Tapping a grid picture first stores the tapped view's measured size in
                // ImagePagerActivity.imageSize, then opens the pager at that picture. The final
                // position picks this row's review.
                if (evaList.get(position).getPics() != null && evaList.get(position).getPics().size() > 0) {
                    viewHolder.setVisible(R.id.multiImagView, true);
                    //对每个item进行初始化布局
                    multiImagView.setList(evaList.get(position).getPics());
                    multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int mPosition) {
                            System.out.println("=====position====" + position + "===mPosition=====" + mPosition);
                            ImagePagerActivity.imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                            ImagePagerActivity.startImagePagerActivity(mContext, evaList.get(position).getPics(), mPosition);
                        }
                    });

                } else {
                    viewHolder.setVisible(R.id.multiImagView, false);
                }
            }
        });
    }

    /**
     * dialog
     */
    private void showVpDialog(List<String> picList, int position, int type) {
        // Opens a full-screen dialog that pages through picList, starting at position; type is
        // passed to the adapter unchanged. viewGroup must be set before initPoint, which adds one
        // dot per picture to it. tips must already be empty, or the new dots follow the old ones.
        final View view = LayoutInflater.from(this).inflate(
                R.layout.ins_order_vp, null);
        final Dialog dialog = new Dialog(this, R.style.MySelfDialog);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_banner);
        viewGroup = ((ViewGroup) view.findViewById(R.id.viewGroup));
        initPoint(picList.size(), position);
        InsOrderScanAdapter adapter = new InsOrderScanAdapter(this, picList);
        adapter.setType(type);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On each page change the selected dot gets the first drawable and every other dot
                // the second, so tips must hold at least picList.size entries.
                for (int i = 0; i < picList.size(); i++) {
                    tips.get(position).setBackgroundResource(R.mipmap.ic_auth_line1);
                    System.out.println("======position==i===" + position);
                    if (position != i) {
                        tips.get(i).setBackgroundResource(R.mipmap.ic_auth_line2);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        dialog.setContentView(view);
        // Once the dialog is shown, the decor padding is removed and the window is set to match
        // the parent in both directions, so the dialog fills the screen.
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为充满全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 将属性设置给窗口
        window.setAttributes(lp);

        // A tap on the dialog's root view closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 底部viewpager提示点
     */
    private void initPoint(int size, int position) {
        // Removes the old dots from the container but does not clear tips; callers reset tips
        // first. Each new dot is added with wrap-content size and left and right margins of 20,
        // and the dot at position starts selected.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }


        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            if (i == position) {
                imageView.setBackgroundResource(R.mipmap.ic_auth_line1);
            } else {
                imageView.setBackgroundResource(R.mipmap.ic_auth_line2);
            }
            tips.add(imageView);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;

            viewGroup.addView(imageView, layoutParams);
        }
    }

    private void reChange(double longitude, double latitude) {
        // Posts the store coordinates to the conversion service with id 1. The listener's case 1
        // keeps the result for the navigation launch.
        Request<String> request = NoHttp.createStringRequest("https://api.carservice.example/coord", RequestMethod.POST);
        request.add("lng", longitude);
        request.add("lat", latitude);
        CallServer.getRequestInstance().add(this, 1, request, httpListener, false, false);
    }

    @OnClick({R.id.tv_return, R.id.ll_call, R.id.ll_distance})
    void Click(View v) {
        // Dispatches the three bound clicks by view id. Return finishes the screen, call checks
        // CALL_PHONE, and distance opens the navigation chooser.
        switch (v.getId()) {
            case R.id.tv_return:
                finish();
                break;
            case R.id.ll_call:
                // If the permission is missing and the system says a rationale should be shown,
                // the user is sent to this app's settings page instead of being asked. Otherwise
                // the system permission dialog is requested, and the answer arrives in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            android.Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{android.Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }

                } else {
                    callPhone();
                }
                break;
            case R.id.ll_distance:
                showMapChoosePopwindow();
                break;

        }
    }

    /**
     * 处理权限回调:授权返回、
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                //获取打电话权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    Toast.makeText(this, "需要打电话权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * 拨打电话
     */
    public void callPhone() {
        // Dialling order: a non-empty sphone is dialled. Only when sphone is null or empty is
        // phone tried, and when both are missing a toast is shown. ACTION_CALL places the call
        // directly, which is why CALL_PHONE is checked before this runs.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        if (sphone == null || "".equals(sphone)) {
        } else {
            intent.setData(Uri.parse("tel:" + sphone));
            startActivity(intent);
        }
        if (sphone == null || "".equals(sphone)) {
            if (phone == null || "".equals(phone)) {
            } else {
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }
        if (sphone == null || "".equals(sphone)) {
            if (phone == null || "".equals(phone)) {
                ToastUtil.showShort(DoorFliterActivity.this, "没获取到门店联系信息");
            }
        }
    }


    /**
     * 地图弹出框
     */
    private void showMapChoosePopwindow() {
        // Shows a bottom popup with a title and two buttons, and dims the activity window to 0.4
        // alpha while it is open. The dismiss listener restores full opacity however the popup
        // closes.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popwindow_sex, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        backgroundAlpha(0.4f);
        //设置popupWindow进出动画
        popupWindow.setAnimationStyle(R.style.popwindow_in_out_anim);
        popupWindow.showAtLocation(activityStoreDetail, Gravity.BOTTOM, 0, 0);
        Button method = (Button) popupView.findViewById(R.id.btn_title);
        Button aliMap = (Button) popupView.findViewById(R.id.btn_1);
        Button baiDuMap = (Button) popupView.findViewById(R.id.btn_2);
        method.setText("请选择导航方式");
        aliMap.setText("高德导航");
        baiDuMap.setText("百度导航");
        // Each button closes the popup first. It then launches navigation only if the matching map
        // app package is installed, and otherwise shows an install hint.
        aliMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (PakgeUtils.isAvilible(DoorFliterActivity.this, "com.autonavi.minimap")) {
                    openGaoDeNavi();
                } else {
                    ToastUtil.showShort(DoorFliterActivity.this, "请先安装高德地图");
                }
            }
        });
        baiDuMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (PakgeUtils.isAvilible(DoorFliterActivity.this, "com.baidu.BaiduMap")) {
                    openBaiduNavi();
                } else {
                    ToastUtil.showShort(DoorFliterActivity.this, "请先安装百度地图");
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 调用高德地图
     */
    private void openGaoDeNavi() {
        System.out.println("====aliLatitude=" + aliLatitude);
        System.out.println("====aliLongitude=" + aliLongitude);
        // Builds the first app's navigation URI from the converted coordinates. If the conversion
        // has not succeeded, these are still 0. dev and style are always sent as 0.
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
     * 启动百度地图
     */
    private void openBaiduNavi() {
        // Uses the server coordinates unconverted, latitude first, giving for example
        // location=39.9,116.4&type=TIME.
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/navi?location=")
                .append(latitude)
                .append(",")
                .append(longitude)
                .append("&type=TIME");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        intent.setPackage("com.baidu.BaiduMap");
        startActivity(intent);
    }

    /**
     * 底部viewpager提示点
     */
    private void initPoint(int size) {

        // Builds the dots the same way as the two-argument version, but always selects the first
        // dot.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }

        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.ic_auth_line1);
            } else {
                imageView.setBackgroundResource(R.mipmap.ic_auth_line2);
            }
            tips.add(imageView);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;

            viewGroup.addView(imageView, layoutParams);
        }
    }
}
