/*
 * Payment screen for three kinds of payment, chosen by the `type` extra: 10 pays a service order,
 * 20 tops up the wallet and 30 pays an insurance order. Every server call goes through the shared
 * `request` and `httpListener`, and each response is routed by its request code. Code 10 returns
 * the method list, 12 is the password check, 5 is the result check, and 1, 3 and 4 are payment
 * responses, because a payment is sent with the chosen method id as its code. Wallet payments pass
 * a password check before `requestData`. Alipay runs on a worker thread, and its result reaches
 * `handler`, which calls `checkPayResult`. The fields `payList`, `payMethod`, `balance`, `hasPwd`,
 * `pwd` and `paying_no` carry state from one step to the next.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.alipay.PayResult;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.AliBean;
import com.jalrevex.jingycf.bean.PayMethods;
import com.jalrevex.jingycf.bean.WeiXinBean;
import com.jalrevex.jingycf.dialog.EditDialog;
import com.jalrevex.jingycf.dialog.SelfDialog;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.BigDecimalUtils;
import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.PayUtils;
import com.jalrevex.jingycf.utils.RegUtil;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.rest.Response;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//支付
public class PayActivity extends BaseActivity {

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.lv_payMethod)
    ListView lvPayMethod;
    @Bind(R.id.btn_push)
    Button btnPush;
    @Bind(R.id.activity_pay)
    LinearLayout activityPay;

    @Bind(R.id.ll_pay_money)
    LinearLayout llPayMoney;

    /**
     * Tag used only for the log line in `onFailed`.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Only 10, 20 and 30 are handled. Any other value, including the default 0, requests no
     * payment methods.
     */
    private int type;//类型
    /**
     * Raw amount string for types 10 and 30. It is parsed into `doublePay` and parsed again in
     * `requestData`.
     */
    private String pay;//管家服务支付的金额
    private String oid;//管家服务订单id
    /**
     * Forwarded unchanged as the `ub` field of the service payment request.
     */
    private String ub;//是否使用余额支付
    private String amount;//金额(充值）
    private int OrderType;//订单类型
    private String insPoliId;//保单id
    private String orderId;//订单id
    /**
     * Set to the last character of the wallet row's `msg` when that row is rendered. "Y" opens the
     * password dialog and "N" opens the set-password prompt. While it is still null, confirming a
     * wallet payment does nothing.
     */
    private String hasPwd;//是否有密码
    private List<PayMethods.DataBean> payList;//支付方式列表
    private CommonAdapter<PayMethods.DataBean> adapter;//支付方式适配器
    /**
     * Parsed from the wallet row's `msg` each time that row is drawn. It is compared against
     * `doublePay` to decide whether the wallet may be chosen.
     */
    private double balance;//余额
    /**
     * Stays 0 for recharge (type 20), so the balance check never blocks the wallet there. For type
     * 30 a value of 0 means only the wallet may be selected.
     */
    private double doublePay;
    /**
     * Id of the selected payment row, taken at confirm time. It doubles as the request code of the
     * payment request, so "1", "3" and "4" reach response cases 1, 3 and 4.
     */
    private String payMethod;//支付方式
    /**
     * Failure count reported by the server in the password check response. At 3 or more,
     * `showPsdDialog` shows a toast instead of the dialog.
     */
    private int errorTimes;//密码错误次数
    /**
     * AES-encrypted password. It is sent in the password check and again with the payment request,
     * and stays null for non-wallet payments.
     */
    private String pwd;//支付密码
    private EditDialog editDialog;//自定义对话框
    private IWXAPI api;
    /**
     * Alipay serial number from response 3. `checkPayResult` sends a check only when this is
     * non-empty.
     */
    private String paying_no;//支付流水号
    /**
     * Kept in a field so the Alipay worker thread's runnable can read the order string built on
     * the main thread.
     */
    private String orderInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ActivityCollector.addActivity(this);
        tvTitle.setText("支付订单");
        Intent intent = getIntent();
        // A missing extra gives 0, which matches no case below.
        type = intent.getIntExtra("type", 0);
        switch (type) {
            case 10://管家
                llPayMoney.setVisibility(View.VISIBLE);
                /*
                 * 从联系处理人界面进来有三个参数
				 * 1.支付金额
				 * 2.oid：订单id
				 * 3.是否使用余额支付*/
                pay = intent.getStringExtra("pay");//支付金额
                oid = intent.getStringExtra("oid");//订单id
                ub = intent.getStringExtra("ub");//是否使用余额支付
                // `pay` must be a numeric string. `parseDouble` throws on null or bad text, and
                // nothing here catches it.
                doublePay = Double.parseDouble(pay);
                tvMoney.setText(BigDecimalUtils.round(doublePay));
                // Code "1" asks for order payment methods. The response comes back as request code
                // 10.
                getPayMethods("1");
                break;
            case 20://充值
                // Recharge has no fixed amount to show, so the amount row is hidden and
                // `doublePay` keeps its default 0.
                llPayMoney.setVisibility(View.GONE);
                amount = intent.getStringExtra("amount");
                getPayMethods("2");
                break;
            case 30://保险
                llPayMoney.setVisibility(View.VISIBLE);
                orderId = intent.getStringExtra("orderId");
                OrderType = intent.getIntExtra("OrderType", 0);
                insPoliId = intent.getStringExtra("insPoliId");
                pay = intent.getStringExtra("pay");//支付金额
                // Same parsing as the service case. A zero amount later limits the choice to the
                // wallet.
                doublePay = Double.parseDouble(pay);
                tvMoney.setText(BigDecimalUtils.round(doublePay));
                getPayMethods("1");
                break;

        }
    }


    @Override
    protected void initDatas() {
        System.out.println("======payActivity==initDatas====");
    }

    @OnClick({R.id.tv_return, R.id.btn_push})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.tv_return://返回
                // Back arrow closes every activity registered in `ActivityCollector`, not just
                // this one.
                ActivityCollector.finishAll();
                break;
            case R.id.btn_push://确认支付
                try {
                    // Disables confirm whenever a non-wallet method is selected, so a third-party
                    // payment cannot be submitted twice. The button is made clickable again by the
                    // non-OK branches of responses 3 and 4 and by `onFailed` for codes 3 and 4. A
                    // wallet selection leaves the button active so the password can be retried.
                    for (int i = 0; i < payList.size(); i++) {
                        if (payList.get(i).isSelect() && !payList.get(i).getId().equals("1")) {
                            btnPush.setClickable(false);
                            btnPush.setBackgroundColor(getResources().getColor(R.color.hint_color));
                        }
                    }
                    switch (type) {
                        case 10://管家服务
                        case 30://保险
                            // The item click handler keeps at most one row selected, so this loop
                            // yields that row's id.
                            for (int i = 0; i < payList.size(); i++) {
                                if (payList.get(i).isSelect()) {
                                    payMethod = payList.get(i).getId();
                                }
                            }
                            // Wallet payment runs through the password dialog and check (code 12),
                            // whose success calls `requestData`. Other methods call `requestData`
                            // directly.
                            if (payMethod.equals("1")) {//钱包支付
                                if (hasPwd != null && !"".equals(hasPwd)) {
                                    if (hasPwd.equals("Y")) {
                                        showPsdDialog();
                                    } else if (hasPwd.equals("N")) {
                                        showSetDialog();
                                    }
                                }
                            } else {
                                requestData();
                            }
                            break;
                        case 20://充值
                            // Recharge picks the method the same way but builds its own request
                            // here instead of in `requestData`.
                            for (int i = 0; i < payList.size(); i++) {
                                if (payList.get(i).isSelect()) {
                                    payMethod = payList.get(i).getId();
                                }
                            }
                            JSONObject rechargeJson = new JSONObject();
                            rechargeJson.put("amount", amount);
                            rechargeJson.put("method", payMethod);
                            requestJson(request, rechargeJson, "vip_wallet_recharge");
                            System.out.println("====amount=====" + amount);
                            // The request code is the method id. For example, "3" parses to 3, so
                            // the response is handled by the Alipay case.
                            CallServer.getRequestInstance().add(this, Integer.parseInt(payMethod), request, httpListener, false, true);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * 显示设置密码
     */
    private void showSetDialog() {
        // Shown when the wallet reports no payment password. Confirming opens the phone screen
        // with `from` set to 1 and the stored phone, or the literal default when none is stored.
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("温馨提示");
        selfDialog.setMessage("请先设置支付密码？");
        selfDialog.setYesOnclickListener("确认", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                Intent intent = new Intent(PayActivity.this, ReplacePhoneActivity.class);
                intent.putExtra("from", 1);//判断从哪个界面进入替换手机界面
                intent.putExtra("phone", (String) SPUtils.get(PayActivity.this, "phone", "123"));
                startActivity(intent);
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();

    }

    /**
     * 显示输入密码对话框
     */
    private void showPsdDialog() {
        // `errorTimes` only changes when a password check fails, so the dialog stays blocked for
        // the life of this activity once the server reports 3.
        if (errorTimes >= 3) {//超过3次 请找回密码
            ToastUtil.showShort(this, "密码错误超过3次，请找回密码或24H后重试");
        } else {
            editDialog = new EditDialog(this);
            editDialog.setTitle("请输入支付密码");
            editDialog.setYesOnclickListener("确定", new EditDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    // Input is checked for emptiness, then against `RegUtil.isPassword`. Only
                    // input that passes both is encrypted and sent. The dialog stays open until
                    // response 12 dismisses it.
                    if (TextUtils.isEmpty(editDialog.getMessage())) {
                        ToastUtil.showShort(PayActivity.this, "请输入支付密码");
                    } else if (!RegUtil.isPassword(editDialog.getMessage())) {
                        ToastUtil.showShort(PayActivity.this, "支付密码输入有误");
                    } else {
                        pwd = AES.encrypt(editDialog.getMessage());
                        checkPswdTimes(pwd);
                    }
                }
            });
            // The dialog's negative button is used as a forgot-password link to the same phone
            // screen as `showSetDialog`.
            editDialog.setNoOnclickListener("忘记密码？", new EditDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    editDialog.dismiss();
                    Intent intent = new Intent(PayActivity.this, ReplacePhoneActivity.class);
                    intent.putExtra("from", 1);//判断从哪个界面进入替换手机界面
                    intent.putExtra("phone", (String) SPUtils.get(PayActivity.this, "phone", "123"));
                    startActivity(intent);
                }
            });
            editDialog.show();
        }

    }

    /**
     * 判断密码错误次数
     *
     * @param psdw
     */
    private void checkPswdTimes(String psdw) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Sends the encrypted password under code 12. On success the response handler calls
            // `requestData`, which sends the same `pwd` with the payment.
            jsonObject.put("pwd", psdw);
            requestJson(request, jsonObject, "vip_wallet_pwd_check");
            CallServer.getRequestInstance().add(this, 12, request, httpListener, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 提交支付请求
     */
    private void requestData() {
        try {
            // Type 10 sends `vip_serv_pay` and type 30 sends `ins_pay`. Type 20 sends nothing here
            // because recharge is submitted from `Click`.
            if (type == 10) {
                JSONObject payJson = new JSONObject();
                payJson.put("oid", oid);
                payJson.put("med", payMethod);
                // `pm` is sent as a number parsed from `pay`, the same value held in `doublePay`.
                payJson.put("pm", Double.parseDouble(pay));
                payJson.put("pwd", pwd);
                payJson.put("ub", ub);
                requestJson(request, payJson, "vip_serv_pay");
                // The method id as request code routes the reply: 1 to the wallet result case, 3
                // to Alipay, 4 to WeChat.
                CallServer.getRequestInstance().add(this, Integer.parseInt(payMethod), request, httpListener, false, true);
            } else if (type == 30) {
                JSONObject insPayJson = new JSONObject();
                insPayJson.put("pid", insPoliId);
                insPayJson.put("oid", orderId);
                insPayJson.put("type", OrderType);
                insPayJson.put("med", payMethod);
                insPayJson.put("pwd", pwd);
                requestJson(request, insPayJson, "ins_pay");
                CallServer.getRequestInstance().add(this, Integer.parseInt(payMethod), request, httpListener, false, true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 管家服务支付成功跳转评价
     */
    private void showRatingDialog() {
        // Reached after a successful type 10 payment, from response 1 or from the result check.
        // "Go rate" opens `RatingActivity` with the order id. "Not now" closes all collected
        // activities.
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("温馨提示");
        selfDialog.setMessage("订单已支付成功！顺手去评价下~~~");
        selfDialog.setYesOnclickListener("去评价", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                Intent intent = new Intent(PayActivity.this, RatingActivity.class);
                intent.putExtra("oid", oid);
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


    /**
     * 获取支付方式
     */
    private void getPayMethods(String code) {
        try {
            JSONObject paramesJson = new JSONObject();
            paramesJson.put("code", code);//1 支付订单请求 2 充值请求
            requestJson(request, paramesJson, "pay_methods");
            // Request code 10 routes the reply to the case that builds the method list and its
            // click handler.
            CallServer.getRequestInstance().add(this, 10, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
    * 检查支付结果
    * */
    private void checkPayResult() {
        try {
            // `paying_no` is set only by the Alipay response, so this check runs after Alipay
            // payments only.
            if (paying_no != null && paying_no.length() > 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("payno", paying_no);
                jsonObject.put("method", payMethod);
                // The check endpoint depends on the kind of payment: service order, wallet
                // recharge or insurance.
                if (type == 10) {//联系处理人
                    requestJson(request, jsonObject, "vip_servpay_check");
                } else if (type == 20) {//会员钱包充值
                    requestJson(request, jsonObject, "vip_wro_check");
                } else if (type == 30) {//保险购买
                    requestJson(request, jsonObject, "ins_pay_check");
                }
                // Code 5 routes the reply to the result-check case, which finishes the flow
                // whatever the outcome.
                CallServer.getRequestInstance().add(this, 5, request, httpListener, false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One listener serves every request on this screen. It branches on `what`, the code passed to
     * `add`. Each body is AES-encrypted and decrypted before it is parsed, and here it is
     * decrypted twice, once for the log line.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 10://获取支付方式
                    try {
                        System.out.println("====get_pay_method====" + AES.decrypt(response.get()));
                        Gson gson = new Gson();
                        PayMethods payMethods = gson.fromJson(AES.decrypt(response.get()), PayMethods.class);
                        // Both `code` "OK" and `status` 200 must hold. Otherwise the server
                        // message is shown as a toast.
                        if (payMethods.getCode().equals("OK")) {
                            if (payMethods.getStatus() == 200) {
                                payList = payMethods.getData();
                                // An empty or missing list returns before the adapter and click
                                // listener are created, so the list stays blank.
                                if (payList == null || payList.size() == 0) {
                                    return;
                                }
                                // `convert` runs for each visible row on every redraw. Besides
                                // drawing the row, it updates `balance` and `hasPwd` and can clear
                                // a row's selection.
                                adapter = new CommonAdapter<PayMethods.DataBean>(PayActivity.this, R.layout.item_pay_method, payList) {
                                    @Override
                                    protected void convert(ViewHolder viewHolder, PayMethods.DataBean item, int position) {
                                        if (payList.get(position).isSelect()) {
                                            viewHolder.setImageResource(R.id.iv_choose, R.mipmap.ic_circle_select);
                                        } else {
                                            viewHolder.setImageResource(R.id.iv_choose, R.mipmap.ic_circle_unselect);
                                        }
                                        switch (payList.get(position).getId()) {
                                            case "1"://余额支付
                                                String msg = item.getMsg();
                                                // The wallet `msg` holds the balance, one separator
                                                // character and the password flag. For a balance of
                                                // 12.50 followed by one separator and Y,
                                                // `substring(0, length - 2)` gives "12.50" and the
                                                // last character gives "Y".
                                                balance = Double.parseDouble(msg.substring(0, msg.length() - 2));
                                                System.out.println("======substring1=====" + balance);
                                                hasPwd = msg.substring(msg.length() - 1, msg.length());
                                                viewHolder.setText(R.id.tvPMethod, item.getName() + "(余额:");
                                                viewHolder.setText(R.id.tv_money, String.valueOf(BigDecimalUtils.round(balance)));
                                                viewHolder.setVisible(R.id.tv_end, true);
                                                viewHolder.setImageResource(R.id.iv_pay, R.mipmap.ic_wallet);
                                                // When the balance is below the amount due, the row
                                                // shows the disabled icon and is deselected,
                                                // overriding the icon set above. For example, 50.00
                                                // against 80.00 disables it.
                                                if (balance < doublePay) {
                                                    viewHolder.setImageResource(R.id.iv_choose, R.mipmap.ic_uneable_select);
                                                    payList.get(position).setSelect(false);
                                                }

                                                break;
                                            case "3"://支付宝
                                                viewHolder.setImageResource(R.id.iv_pay, R.mipmap.ic_ali);
                                                viewHolder.setText(R.id.tvPMethod, item.getName());
                                                // For an insurance order with amount 0, Alipay is
                                                // disabled so that only the wallet can pay.
                                                if (type == 30 && doublePay == 0) {
                                                    viewHolder.setImageResource(R.id.iv_choose, R.mipmap.ic_uneable_select);
                                                    payList.get(position).setSelect(false);
                                                }
                                                break;
                                            case "4"://微信
                                                if (type == 30 && doublePay == 0) {
                                                    viewHolder.setImageResource(R.id.iv_choose, R.mipmap.ic_uneable_select);
                                                    payList.get(position).setSelect(false);
                                                }
                                                viewHolder.setImageResource(R.id.iv_pay, R.mipmap.ic_weicha);
                                                viewHolder.setText(R.id.tvPMethod, item.getName());
                                                break;
                                        }
                                    }
                                };
                                // Setting the adapter draws the rows, which also fills `balance`
                                // and `hasPwd` before any click reaches the confirm button.
                                lvPayMethod.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showShort(PayActivity.this, payMethods.getMessage());
                            }
                        } else {
                            ToastUtil.showShort(PayActivity.this, payMethods.getMessage());
                        }

                        // A tap toggles the tapped row and clears all others, so at most one row
                        // is ever selected. Blocked taps leave the row unselected and show a
                        // toast.
                        lvPayMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                switch (payList.get(position).getId()) {
                                    case "1"://余额支付
                                        // This uses the same rule as `convert`, for example 50.00
                                        // against 80.00, so a wallet row that cannot cover the
                                        // amount can never be selected.
                                        if (balance < doublePay) {
                                            payList.get(position).setSelect(false);
                                            ToastUtil.showShort(PayActivity.this, "钱包余额不足，请选择其他支付方式");
                                        } else {
                                            payList.get(position).setSelect(!payList.get(position).isSelect());
                                            for (int i = 0; i < payList.size(); i++) {
                                                if (position != i) {
                                                    payList.get(i).setSelect(false);
                                                }
                                            }
                                        }

                                        break;
                                    case "3"://支付宝支付
                                    case "4": //微信支付
                                        // When the app is missing, the early return skips the
                                        // redraw because no selection changed.
                                        if (payList.get(position).getId().equals("3") && !Constants.isAliPayInstalled(PayActivity.this)) {
                                            ToastUtil.showShort(PayActivity.this, "请先安装支付宝");
                                            return;
                                        } else if (payList.get(position).getId().equals("4") && !Constants.isWeixinAvilible(PayActivity.this)) {
                                            ToastUtil.showShort(PayActivity.this, "请先安装微信");
                                            return;
                                        } else {
                                            if (type == 30) {
                                                // Zero-amount insurance refuses third-party methods
                                                // and points the user to the wallet.
                                                if (doublePay == 0) {
                                                    payList.get(position).setSelect(false);
                                                    ToastUtil.showShort(PayActivity.this, "请选择精优钱包支付");
                                                } else {
                                                    payList.get(position).setSelect(!payList.get(position).isSelect());
                                                    for (int i = 0; i < payList.size(); i++) {
                                                        if (position != i) {
                                                            payList.get(i).setSelect(false);
                                                        }
                                                    }
                                                }
                                            } else {
                                                payList.get(position).setSelect(!payList.get(position).isSelect());
                                                for (int i = 0; i < payList.size(); i++) {
                                                    if (position != i) {
                                                        payList.get(i).setSelect(false);
                                                    }
                                                }
                                            }


                                        }
                                        break;
                                }
                                // The redraw reruns `convert`, which reapplies the disabled icons
                                // to blocked rows.
                                adapter.notifyDataSetChanged();

                            }

                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 12://校验支付密码
                    try {
                        System.out.println("====pswd_error_times====" + AES.decrypt(response.get()));
                        JSONObject payTimeJson = new JSONObject(AES.decrypt(response.get()));
                        // On success the dialog closes and the payment goes out with the checked
                        // `pwd`. On failure `data` holds the error count, and at 3 the dialog
                        // closes so the next confirm only shows the lockout toast.
                        if (payTimeJson.getString("code").equals("OK")) {
                            if (payTimeJson.getInt("status") == 200) {
                                editDialog.dismiss();
                                requestData();
                            } else {
                                errorTimes = payTimeJson.getInt("data");
                                if (payTimeJson.getInt("data") >= 3) {
                                    editDialog.dismiss();
                                }
                                ToastUtil.showShort(PayActivity.this, payTimeJson.getString("message"));
                            }
                        } else {
                            ToastUtil.showShort(PayActivity.this, payTimeJson.getString("message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // Handles wallet payments, since the request code is method id 1. A service order
                // moves on to rating, and every other type closes all activities after a toast.
                case 1://管家服务及保险 钱包支付
                    try {
                        System.out.println("====pay_ensure====" + AES.decrypt(response.get()));
                        JSONObject payJson = new JSONObject(AES.decrypt(response.get()));
                        if (payJson.getString("code").equals("OK")) {
                            if (payJson.getInt("status") == 200) {
                                if (type == 10) {//联系处理人
                                    showRatingDialog();
                                } else {//保险支付
                                    ActivityCollector.finishAll();
                                    ToastUtil.showShort(PayActivity.this, payJson.getString("message"));
                                }
                            } else {
                                ToastUtil.showShort(PayActivity.this, payJson.getString("message"));
                            }
                        } else {
                            ToastUtil.showShort(PayActivity.this, payJson.getString("message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Handles WeChat payment data from the server and hands it to the WeChat app
                // through its SDK.
                case 4://微信支付
                    try {
                        System.out.println("====WeCharPay====" + AES.decrypt(response.get()));
                        WeiXinBean weiXinBean = new Gson().fromJson(AES.decrypt(response.get()), WeiXinBean.class);
                        if (weiXinBean.getCode().equals("OK")) {
                            if (weiXinBean.getStatus() == 200) {
                                api = WXAPIFactory.createWXAPI(PayActivity.this, weiXinBean.getData().getAppid());
                                PayReq request = new PayReq();
                                // Old values are removed first so a `rat_oid` from an earlier
                                // service payment does not linger for a recharge or insurance
                                // payment.
                                SPUtils.remove(PayActivity.this, "paying_no");
                                SPUtils.remove(PayActivity.this, "rat_oid");
                                // The serial number and `pay_order_type` (1 service, 2 recharge, 3
                                // insurance) go to preferences rather than fields. Nothing in this
                                // activity reads them back or runs `checkPayResult` for WeChat.
                                SPUtils.put(PayActivity.this, "paying_no", weiXinBean.getData().getPaying_no());//保存流水号
                                if (type == 10) {//联系服务待处理人
                                    SPUtils.put(PayActivity.this, "pay_order_type", "1");
                                    SPUtils.put(PayActivity.this, "rat_oid", oid);//保存oid用户评价
                                } else if (type == 20) {//会员钱包充值
                                    SPUtils.put(PayActivity.this, "pay_order_type", "2");
                                } else if (type == 30) {//保险 购买
                                    SPUtils.put(PayActivity.this, "pay_order_type", "3");
                                }
                                request.appId = weiXinBean.getData().getAppid();
                                request.partnerId = weiXinBean.getData().getPartnerid();
                                request.prepayId = weiXinBean.getData().getPrepayid();
                                request.nonceStr = weiXinBean.getData().getNoncestr();
                                request.timeStamp = weiXinBean.getData().getTimestamp();
                                request.sign = weiXinBean.getData().getSign();
                                // "Sign=WXPay" is the fixed package value the WeChat Pay SDK
                                // expects for app payments.
                                request.packageValue = "Sign=WXPay";
                                // The app id is registered with the SDK before `sendReq` hands the
                                // request to WeChat.
                                api.registerApp(weiXinBean.getData().getAppid());
                                api.sendReq(request);
                            } else {
                                ToastUtil.showShort(PayActivity.this, weiXinBean.getMessage());
                            }
                        } else {
                            // Makes the confirm button clickable again after it was disabled in
                            // `Click`, so the user can retry.
                            btnPush.setClickable(true);
                            btnPush.setBackgroundColor(getResources().getColor(R.color.blue));
                            ToastUtil.showShort(PayActivity.this, weiXinBean.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3://支付宝支付

                    try {

                        System.out.println("====AliPay====" + AES.decrypt(response.get()));
                        AliBean aliBean = new Gson().fromJson(AES.decrypt(response.get()), AliBean.class);
                        if (aliBean.getCode().equals("OK")) {
                            if (aliBean.getStatus() == 200) {
                                AliBean.DataBean data = aliBean.getData();
                                if (paying_no != null || !"".equals(paying_no)) {
                                    paying_no = null;
                                }
                                // This serial number is what `checkPayResult` later sends with the
                                // method id.
                                paying_no = data.getPaying_no();//抓取支付宝流水号
                                // Builds the signed order string that `payV2` expects from the
                                // server's data.
                                orderInfo = PayUtils.getAliPayOrderInfo(aliBean.getData());//带参数的客户端订单信息(服务器返回的签名)
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(PayActivity.this);
                                        // 调用支付接口，获取支付结果
                                        Map<String, String> result = alipay.payV2(orderInfo, true);

                                        Message msg = new Message();
                                        msg.what = 100;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    }
                                };

                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                // `payV2` blocks until the Alipay flow ends, so it runs on a new
                                // thread. Its result map is posted to `handler` under code 100 to
                                // get back to the main thread.
                                payThread.start();
                            } else {
                                ToastUtil.showShort(PayActivity.this, aliBean.getMessage());
                            }
                        } else {
                            btnPush.setClickable(true);
                            btnPush.setBackgroundColor(getResources().getColor(R.color.blue));
                            ToastUtil.showShort(PayActivity.this, aliBean.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Every path ends the flow. Success on a service order goes to rating, and any
                // other outcome closes all activities after a toast.
                case 5://校验回调结果
                    try {
                        System.out.println("====reChang_check====" + AES.decrypt(response.get()));
                        JSONObject checkJson = new JSONObject(AES.decrypt(response.get()));
                        if (checkJson.getString("code").equals("OK")) {
                            if (checkJson.getInt("status") == 200) {
                                if (type == 10) {//联系处理人
                                    showRatingDialog();
                                } else {
                                    ActivityCollector.finishAll();
                                    ToastUtil.showShort(PayActivity.this, checkJson.getString("message"));
                                }
                            } else {
                                ToastUtil.showShort(PayActivity.this, checkJson.getString("message"));
                                ActivityCollector.finishAll();
                            }
                        } else {
                            ActivityCollector.finishAll();
                            ToastUtil.showShort(PayActivity.this, checkJson.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }


        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // `String.valueOf` turns a null exception message into the text "null" instead of
            // failing.
            Log.e("=====" + TAG + "=====", String.valueOf(exception.getMessage()));
            // Only failed Alipay and WeChat requests reactivate the confirm button that `Click`
            // disabled. Other failures are just logged.
            if (what == 3 || what == 4) {
                btnPush.setClickable(true);
                btnPush.setBackgroundColor(getResources().getColor(R.color.blue));
            }
        }
    };
    /**
     * Created on the main thread, so `handleMessage` runs there and can touch views and send the
     * check request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // The result status and info are only logged. The outcome comes from the
                    // server check below, so every Alipay return, including a cancel, triggers
                    // `checkPayResult`.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 同步返回需要验证的信息
                     */
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    System.out.println("======resultStatus======" + resultStatus);
                    System.out.println("======resultInfo==callback====" + resultInfo);
                    checkPayResult();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this screen, every other collected activity is
        // closed too.
        super.onBackPressed();
        ActivityCollector.finishAll();
    }
}
