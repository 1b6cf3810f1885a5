/*
 * Runs the first step of registration: the user enters a mobile number, requests an SMS code,
 * types it in with an optional invitation code, and must have the agreement ticked to go on. Click
 * handles every bound button. Each server call has its parameters wrapped and encrypted by
 * requestJson and is queued with a what value that httpListener switches on. Sending a code uses
 * what 0; btn_next sends what 1, and only an OK reply with status 200 makes the listener send what
 * 2, whose success opens ModifyPswdActivity and closes this screen. The TimeCount timer drives the
 * get-code button's label and clickability, and several replies end it early.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.jalrevex.jingycf.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面 注册时，输入手机号 和 验证码
 */
public class ResignActivity extends BaseActivity {
    /**
     * Log tag used by onFailed.
     */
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
    @Bind(R.id.et_reqCode)
    EditText etReqCode;
    @Bind(R.id.ll_check)
    LinearLayout llCheck;
    @Bind(R.id.tv_xieyi)
    TextView tvXieyi;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.ll_resign)
    RelativeLayout llResign;
    @Bind(R.id.iv_select)
    ImageView ivSelect;

    /**
     * Created in initViews with a 120 s span and 1 s ticks, then started, reset and cancelled from
     * both Click and httpListener.
     */
    private TimeCount timeCount;//计时器
    /**
     * Whether the agreement box is ticked: it starts true, ll_check flips it, and btn_next ignores
     * clicks while it is false.
     */
    private boolean isSelect = true;
    /**
     * code and mobile are taken from the data of a successful what 0 reply.
     */
    private String code;
    private String mobile;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first press of the back key, so back does not close this screen; leaving
        // goes through tv_return, which also cancels the timer. Repeated back events and all other
        // keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_resign;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("验证手机号");
        //倒计时120秒，一次1秒
        timeCount = new TimeCount(120000, 1000);
    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.tv_return, R.id.but_getCheckCode, R.id.ll_check, R.id.tv_xieyi, R.id.btn_next})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                // Cancels the countdown before finishing, so no further ticks update the button
                // after the screen closes.
                timeCount.cancel();
                finish();
                break;
            case R.id.but_getCheckCode:
                // The number is checked for emptiness first, then against RegUtil.isMobile. Only a
                // number that passes both starts the countdown and sends the what 0 request.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtil.showShort(ResignActivity.this, "请输入手机号");
                } else if (!RegUtil.isMobile(etPhone.getText().toString().trim())) {
                    ToastUtil.showShort(ResignActivity.this, "手机格式输入有误");
                } else {
                    timeCount.start();//开始倒计时
                    getVerifyCode();//发送验证码
                }
                break;
            case R.id.ll_check:
                // Toggles the agreement. Unticking shows the unchecked icon and grays btnNext, and
                // ticking restores the check icon and the blue background. The flag is flipped
                // after the UI change, so this branch tests the old state.
                if (isSelect) {
                    ivSelect.setImageResource(R.mipmap.ic_uncheck);
                    btnNext.setBackground(getResources().getDrawable(R.drawable.background_gray));
                } else {
                    ivSelect.setImageResource(R.mipmap.ic_check);
                    btnNext.setBackground(getResources().getDrawable(R.drawable.background_blue));
                }
                isSelect = !isSelect;
                break;
            case R.id.tv_xieyi:
                Intent intent = new Intent(ResignActivity.this, AgreementActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            case R.id.btn_next:
                // With the agreement unticked, the click is ignored without any message. The code
                // is validated before the phone, so a completely empty form reports the missing
                // code first.
                if (isSelect) {
                    if (TextUtils.isEmpty(etCheckCode.getText().toString().trim())) {
                        ToastUtil.showShort(ResignActivity.this, "请输入验证码");
                    } else if (!RegUtil.isVerifyCode(etCheckCode.getText().toString().trim())) {
                        ToastUtil.showShort(ResignActivity.this, "验证码错误");
                    } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                        ToastUtil.showShort(ResignActivity.this, "请输入手机号");
                    } else if (!RegUtil.isMobile(etPhone.getText().toString().trim())) {
                        ToastUtil.showShort(ResignActivity.this, "手机格式输入有误");
                    } else {
                        try {
                            //注册分为两步：先验证手机号 再填写注册信息
                            Request<String> isResignRequest = NoHttp.createStringRequest("https://v.api-server.example/android", RequestMethod.POST);
                            JSONObject paramesJson = new JSONObject();
                            paramesJson.put("mobile", etPhone.getText().toString());
                            // The invitation code is sent as invcode only when its trimmed text is
                            // non-empty; otherwise the parameters hold only the mobile number.
                            if (!TextUtils.isEmpty(etReqCode.getText().toString().trim())
                                    && etReqCode.getText().toString().trim() != null
                                    && !"".equals(etReqCode.getText().toString().trim()))
                                paramesJson.put("invcode", etReqCode.getText().toString().trim());
                            // Signs the parameters under method vip_reg_check and queues the
                            // request with what 1; the flow continues in case 1 of httpListener.
                            requestJson(isResignRequest, paramesJson, "vip_reg_check");
                            CallServer.getRequestInstance().add(this, 1, isResignRequest, httpListener, false, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Handles every reply on this screen, picking the branch by the what value its request was
     * queued with, and decrypts each body with AES.decrypt before parsing. Any exception inside,
     * such as a missing code or status key or a failed decrypt, is caught and printed, and the UI
     * is left unchanged.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                switch (what) {
                    case 0:
                        Gson gson = new Gson();
                        // The decrypted body is parsed into VerifyBean. If code is not OK, the
                        // countdown is reset so the user can ask again at once. If code is OK but
                        // status is not 200, only the message is shown and the countdown keeps
                        // running.
                        VerifyBean verifyCodeBean = gson.fromJson(AES.decrypt(response.get()), VerifyBean.class);
                        if (verifyCodeBean.getCode().equals("OK")) {
                            if (verifyCodeBean.getStatus() == 200) {
                                code = verifyCodeBean.getData().getCode();
                                mobile = verifyCodeBean.getData().getMobile();
                                verifyCodeBean.getData().isValidate();
                            } else {
                                ToastUtil.showShort(ResignActivity.this, verifyCodeBean.getMessage());
                            }
                        } else {
                            // Calling onFinish directly restores the button's label, colour and
                            // clickability; cancel then stops the ticks that would gray it out
                            // again.
                            timeCount.onFinish();
                            timeCount.cancel();
                            ToastUtil.showShort(ResignActivity.this, verifyCodeBean.getMessage());
                        }
                        break;
                    case 1://注册验证手机
                        System.out.println("====isPhoneResign====" + AES.decrypt(response.get()));
                        JSONObject json = new JSONObject(AES.decrypt(response.get()));
                        if (json.getString("code").equals("OK")) {
                            if (json.getInt("status") == 200) {
                                // The phone check passed, so the countdown is ended and the
                                // entered code is sent for checking under check_hmac with what 2,
                                // using the trimmed phone and code fields.
                                timeCount.onFinish();
                                timeCount.cancel();
                                try {
                                    Request<String> request = NoHttp.createStringRequest("https://v.api-server.example/android", RequestMethod.POST);
                                    JSONObject paramesJson = new JSONObject();
                                    paramesJson.put("mobile", etPhone.getText().toString().trim());
                                    paramesJson.put("code", etCheckCode.getText().toString().trim());
                                    requestJson(request, paramesJson, "check_hmac");
                                    CallServer.getRequestInstance().add(ResignActivity.this, 2, request, httpListener, false, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                timeCount.onFinish();
                                timeCount.cancel();
                                ToastUtil.showShort(ResignActivity.this, json.getString("message"));
                            }
                        } else {
                            // If code is not OK, only the message is shown and the countdown keeps
                            // running. This differs from a non-200 status, which resets the
                            // countdown.
                            ToastUtil.showShort(ResignActivity.this, json.getString("message"));
                        }
                        break;
                    case 2://验证验证码是否正确
                        System.out.println("====check_code====" + AES.decrypt(response.get()));
                        JSONObject checkCodeJson = new JSONObject(AES.decrypt(response.get()));
                        if (checkCodeJson.getString("code").equals("OK")) {
                            if (checkCodeJson.getInt("status") == 200) {
                                // Only cancel is needed here, because the screen finishes right
                                // after.
                                timeCount.cancel();
                                // The trimmed phone, the entered code and the invitation code,
                                // which may be empty, are handed to ModifyPswdActivity as extras,
                                // with from set to 1.
                                Intent intent = new Intent(ResignActivity.this, ModifyPswdActivity.class);
                                intent.putExtra("from", 1);
                                intent.putExtra("mobile", etPhone.getText().toString().trim());
                                intent.putExtra("verifyCode", etCheckCode.getText().toString().trim());
                                intent.putExtra("requestCode", etReqCode.getText().toString().trim());
                                startActivity(intent);
                                finish();
                            } else {
                                timeCount.onFinish();
                                timeCount.cancel();
                                ToastUtil.showShort(ResignActivity.this, checkCodeJson.getString("message"));
                            }
                        } else {
                            ToastUtil.showShort(ResignActivity.this, checkCodeJson.getString("message"));
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // Network failures are only logged under the class name. The countdown keeps running,
            // so the get-code button stays disabled until it ends.
            Log.e("=====" + TAG + "=====", String.valueOf(exception.getMessage()));
        }
    };

    /**
     * Called right after the countdown starts. It queues the trimmed mobile number under method
     * find_hmac with what 0, which case 0 of httpListener handles. If building the request fails,
     * the error is printed and the countdown still runs.
     */
    private void getVerifyCode() {//发送验证码
        try {
            Request<String> request = NoHttp.createStringRequest("https://v.api-server.example/android", RequestMethod.POST);
            JSONObject paramesJson = new JSONObject();
            paramesJson.put("mobile", etPhone.getText().toString().trim());
            requestJson(request, paramesJson, "find_hmac");
            CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 参数加密
     * （1）paramesJson --- 封装请求参数
     * （2）header --- 封装公共参数
     * （3）requestJson --- 封装请求参数 + 公共参数
     * （4）AES.encrypt --- 加密生成字符串
     */
    @Override
    protected void requestJson(Request<String> request, JSONObject paramesJson, String methodDescribe) throws Exception {
        // For getVerifyCode, the encrypted text is an object holding header {version 1.0.0, method
        // find_hmac} and parameter {mobile}. The whole encrypted string becomes the single sign
        // field of the POST.
        JSONObject requestJson = new JSONObject();
        requestJson.put("header", getHeaderJson(methodDescribe));
        requestJson.put("parameter", paramesJson);
        request.add("sign", AES.encrypt(requestJson.toString()));
    }

    /**
     * 获取json类型的公共参数
     */
    @Override
    protected JSONObject getHeaderJson(String methodDescribe) throws JSONException {
        JSONObject requestHead = new JSONObject();
        // The version is fixed, so the method name is the only header value that differs between
        // the calls in this class.
        requestHead.put("version", "1.0.0");
        requestHead.put("method", methodDescribe);
        return requestHead;
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            butGetCheckCode.setClickable(true);
            butGetCheckCode.setBackground(getResources().getDrawable(R.drawable.background_blue));
            butGetCheckCode.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            butGetCheckCode.setClickable(false);
            butGetCheckCode.setBackground(getResources().getDrawable(R.drawable.background_gray));
            // Integer division truncates, so with 119400 ms left the label shows 119s. Each tick
            // also disables and grays the button again, which onFinish undoes.
            butGetCheckCode.setText("正在获取" + millisUntilFinished / 1000 + "s");
        }
    }

}
