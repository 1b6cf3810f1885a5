/*
 * A settings screen that sends each tapped row to a password, phone or about screen and signs the
 * user out from its button. The phone number comes in through the launching intent. It is shown
 * masked in the bind-phone row and passed on unmasked to the phone screens. Sign-out posts a
 * request tagged what=1. Only the matching case in httpListener acts on the reply: it removes the
 * stored login keys, switches the global state to tourist and closes the screen.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.umeng.message.PushAgent;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

public class SetActivity extends BaseActivity {
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_loginPwd)
    TextView tvLoginPwd;
    @Bind(R.id.tv_payPwd)
    TextView tvPayPwd;
    @Bind(R.id.tv_bindPhone)
    TextView tvBindPhone;
    @Bind(R.id.tv_aboutUs)
    TextView tvAboutUs;
    @Bind(R.id.btn_SignOut)
    Button btnSignOut;
    /**
     * Raw phone extra from the launching intent, possibly null; forwarded as-is to
     * ReplacePhoneActivity, only the label shows it masked.
     */
    private String phone;

    /**
     * ButterKnife routes clicks on all six listed ids here; an id not in this list never reaches
     * the switch.
     */
    @OnClick({R.id.tv_return, R.id.tv_loginPwd, R.id.tv_payPwd, R.id.tv_bindPhone, R.id.tv_aboutUs, R.id.btn_SignOut})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.tv_return:
                finish();
                break;
            case R.id.tv_loginPwd:
                Intent setPwdInetnt=new Intent(this,ModifyPswdActivity.class);
                setPwdInetnt.putExtra("from",3);
                startActivity(setPwdInetnt);
                break;
            // The pay-password row also opens ReplacePhoneActivity; its "from" value of 1, against
            // 2 for the bind-phone row, is the only difference between the two intents.
            case R.id.tv_payPwd:
                Intent intent = new Intent(this, ReplacePhoneActivity.class);
                intent.putExtra("from",1);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.tv_bindPhone:
                Intent bindPhoneIntent = new Intent(this, ReplacePhoneActivity.class);
                bindPhoneIntent.putExtra("from",2);
                bindPhoneIntent.putExtra("phone", phone);
                startActivity(bindPhoneIntent);
                break;
            case R.id.tv_aboutUs:
                Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
                aboutUsIntent.putExtra("tag", "1");
                startActivity(aboutUsIntent);
                break;
            case R.id.btn_SignOut:
                singOut();
                break;
        }
    }

    /**
     * Builds an empty JSON body for the "vip_unLogin" action through the base class's requestJson,
     * then queues it with what=1 so the reply lands in case 1 of httpListener; any exception is
     * only printed, so the user sees nothing.
     */
    private void singOut() {
        try {
            JSONObject jsonObject=new JSONObject();
            requestJson(request,jsonObject,"vip_unLogin");
            CallServer.getRequestInstance().add(this, 1, request, httpListener, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        System.out.println("====sing_out===="+AES.decrypt(response.get()));
                        JSONObject singOutJson = new JSONObject(AES.decrypt(response.get()));
                        // A non-OK code shows the server's message; an OK code with a status other
                        // than 200 falls through silently and the screen stays open.
                        if (singOutJson.getString("code").equals("OK")) {
                            if (singOutJson.getInt("status") == 200) {
                                ToastUtil.showShort(SetActivity.this, "退出登录成功");
                                // Clears the stored token, username, userNum and photo and resets
                                // the global token and tourist flag, so later reads of these
                                // values find no logged-in user.
                                SPUtils.remove(SetActivity.this,"token");
                                SPUtils.remove(SetActivity.this,"username");
                                SPUtils.remove(SetActivity.this,"userNum");
                                SPUtils.remove(SetActivity.this,"photo");
                                Constants.setIsTourist(true);
                                Constants.setToken("");
                                finish();
                            }
                        } else {
                            ToastUtil.showShort(SetActivity.this, singOutJson.getString("message"));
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        PushAgent.getInstance(this).onAppStart();
        tvTitle.setText("设置");
        phone = getIntent().getStringExtra("phone");
        // Masking keeps the first three characters and everything from index 7, e.g. "12345678901"
        // becomes "123****8901"; a non-empty value shorter than 7 characters makes substring
        // throw.
        if (phone != null && !"".equals(phone)) {
            String result = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            tvBindPhone.setText(result);
        }
    }

    @Override
    protected void initDatas() {

    }
}
