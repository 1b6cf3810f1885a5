/*
 * Runs one screen for three password flows, chosen by the "from" intent extra: setting a password
 * at registration (1), resetting it (2) and changing it while logged in (3). initViews reads the
 * extra, shows the matching input group and attaches watchers that let the finish button be tapped
 * only when both fields pass RegUtil.isPassword. Click checks the pair of entries and sends an
 * AES-encrypted JSON "sign" field through CallServer, using the flow number as the request's what
 * code. httpListener switches on that same code to decrypt and parse the reply. Flows 1 and 2
 * build their request through setPsd and requestJsonData, while flow 3 builds its header inline
 * and adds the stored token and username.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalrevex.jingycf.App;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.MessageEvent;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.RegUtil;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.etfirework.FireworkView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:重置密码
 * 功能描述:重置密码
 */

public class ModifyPswdActivity extends BaseActivity {

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_pswd)
    EditText etPswd;
    @Bind(R.id.et_pswd_more)
    EditText etPswdMore;
    @Bind(R.id.btn_finish)
    Button btnFinish;
    @Bind(R.id.activity_medaify_pswd)
    LinearLayout activity_medaify_pswd;
    @Bind(R.id.layout1)
    LinearLayout layout1;
    @Bind(R.id.layout2)
    LinearLayout layout2;
    @Bind(R.id.et_old_pswd)
    EditText etOldPswd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.fire_work1)
    FireworkView fireWork1;
    @Bind(R.id.fire_work2)
    FireworkView fireWork2;
    /**
     * When the extra is absent this is 0, which matches no case, so no input group is set up and
     * the finish tap does nothing.
     */
    private int from;//1。注册,2.重置密码，3.修改密码
    /**
     * verifyCode and mobile are read from the intent only in flows 1 and 2 and are sent by setPsd;
     * in flow 3 they stay null.
     */
    private String verifyCode;
    private String mobile;
    /**
     * Read only in flow 1. setPsd leaves out the invcode parameter when this is null or empty.
     */
    private String requestCode;//推荐人

    @OnClick({R.id.tv_return, R.id.btn_finish})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_return://返回
                finish();
                break;
            case R.id.btn_finish://完成
                // Flows 1 and 2 need the two entries to match after trimming, so "abc123 " and
                // "abc123" count as equal. The trimmed values are what gets encrypted and sent.
                if (from == 1 || from == 2) {
                    if (etPswd.getText().toString().trim().equals(etPswdMore.getText().toString().trim())) {
                        // The header method name differs by flow, and the flow number becomes the
                        // what code that picks the reply branch. Only flow 1 passes the referrer
                        // code.
                        switch (from) {
                            case 1://注册
                                setPsd(etPswd.getText().toString().trim(), etPswdMore.getText().toString().trim(),
                                        "vip_reg", from, requestCode);
                                break;
                            case 2://重置密码
                                setPsd(etPswd.getText().toString().trim(), etPswdMore.getText().toString().trim(),
                                        "reset_pwd", from, null);
                                break;
                        }
                    } else {
                        ToastUtil.showShort(this, "两次密码输入不一致");
                    }

                } else if (from == 3) {
                    // Flow 3 instead refuses an unchanged password: a match only shows a toast and
                    // sends nothing.
                    if (etOldPswd.getText().toString().trim().equals(etNewPwd.getText().toString().trim())) {
                        ToastUtil.showShort(this, "旧密码与新密码不能相同");

                    } else {
                        // JSONObject.put declares JSONException and AES.encrypt may throw. Any
                        // failure is only printed, no request is queued and the user sees nothing.
                        try {
                            Request<String> request = NoHttp.createStringRequest("https://api.example/android", RequestMethod.POST);
                            JSONObject jsonObject = new JSONObject();
                            JSONObject headersJson = new JSONObject();
                            JSONObject paramesJson = new JSONObject();
                            headersJson.put("version", App.getVersionName(this));
                            headersJson.put("method", "update_pwd");//修改密码
                            // SPUtils returns "" for a missing token or username, so the request
                            // still goes out with empty values.
                            headersJson.put("token", SPUtils.get(this, "token", ""));
                            headersJson.put("username", SPUtils.get(this, "username", ""));
                            paramesJson.put("pwd", AES.encrypt(etOldPswd.getText().toString().trim()));
                            paramesJson.put("npwd", AES.encrypt(etNewPwd.getText().toString().trim()));
                            jsonObject.put("header", headersJson);
                            jsonObject.put("parameter", paramesJson);
                            // The whole envelope, {"header":…,"parameter":…}, is serialized,
                            // encrypted and sent as a single "sign" form field; httpListener
                            // decrypts the reply the same way.
                            request.add("sign", AES.encrypt(jsonObject.toString()));
                            // The what code 3 routes the reply to case 3 of httpListener.
                            CallServer.getRequestInstance().add(this, 3, request, httpListener, false, true);
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }
                }


                break;
        }
    }

    /**
     * Builds the parameter object from mobile, the verification code, the optional referrer and
     * both encrypted passwords, then wraps it through requestJsonData and queues it. pwd and
     * pwdMore are encrypted separately, so the server receives both copies. The what argument
     * chooses the reply branch in httpListener.
     */
    private void setPsd(String pwd, String pwdMore, String method, int what, String requestCode) {
        try {
            Request<String> requestPwd = NoHttp.createStringRequest("https://api.example/android", RequestMethod.POST);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mobile);
            jsonObject.put("code", verifyCode);
            // Both null and an empty string count as having no referrer, and then no invcode key
            // is sent at all.
            if (requestCode != null && !"".equals(requestCode)) {
                jsonObject.put("invcode", requestCode);//推荐人(注册时添加)

            }
            jsonObject.put("pwd", AES.encrypt(pwd));
            jsonObject.put("vfpwd", AES.encrypt(pwdMore));
            // This must run before the request is queued, so the request already carries its sign
            // field when CallServer takes it.
            requestJsonData(requestPwd, jsonObject, method);
            CallServer.getRequestInstance().add(this, what, requestPwd, httpListener, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modify_pswd;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getIntExtra returns 0 when the extra is missing, which falls through every case below.
        from = intent.getIntExtra("from", 0);
        // The button starts out unclickable, and only the text watchers set up below can enable
        // it.
        btnFinish.setClickable(false);

        switch (from) {
            case 1://注册
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                tvTitle.setText(R.string.set_pswd);
                mobile = intent.getStringExtra("mobile");
                verifyCode = intent.getStringExtra("verifyCode");
                requestCode = intent.getStringExtra("requestCode");
                // In flows 1 and 2 the watcher sits only on the confirm field, so the check reruns
                // only on edits there, though it reads both fields each time.
                etPswdMore.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Both trimmed entries must pass RegUtil.isPassword. The button's
                        // clickable state and its blue or gray background are always switched
                        // together.
                        if (RegUtil.isPassword(etPswd.getText().toString().trim()) && RegUtil.isPassword(etPswdMore.getText().toString().trim())) {
                            btnFinish.setClickable(true);
                            btnFinish.setBackground(getResources().getDrawable(R.drawable.background_blue));
                        } else {
                            btnFinish.setClickable(false);
                            btnFinish.setBackground(getResources().getDrawable(R.drawable.background_gray));
                        }
                    }
                });
                break;
            case 2://重置密码
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                tvTitle.setText(R.string.set_pswd);
                // Flow 2 reads no requestCode, so setPsd gets null and sends no referrer.
                mobile = intent.getStringExtra("mobile");
                verifyCode = intent.getStringExtra("verifyCode");
                etPswdMore.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (RegUtil.isPassword(etPswd.getText().toString().trim()) && RegUtil.isPassword(etPswdMore.getText().toString().trim())) {
                            btnFinish.setClickable(true);
                            btnFinish.setBackground(getResources().getDrawable(R.drawable.background_blue));
                        } else {
                            btnFinish.setClickable(false);
                            btnFinish.setBackground(getResources().getDrawable(R.drawable.background_gray));
                        }
                    }
                });
                break;
            case 3://修改密码
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                // Only flow 3 changes the button's text; flows 1 and 2 keep the layout's label.
                tvTitle.setText(R.string.modifypwd);
                btnFinish.setText(R.string.sure);
                fireWork1.bindEditText(etOldPswd);
                fireWork2.bindEditText(etNewPwd);
                // Same gating as flows 1 and 2, applied to the old and new password fields and
                // triggered by edits to either.
                TextWatcher pwdWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (RegUtil.isPassword(etOldPswd.getText().toString().trim()) && RegUtil.isPassword(etNewPwd.getText().toString().trim())) {
                            btnFinish.setClickable(true);
                            btnFinish.setBackground(getResources().getDrawable(R.drawable.background_blue));
                        } else {
                            btnFinish.setClickable(false);
                            btnFinish.setBackground(getResources().getDrawable(R.drawable.background_gray));
                        }
                    }
                };
                etNewPwd.addTextChangedListener(pwdWatcher);
                etOldPswd.addTextChangedListener(pwdWatcher);
                break;

        }
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Each reply body is AES-decrypted and parsed into JSON. A "code" of "OK" together with a
     * "status" of 200 counts as success. In flows 1 and 2, success shows a toast and closes the
     * screen, "OK" with any other status does nothing, and any other code shows the server's
     * "message".
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1://注册
                    System.out.println("====resign====" + AES.decrypt(response.get()));
                    try {
                        // A JSONException, from malformed text or a missing key, is only printed
                        // and the screen stays open.
                        JSONObject resignJson = new JSONObject(AES.decrypt(response.get()));
                        if (resignJson.getString("code").equals("OK")) {
                            if (resignJson.getInt("status") == 200) {
                                ToastUtil.showShort(ModifyPswdActivity.this, "注册成功");
                                finish();

                            }
                        } else {
                            ToastUtil.showShort(ModifyPswdActivity.this, resignJson.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://重置密码
                    System.out.println("====reSetPwd====" + AES.decrypt(response.get()));
                    try {
                        JSONObject setpwdJson = new JSONObject(AES.decrypt(response.get()));
                        if (setpwdJson.getString("code").equals("OK")) {
                            if (setpwdJson.getInt("status") == 200) {
                                ToastUtil.showShort(ModifyPswdActivity.this, "密码设置成功");
                                finish();
                            }
                        } else {
                            ToastUtil.showShort(ModifyPswdActivity.this, setpwdJson.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // A successful change logs the user out. The stored token and is_login flag are
                // removed before LoginActivity starts, MessageEvent(true) is posted on the default
                // EventBus for any subscribers, and then this screen finishes.
                case 3://修改密码
                    System.out.println("====modifyPwd====" + AES.decrypt(response.get()));
                    try {
                        JSONObject modifyPwd = new JSONObject(AES.decrypt(response.get()));
                        if (modifyPwd.getString("code").equals("OK")) {
                            if (modifyPwd.getInt("status") == 200) {
                                ToastUtil.showShort(ModifyPswdActivity.this, "密码修改成功");
                                SPUtils.remove(ModifyPswdActivity.this, "token");
                                SPUtils.remove(ModifyPswdActivity.this, "is_login");
                                startActivity(new Intent(ModifyPswdActivity.this, LoginActivity.class));
                                EventBus.getDefault().post(new MessageEvent(true));
                                finish();
                            } else {
                                // Unlike flows 1 and 2, flow 3 also shows the server message when
                                // code is "OK" but status is not 200.
                                ToastUtil.showShort(ModifyPswdActivity.this, modifyPwd.getString("message"));

                            }
                        } else {
                            ToastUtil.showShort(ModifyPswdActivity.this, modifyPwd.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Network failures reach this empty handler, so no message is shown and the button state
        // stays as it was.
        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

        }
    };

    @Override
    protected JSONObject getHeaderJson(String method) throws JSONException {
        JSONObject headersJson = new JSONObject();
        headersJson.put("version", "1.0.0");
        headersJson.put("method", method);
        return headersJson;
    }

    /**
     * Wraps the given parameters with the header for method, encrypts the serialized envelope with
     * AES and adds it to the request as the "sign" field. Errors from encryption or JSON are
     * thrown to the caller, which in setPsd only prints them.
     */
    protected void requestJsonData(Request<String> request, JSONObject paramesJson, String method) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("header", getHeaderJson(method));
        jsonObject.put("parameter", paramesJson);
        request.add("sign", AES.encrypt(jsonObject.toString()));
    }
}
