/*
 * Collects and submits a wallet withdrawal. initViews reads the balance passed in as money and
 * creates a 120-second countdown. The get-code button starts that countdown and sends a find_hmac
 * request (what 0) with the stored phone number. The withdraw button checks the form and sends a
 * vip_cash request (what 1). Both replies come back through one httpListener, which switches on
 * what. Success cancels the countdown, opens AboutUsActivity with tag 2 and finishes.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletPullActivity extends BaseActivity {

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_aliAccount)
    EditText etAliAccount;

    @Bind(R.id.et_passCode)
    EditText etPassCode;
    @Bind(R.id.but_getPassCode)
    Button butGetPassCode;
    @Bind(R.id.btn_pullMoney)
    Button btnPullMoney;
    @Bind(R.id.activity_wallet_pull)
    LinearLayout activityWalletPull;

    /**
     * Created in initViews, which runs before any click, so Click and the reply handler call start
     * and cancel on it directly.
     */
    private TimeCount time;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallet_pull;
    }

    //点击事件
    @OnClick({R.id.tv_return, R.id.but_getPassCode, R.id.btn_pullMoney})
    void Click(View view) {
        // The withdraw checks run in this order and stop at the first failure, each with its own
        // toast: amount missing or malformed, name empty, account empty, code empty, code rejected
        // by RegUtil.isVerifyCode, then amount above the balance.
        switch (view.getId()) {
            case R.id.tv_return:
                time.cancel();
                finish();
                break;
            case R.id.but_getPassCode:
                // The countdown starts before the request is sent, so the button stays locked for
                // 120 seconds even if the request fails.
                time.start();
                getVerifyCode();
                break;
            case R.id.btn_pullMoney:
                // The pattern accepts digits with an optional point and decimals, or a point
                // followed by digits: "12", "12." and ".5" pass, while "-5", "1.2.3" and "1e3"
                // fail. Because this check comes first, the parseDouble in the balance branch only
                // sees text that matched here.
                if (TextUtils.isEmpty(etMoney.getText().toString().trim()) || !etMoney.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")) {
                    ToastUtil.showShort(this, "请输入提现金额");
                } else if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请输入真实姓名");
                } else if (TextUtils.isEmpty(etAliAccount.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请输入支付宝账号");
                } else if (TextUtils.isEmpty(etPassCode.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请输入验证码");
                } else if (!RegUtil.isVerifyCode(etPassCode.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请输入正确的验证码");
                } else if (Double.parseDouble(etMoney.getText().toString().trim()) > money) {
                    ToastUtil.showShort(this, "钱包余额不足");
                } else {
                    // Made unclickable before sending so a second tap cannot send another
                    // withdrawal. The what 1 handlers turn it back on after an error reply or a
                    // network failure; a successful reply leaves it off and finishes the screen.
                    btnPullMoney.setClickable(false);
                    pullMoney();
                }
                break;

        }
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back-key event is consumed by returning true without calling super, so the
        // back key does not close this screen. Leaving goes through tv_return, which also cancels
        // the countdown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void getVerifyCode() {

        try {
            JSONObject jsonObject = new JSONObject();
            // Sends the phone number saved under the key phone; if none is saved, the fallback
            // string given here is sent.
            jsonObject.put("mobile", (String) SPUtils.get(this, "phone", "123"));
            requestJson(request, jsonObject, "find_hmac");
            CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //http请求
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {

                case 0:
                    try {
                        VerifyBean verifyBean = new Gson().fromJson(AES.decrypt(response.get()), VerifyBean.class);
                        if (verifyBean.getCode().equals("OK")) {
                            if (verifyBean.getStatus() == 200) {
                                // Replies are decrypted before parsing. A successful code reply
                                // stores its code; any other status or code shows the server
                                // message.
                                code = verifyBean.getData().getCode();

                            } else {
                                ToastUtil.showShort(WalletPullActivity.this, verifyBean.getMessage());
                            }
                        } else {
                            ToastUtil.showShort(WalletPullActivity.this, verifyBean.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        System.out.println("====pull_money====" + AES.decrypt(response.get()));
                        JSONObject pullJson = new JSONObject(AES.decrypt(response.get()));
                        if (pullJson.getString("code").equals("OK")) {
                            if (pullJson.getInt("status") == 200) {
                                time.cancel();
                                Intent intent = new Intent(WalletPullActivity.this, AboutUsActivity.class);
                                intent.putExtra("tag", "2");
                                startActivity(intent);
                                finish();
                            } else {
                                btnPullMoney.setClickable(true);
                                ToastUtil.showShort(WalletPullActivity.this, pullJson.getString("message"));
                            }
                        } else {
                            btnPullMoney.setClickable(true);
                            ToastUtil.showShort(WalletPullActivity.this, pullJson.getString("message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Only a failed withdrawal (what 1) re-enables its button; a failed code request leaves
        // the countdown running.
        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            if (what == 1) {
                btnPullMoney.setClickable(true);
            }

        }
    };

    /**
     * Sends name, account and entered code under the keys rname, cnum and hmac with action
     * vip_cash. what 1 routes the reply to case 1. It is called only from Click after every check
     * has passed.
     */
    private void pullMoney() {
        try {
            JSONObject paramesJson = new JSONObject();
            // The amount is sent as a number, parsed as in the balance check. For example "12.5" becomes 12.5.
            paramesJson.put("money", Double.parseDouble(etMoney.getText().toString().trim()));
            paramesJson.put("rname", etName.getText().toString().trim());
            paramesJson.put("cnum", etAliAccount.getText().toString().trim());
            paramesJson.put("hmac", etPassCode.getText().toString().trim());
            requestJson(request, paramesJson, "vip_cash");
            CallServer.getRequestInstance().add(this, 1, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取验证码按钮的倒计时
     */
    class TimeCount extends CountDownTimer {

        /**
         * initViews builds this with 120000 and 1000, which gives a tick every second for 120
         * seconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

        }

        /**
         * Turns the button back on and restores its blue background, so a new code can be
         * requested.
         */
        @Override
        public void onFinish() { // 计时完毕时触发

            butGetPassCode.setClickable(true);
            butGetPassCode.setBackground(getResources().getDrawable(R.drawable.background_blue));
            butGetPassCode.setText("重新获取");

        }

        /**
         * millisUntilFinished / 1000 is integer division, so 119500 ms remaining shows 119. Each
         * tick also keeps the button unclickable.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            butGetPassCode.setClickable(false);
            butGetPassCode.setBackground(getResources().getDrawable(R.drawable.background_gray));
            butGetPassCode.setText("正在获取" + millisUntilFinished / 1000 + "s");

        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ActivityCollector.addActivity(this);
        time = new TimeCount(120000, 1000);
        // Falls back to 0 when the caller passes no money extra; WalletActivity passes its loaded
        // balance here.
        money = getIntent().getDoubleExtra("money", 0);
        tvTitle.setText("提现");
    }


    @Override
    protected void initDatas() {

    }

    private double money;
    private String code;

}
