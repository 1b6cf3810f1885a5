/*
 * Verifies a phone number by SMS code, then either continues to a password screen (mode 1) or
 * changes the account's phone (mode 2). The mode comes from the "temp" extra. Click validates the
 * input, then either asks the server for a code or submits the number and the code. Each request
 * is queued with an id (0 code, 1 check, 2 update) that httpListener.onSucceed switches on to
 * handle the AES-encrypted reply. A 120-second TimeCount locks the get-code button once a code has
 * been sent, and both Click and the listener start or reset it.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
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
import com.jalrevex.jingycf.utils.RegUtil;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description：验证手机号
 */
public class CheckPhoneActivity extends BaseActivity {

    private final String TAG = this.getClass().getSimpleName();
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_checkCode)
    EditText etCheckCode;
    @Bind(R.id.but_getCheckCode)
    Button butGetCheckCode;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.activity_fix_psd)
    LinearLayout activityFixPsd;
    /**
     * Created in initViews; the return and next branches of Click call it, so it has to exist
     * before any click.
     */
    private TimeCount time;
    /**
     * code and mobile are filled only from a successful code reply; mobile is what the mode-2
     * success branch stores as the new phone.
     */
    private String code;
    private String mobile;
    /**
     * 1 and 2 pick both the request nextDo sends and the button text; any other value, including
     * the default 0, makes next send nothing.
     */
    private int from;

    @OnClick({R.id.tv_return, R.id.btn_next, R.id.but_getCheckCode})
    void Click(View v) {
        switch (v.getId()) {
            //返回键
            case R.id.tv_return:
                // Cancelling first stops later ticks from touching the button after the screen is
                // finished.
                time.cancel();
                finish();
                break;
            //下一步
            case R.id.btn_next:
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtil.showShort(CheckPhoneActivity.this, "请输入手机号");
                    return;
                }
                if (!RegUtil.isMobile(etPhone.getText().toString().trim())) {
                    ToastUtil.showShort(CheckPhoneActivity.this, "手机格式输入有误");
                    return;
                }
                if (TextUtils.isEmpty(etCheckCode.getText().toString().trim())) {
                    ToastUtil.showShort(CheckPhoneActivity.this, "请输入验证码");
                    return;
                }
                if (!RegUtil.isVerifyCode(etCheckCode.getText().toString().trim())) {
                    ToastUtil.showShort(CheckPhoneActivity.this, "验证码错误");
                    return;
                }
                // onFinish is called directly to put the button back to clickable blue "重新获取" at
                // once, and cancel then stops the remaining ticks.
                time.onFinish();
                time.cancel();
                nextDo();
                break;
            //获取验证码
            case R.id.but_getCheckCode:
                // Getting a code needs only the phone checks; the code field may still be empty.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtil.showShort(CheckPhoneActivity.this, "请输入手机号");
                    return;
                }
                if (!RegUtil.isMobile(etPhone.getText().toString().trim())) {
                    ToastUtil.showShort(CheckPhoneActivity.this, "手机格式输入有误");
                    return;
                }
                getVerifyCode();
                break;
        }
    }

    /**
     * Sends the phone and typed code as request id 1 under "check_hmac" in mode 1, or as id 2
     * under "update_phone" with the field name nphone in mode 2; JSON or encryption errors are
     * printed and nothing is sent.
     */
    private void nextDo() {

        try {
            switch (from) {
                case 1:
                    Request<String> nextRequest = NoHttp.createStringRequest("https://v.service.example/android", RequestMethod.POST);
                    JSONObject nextJson = new JSONObject();
                    nextJson.put("mobile", etPhone.getText().toString().trim());
                    nextJson.put("code", etCheckCode.getText().toString().trim());
                    requestData(nextRequest, nextJson, "check_hmac");
                    CallServer.getRequestInstance().add(this, 1, nextRequest, httpListener, false, true);
                    break;
                case 2:
                    JSONObject paramesJson = new JSONObject();
                    paramesJson.put("nphone", etPhone.getText().toString().trim());
                    paramesJson.put("code", etCheckCode.getText().toString().trim());
                    requestJson(request, paramesJson, "update_phone");
                    CallServer.getRequestInstance().add(this, 2, request, httpListener, false, true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getVerifyCode() {
        try {
            // The reply arrives in onSucceed as id 0, and the countdown starts only there, so a
            // failed request leaves the get-code button clickable.
            Request<String> request = NoHttp.createStringRequest("https://v.service.example/android", RequestMethod.POST);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", etPhone.getText().toString().trim());
            requestData(request, jsonObject, "find_hmac");
            CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each reply body is AES-decrypted before parsing, and a reply counts as success only with
     * code "OK" and status 200; parsing or decryption errors are printed and the screen stays as
     * it is.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 0:
                    try {
                        Gson gson = new Gson();
                        VerifyBean verifyBean = gson.fromJson(AES.decrypt(response.get()), VerifyBean.class);
                        if (verifyBean.getCode().equals("OK")) {
                            // When code is OK but status is not 200, the server message is shown
                            // and the timer is not started.
                            if (verifyBean.getStatus() == 200) {
                                time.start();
                                code = verifyBean.getData().getCode();
                                mobile = verifyBean.getData().getMobile();
                                verifyBean.getData().isValidate();
                            } else {
                                ToastUtil.showShort(CheckPhoneActivity.this, verifyBean.getMessage());
                            }
                        } else {
                            ToastUtil.showShort(CheckPhoneActivity.this, verifyBean.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        System.out.println("====check_code====" + AES.decrypt(response.get()));
                        JSONObject jsonObject = new JSONObject(AES.decrypt(response.get()));
                        if (jsonObject.getString("code").equals("OK")) {
                            // An OK reply with another status shows nothing here. On success the
                            // password screen gets from 2 plus the typed mobile and code, and this
                            // screen finishes so that back does not return to it.
                            if (jsonObject.getInt("status") == 200) {
                                Intent intent = new Intent(CheckPhoneActivity.this, ModifyPswdActivity.class);
                                intent.putExtra("from", 2);
                                intent.putExtra("mobile", etPhone.getText().toString().trim());
                                intent.putExtra("verifyCode", etCheckCode.getText().toString().trim());
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtil.showShort(CheckPhoneActivity.this, jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        System.out.println("====modify_phone====" + AES.decrypt(response.get()));
                        JSONObject modifyPhoneJson = new JSONObject(AES.decrypt(response.get()));
                        if (modifyPhoneJson.getString("code").equals("OK")) {
                            if (modifyPhoneJson.getInt("status") == 200) {
                                // The stored phone is the mobile from the id-0 code reply, not
                                // re-read from the field; removing token and is_login and then
                                // opening login makes the user sign in again.
                                SPUtils.put(CheckPhoneActivity.this, "phone", mobile);
                                ToastUtil.showShort(CheckPhoneActivity.this, "手机号修改成功");
                                SPUtils.remove(CheckPhoneActivity.this, "token");
                                SPUtils.remove(CheckPhoneActivity.this, "is_login");
                                startActivity(new Intent(CheckPhoneActivity.this, LoginActivity.class));
                            }
                        } else {
                            ToastUtil.showShort(CheckPhoneActivity.this, modifyPhoneJson.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // String.valueOf turns a null exception message into "null" instead of throwing.
            Log.e("=====" + TAG + "=====", String.valueOf(exception.getMessage()));
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press is consumed, so the hardware back key does not leave this screen and
        // the return view closes it instead; repeated key events fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fix_psd;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 120000 ms with 1000 ms steps gives a two-minute lockout that ticks once a second.
        time = new TimeCount(120000, 1000);
        tvTitle.setText(R.string.check_phone);
        from = getIntent().getIntExtra("temp", 0);
        // Other modes keep the button's text from the layout.
        switch (from) {
            case 1:
                btnNext.setText("下一步");
                break;
            case 2:
                btnNext.setText("完成");
                break;
        }
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Request with json.
     */
    protected void requestData(Request<String> request, JSONObject paramesJson, String method) throws Exception {
        // Builds {"header":{...},"parameter":{...}}, encrypts the whole JSON string with AES and
        // adds it as the single form field "sign"; getVerifyCode, for example, sends header method
        // "find_hmac" with parameter {"mobile": the typed number}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("header", getHeader(method));
        jsonObject.put("parameter", paramesJson);
        request.add("sign", AES.encrypt(jsonObject.toString()));
    }

    /**
     * 请求头部实体类
     */
    protected JSONObject getHeader(String method) throws JSONException {
        // The header carries the fixed version "1.0.0" and the method name passed in, such as
        // check_hmac.
        JSONObject headersJson = new JSONObject();
        headersJson.put("version", "1.0.0");
        headersJson.put("method", method);
        return headersJson;
    }

    /**
     * Drives the get-code button's state: disabled and gray while counting, enabled and blue when
     * done.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            butGetCheckCode.setClickable(false);
            butGetCheckCode.setBackground(getResources().getDrawable(R.drawable.background_gray));
            // Integer division floors the seconds, e.g. 59400 ms left shows 正在获取59s.
            butGetCheckCode.setText("正在获取" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Also called directly from Click on next, so it should do nothing beyond restoring
            // the button.
            butGetCheckCode.setClickable(true);
            butGetCheckCode.setBackground(getResources().getDrawable(R.drawable.background_blue));
            butGetCheckCode.setText("重新获取");
        }
    }
}
