/*
 * Shows the detail of one bill entry, chosen by the "onum" and "otype" extras of the starting
 * intent. initViews reads both extras and wires the back button. initDatas then builds a JSON body
 * with the "vip_bill_detail" action and queues request 1, so initViews has to run first because
 * the body uses its fields. The listener decrypts the reply with AES and parses it into
 * InfoDetail. Only code "OK" with status 200 fills the views, picks the last row from the status
 * text and the picture from otype; otherwise the server message is shown as a toast.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.InfoDetail;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;


public class InfoDetailActivity extends BaseActivity {
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_pic)
    CircleImageView ivPic;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_other)
    TextView tvOther;
    @Bind(R.id.tv_pay_status)
    TextView tvPayStatus;
    @Bind(R.id.tv_pay_method)
    TextView tvPayMethod;
    @Bind(R.id.tv_transaction_time)
    TextView tvTransactionTime;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.ll_detail)
    LinearLayout llDetail;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;
    /**
     * Bill number and type from the intent; both go into the request body, and otype later also
     * selects the picture.
     */
    private String onum;
    private String otype;
    /**
     * Payload of the last successful reply; it is assigned only when code and status both pass.
     */
    private InfoDetail.DataBean data;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_info_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        tvTitle.setText("明细详情");
        onum = intent.getStringExtra("onum");
        otype = intent.getStringExtra("otype");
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
            JSONObject paramesJson = new JSONObject();
            paramesJson.put("onum", onum);
            paramesJson.put("otype", otype);
            // The inherited requestJson puts the parameters and action name into the request,
            // which must be prepared before it is queued on the next line.
            requestJson(request, paramesJson, "vip_bill_detail");
            // The value 1 is passed back as what, so the reply reaches case 1 of onSucceed.
            CallServer.getRequestInstance().add(this, 1, request, httpListener, false, true);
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
                case 1:
                    try {
                        System.out.println("====account_detail====" + AES.decrypt(response.get()));
                        // The body is decrypted a second time here instead of reusing the printed
                        // value. A decrypt or parse error goes to the catch below, so nothing is
                        // shown.
                        InfoDetail infoDetail = new Gson().fromJson(AES.decrypt(response.get()), InfoDetail.class);
                        if (infoDetail.getCode().equals("OK")) {
                            if (infoDetail.getStatus() == 200) {
                                if (infoDetail.getData() != null && !"".equals(infoDetail.getData())) {
                                    data = infoDetail.getData();
                                    // Server values are copied into the text views unchanged, with
                                    // no formatting.
                                    tvType.setText(data.getNam());
                                    tvTime.setText(data.getATime());
                                    tvMoney.setText(data.getAmount());
                                    tvOther.setText(data.getTarget());
                                    tvPayMethod.setText(data.getPaycd());
                                    tvNumber.setText(data.getTrade());
                                    // status has the form "<state>-<detail>"
                                    String[] statusParts = data.getStatus().split("-");
                                    System.out.println("======="+statusParts[0]);
                                    tvPayStatus.setText(statusParts[0]);
                                    // Only the part before the first dash picks the layout. For
                                    // example, "A-B" gives statusParts[0] = "A" and statusParts[1] = "B". A
                                    // withdrawal failure shows the second part as the reason.
                                    // "Processing" hides the row. Any other state shows the pay
                                    // time.
                                    switch (statusParts[0]){
                                        case "提现失败":
                                            llLayout.setVisibility(View.VISIBLE);
                                            tvName.setText("失败原因");
                                            // The length check covers a status with no dash, such
                                            // as "提现失败" alone; the split then has one element and
                                            // the reason shown is empty.
                                            tvTransactionTime.setText(statusParts.length > 1 ? statusParts[1] : "");
                                            break;
                                        case "处理中":
                                            llLayout.setVisibility(View.GONE);
                                            break;
                                              default:
                                              llLayout.setVisibility(View.VISIBLE);
                                                tvName.setText("交易时间");
                                                tvTransactionTime.setText(data.getPayTime());
                                                break;
                                    }
                                    // Types 11 and 20 load the entry's logo path appended to a
                                    // fixed static host, showing a default image while it loads.
                                    // Types 19 and 18 use bundled icons. Any other type leaves the
                                    // image as the layout set it.
                                    if (otype.equals("11") || otype.equals("20")) {
                                        Glide.with(InfoDetailActivity.this).load("http://static.cdn-host.example" + data.getLogo()).placeholder(R.mipmap.ic_default).into(ivPic);
                                    } else if (otype.equals("19")) {
                                        ivPic.setImageResource(R.mipmap.ic_push_money);
                                    } else if (otype.equals("18")) {
                                        ivPic.setImageResource(R.mipmap.ic_pull_money);
                                    }
                                }

                            } else {
                                // An "OK" code with a status other than 200 also shows the server
                                // message and fills no fields.
                                ToastUtil.showShort(InfoDetailActivity.this, infoDetail.getMessage());
                            }
                        } else {
                            ToastUtil.showShort(InfoDetailActivity.this, infoDetail.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

        }
    };
}
