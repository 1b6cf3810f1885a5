/*
 * Shows the insurance state of one car and lets the user start or follow a policy order. initViews
 * reads the "auth" extra and either shows an explanation panel or hides it and stores the car id.
 * initDatas then, only for auth "2", sends an encrypted request for that car. httpListener
 * decrypts and parses the reply into Insurance, keeps insuranceData, and uses its judge value to
 * fill a list of quoted plans, fill a single order card, or hide both. The two purchase buttons
 * read canBuy from insuranceData, so they do nothing until a successful reply has been stored.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.jalrevex.jingycf.bean.Insurance;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.BigDecimalUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.jalrevex.jingycf.widget.MyListView;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 类描述：保险界面
 */
public class InsuranceActivity extends BaseActivity {

    /**
     * Used only as part of the tag in onFailed's error log.
     */
    private final String TAG = getClass().getSimpleName();
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_authing)
    ImageView ivAuthing;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_handler)
    TextView tvHandler;
    @Bind(R.id.insurance_status)
    LinearLayout insuranceStatus;
    @Bind(R.id.tv_dgInsurance)
    TextView tvDgInsurance;
    @Bind(R.id.tv_ygInsurance)
    TextView tvYgInsurance;
    @Bind(R.id.listview)
    MyListView listview;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.iv_image)
    CircleImageView ivImage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;
    @Bind(R.id.ll_hezuo)
    LinearLayout llHezuo;
    /**
     * Holds the "auth" extra; "0" and "1" only explain why buying is blocked, and "2" is the only
     * value that triggers the server request.
     */
    private String auth;
    /**
     * Stays null until a reply with code "OK", status 200 and a data object arrives; both purchase
     * branches in Click check it first.
     */
    private Insurance.DataBean insuranceData;
    /**
     * Kept as a field so the item click listener indexes the same list the adapter displays.
     */
    private List<Insurance.DataBean.InPlanBean> inPlanList;
    /**
     * Set only when judge is 32; the order card's click listener reads its pid.
     */
    private Insurance.DataBean.SucPlanBean sucPlan;
    private String poStatus; //“60”表示订单失效
    /**
     * Taken from sucPlan when an order card is shown.
     */
    private String pid;
    /**
     * Set only on the auth "2" path; it is sent in the request and passed on to every screen this
     * activity opens.
     */
    private String carId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_insurance;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Title text meaning "buy insurance".
        tvTitle.setText("买保险");
        Intent intent = getIntent();
        auth = intent.getStringExtra("auth");
        // Case "0": no car added yet, so the handler hint is hidden. Case "1": a car exists but
        // none is verified, so the hint explains where to check. Any other value leaves the panel
        // as the layout defines it.
        switch (auth) {
            case "0":
                insuranceStatus.setVisibility(View.VISIBLE);
                ivAuthing.setImageResource(R.mipmap.insurance_auth_error);
                tvHandler.setVisibility(View.GONE);
                tvStatus.setText("亲~~您还未添加车辆，请到【爱车】添加");
                break;
            case "1":
                insuranceStatus.setVisibility(View.VISIBLE);
                ivAuthing.setImageResource(R.mipmap.insurance_auth_error);
                tvStatus.setText("您当前还未有车辆认证通过~");
                tvHandler.setText("只有认证通过的车辆才能购买保险哦~请至【爱车】界面查看具体的车辆信息");
                break;
            // Only a verified car continues: the status panel is hidden and carId is read for the
            // request in initDatas.
            case "2":
                insuranceStatus.setVisibility(View.GONE);
                carId = intent.getStringExtra("carId");
                break;
            default:
                break;
        }
    }

    /**
     * Relies on auth and carId set in initViews. The body is {"carId": carId}; the request is
     * queued with what = 0, which is the case that httpListener.onSucceed handles. Exceptions are
     * only printed, leaving insuranceData null and the purchase buttons inert.
     */
    @Override
    protected void initDatas() {
        if (auth.equals("2")) {
            try {
                JSONObject insuranceJson = new JSONObject();
                insuranceJson.put("carId", carId);
                requestJson(request, insuranceJson, "insurance_n");
                CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.tv_return, R.id.tv_dgInsurance, R.id.tv_ygInsurance})
    void Click(View view) {

        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
            // canBuy codes: 0 an order is in progress, 1 may order, 2 an order is finished, 3 no
            // insurance business in the car's city. Only 1 opens the order editor, with entrance
            // "1" and temp 1. Any other code does nothing.
            case R.id.tv_dgInsurance:
                if (insuranceData != null) {
                    if (insuranceData.getCanBuy() == 0) { // 0正在保险交易流程中不能订购
                        ToastUtil.showShort(InsuranceActivity.this, "您有未完成的保单，请先完成");
                    } else if (insuranceData.getCanBuy() == 1) { // 1,该车型可以订购
                        Intent intent = new Intent(this, InsuranceOrderEditActivity.class);
                        intent.putExtra("entrance", "1");
                        intent.putExtra("carId", carId);
                        intent.putExtra("temp", 1);
                        startActivity(intent);
                    } else if (insuranceData.getCanBuy() == 2) { //2, 保险交易完毕
                        ToastUtil.showShort(InsuranceActivity.this, "您有已完成的保单，不能再进行订购操作！");
                    } else if (insuranceData.getCanBuy() == 3) { //3 ,该车型城市没有保险业务
                        ToastUtil.showShort(InsuranceActivity.this, "您的车辆所在区域暂无保险业务开展，请耐心等待！");
                    }
                }
                break;
            // Differs from the first button: canBuy 2 also opens the editor, with entrance "2" and
            // temp 2. For example, with canBuy 2 the first button shows the "finished order"
            // toast, while this one proceeds.
            case R.id.tv_ygInsurance:
                if (insuranceData != null) {
                    if (insuranceData.getCanBuy() == 0) { // 0正在保险交易流程中不能订购
                        ToastUtil.showShort(InsuranceActivity.this, "您有未完成的保单，请先完成");
                    } else if (insuranceData.getCanBuy() == 1 || insuranceData.getCanBuy() == 2) { // 1,该车型可以订购 ,2, 保险交易完毕
                        Intent intent = new Intent(this, InsuranceOrderEditActivity.class);
                        intent.putExtra("entrance", "2");
                        intent.putExtra("temp", 2);
                        intent.putExtra("carId", carId);
                        startActivity(intent);
                    } else if (insuranceData.getCanBuy() == 3) { //3 ,该车型城市没有保险业务
                        ToastUtil.showShort(InsuranceActivity.this, "您的车辆所在区域暂无保险业务开展，请耐心等待！");
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Handles the single request sent by initDatas (what = 0). Any other what value is ignored.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 0:
                    try {
                        // The body is decrypted twice, once for the console log and once for Gson
                        // parsing.
                        System.out.println("====insurance====" + AES.decrypt(response.get()));
                        Insurance insurance = new Gson().fromJson(AES.decrypt(response.get()), Insurance.class);
                        // Both checks must pass before anything is shown; either failure shows the
                        // server's message as a toast.
                        if (insurance.getCode().equals("OK")) {
                            if (insurance.getStatus() == 200) {
                                insuranceData = insurance.getData();
                                if (insuranceData != null) {
                                    poStatus = insuranceData.getPoStatus();
                                    final String oid = insuranceData.getOid();
                                    System.out.println("=====oid=====" + oid);
                                    // A non-empty oid reveals the "my policy" button. It opens the
                                    // pre-order detail screen with status "70", temp 1 and the oid
                                    // as pid. oid is final so the listener can capture it.
                                    if (oid != null && !"".equals(oid)) {
                                        tvRight.setVisibility(View.VISIBLE);
                                        tvRight.setText("我的保单");
                                        tvRight.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(InsuranceActivity.this, InsurancePreOrderDetailActivity.class);
                                                intent.putExtra("status", "70");
                                                intent.putExtra("temp", 1);
                                                intent.putExtra("pid", oid);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                    // judge 30 hides both the plan list and the order card. 31
                                    // fills the list with quoted plans. 32 fills the single order
                                    // card. Any other value leaves both views unchanged.
                                    switch (insuranceData.getJudge()) {
                                        case 30:
                                            listview.setVisibility(View.GONE);
                                            llLayout.setVisibility(View.GONE);
                                            break;
                                        case 31://预购车型
                                            listview.setVisibility(View.VISIBLE);
                                            llLayout.setVisibility(View.GONE);
                                            inPlanList = insuranceData.getInPlan();
                                            // Each row shows the plan's name and loads its picture
                                            // by appending cpic to a fixed base address. pstatus
                                            // then decides whether the price and bonus or a status
                                            // text is visible.
                                            listview.setAdapter(new CommonAdapter<Insurance.DataBean.InPlanBean>(InsuranceActivity.this, R.layout.item_safe_order, inPlanList) {
                                                @Override
                                                protected void convert(ViewHolder viewHolder, Insurance.DataBean.InPlanBean item, int position) {
                                                    viewHolder.setText(R.id.tv_name, item.getCname());
                                                    CircleImageView imageView = (CircleImageView) viewHolder.getConvertView().findViewById(R.id.iv_image);
                                                    Glide.with(InsuranceActivity.this)
                                                            .load("http://static.photo-host.example" + item.getCpic())
                                                            .into(imageView);

                                                    // A pstatus outside these four values leaves the
                                                    // row's money, bonus and status views untouched.
                                                    switch (item.getPstatus()) {
                                                        case "1000":
                                                            viewHolder.setVisible(R.id.tv_money, false);
                                                            viewHolder.setVisible(R.id.tv_ub, false);
                                                            viewHolder.setVisible(R.id.tv_status, true);
                                                            viewHolder.setText(R.id.tv_status, "人工审核");
                                                            // Only the manual-review status is colored red; the
                                                            // other status texts keep the layout's color.
                                                            viewHolder.setTextColor(R.id.tv_status, InsuranceActivity.this.getResources().getColor(R.color.colorRed));
                                                            break;
                                                        case "1010":
                                                            viewHolder.setVisible(R.id.tv_money, true);
                                                            viewHolder.setVisible(R.id.tv_ub, true);
                                                            viewHolder.setVisible(R.id.tv_status, false);
                                                            // Only a quoted plan (1010) shows a price, rounded
                                                            // by BigDecimalUtils. The bonus line wraps yb, so yb
                                                            // 50 gives "(送50优贝)".
                                                            viewHolder.setText(R.id.tv_money, BigDecimalUtils.round(item.getPrice()));
                                                            viewHolder.setText(R.id.tv_ub, "(送" + item.getYb() + "优贝)");
                                                            break;
                                                        case "4200":
                                                            viewHolder.setVisible(R.id.tv_money, false);
                                                            viewHolder.setVisible(R.id.tv_ub, false);
                                                            viewHolder.setVisible(R.id.tv_status, true);
                                                            viewHolder.setText(R.id.tv_status, "报价失败");
                                                            break;
                                                        case "2000":
                                                            viewHolder.setVisible(R.id.tv_money, false);
                                                            viewHolder.setVisible(R.id.tv_ub, false);
                                                            viewHolder.setVisible(R.id.tv_status, true);
                                                            viewHolder.setText(R.id.tv_status, "报价失效");
                                                            break;
                                                    }
                                                }
                                            });

                                            // position indexes inPlanList, the same list passed to
                                            // the adapter, so the tapped row and the extras match.
                                            // The plan's pstatus, name, pid and picture travel
                                            // with carId to the order detail screen.
                                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                    Intent intent = new Intent(InsuranceActivity.this, InsuranceOrderDetailActivity.class);
                                                    intent.putExtra("status", inPlanList.get(position).getPstatus());
                                                    intent.putExtra("cname", inPlanList.get(position).getCname());
                                                    intent.putExtra("pid", inPlanList.get(position).getPid());
                                                    intent.putExtra("cPic", inPlanList.get(position).getCpic());
                                                    intent.putExtra("carId",carId);
                                                    startActivity(intent);
                                                }
                                            });
                                            break;
                                        case 32://拍单车型
                                            listview.setVisibility(View.GONE);
                                            llLayout.setVisibility(View.VISIBLE);
                                            sucPlan = insuranceData.getSucPlan();
                                            // The null check keeps the card empty when the reply
                                            // has no sucPlan; the card stays visible but unfilled.
                                            if (sucPlan != null && !"".equals(sucPlan)) {
                                                pid = sucPlan.getPid();
                                                tvNumber.setText("保险单号：" + sucPlan.getPnum());
                                                Glide.with(InsuranceActivity.this)
                                                        .load("http://static.photo-host.example" + sucPlan.getCpic())
                                                        .into(ivImage);
                                                tvName.setText(sucPlan.getCname());
                                                tvTime.setText(sucPlan.getTime());
                                                // poStatus "20", "40" and "50" show the rounded
                                                // price. "30" hides it. "60" shows it only when
                                                // positive, so a price of 0 hides it. Other values
                                                // leave the order status text as it was.
                                                switch (insuranceData.getPoStatus()) {
                                                    case "20":
                                                        tvOrderStatus.setText("预购中");
                                                        tvMoney.setVisibility(View.VISIBLE);
                                                        tvMoney.setText(BigDecimalUtils.round(sucPlan.getPrice()));
                                                        break;
                                                    case "30":
                                                        tvOrderStatus.setText("系统审核中");
                                                        tvMoney.setVisibility(View.GONE);
                                                        break;
                                                    case "40":
                                                        tvMoney.setVisibility(View.VISIBLE);
                                                        tvMoney.setText(BigDecimalUtils.round(sucPlan.getPrice()));
                                                        tvOrderStatus.setText("待支付");
                                                        break;
                                                    case "50":
                                                        tvOrderStatus.setText("待出单");
                                                        tvMoney.setVisibility(View.VISIBLE);
                                                        tvMoney.setText(BigDecimalUtils.round(sucPlan.getPrice()));
                                                        break;
                                                    case "60":
                                                        tvOrderStatus.setText("已失效");
                                                        if (sucPlan.getPrice() > 0) {
                                                            tvMoney.setText(BigDecimalUtils.round(sucPlan.getPrice()));
                                                            tvMoney.setVisibility(View.VISIBLE);
                                                        } else {
                                                            tvMoney.setVisibility(View.GONE);
                                                        }
                                                        break;
                                                }

                                                // Reads insuranceData and sucPlan at click time, so
                                                // it sends the values of the latest reply: status,
                                                // pid, carId, picture and temp 1.
                                                llLayout.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(InsuranceActivity.this, InsurancePreOrderDetailActivity.class);
                                                        intent.putExtra("status", insuranceData.getPoStatus());
                                                        intent.putExtra("pid", sucPlan.getPid());
                                                        intent.putExtra("carId", carId);
                                                        intent.putExtra("cpic", insuranceData.getSucPlan().getCpic());
                                                        intent.putExtra("temp", 1);
                                                        startActivity(intent);
                                                    }
                                                });

                                            }
                                            break;
                                    }
                                }
                            } else {
                                // The code was "OK" but the status was not 200.
                                ToastUtil.showShort(InsuranceActivity.this, insurance.getMessage());
                            }
                        } else {
                            ToastUtil.showShort(InsuranceActivity.this, insurance.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Only logs; the UI is not changed and insuranceData keeps its previous value.
        // String.valueOf turns a null message into the text "null".
        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            Log.e("====" + TAG + "===", String.valueOf(exception.getMessage()));
        }
    };

}
