/*
 * Asks for a pay password twice on a PswInputView and sends it with a code from the launching
 * intent under "update_pay_pwd". State carries between the two input callbacks in isFirst and
 * inputText. A first finished entry is stored after a 300 ms delay; the second is compared to it,
 * and a mismatch resets to the first step. When the server reports success, this screen and every
 * other activity registered with ActivityCollector are finished, including this one, which
 * registers itself in initViews.
 */
package com.jalrevex.jingycf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.PswInputView;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPsdActivity extends BaseActivity {
    @Bind(R.id.tv_input_psd)
    TextView tvInputPsd;
    @Bind(R.id.psw_input)
    PswInputView pswInput;
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * True while waiting for the first entry; flipped to false only inside the delayed runnable,
     * and back to true on a mismatch.
     */
    private boolean isFirst = true;
    private String inputText;//第一次输入的密码
    /**
     * Verification code from the launching intent, sent unchanged alongside the new password.
     */
    private String code;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_psd;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registration is needed so ActivityCollector.finishAll() on success closes this screen
        // along with the rest of the flow.
        ActivityCollector.addActivity(this);
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        code = getIntent().getStringExtra("code");
        tvTitle.setText(R.string.set_pay_psd);
        pswInput.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputFinish(final String result) {

                if (isFirst) {
                    // The first entry is only recorded after 300 ms; if a second entry finishes
                    // within that window, isFirst is still true and it is treated as another first
                    // entry.
                    pswInput.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pswInput.clearResult();
                            tvInputPsd.setText("请再次输入密码");
                            inputText = result;
                            isFirst = false;
                        }
                    }, 300);
                } else {
                    try {
                        // inputText is non-null here because this branch runs only after the
                        // runnable has stored it.
                        if (!inputText.equals(result)) {
                            isFirst = true;
                            inputText = null;
                            pswInput.clearResult();
                            tvInputPsd.setText("请输入密码");
                            ToastUtil.showShort(SetPsdActivity.this, "两次密码输入不一致，请重新输入");
                            return;
                        }
                        // Only the password is AES-encrypted before it goes into the shared
                        // paramesJson; the code is put in as-is.
                        paramesJson.put("code", code);
                        paramesJson.put("pwd", AES.encrypt(inputText));
                        requestJson(request, paramesJson, "update_pay_pwd");
                        CallServer.getRequestInstance().add(SetPsdActivity.this, 0, request, new HttpListener<String>() {
                            @Override
                            public void onSucceed(int what, Response<String> response) {
                                System.out.println("====modify_pay_password===="+AES.decrypt(response.get()));
                                try {
                                    JSONObject jsonObject=new JSONObject(AES.decrypt(response.get()));
                                    // The server's message is shown only when code is "OK" and
                                    // status is 200; any other reply leaves the screen in its
                                    // second-entry state with nothing shown.
                                    if(jsonObject.getString("code").equals("OK")){
                                        if(jsonObject.getInt("status")==200){
                                            ToastUtil.showShort(SetPsdActivity.this,jsonObject.getString("message"));
                                            ActivityCollector.finishAll();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                            }
                        }, false, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    protected void initDatas() {

    }
}
