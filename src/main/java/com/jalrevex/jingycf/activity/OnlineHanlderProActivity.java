/*
 * Shows one problem's title and content, which arrive as intent extras, and offers the MQ intent
 * as a follow-up action. initViews sets up the header, fills both text views, builds the MQ intent
 * once through initMeiQia and wires the layout click. A click sends guests to LoginActivity and
 * other users through conversationWrapper, which asks for external-storage permission and starts
 * the stored intent only once it is granted. onRequestPermissionsResult calls conversationWrapper
 * again after a grant, so the intent opens within the same user action.
 */
package com.jalrevex.jingycf.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.SPUtils;
import com.meiqia.meiqiasdk.controller.ControllerImpl;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;

import java.util.HashMap;

public class OnlineHanlderProActivity extends BaseActivity {
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.rl_layout)
    RelativeLayout rlLayout;
    @Bind(R.id.activity_online_hanlder_pro)
    LinearLayout activityOnlineHanlderPro;
    /**
     * Built in initMeiQia during initViews; conversationWrapper relies on that order, and clicks
     * can only arrive after initViews has wired the listener.
     */
    private Intent meiQiaIntent;
    /**
     * Tags the storage request so onRequestPermissionsResult can recognise its reply.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_online_hanlder_pro;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("问题解决方案");

        Intent intent = getIntent();
        // A missing extra yields null, which TextView.setText shows as empty text.
        title.setText(intent.getStringExtra("title"));
        tvContent.setText(intent.getStringExtra("content"));
        initMeiQia();
        rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are routed to login instead of the MQ intent, and the custom slide-in
                // animation replaces the default enter transition.
                if(Constants.isTourist()) {
                    startActivity(new Intent(OnlineHanlderProActivity.this,LoginActivity.class));
                    overridePendingTransition(R.anim.activity_in_anim, 0);
                } else {
                    conversationWrapper();

                }
            }
        });
    }
    private void conversationWrapper() {
        // The check runs on every call, so the retry from onRequestPermissionsResult after a grant
        // takes the else branch and starts the intent.
        int readSDCardPermissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readSDCardPermissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            startActivity(meiQiaIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // counts as a denial and shows the SDK's no-permission message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                conversationWrapper();
            } else {
                MQUtils.show(this, R.string.mq_sdcard_no_permission);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void initDatas() {

    }
    private void initMeiQia() {
        // Registers a controller for this activity with MQConfig before the intent is built. Each
        // profile value comes from SPUtils.get with the second argument as its default and is cast
        // to String, so a non-String stored under one of these keys throws here. The stored phone
        // value fills both a map entry and the customized id.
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


}
