/*
 * Screen that sends a verification code to the phone number passed in the intent, then checks the
 * code the user types before moving on. A get-code tap starts the send request and a one-second
 * countdown on the shared Handler, which keeps the button disabled. The next tap checks the code
 * on the server. One listener handles both replies and tells them apart by request number: 0 for
 * sending, 1 for checking. After a successful check, the intent's "from" extra picks the next
 * screen.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.VerifyBean;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.RegUtil;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * 忘记密码 获取验证码 修改手机号
 */
public class ReplacePhoneActivity extends BaseActivity {
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.but_getPassCode)
    Button butGetPassCode;
    @Bind(R.id.tv_client)
    TextView tvClient;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.activity_replace_phone)
    LinearLayout activity_replace_phone;
    @Bind(R.id.et_passCode)
    EditText etPassCode;
    /**
     * Phone number from the intent; sent in both requests and shown masked.
     */
    private String phone;
    /**
     * 1 leads to SetPsdActivity and 2 to CheckPhoneActivity after a good check; any other value
     * leaves the user on this screen.
     */
    private int from;
    /**
     * Seconds left in the resend countdown; reset to 120 only when it reaches zero.
     */
    public int CURRENT_TIME = 120;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is the countdown tick; each tick reposts itself, so removing message
            // 1 stops the chain.
            if (msg.what == 1) {
                CURRENT_TIME--;
                butGetPassCode.setText("正在获取" + CURRENT_TIME + "s");
                // Starting at 120, the first tick shows "119s"; the 120th tick reaches 0 and
                // restores the button.
                if (CURRENT_TIME > 0) {
                    Message msg1 = handler.obtainMessage(1);
                    handler.sendMessageDelayed(msg1, 1000);
                } else {
                    // At zero the button can be clicked again, turns blue, asks the user to fetch
                    // again, and the counter goes back to 120.
                    butGetPassCode.setClickable(true);
                    butGetPassCode.setBackground(getResources().getDrawable(R.drawable.background_blue));
                    butGetPassCode.setText("重新获取");
                    CURRENT_TIME = 120;
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is consumed and does nothing, so the user can leave only through
        // the return view or a successful check.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_return, R.id.btn_next, R.id.but_getPassCode})
    void Click(final View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                // Stops the pending tick so the handler does not touch the button after the
                // activity finishes.
                handler.removeMessages(1);
                finish();
                break;

            case R.id.btn_next:
                // The code is trimmed before both the empty check and the format check done by
                // RegUtil.isVerifyCode.
                if (TextUtils.isEmpty(etPassCode.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请输入验证码");
                } else if (!RegUtil.isVerifyCode(etPassCode.getText().toString().trim())) {
                    ToastUtil.showShort(this, "验证码错误");
                } else {
                    try {
                        Request<String> request = NoHttp.createStringRequest("https://api.example/android", RequestMethod.POST);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("mobile", phone);
                        jsonObject.put("code", etPassCode.getText().toString().trim());
                        // Request number 1 sends the "check_hmac" case of onSucceed; the server's
                        // reply decides if the code is right.
                        requestJson(request, jsonObject, "check_hmac");
                        CallServer.getRequestInstance().add(this, 1, request, httpListener, false, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.but_getPassCode:
                // The request is sent before the button is disabled; the countdown starts whatever
                // the server answers.
                getVerifyCode();
                butGetPassCode.setBackground(getResources().getDrawable(R.drawable.background_gray));
                butGetPassCode.setClickable(false);
                // The first tick fires one second later and lowers CURRENT_TIME from 120.
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessageDelayed(msg1, 1000);
                break;

            default:
                break;
        }
    }

    /**
     * Request number 0 sends only the phone number, using the "find_hmac" tag, and its reply is
     * handled in case 0 of onSucceed.
     */
    private void getVerifyCode() {
        try {
            Request<String> request = NoHttp.createStringRequest("https://api.example/android", RequestMethod.POST);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", phone);
            requestJson(request, jsonObject, "find_hmac");
            CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_replace_phone;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registers the screen with ActivityCollector.
        ActivityCollector.addActivity(this);
        Intent intent = this.getIntent();
        from = intent.getIntExtra("from", 0);
        tvTitle.setText("验证手机号");
        phone = intent.getStringExtra("phone");
        if (phone != null && !"".equals(phone)) {
            // Keeps the first three characters and everything from index 7 on, replacing indexes 3
            // to 6 with four stars; for example 13812345678 becomes 138****5678. The number needs
            // at least seven characters.
            String replacePhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            tvPhone.setText("验证码将发送至手机：" + replacePhone);
        }
    }

    @Override
    protected void initDatas() {
    }

    /**
     * Shared reply handler for both requests; any parse or JSON error is caught and only printed,
     * so the user gets no message.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                switch (what) {
                    case 0:
                        System.out.println("====get_verify_code====");
                        Gson gson = new Gson();
                        VerifyBean bean = gson.fromJson(AES.decrypt(response.get()), VerifyBean.class);
                        // The code is sent only when code is "OK" and status is 200; otherwise the
                        // server's message is shown.
                        if (bean.getCode().equals("OK")) {
                            if (bean.getStatus() == 200) {
                                ToastUtil.showShort(ReplacePhoneActivity.this, "验证码已发送");
                            } else {
                                ToastUtil.showShort(ReplacePhoneActivity.this, bean.getMessage());
                            }
                        } else {
                            ToastUtil.showShort(ReplacePhoneActivity.this, bean.getMessage());
                        }
                        break;
                    case 1:
                        System.out.println("====check_code====" + AES.decrypt(response.get()));
                        // The reply body is decrypted a second time here, after being decrypted
                        // once for the log line.
                        JSONObject json = new JSONObject(AES.decrypt(response.get()));
                        if (json.getString("code").equals("OK")) {
                            if (json.getInt("status") == 200) {
                                // A good check stops the countdown before leaving the screen.
                                handler.removeMessages(1);
                                if (from == 1) {//跳转到设置新密码界面
                                    // The trimmed code is checked again because it is passed on to
                                    // SetPsdActivity as the "code" extra.
                                    if (!TextUtils.isEmpty(etPassCode.getText().toString().trim())) {
                                        Intent intent = new Intent(ReplacePhoneActivity.this, SetPsdActivity.class);
                                        intent.putExtra("code", etPassCode.getText().toString().trim());
                                        startActivity(intent);
                                        finish();
                                    }
                                } else if (from == 2) {
                                    // Goes to CheckPhoneActivity with "temp" set to 2.
                                    Intent intent = new Intent(ReplacePhoneActivity.this, CheckPhoneActivity.class);
                                    intent.putExtra("temp", 2);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                ToastUtil.showShort(ReplacePhoneActivity.this, json.getString("message"));
                            }
                        } else {
                            ToastUtil.showShort(ReplacePhoneActivity.this, json.getString("message"));
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Failed requests are ignored, so the countdown keeps running and no message appears.
        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long
                networkMillis) {
        }
    };
}
