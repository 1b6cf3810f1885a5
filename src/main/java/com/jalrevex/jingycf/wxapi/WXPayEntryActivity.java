/*
 * Receives WeChat SDK callbacks after a payment and confirms the payment with the server.
 * initViews creates and registers the SDK API and passes it the launching intent, and onNewIntent
 * does the same for later intents, so onResp runs for each. A pay-type response posts message 1 to
 * the handler, which reloads the pay number, order type and rat_oid values from SPUtils and calls
 * payChecked. payChecked queues a check request whose AES-encrypted reply reaches httpListener.
 * That reply either opens the rating dialog or closes every activity tracked by ActivityCollector.
 * The fields oid, payOrderType and paying_no are shared by onResp, the handler, the listener and
 * the dialog.
 */
package com.jalrevex.jingycf.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.activity.RatingActivity;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.dialog.LoadingDialog;
import com.jalrevex.jingycf.dialog.SelfDialog;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {


    /**
     * Set in initViews; onNewIntent relies on it already existing.
     */
    private IWXAPI api;
    /**
     * Value of the rat_oid preference, or "default" when unset. A real value together with order
     * type "1" enables the rating dialog and is passed to RatingActivity as the oid extra.
     */
    private String oid;
    /**
     * "1", "2" or "3" selects the check endpoint in payChecked. It is "default" when unset, which
     * selects none.
     */
    private String payOrderType;
    private LoadingDialog dialog;
    /**
     * Sent as "payno"; falls back to "1" when the preference is missing.
     */
    private String paying_no;

    /**
     * Only responses queued with what 1 by payChecked are handled.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        // The response body is AES-encrypted and must be decrypted before it is
                        // parsed.
                        System.out.println("====pay_checked====" + AES.decrypt(response.get()));
                        JSONObject pullMoneyJson = new JSONObject(AES.decrypt(response.get()));
                        // Code "OK" with status 200 opens the rating flow or closes everything
                        // with the server message. Status other than 200 closes everything without
                        // a message. Any code other than "OK" closes everything and shows the
                        // message.
                        if (pullMoneyJson.getString("code").equals("OK")) {
                            if (pullMoneyJson.getInt("status") == 200){
                                System.out.println("======payOrderType======"+payOrderType);
                                System.out.println("======oid======"+oid);
                                // Example: type "1" with oid "default" skips rating, calls
                                // finishAll and shows the message.
                                if (payOrderType.equals("1")&&!oid.equals("default")){
                                    showRatingDialog();
                                }else {
                                    ActivityCollector.finishAll();
                                    ToastUtil.showShort(WXPayEntryActivity.this,pullMoneyJson.getString("message"));
                                }
                            }else {
                                ActivityCollector.finishAll();
                            }
                        }else {
                            ActivityCollector.finishAll();
                            ToastUtil.showShort(WXPayEntryActivity.this,pullMoneyJson.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            ToastUtil.showShort(WXPayEntryActivity.this, exception.getMessage());

        }
    };

    /**
     * Preferences are reread when the message is handled, so the values read are the ones current
     * at that moment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://判断支付成功
                    // The defaults are "1", "default" and "default", matching onResp.
                    paying_no = (String) SPUtils.get(WXPayEntryActivity.this,"paying_no","1");
                    payOrderType = (String) SPUtils.get(WXPayEntryActivity.this,"pay_order_type","default");
                    oid = (String) SPUtils.get(WXPayEntryActivity.this,"rat_oid","default");
                    payChecked(paying_no,payOrderType);
                    break;
            }
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registers this activity so that ActivityCollector.finishAll also closes it.
        ActivityCollector.addActivity(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        // Dispatches the launching intent to onReq or onResp of this activity.
        api.handleIntent(getIntent(), WXPayEntryActivity.this);
        dialog = new LoadingDialog(this);
    }

    /**
     * "去评价" opens RatingActivity with oid and leaves the stack open. "暂不" closes all tracked
     * activities.
     */
    private void showRatingDialog() {

        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("温馨提示");
        selfDialog.setMessage("订单已支付成功！顺手去评价下~~~");
        selfDialog.setYesOnclickListener("去评价", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                Intent intent = new Intent(WXPayEntryActivity.this, RatingActivity.class);
                intent.putExtra("oid",oid);
                startActivity(intent);
            }
        });
        selfDialog.setNoOnclickListener("暂不", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
                ActivityCollector.finishAll();
            }
        });
        selfDialog.show();
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Does nothing when paying_no is null or empty. Otherwise it builds {"payno", "method"},
     * chooses the endpoint by order type, and queues the request with what 1 so httpListener's
     * case 1 handles it.
     */
    private void payChecked(String paying_no,String payOrderType) {
        try {
            if (null != paying_no && paying_no.length() > 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("payno", paying_no);
                jsonObject.put("method", "4");
                // Unknown types match no endpoint.
                switch (payOrderType) {
                    case "1":
                        requestJson(request, jsonObject, "vip_servpay_check");
                        break;
                    case "2":
                        requestJson(request, jsonObject, "vip_wro_check");
                        break;
                    case "3":
                        requestJson(request, jsonObject, "ins_pay_check");
                        break;
                }
                CallServer.getRequestInstance().add(this, 1, request, httpListener, false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setIntent makes getIntent return the latest intent before the SDK parses it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Incoming requests are only logged.
     */
    @Override
    public void onReq(BaseReq req) {
        System.out.println("=====req=====" + req.toString());
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onResp(BaseResp resp) {
        System.out.println("=======weixin====" + resp.toString());
        System.out.println("=======resp.errCode=======" + resp.errCode);
        // 5: WeChat pay response type
        if (resp.getType() == 5) {
            handler.sendEmptyMessage(1);
        }
        // These values are read at once, while the posted check runs later from the message queue.
        // Only order type "1" with a set rat_oid keeps the activity open for the rating dialog;
        // any other combination calls finish().
        paying_no = (String) SPUtils.get(WXPayEntryActivity.this,"paying_no","1");
        payOrderType = (String) SPUtils.get(WXPayEntryActivity.this,"pay_order_type","default");
        oid = (String) SPUtils.get(WXPayEntryActivity.this,"rat_oid","default");
        if (payOrderType.equals("1")&&!oid.equals("default")) {
            System.out.println("========is====="+(payOrderType.equals("1")&&!oid.equals("default")));
        }else {
            finish();
        }

    }
}
