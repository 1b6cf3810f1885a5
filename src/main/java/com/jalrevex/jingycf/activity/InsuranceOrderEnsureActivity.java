/*
 * Shows an insurance order for confirmation, collects the recipient's delivery details and submits
 * the order before handing off to payment. initViews reads the order ids ipid and carId from the
 * launching intent. initDatas then sends a request tagged what=0, and its decrypted response fills
 * the views and the coverage item list. Clicking commit validates the recipient fields and sends a
 * second request tagged what=1. On success, that response starts PayActivity with the returned
 * order data. Both requests share one httpListener, which branches on the what value.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.InsSure;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.BigDecimalUtils;
import com.jalrevex.jingycf.utils.RegUtil;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.jalrevex.jingycf.widget.MyListView;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：保单确认页面
 */

public class InsuranceOrderEnsureActivity extends BaseActivity {
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_top)
    TextView tvTop;
    @Bind(R.id.image)
    CircleImageView image;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_pay_money)
    TextView tvPayMoney;
    @Bind(R.id.listview)
    MyListView listview;
    @Bind(R.id.tv_uName)
    TextView tvUName;
    @Bind(R.id.tv_userId)
    TextView tvUserId;
    @Bind(R.id.tv_userPhone)
    TextView tvUserPhone;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_car)
    TextView tvCar;
    @Bind(R.id.et_rName)
    EditText etRName;
    @Bind(R.id.et_rPhone)
    EditText etRPhone;
    @Bind(R.id.et_rAddress)
    EditText etRAddress;
    @Bind(R.id.tv_ubNum)
    TextView tvUbNum;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.activity_insurance_order_sure)
    LinearLayout activityInsuranceOrderSure;

    /**
     * Used only as part of the log tag in onFailed.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Comes from the intent extra "ipid" and is sent in both the load request and the commit
     * request. It is null if the extra is missing.
     */
    private String ipid;
    private String carId;
    /**
     * Set from the load response, and holds the order details shown on screen.
     */
    private InsSure.DataBeanX.DataBean dataBean;


    /**
     * Copies the order's fields into the views. The logo URL is the fixed host string with
     * getIns_pic appended. The amount goes through BigDecimalUtils.round. The recipient name and
     * phone fields are pre-filled from the policy holder's name and phone, and the user can edit
     * them before committing. The ub count gets the suffix 个, so a value of 5 shows as "5个".
     */
    private void setView(InsSure.DataBeanX.DataBean order) {
//显示商家logo
        Glide.with(this)
                .load("http://static.app.example" + order.getIns_pic())
                .into(image);
        tvName.setText(order.getCom_name());
//保费的总实缴费用
        tvPayMoney.setText(BigDecimalUtils.round(order.getAmount()));
//投保人信息
        tvUName.setText(order.getB_name());
        tvUserId.setText(order.getB_idcard());
        tvUserPhone.setText(order.getB_phone());
//收件人信息
        etRName.setText(order.getB_name());
        etRPhone.setText(order.getB_phone());
//        “城市名字”匹配车牌号
        tvCity.setText(order.getCity());
        tvCar.setText(order.getCar_num());
//显示优贝数量
        tvUbNum.setText(order.getYb() + "个");
    }

    /**
     * Shared handler for both bound clickable views; the view id selects the action.
     */
    @OnClick({R.id.tv_return, R.id.tv_commit})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;


            case R.id.tv_commit:
                // The checks run in order, and the first failure shows a toast and returns without
                // sending anything. The order is: empty name, empty phone, phone format, empty
                // address. Input is trimmed first, so a name of only spaces counts as empty.
                if (TextUtils.isEmpty(etRName.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请输入收件人姓名");
                    return;
                }
                if (TextUtils.isEmpty(etRPhone.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请输入收件人手机号");
                    return;
                }
                // This runs only after the emptiness check, so an empty phone gets the "please
                // enter" message rather than the format message.
                if (!RegUtil.isMobile(etRPhone.getText().toString().trim())) {
                    ToastUtil.showShort(this, "手机格式输入有误");
                    return;
                }
                if (TextUtils.isEmpty(etRAddress.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请输入详细的收件地址");
                    return;
                }
                // The recipient fields are trimmed again when they are put into the JSON. This
                // payload and "ins_confi_oper" are passed to requestJson together with the request
                // object.
                try {
                    JSONObject insuranceJson = new JSONObject();
                    insuranceJson.put("ipid", ipid);
                    insuranceJson.put("rename", etRName.getText().toString().trim());
                    insuranceJson.put("rephone", etRPhone.getText().toString().trim());
                    insuranceJson.put("readdress", etRAddress.getText().toString().trim());
                    requestJson(request, insuranceJson, "ins_confi_oper");
                    // Tagged what=1, so the response is handled by case 1 in httpListener.
                    CallServer.getRequestInstance().add(InsuranceOrderEnsureActivity.this, 1, request, httpListener, false, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_insurance_order_sure;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registers this screen with ActivityCollector.
        ActivityCollector.addActivity(this);
        tvTitle.setText("保单确认");
        Intent intent = getIntent();
        // Both extras are read before initDatas runs, because initDatas sends them.
        ipid = intent.getStringExtra("ipid");
        carId = intent.getStringExtra("carId");
    }

    @Override
    protected void initDatas() {
        // Any exception while building or queuing the request is printed and then ignored. In that
        // case the screen stays unfilled and no message is shown.
        try {
            JSONObject insuranceJson = new JSONObject();
            insuranceJson.put("ipid", ipid);
            insuranceJson.put("carId", carId);
            requestJson(request, insuranceJson, "ins_confi_info_n");
            // Tagged what=0, so the response is handled by case 0 in httpListener.
            CallServer.getRequestInstance().add(InsuranceOrderEnsureActivity.this, 0, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the responses for both requests. The body is AES-decrypted, and any exception thrown
     * while parsing or updating the UI is printed and swallowed.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                switch (what) {
                    case 0:
                        // The response is decrypted twice: once for the printout and once for
                        // parsing.
                        System.out.println("====insurance====" + AES.decrypt(response.get()));
                        InsSure insSure = new Gson().fromJson(AES.decrypt(response.get()), InsSure.class);
                        // The views are filled only when every check passes: code is "OK", status
                        // is 200, data is non-null, isok is true, and the inner data is non-null.
                        // A toast appears only when isok is false; every other failure leaves the
                        // screen blank without any message.
                        if (insSure.getCode().equals("OK")) {
                            if (insSure.getStatus() == 200) {
                                InsSure.DataBeanX dataBeanX = insSure.getData();
                                if (dataBeanX != null) {
//                                是否处理成功：true处理成功 ,false失败
                                    if (dataBeanX.isIsok()) {
//                                        成功的时候，取出详细数据
                                        dataBean = dataBeanX.getData();
                                        if (dataBean != null) {
//                                            如果是预订单 显示，预订单和，支持的预订金额.不是的话，显示支付金额，隐藏那个textview
                                            if (dataBean.getIs_preor().equals("Y")) {
                                                tvTop.setVisibility(View.VISIBLE);
                                                tvPay.setText("支付金额: " + BigDecimalUtils.round(dataBean.getPrepay()));
                                            } else {
                                                tvPay.setText("支付金额: " + BigDecimalUtils.round(dataBean.getAmount()));
                                                tvTop.setVisibility(View.GONE);
                                            }
                                            // Passes the inner data from the response to setView.
                                            // dataBean was taken from the same getData call just
                                            // above.
                                            setView(dataBeanX.getData());
                                            final List<InsSure.DataBeanX.DataBean.ItemBean> itemList = dataBean.getItem();
                                            // The adapter is set only when the list has at least
                                            // one item. With an empty or null list, the listview
                                            // keeps whatever adapter it had before.
                                            if (itemList != null && itemList.size() > 0) {
                                                listview.setAdapter(new CommonAdapter<InsSure.DataBeanX.DataBean.ItemBean>(InsuranceOrderEnsureActivity.this, R.layout.item_insurance_order_detail, itemList) {
                                                    @Override
                                                    protected void convert(ViewHolder holder, InsSure.DataBeanX.DataBean.ItemBean bean, int position) {
                                                        // The right-hand text is always the item's price.
                                                        // The left-hand text is the item name, followed by
                                                        // the bracketed insValue and ded where they are
                                                        // present.
                                                        holder.setText(R.id.tv_right, itemList.get(position).getPrice());
                                                        if (bean.getInsValue() != null && !bean.getInsValue().equals("") && (bean.getDed() == null || bean.getDed().equals(""))) {
                                                            holder.setText(R.id.tv_left, itemList.get(position).getInsName() + "【" + itemList.get(position).getInsValue() + "】");
                                                        } else if (bean.getInsValue() != null && !bean.getInsValue().equals("") && bean.getDed() != null && !bean.getDed().equals("")) {
                                                            holder.setText(R.id.tv_left, itemList.get(position).getInsName() + "【" + itemList.get(position).getInsValue() + " " + bean.getDed() + "】");
                                                        } else if (bean.getInsValue() != null && !bean.getInsValue().equals("") || (bean.getDed() == null || bean.getDed().equals(""))) {
                                                            if ((bean.getInsValue() == null || bean.getInsValue().equals("")) && (bean.getDed() == null || bean.getDed().equals(""))) {
                                                                holder.setText(R.id.tv_left, itemList.get(position).getInsName());
                                                            }
                                                        } else {
                                                            // This branch is reached when insValue is null or
                                                            // empty and ded is non-empty. With ded "500", the
                                                            // left text becomes name【500】.
                                                            holder.setText(R.id.tv_left, itemList.get(position).getInsName() + "【" + bean.getDed() + "】");
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        ToastUtil.showShort(InsuranceOrderEnsureActivity.this, insSure.getMessage());
                                    }
                                }
                            }
                        }
                        break;
                    case 1:
                        System.out.println("====insurance====" + AES.decrypt(response.get()));
                        JSONObject jsonObject = new JSONObject(AES.decrypt(response.get()));
                        // A successful commit reads insPoliId, type, orderId and amount from data.
                        // Any of these keys missing throws a JSONException, which is swallowed,
                        // and in that case PayActivity is not started.
                        if (jsonObject.getString("code").equals("OK")) {
                            if (jsonObject.getInt("status") == 200) {
                                String insPoliId = jsonObject.getJSONObject("data").getString("insPoliId");
                                int OrderType = jsonObject.getJSONObject("data").getInt("type");
                                String orderId = jsonObject.getJSONObject("data").getString("orderId");
                                String amount = jsonObject.getJSONObject("data").getString("amount");
                                Intent intent = new Intent(InsuranceOrderEnsureActivity.this, PayActivity.class);
                                // PayActivity receives a fixed "type" of 30. The order type from
                                // the server is sent separately under "OrderType", and amount is
                                // sent as "pay".
                                intent.putExtra("type", 30);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("OrderType", OrderType);
                                intent.putExtra("insPoliId", insPoliId);
                                intent.putExtra("pay", amount);
                                startActivity(intent);
                            } else {
                                ToastUtil.showShort(InsuranceOrderEnsureActivity.this, jsonObject.getString("message"));
                            }
                        } else {
                            ToastUtil.showShort(InsuranceOrderEnsureActivity.this, jsonObject.getString("message"));
                        }
                        break;
                }
            } catch (Exception e) {
                // Catches everything in both branches, including a missing "message" key in the
                // failure paths.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // String.valueOf guards against a null message, so an exception without a message logs
            // the text "null".
            Log.e("====" + TAG + "===", String.valueOf(exception.getMessage()));
        }
    };
}
