/*
 * Login screen: it checks the phone number and password the user typed and sends them as an
 * encrypted JSON request. On a successful reply it stores the session in shared preferences,
 * registers a push alias and opens MainActivity. getLayoutResId, initViews and initDatas override
 * BaseActivity hooks; initViews reads the saved photo URL that initDatas then displays. Clicks
 * arrive in Click through the view binder. The login button runs validation, then login builds the
 * parameters, requestJson and getHeaderJson wrap and encrypt them, and httpListener handles the
 * reply for what = 0.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.MainActivity;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.LoginBean;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.RegUtil;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.StatusBarUtil;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.jalrevex.jingycf.widget.etfirework.FireworkView;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivityCopy extends BaseActivity {

    @Bind(R.id.iv_userImage)
    CircleImageView ivUserImage;
    @Bind(R.id.et_userName)
    EditText etUserName;
    @Bind(R.id.iv_phone_delete)
    ImageView ivPhoneDelete;
    @Bind(R.id.et_userPassword)
    EditText etUserPassword;
    @Bind(R.id.iv_pwd_delete)
    ImageView ivPwdDelete;
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.btn_resign)
    Button btnResign;
    @Bind(R.id.activity_login)
    LinearLayout activityLogin;
    @Bind(R.id.fire_userName)
    FireworkView fireUserName;
    @Bind(R.id.fire_userPassword)
    FireworkView fireUserPassword;
    private final String TAG = getClass().getSimpleName();
    /**
     * Photo URL read from preferences in initViews; the value "10" means no photo has been saved.
     */
    private String photo;

    /**
     * Handles the reply to the request that login() sends with what = 0. The body is AES-encrypted
     * JSON and is decrypted before Gson reads it. Any exception from decrypting or parsing is
     * printed and "登录失败" is shown.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                LoginBean loginBean = new Gson().fromJson(AES.decrypt(response.get()), LoginBean.class);
                // Success needs code "OK", status 200 and non-null data. If data is null after the
                // first two checks pass, nothing is stored and no message appears, so the user
                // stays on this screen.
                if (loginBean.getCode().equals("OK")) {
                    if (loginBean.getStatus() == 200) {
                        if (loginBean.getData() != null) {
                            SPUtils.put(LoginActivityCopy.this, "is_login", true);
                            PushAgent mPushAgent = PushAgent.getInstance(LoginActivityCopy.this);
                            mPushAgent.onAppStart();
                            // The alias is the user number with alias type "m-android". Its
                            // callback only logs, so a failed alias registration does not stop the
                            // login.
                            mPushAgent.addAlias(loginBean.getData().getUnum(), "m-android", new UTrack.ICallBack() {

                                @Override
                                public void onMessage(boolean isSuccess, String message) {
                                    Log.i("====" + TAG, "isSuccess:" + isSuccess + "," + message);
                                    if (isSuccess) {
                                        Log.i("====" + TAG, "alias was set successfully.");
                                    }
                                }
                            });
                            SPUtils.put(LoginActivityCopy.this, "token", loginBean.getData().getToken());
                            SPUtils.put(LoginActivityCopy.this, "userNum", loginBean.getData().getUnum());
                            // username is filled from getUnum too, so it holds the same value as
                            // userNum.
                            SPUtils.put(LoginActivityCopy.this, "username", loginBean.getData().getUnum());
                            // The photo is stored only when the returned path is non-empty,
                            // prefixed with the static host to form a full URL. Otherwise the
                            // previously saved photo entry is left unchanged.
                            if (loginBean.getData().getPhoto() != null && !"".equals(loginBean.getData().getPhoto())) {
                                SPUtils.put(LoginActivityCopy.this, "photo", "http://static.app.example" + loginBean.getData().getPhoto());
                            }
                            // finish removes the login screen, so Back from MainActivity does not
                            // return here.
                            startActivity(new Intent(LoginActivityCopy.this, MainActivity.class));
                            finish();
                        }
                    } else {
                        ToastUtil.showShort(LoginActivityCopy.this, loginBean.getMessage());
                    }
                } else {
                    ToastUtil.showShort(LoginActivityCopy.this, loginBean.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort(LoginActivityCopy.this, "登录失败");
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // Network failures are only logged; the user sees no message. String.valueOf turns a
            // null message into "null" instead of passing null to the log.
            Log.e("=====" + TAG + "=====", String.valueOf(exception.getMessage()));
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_login_color));
        fireUserName.bindEditText(etUserName);
        fireUserPassword.bindEditText(etUserPassword);
        // "10" is the default when no photo was ever saved. initDatas compares against the same
        // value, so both must change together.
        photo = (String) SPUtils.get(this, "photo", "10");
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the clear icon while the field holds any character, spaces included. It hides
            // the icon once the field is empty, which also happens after the clear icon empties
            // it.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    ivPhoneDelete.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneDelete.setVisibility(View.GONE);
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
                if (!TextUtils.isEmpty(s)) {
                    ivPwdDelete.setVisibility(View.VISIBLE);
                } else {
                    ivPwdDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // Relies on photo having been set in initViews; a null photo would throw here. A saved URL
        // is loaded with Glide; otherwise the bundled default avatar is shown.
        if (!photo.equals("10")) {
            Glide.with(this).load(photo).into(ivUserImage);
        } else {
            ivUserImage.setImageResource(R.mipmap.ic_user_image);
        }
    }

    @OnClick({R.id.iv_phone_delete, R.id.iv_pwd_delete, R.id.tv_forget_pwd, R.id.btn_login, R.id.btn_resign})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.iv_phone_delete:
                // The field is cleared only when its trimmed text is non-empty. A field holding
                // only spaces keeps them, and its clear icon stays visible.
                if (!TextUtils.isEmpty(etUserName.getText().toString().trim())) {
                    etUserName.setText(null);
                }
                break;
            case R.id.iv_pwd_delete:
                if (!TextUtils.isEmpty(etUserPassword.getText().toString().trim())) {
                    etUserPassword.setText(null);
                }
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(this, CheckPhoneActivity.class);
                intent.putExtra("temp", 1);
                startActivity(intent);
                break;
            case R.id.btn_login:
                // Checks run in this order and stop at the first failure, each with its own toast:
                // empty user name, empty password, phone number format, password format. Both
                // values are trimmed first, so a name of three spaces counts as empty.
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
            case R.id.btn_resign:
                startActivity(new Intent(this, ResignActivity.class));
                // The register screen enters with the custom animation; the 0 means this screen
                // has no exit animation.
                overridePendingTransition(R.anim.activity_in_anim, 0);
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // The password is encrypted here and then encrypted again, as part of the whole sign
        // payload, by requestJson. Any exception from JSON building or encryption is only printed,
        // so the button press then does nothing visible.
        try {
            Request<String> request = NoHttp.createStringRequest("https://v.app.example/android", RequestMethod.POST);
            JSONObject paramesJson = new JSONObject();
            paramesJson.put("mobile", etUserName.getText().toString().trim());
            paramesJson.put("pwd", AES.encrypt(etUserPassword.getText().toString().trim()));
            requestJson(request, paramesJson, "vip_login");
            // what = 0 is the id that httpListener receives back with the reply.
            CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void requestJson(Request<String> request, JSONObject paramesJson, String method) throws Exception {
        // Builds {"header": {"version": "1.0.0", "method": method}, "parameter": paramesJson}. It
        // encrypts the string form of that object and adds it as the single form field sign. For
        // login, method is "vip_login".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("header", getHeaderJson(method));
        jsonObject.put("parameter", paramesJson);
        request.add("sign", AES.encrypt(jsonObject.toString()));
    }

    @Override
    protected JSONObject getHeaderJson(String method) throws JSONException {
        JSONObject headersJson = new JSONObject();
        headersJson.put("version", "1.0.0");
        headersJson.put("method", method);
        return headersJson;
    }
}
