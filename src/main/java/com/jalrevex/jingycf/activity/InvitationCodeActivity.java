/*
 * Displays the user's invitation code, the invited-people count, the ub count and the rule text.
 * initViews sets the title and makes the return view close the screen. initDatas sends one request
 * with an empty JSON payload and fills the four text views from the decrypted "data" object. If
 * code or status checks fail, the server's message is shown as a toast.
 */
package com.jalrevex.jingycf.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：邀请码界面
 */

public class InvitationCodeActivity extends BaseActivity {
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_rqCode)
    TextView tvRqCode;
    @Bind(R.id.tv_peopleNum)
    TextView tvPeopleNum;
    @Bind(R.id.tv_ubNum)
    TextView tvUbNum;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.activity_invitation_code)
    RelativeLayout activityInvitationCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("邀请赢优贝");
        // The click listener is set by hand here because no click method is bound for this view.
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        try {
            // An empty payload is sent along with "vip_inv_code"; the request object carries no
            // other parameters from this screen.
            JSONObject paramesJson = new JSONObject();
            requestJson(request, paramesJson, "vip_inv_code");
            // The response is handled inline, and the what value 0 is not examined.
            CallServer.getRequestInstance().add(InvitationCodeActivity.this, 0, request, new HttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    try {
                        Log.i("====request_code====", AES.decrypt(response.get()));
                        JSONObject jsonObject = new JSONObject(AES.decrypt(response.get()));
                        // Success requires code "OK" and status 200. Data must then contain code,
                        // ub, count and rules; if any key is missing, the remaining views stay
                        // unchanged and the exception is only printed.
                        if (jsonObject.getString("code").equals("OK")) {
                            if (jsonObject.getInt("status") == 200) {
                                String code = jsonObject.getJSONObject("data").getString("code");
                                int ub = jsonObject.getJSONObject("data").getInt("ub");
                                int count = jsonObject.getJSONObject("data").getInt("count");
                                tvRqCode.setText("我的邀请码：" + code);
                                // count and ub are read as ints and turned into strings, so a
                                // count of 3 displays as "3".
                                tvPeopleNum.setText(String.valueOf(count));
                                tvUbNum.setText(String.valueOf(ub));
                                tvText.setText(jsonObject.getJSONObject("data").getString("rules"));
                            } else {
                                ToastUtil.showShort(InvitationCodeActivity.this, jsonObject.getString("message"));
                            }
                        } else {
                            ToastUtil.showShort(InvitationCodeActivity.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        // Only JSONException is caught here, and nothing is shown to the user.
                        e.printStackTrace();
                    }
                }

                // Network failures are ignored entirely: nothing is logged or shown, and the views
                // keep their layout defaults.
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
