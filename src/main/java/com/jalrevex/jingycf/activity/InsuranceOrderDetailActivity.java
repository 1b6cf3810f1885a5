/*
 * Shows one insurance plan's item list and, depending on a status code passed in the intent, its
 * totals, a commit button, a failure reason or an error or invalid badge. initViews reads the
 * extras, sets the title and picture, and uses status to decide which parts are visible. initDatas
 * requests the plan items by pid under "ins_plan_item". httpListener decrypts and parses the
 * reply, fills the parts that status made visible and binds the item list. The status string is
 * read in all three places, so it must stay the same for the screen's life.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.InsuranceOrderDetail;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.BigDecimalUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.jalrevex.jingycf.widget.MyListView;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceOrderDetailActivity extends BaseActivity {

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_commit_order)
    Button btnCommitOrder;
    @Bind(R.id.image)
    CircleImageView image;
    @Bind(R.id.layout1)
    LinearLayout layout1;
    @Bind(R.id.listview)
    MyListView listview;
    @Bind(R.id.iv_err_invalid)
    ImageView ivErrInvalid;
    @Bind(R.id.tv_ubNum)
    TextView tvUbNum;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    /**
     * Status code from the intent; only "1000", "1010", "4200" and "2000" are handled, and any
     * other value leaves the views as the layout defines them.
     */
    private String status;
    /**
     * pid identifies the plan in the request, cname becomes the title, and cPic is a picture path
     * appended to the media host prefix.
     */
    private String pid, cname, cPic;
    /**
     * Items from the last successful reply, read by position in the adapter's convert.
     */
    private List<InsuranceOrderDetail.DataBean.ItemBean> itemList;
    /**
     * Passed on unchanged to InsuranceOrderEnsureActivity when the commit button is tapped.
     */
    private String carId;
    @Bind(R.id.activity_insurance_order_info)
    LinearLayout activityInsuranceOrderInfo;
    /**
     * Simple class name, used as the log tag in onFailed.
     */
    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_insurance_order_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ActivityCollector.addActivity(this);
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        pid = intent.getStringExtra("pid");
        cname = intent.getStringExtra("cname");
        cPic = intent.getStringExtra("cPic");
        carId = intent.getStringExtra("carId");

        tvTitle.setText(cname);
        // A missing cPic extra turns into the text "null" in the URL, because string concatenation
        // prints a null reference that way.
        Glide.with(this).load("http://media.example" + cPic).into(image);
        // status must not be null: a switch on a null String throws NullPointerException, which
        // would abort initViews.
        switch (status) {
            case "1000"://只有保单详情没有合计和准备下单
                llLayout.setVisibility(View.GONE);
                tvReason.setVisibility(View.GONE);
                btnCommitOrder.setVisibility(View.GONE);
                ivErrInvalid.setVisibility(View.GONE);

                break;
            case "1010"://待确定
                tvReason.setVisibility(View.GONE);
                llLayout.setVisibility(View.VISIBLE);
                btnCommitOrder.setVisibility(View.VISIBLE);
                ivErrInvalid.setVisibility(View.GONE);
                break;
            case "4200"://失败
                tvReason.setVisibility(View.VISIBLE);
                llLayout.setVisibility(View.GONE);
                btnCommitOrder.setVisibility(View.GONE);
                ivErrInvalid.setVisibility(View.VISIBLE);
                ivErrInvalid.setImageResource(R.mipmap.ic_error);
                break;
            // 2000 shows the totals and the invalid badge, but neither the button nor a reason.
            case "2000":
                tvReason.setVisibility(View.GONE);
                btnCommitOrder.setVisibility(View.GONE);
                llLayout.setVisibility(View.VISIBLE);
                ivErrInvalid.setVisibility(View.VISIBLE);
                ivErrInvalid.setImageResource(R.mipmap.ic_invalid);
                break;

        }
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this screen closes here, unlike the submitted screen, which finishes
                // everything held by ActivityCollector.
                finish();
            }
        });

    }

    @Override
    protected void initDatas() {
        try {
            JSONObject insuranceJson = new JSONObject();
            insuranceJson.put("pid", pid);

            // request is inherited from BaseActivity; requestJson loads it with the pid JSON and
            // the "ins_plan_item" name, and it is then queued with what 0, the only what value
            // onSucceed handles.
            requestJson(request, insuranceJson, "ins_plan_item");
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
                        System.out.println("====insurance====" + AES.decrypt(response.get()));
                        // The reply is AES-decrypted before Gson maps it onto
                        // InsuranceOrderDetail; any exception here or below is caught at the end
                        // and only printed, which leaves the screen unfilled.
                        InsuranceOrderDetail insuranceOrderDetail = new Gson().fromJson(AES.decrypt(response.get()), InsuranceOrderDetail.class);

                        // code must be "OK" and status must be 200; otherwise the server message
                        // is shown as a short toast.
                        if (insuranceOrderDetail.getCode().equals("OK")) {
                            if (insuranceOrderDetail.getStatus() == 200) {
                                InsuranceOrderDetail.DataBean data = insuranceOrderDetail.getData();

                                itemList = data.getItem();

                                // Fills only the views that initViews made visible for the same
                                // status; 1000 has no totals to fill.
                                switch (status) {
                                    case "1010": //待确定
                                        // The button is visible from initViews on, but it gets
                                        // this listener only after a successful reply, so taps
                                        // before then start nothing from this class.
                                        btnCommitOrder.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(InsuranceOrderDetailActivity.this, InsuranceOrderEnsureActivity.class);
                                                // The plan id travels under the key "ipid" here, not
                                                // "pid".
                                                intent.putExtra("ipid", pid);
                                                intent.putExtra("carId", carId);
                                                startActivity(intent);
                                            }
                                        });
                                        // The yb value gets a fixed unit suffix, so 3 becomes 3个;
                                        // the amount passes through BigDecimalUtils.round before
                                        // display.
                                        tvUbNum.setText(data.getYb() + "个");
                                        tvMoney.setText(BigDecimalUtils.round(data.getAmount()));
                                        break;
                                    case "1000"://没有合计信息
                                        break;
                                    case "4200":
                                        // A fixed label is placed before the server's reason; a
                                        // null reason shows as the text null.
                                        tvReason.setText("失败原因: " + data.getReason());
                                        break;
                                    case "2000":
                                        // Same totals as 1010 but with no button listener, since
                                        // 2000 hides the button.
                                        tvUbNum.setText(data.getYb() + "个");
                                        tvMoney.setText(BigDecimalUtils.round(data.getAmount()));
                                        break;
                                }
                                // With no items the list gets no adapter and stays empty, while
                                // the totals set above remain.
                                if (itemList != null && itemList.size() > 0) {
                                    listview.setAdapter(new CommonAdapter<InsuranceOrderDetail.DataBean.ItemBean>(InsuranceOrderDetailActivity.this, R.layout.item_insurance_order_detail, itemList) {
                                        @Override
                                        protected void convert(ViewHolder viewHolder, InsuranceOrderDetail.DataBean.ItemBean item, int position) {
                                            // Visibility is set in both branches, so what a row
                                            // shows depends only on status, not on what the row
                                            // view showed before.
                                            if (status.equals("1000") || status.equals("4200")) {//状态为1000或4200时隐藏右侧的价格
                                                viewHolder.setVisible(R.id.tv_right, false);
                                            } else {
                                                viewHolder.setVisible(R.id.tv_right, true);
                                                // The price is shown through String.valueOf, without
                                                // the rounding applied to the total.
                                                viewHolder.setText(R.id.tv_right, String.valueOf(itemList.get(position).getPrice()));
                                            }
                                            // An empty string counts as absent: a value alone
                                            // gives name【value】, a value with a ded gives
                                            // name【value ded】, and the last branch covers a
                                            // missing value. For example, name A, value X and
                                            // empty ded give A【X】.
                                            if (item.getInsValue() != null && !"".equals(item.getInsValue()) && (item.getDed() == null || "".equals(item.getDed()))) {
                                                viewHolder.setText(R.id.tv_left, itemList.get(position).getInsName() + "【" + itemList.get(position).getInsValue() + "】");
                                            } else if (item.getInsValue() != null && !"".equals(item.getInsValue()) && item.getDed() != null && !"".equals(item.getDed())) {
                                                viewHolder.setText(R.id.tv_left, itemList.get(position).getInsName() + "【" + itemList.get(position).getInsValue() + " " + item.getDed() + "】");
                                            } else if (item.getInsValue() == null || "".equals(item.getInsValue())) {
                                                if (item.getDed() != null && !"".equals(item.getDed())) {
                                                    viewHolder.setText(R.id.tv_left, itemList.get(position).getInsName() + "【" + item.getDed() + "】");
                                                }
                                                // Repeats the value test, which is already true in
                                                // this branch; together with the ded test it picks
                                                // the bare name only when both are empty, so exactly
                                                // one of these two texts is set.
                                                if ((item.getInsValue() == null || "".equals(item.getInsValue())) && (item.getDed() == null || "".equals(item.getDed()))) {
                                                    viewHolder.setText(R.id.tv_left, itemList.get(position).getInsName());
                                                }
                                            }

                                        }
                                    });
                                }
                            } else {
                                ToastUtil.showShort(InsuranceOrderDetailActivity.this, insuranceOrderDetail.getMessage());
                            }
                        } else {
                            ToastUtil.showShort(InsuranceOrderDetailActivity.this, insuranceOrderDetail.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // String.valueOf turns a null exception message into the text null, so the log call
            // always receives a string.
            Log.e("====" + TAG + "===", String.valueOf(exception.getMessage()));
        }
    };
}
