/*
 * Message centre screen with a title, a return button that closes the screen, and a notification
 * row that opens MessageListActivity. Its view fields come from @Bind through
 * MessageActivity$$ViewBinder, so activity_message, returned by getLayoutResId, must contain each
 * bound ID. No data is loaded here.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;

/**
 * 消息中心
 *
 */
public class MessageActivity extends BaseActivity {
    /**
     * Each field below is set by the binder before initViews can use it; renaming a field or
     * removing its ID from the layout breaks binding.
     */
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_jykf)
    TextView tvJykf;
    @Bind(R.id.ll_kf)
    LinearLayout llKf;
    @Bind(R.id.tv_notification_red)
    TextView tvNotificationRed;
    @Bind(R.id.tv_msg_notification)
    TextView tvMsgNotification;
    @Bind(R.id.ll_msg_notification)
    LinearLayout llMsgNotification;



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The title comes from a string resource, unlike the list screen, which sets a literal.
        tvTitle.setText(R.string.message);
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //消息通知点击事件
        llMsgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list screen on top of this one, so returning from it comes back here.
                startActivity(new Intent(MessageActivity.this, MessageListActivity.class));


            }
        });
    }

    /**
     * Left empty: this screen makes no request.
     */
    @Override
    protected void initDatas() {

    }





}
