/*
 * Shows the user's wallet balance and opens the related screens. initDatas queues one request with
 * what 0. When its decrypted JSON reply has code OK and status 200, it sets walletMoney and the
 * money text. Click handles the four bound views: return closes, the right text opens
 * AccountDetailActivity with type 2, push opens WalletPushActivity, and pull opens
 * WalletPullActivity carrying walletMoney as money, which that screen uses as the withdrawal
 * limit.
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
import com.jalrevex.jingycf.utils.BigDecimalUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity {

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.btn_push)
    Button btnPush;
    @Bind(R.id.btn_pull)
    Button btnPull;


    /**
     * One handler for every bound clickable view; the switch on the view id picks the action, and
     * an id not listed here does nothing.
     */
    @OnClick({R.id.tv_return, R.id.tv_right,R.id.btn_push, R.id.btn_pull})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
            case R.id.tv_right:
               Intent intent = new Intent(this,AccountDetailActivity.class);
               intent.putExtra("type",2);
               startActivity(intent);

                break;
            case R.id.btn_push:
               startActivity(new Intent(this,WalletPushActivity.class));

                break;
            case R.id.btn_pull:
                // walletMoney stays 0 until a successful reply arrives. Before the balance loads,
                // after a failed request, or with a zero balance, tapping pull does nothing and
                // shows no message.
                if(walletMoney>0) {
                   Intent pullIntent =new Intent(this,WalletPullActivity.class);
                    pullIntent.putExtra("money",walletMoney);
                    startActivity(pullIntent);
                }


                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.jingy_wallet);
        tvRight.setText(R.string.detail);
    }

    @Override
    protected void initDatas() {
        try {
            JSONObject paramesJson = new JSONObject();

            // The parameter object is empty, so the request is identified only by the action name.
            // what 0 in the add call routes the reply to case 0 of httpListener.
            requestJson(request, paramesJson, "vip_wallet_find");
            CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {

                case 0:

                    try {
                        System.out.println("====service_order_detail====" + AES.decrypt(response.get()));
                        JSONObject walletJson = new JSONObject(AES.decrypt(response.get()));
                        if (walletJson.getString("code").equals("OK")) {
                            // A reply with code OK but another status changes nothing and shows
                            // nothing; only a code other than OK shows the server's message. A
                            // decrypt or JSON error is only printed.
                            if (walletJson.getInt("status") == 200) {
                                walletMoney = walletJson.getDouble("data");
                                tvMoney.setText(BigDecimalUtils.round(walletMoney));

                            }
                        } else {
                            ToastUtil.showShort(WalletActivity.this, walletJson.getString("message"));
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

        // Network failures are ignored, so the money text keeps its layout value and walletMoney
        // stays 0.
        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        }
    };
    /**
     * Written only by the success branch of case 0 and read by the pull button. It is a double, so
     * the value passed on as money keeps its fractional part.
     */
    private double walletMoney;

}
