/*
 * Builds a screen with a list of common problems and a grid of problem types, both filled from one
 * network call, plus actions to search, place a phone call or open the MQ intent. initViews sets
 * the title and builds the MQ intent. initDatas queues a request whose reply reaches httpListener,
 * which decrypts it, parses it with Gson and installs adapters and item clicks. Clicks come
 * through Click, and the call and storage actions pass runtime permission checks whose replies
 * return to onRequestPermissionsResult under two different request codes.
 */
package com.jalrevex.jingycf.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.OnlineServer;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.widget.MyGridView;
import com.jalrevex.jingycf.widget.MyListView;
import com.meiqia.meiqiasdk.controller.ControllerImpl;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineServiceActivity extends BaseActivity {

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.lv_commonProblems)
    MyListView lvCommonProblems;
    @Bind(R.id.gv_problemType)
    MyGridView gvProblemType;
    @Bind(R.id.ll_call)
    LinearLayout llCall;
    @Bind(R.id.ll_onlineService)
    LinearLayout llOnlineService;
    @Bind(R.id.activity_online_kefu)
    LinearLayout activityOnlineKefu;
    /**
     * Built once in initMeiQia and reused on every online-service click; conversationWrapper
     * starts it without rebuilding it.
     */
    private Intent meiQiaIntent;
    /**
     * The two request codes, 1 and 1001, must stay different, because onRequestPermissionsResult
     * decides which action to resume from the code alone.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    private int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1001;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_online_service;
    }

    /**
     * Handles clicks for the four listed ids; the switch has no default, so a view with any other
     * id does nothing.
     */
    @OnClick({R.id.tv_return, R.id.tv_search,R.id.ll_call,R.id.ll_onlineService})
    void Click(View view){
        switch (view.getId()){
            case R.id.tv_return:
                finish();
                break;
            case R.id.tv_search:
                startActivity(new Intent(this,SearchProblemActivity.class));
                break;
            case R.id.ll_call:
                // The call action has three outcomes. If the permission is held, callPhone runs at
                // once. If Android asks for a rationale after an earlier denial, a toast appears
                // and the app's system settings page opens instead of a new request. Otherwise the
                // system dialog is requested and its answer arrives with code 1001.
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CALL_PHONE)){
                        Toast.makeText(this,"请授权！",Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }else{

                        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                }else {
                    callPhone();
                }
                break;
            case R.id.ll_onlineService:
                // Guests go to LoginActivity with the custom enter animation; other users go
                // through the storage check in conversationWrapper.
                if(Constants.isTourist()) {
                    startActivity(new Intent(this,LoginActivity.class));
                    overridePendingTransition(R.anim.activity_in_anim, 0);
                } else {
                    conversationWrapper();
                }
                break;
        }
    }
    private void conversationWrapper() {
        // Checked anew on each call, so the call from onRequestPermissionsResult after a grant
        // reaches startActivity.
        int readSDCardPermissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readSDCardPermissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            startActivity(meiQiaIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Call replies are handled in this branch, which does not call super. Any other code,
        // including the storage code 1, falls to the else branch, and only that branch forwards to
        // the superclass.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty grantResults array counts as a denial and shows a toast instead of
            // dialling.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                callPhone();
            } else {
                Toast.makeText(this, "需要打电话权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    conversationWrapper();
                } else {
                    MQUtils.show(this, R.string.mq_sdcard_no_permission);
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //权限同意之后执行callPhone拨打电话
    private void callPhone() {
        // Builds an ACTION_CALL intent for a fixed tel: number. The intent dials directly, and it
        // is reached only after the CALL_PHONE check passes or the permission is granted.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:400-000-0000"));
        startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("在线客服");
        initMeiQia();
    }
    private void initMeiQia() {
        // Builds the same profile map as the problem-detail screen. Each value comes from
        // SPUtils.get with the second argument as its default and is cast to String, so a
        // non-String stored value throws during initViews. The stored phone value serves both as a
        // map entry and as the customized id.
        MQConfig.registerController(new ControllerImpl(this));
        HashMap<String,String> clientInfo = new HashMap<String,String>();
        clientInfo.put("name", (String) SPUtils.get(this,"username","111"));
        clientInfo.put("avatar", (String) SPUtils.get(this,"photo","https://s3.cn-north-1.amazonaws.com.cn/pics.meiqia.bucket/1dee88eabfbd7bd4"));
        clientInfo.put("性别",(String) SPUtils.get(this,"sex","保密"));
        clientInfo.put("电话",(String) SPUtils.get(this,"phone","保密"));
        clientInfo.put("年龄",(String) SPUtils.get(this,"age","保密"));
        clientInfo.put("地址",(String) SPUtils.get(this,"address","保密"));
        clientInfo.put("邮箱",(String) SPUtils.get(this,"email","保密"));
        clientInfo.put("公司名字",(String) SPUtils.get(this,"company_name","保密"));
        meiQiaIntent = new MQIntentBuilder(this)
                .setCustomizedId((String) SPUtils.get(this,"phone","111"))
                .setClientInfo(clientInfo)
                .build();
    }
    @Override
    protected void initDatas() {

        //获取网络请求数据
        try {
            // Passes the request object inherited from the base class, an empty parameter object
            // and the name ins_online_info to requestJson. It then queues the request with what
            // set to 0, the value onSucceed switches on. Any exception is only printed, which
            // leaves the list and grid empty.
            JSONObject paramesJson = new JSONObject();
            requestJson(request, paramesJson, "ins_online_info");
            CallServer.getRequestInstance().add(OnlineServiceActivity.this, 0, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Set on each successful reply. The grid's name text, the list's title text and both
     * item-click handlers read rows by position from these fields rather than from their own
     * arguments.
     */
    private List<OnlineServer.DataBean.TypeJsonBean> type_json;
    private List<OnlineServer.DataBean.InfoJosnBean> info_josn;
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what){
                case 0:
                    try {
                        // The body is decrypted twice, once for this log line and once for
                        // parsing.
                        System.out.println("====service_order_detail====" + AES.decrypt(response.get()));
                        Gson gson = new Gson();
                        OnlineServer onlineServer = gson.fromJson(AES.decrypt(response.get()), OnlineServer.class);
                        // Rows are shown only when code equals OK, status is 200 and data is
                        // present. A null code throws NullPointerException, which the catch below
                        // prints like any decrypt or parse failure, leaving the screen unchanged.
                        if (onlineServer.getCode().equals("OK")){
                            if (onlineServer.getStatus() ==200){
                                //获取数据成功之后展示
                                OnlineServer.DataBean dataBean = onlineServer.getData();
                                if(dataBean != null) {
                                    type_json  = dataBean.getType_json();
                                    info_josn = dataBean.getInfo_josn();
                                    // Each list is installed only when it is non-null and
                                    // non-empty, so a missing or empty list leaves its view with
                                    // no adapter and no click listener.
                                    if(type_json != null && type_json .size() >0) {
                                        gvProblemType.setAdapter(new CommonAdapter<OnlineServer.DataBean.TypeJsonBean>(OnlineServiceActivity.this, R.layout.item_problem_type, type_json ) {

                                            @Override
                                            protected void convert(ViewHolder holder, OnlineServer.DataBean.TypeJsonBean t, int position) {
                                                ImageView imageView = (ImageView)holder.getConvertView().findViewById(R.id.iv_image);
                                                // The bean's image path is appended to a fixed host
                                                // prefix and loaded with Glide, while the name is
                                                // read from type_json at the same position.
                                                Glide.with(OnlineServiceActivity.this).load("http://static.assets.example" + t.getImg()).into(imageView);
                                                holder.setText(R.id.tv_name,type_json.get(position).getName());
                                            }
                                        });
                                        gvProblemType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(OnlineServiceActivity.this,OnlineTypeActivity.class);
                                                // Passes the clicked type's id and name to
                                                // OnlineTypeActivity under the extras id and name.
                                                intent.putExtra("id",type_json.get(position).getType_id());
                                                intent.putExtra("name",type_json.get(position).getName());
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                    if(info_josn != null && info_josn.size() >0) {
                                        lvCommonProblems.setAdapter(new CommonAdapter<OnlineServer.DataBean.InfoJosnBean>(OnlineServiceActivity.this, R.layout.item_problem, info_josn) {
                                            @Override
                                            protected void convert(ViewHolder holder, OnlineServer.DataBean.InfoJosnBean t, int position) {
                                                holder.setText(R.id.tv_problem, info_josn.get(position).getTitle());
                                                // Every row makes the iv_row view visible.
                                                holder.setVisible(R.id.iv_row,true);
                                            }
                                        });
                                        lvCommonProblems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Hands the row's title and info to
                                                // OnlineHanlderProActivity under the extras title
                                                // and content, which that screen reads into its two
                                                // text views.
                                                Intent intent = new Intent(OnlineServiceActivity.this,OnlineHanlderProActivity.class);
                                                intent.putExtra("title",info_josn.get(position).getTitle());
                                                intent.putExtra("content",info_josn.get(position).getInfo());
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

        }
    };
}
