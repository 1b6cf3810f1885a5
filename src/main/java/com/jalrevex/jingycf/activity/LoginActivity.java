/*
 * Shows a phone-and-password login form, enables the login button only while both fields hold
 * text, and on a valid click posts an encrypted login request. Two text watchers set up in
 * initViews keep the delete icons and the button state in step with the fields. Click routes every
 * bound click by view id. login builds the parameters, requestJson wraps them with the header from
 * getHeaderJson and encrypts the whole envelope into one "sign" field, and CallServer delivers the
 * reply to httpListener. On a successful reply the listener stores the token and user number,
 * registers a push alias and opens MainActivity.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalrevex.jingycf.MainActivity;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.LoginBean;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.RegUtil;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.etfirework.FireworkView;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity {
    @Bind(R.id.et_userName)
    EditText etUserName;
    @Bind(R.id.iv_phone_delete)
    ImageView ivPhoneDelete;
    @Bind(R.id.et_userPassword)
    EditText etUserPassword;
    @Bind(R.id.iv_pwd_delete)
    ImageView ivPwdDelete;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.fire_userName)
    FireworkView fireUserName;
    @Bind(R.id.fire_userPassword)
    FireworkView fireUserPassword;
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_resign)
    TextView tvResign;
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    private final String TAG = getClass().getSimpleName();

    @Override
    protected int getLayoutResId() {
        // This layout has to contain every id the binder requires, or binding fails.
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Each firework view is paired with its own edit text.
        fireUserName.bindEditText(etUserName);
        fireUserPassword.bindEditText(etUserPassword);
        // The button starts out unclickable, and only the two watchers below switch it back on.
        btnLogin.setClickable(false);
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The emptiness test here is on the untrimmed name while the password is trimmed:
                // a name of "  " with password "abc" shows the delete icon and enables the button,
                // and Click then rejects it with "请输入用户名".
                if (!TextUtils.isEmpty(s.toString())) {
                    ivPhoneDelete.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(etUserPassword.getText().toString().trim())) {
                        btnLogin.setClickable(true);
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.background_blue));
                    } else {
                        btnLogin.setClickable(false);
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.background_gray));
                    }
                } else {
                    ivPhoneDelete.setVisibility(View.GONE);
                    btnLogin.setClickable(false);
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.background_gray));
                }
            }
        });
        etUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This mirrors the name watcher with the roles swapped: the button turns blue and
                // clickable only when this field is non-empty and the trimmed name is non-empty.
                if (!TextUtils.isEmpty(s)) {
                    ivPwdDelete.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(etUserName.getText().toString().trim())) {
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.background_blue));
                        btnLogin.setClickable(true);
                    } else {
                        btnLogin.setClickable(false);
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.background_gray));
                    }

                } else {
                    ivPwdDelete.setVisibility(View.GONE);
                    btnLogin.setClickable(false);
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.background_gray));
                }
            }
        });

    }

    @Override
    protected void initDatas() {

    }

    /**
     * One handler serves all six clickable views. Unknown ids fall through to default and do
     * nothing.
     */
    @OnClick({R.id.tv_return, R.id.tv_resign, R.id.iv_phone_delete, R.id.iv_pwd_delete, R.id.tv_forget_pwd, R.id.btn_login})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                // finish comes first, then the exit animation is played with no entering animation
                // (0).
                finish();
                overridePendingTransition(R.anim.activity_out_anim, 0);
                break;
            case R.id.tv_resign:
                startActivity(new Intent(LoginActivity.this,ResignActivity.class));
                break;
            case R.id.iv_phone_delete:
                // Because the check uses the trimmed text, a field holding only spaces is not
                // cleared by its delete icon.
                if (!TextUtils.isEmpty(etUserName.getText().toString().trim()))
                    etUserName.setText(null);
                break;
            case R.id.iv_pwd_delete:
                if (!TextUtils.isEmpty(etUserPassword.getText().toString().trim()))
                    etUserPassword.setText(null);
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(LoginActivity.this, CheckPhoneActivity.class);
                intent.putExtra("temp", 1);//temp=1 找回密码界面
                startActivity(intent);
                overridePendingTransition(R.anim.activity_out_anim, 0);
                break;
            case R.id.btn_login:
                // The checks run in order: empty name, empty password, mobile format, password
                // format. The first one that fails shows a toast and stops. For example, name
                // "123" with any non-empty password stops at "手机格式输入有误", and the password format
                // is never checked.
                if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请输入用户名");
                } else if (TextUtils.isEmpty(etUserPassword.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请输入密码");
                } else if (!RegUtil.isMobile(etUserName.getText().toString().trim())) {
                    ToastUtil.showShort(this, "手机格式输入有误");
                } else if (!RegUtil.isPassword(etUserPassword.getText().toString().trim())) {
                    ToastUtil.showShort(this, "密码格式不正确");
                } else {
                    login();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the trimmed values. The password is AES-encrypted on its own here and is encrypted a
     * second time as part of the envelope in requestJson. Any exception is only printed, so no
     * request is queued and the user sees no message.
     */
    private void login() {
        try {

            Request<String> request = NoHttp.createStringRequest("https://api.lender.example/android", RequestMethod.POST);
            JSONObject paramesJson = new JSONObject();
            paramesJson.put("mobile", etUserName.getText().toString().trim());
            paramesJson.put("pwd", AES.encrypt(etUserPassword.getText().toString().trim()));
            requestJson(request, paramesJson, "vip_login");
            // The request is queued with what code 0, and its reply goes to httpListener.
            CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);

        } catch (JSONException E) {
            E.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {"header":{"version":"1.0.0","method":"vip_login"},"parameter":{mobile,pwd}} for a
     * login and sends it AES-encrypted as the single form field "sign". The parameters never
     * travel as separate plain fields.
     */
    @Override
    protected void requestJson(Request<String> request, JSONObject paramesJson, String method) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("header", getHeaderJson(method));
        jsonObject.put("parameter", paramesJson);
        request.add("sign", AES.encrypt(jsonObject.toString()));

    }

    /**
     * The header carries only a fixed version and the method name passed in.
     */
    @Override
    protected JSONObject getHeaderJson(String method) throws JSONException {
        JSONObject headersJson = new JSONObject();
        headersJson.put("version", "1.0.0");
        headersJson.put("method",method);
        return headersJson;
    }

    /**
     * Handles the login reply on success. onFailed has an empty body, so a failed request produces
     * no message.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                // The response body is AES ciphertext, so it must be decrypted before Gson parses
                // it. A decrypt or parse failure, or a null code, throws: it is printed and
                // "登录失败" is shown.
                LoginBean loginBean = new Gson().fromJson(AES.decrypt(response.get()), LoginBean.class);
                // Both code "OK" and status 200 are required. Otherwise the server's message is
                // shown. If data is null after passing both checks, nothing happens and the screen
                // stays open.
                if (loginBean.getCode().equals("OK")) {
                    if (loginBean.getStatus() == 200) {
                        if (loginBean.getData() != null) {
                            SPUtils.put(LoginActivity.this,"token",loginBean.getData().getToken());
                            final PushAgent mPushAgent = PushAgent.getInstance(LoginActivity.this);
                            //启动推送并绑定用户别名
                            mPushAgent.onAppStart();
                            // The push alias is the user number with type "m-android", and the
                            // result reported to the callback is ignored.
                            String m_alias = loginBean.getData().getUnum();
                            String aliasType = "m-android";
                            mPushAgent.addAlias(m_alias, aliasType, new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, String message) {

                                }
                            });
                            SPUtils.put(LoginActivity.this,"token",loginBean.getData().getToken());
                            SPUtils.put(LoginActivity.this,"userNum",loginBean.getData().getUnum());
                            // The "username" key stores the same user number as "userNum".
                            SPUtils.put(LoginActivity.this,"username",loginBean.getData().getUnum());

                            // Constants holds the logged-in state and token in memory, alongside
                            // the copies written to preferences.
                            Constants.setIsTourist(false);
                            Constants.setToken(loginBean .getData().getToken());

                            // The photo path is stored with the static host prepended only when it
                            // is non-null and non-empty. Otherwise any earlier "photo" value is
                            // left as it was.
                            if (loginBean.getData().getPhoto()!=null&&!"".equals(loginBean.getData().getPhoto())) {
                                SPUtils.put(LoginActivity.this,"photo","http://static.lender.example" + loginBean.getData().getPhoto());
                            }
                            // Finishing after starting MainActivity removes the login screen from
                            // the back stack.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                            overridePendingTransition(R.anim.activity_out_anim, 0);
                        }

                    } else {
                        ToastUtil.showShort(LoginActivity.this, loginBean.getMessage());
                    }
                } else {
                    ToastUtil.showShort(LoginActivity.this, loginBean.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort(LoginActivity.this, "登录失败");
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        }
    };

    @Override
    public void onBackPressed() {//返回键
        // super finishes the activity, and the transition override that follows then applies the
        // exit animation to that finish.
        super.onBackPressed();
        System.out.println("===========按下了back键   onBackPressed()");
        overridePendingTransition(R.anim.activity_out_anim, 0);
    }

}
