/*
 * Shows a month-grouped statement in one of three modes taken from the "type" intent extra. Modes
 * 1 and 2 request "vip_bill_list" with type 0 or 1, and mode 3 requests "vip_ub_list". initViews
 * reads the mode and sets the title, then initDatas sends the request. httpListener decrypts and
 * parses the reply, totals each month's in and out amounts, and fills the pinned expandable list.
 * The pinned header and child clicks read the same beanList and type fields, so they depend on a
 * successful response having set them.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.MyexpandableListAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.AccountDetail;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.BigDecimalUtils;
import com.jalrevex.jingycf.widget.PinnedExpandableListView;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单详情
 */

public class AccountDetailActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, PinnedExpandableListView.OnHeaderUpdateListener {

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.no_info)
    LinearLayout noInfo;
    @Bind(R.id.expandablelist)
    PinnedExpandableListView expandablelist;
    /**
     * Mode from the intent extra. It is 0 when the extra is absent, which sets no title and sends
     * no request.
     */
    private int type;
    public MyexpandableListAdapter adapter;
    /**
     * Month groups from the last successful response; the adapter, the pinned header and child
     * clicks all index into it by group position.
     */
    private List<AccountDetail.DataBean> beanList;
    /**
     * Request code 0 is the bill or wallet list and 1 is the ub list, matching the what values
     * passed to CallServer in initDatas. Any parse or decryption exception is printed and leaves
     * the screen unchanged.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 0://账单
                    try {
                        System.out.println("====account_detail====" + (AES.decrypt(response.get())));
                        AccountDetail accountDetail = new Gson().fromJson(AES.decrypt(response.get()), AccountDetail.class);
                        // Only a status of 200 with code OK updates the list; any other reply is
                        // dropped without a message.
                        if (accountDetail.getStatus() == 200 && (accountDetail.getCode().equals("OK"))) {
                            if (beanList != null) {
                                beanList.clear();
                            }
                            beanList = accountDetail.getData();
                            // An empty month list swaps the list for the no-data panel and returns
                            // before any adapter is built.
                            if (beanList.size() == 0) {
                                noInfo.setVisibility(View.VISIBLE);
                                image.setImageResource(R.mipmap.ic_on_account_order);
                                tvName.setText("暂无数据");
                                expandablelist.setVisibility(View.GONE);
                                return;
                            } else {
                                noInfo.setVisibility(View.GONE);
                                expandablelist.setVisibility(View.VISIBLE);
                                // Sums each month's detail amounts by otype. Otype "19" adds to
                                // moneyIn, while "11", "18" and "20" add to moneyOut; other otypes
                                // count toward neither. For example, details of otype 19 with 50.0
                                // and otype 11 with 20.0 give moneyIn 50.0 and moneyOut 20.0.
                                for (int i = 0; i < beanList.size(); i++) {
                                    double moneyIn = 0.00;
                                    double moneyOut = 0.00;
                                    for (int j = 0; j < beanList.get(i).getDetails().size(); j++) {
                                        switch (beanList.get(i).getDetails().get(j).getOtype()) {
                                            case "19":
                                                moneyIn += beanList.get(i).getDetails().get(j).getAmount();
                                                break;
                                            case "11":
                                            case "18":
                                            case "20":
                                                moneyOut += beanList.get(i).getDetails().get(j).getAmount();
                                                break;
                                        }
                                    }
                                    beanList.get(i).setMoneyIn(moneyIn);
                                    beanList.get(i).setMoneyOut(moneyOut);
                                }
                                // Passes 1 as the adapter's third argument for the money list,
                                // against 2 for the ub list; each response builds a new adapter
                                // that replaces the previous one.
                                adapter = new MyexpandableListAdapter(AccountDetailActivity.this, beanList, 1);
                                expandablelist.setAdapter(adapter);
                                // Right after setAdapter all groups are collapsed, so getCount
                                // equals the number of months. It is read once, before expanding
                                // groups changes it, and every month then opens without a tap.
                                int groupCount = expandablelist.getCount();
                                for (int i = 0; i < groupCount; i++) {
                                    expandablelist.expandGroup(i);
                                }
                                // Listeners are attached only after the data is in place, because
                                // the header callback indexes beanList.
                                expandablelist.setOnGroupClickListener(AccountDetailActivity.this);
                                expandablelist.setOnChildClickListener(AccountDetailActivity.this);
                                expandablelist.setOnHeaderUpdateListener(AccountDetailActivity.this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1://优贝账单
                    try {
                        System.out.println("====ub_detail====" + (AES.decrypt(response.get())));
                        AccountDetail ubDetail = new Gson().fromJson(AES.decrypt(response.get()), AccountDetail.class);
                        if (ubDetail.getStatus() == 200 && (ubDetail.getCode().equals("OK"))) {
                            if (beanList != null) {
                                beanList.clear();
                            }
                            beanList = ubDetail.getData();
                            if (beanList.size() == 0) {
                                noInfo.setVisibility(View.VISIBLE);
                                image.setImageResource(R.mipmap.ic_on_account_order);
                                tvName.setText("暂无数据");
                                expandablelist.setVisibility(View.GONE);
                                return;
                            } else {
                                noInfo.setVisibility(View.GONE);
                                expandablelist.setVisibility(View.VISIBLE);
                                for (int i = 0; i < beanList.size(); i++) {
                                    // Same totals for the ub list, but keyed on type and summing
                                    // integer quantities. Types "020", "021" and "022" add to
                                    // ubIn, and "011", "012" and "031" add to ubOut. For example,
                                    // quantity 5 of type 020 and 3 of type 011 give ubIn 5 and
                                    // ubOut 3.
                                    int ubIn = 0;
                                    int ubOut = 0;
                                    for (int j = 0; j < beanList.get(i).getDetails().size(); j++) {
                                        switch (beanList.get(i).getDetails().get(j).getType()) {
                                            case "020":
                                            case "021":
                                            case "022":
                                                ubIn += beanList.get(i).getDetails().get(j).getQuantity();
                                                break;
                                            case "011":
                                            case "012":
                                            case "031":
                                                ubOut += beanList.get(i).getDetails().get(j).getQuantity();
                                                break;
                                        }
                                    }
                                    beanList.get(i).setUbIn(ubIn);
                                    beanList.get(i).setUbOut(ubOut);
                                    System.out.println("======ub=in===" + beanList.get(i).getUbIn());
                                    System.out.println("======ub=out===" + beanList.get(i).getUbOut());
                                }
                                adapter = new MyexpandableListAdapter(AccountDetailActivity.this, beanList, 2);
                                expandablelist.setAdapter(adapter);
                                int groupCount = expandablelist.getCount();
                                for (int i = 0; i < groupCount; i++) {
                                    expandablelist.expandGroup(i);
                                }
                                expandablelist.setOnGroupClickListener(AccountDetailActivity.this);
                                expandablelist.setOnChildClickListener(AccountDetailActivity.this);
                                expandablelist.setOnHeaderUpdateListener(AccountDetailActivity.this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Failures are ignored, leaving the views as they were before the request.
        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_order;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The return control closes only this screen.
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                tvTitle.setText("账单明细");
                break;
            case 2:
                tvTitle.setText("钱包明细");
                break;
            case 3:
                tvTitle.setText("优贝明细");
                break;
        }
    }

    @Override
    protected void initDatas() {
        switch (type) {
            case 1:
            case 2://账单、钱包
                try {
                    JSONObject accountJson = new JSONObject();
                    // type - 1 maps mode 1 to 0 and mode 2 to 1 in the request body.
                    accountJson.put("type", type - 1);//   0、账单     1、钱包
                    requestJson(request, accountJson, "vip_bill_list");
                    // What code 0 routes the reply to the money branch of httpListener.
                    CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3://优贝
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The ub request sends an empty JSON body and uses what code 1.
                    requestJson(request, jsonObject, "vip_ub_list");
                    CallServer.getRequestInstance().add(this, 1, request, httpListener, false, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public View getPinnedHeader() {
        // Inflated without a parent, so layout params are set here for the list to measure the
        // header at full width with wrapped height.
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.view_header, null);
        headerView.setLayoutParams(new
                AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        TextView tvMonth = (TextView) headerView.findViewById(R.id.tv_month);
        TextView tvMoney = (TextView) headerView.findViewById(R.id.tv_money);
        tvMonth.setText(beanList.get(firstVisibleGroupPos).getMon());
        if (type == 1 || type == 2) {
            tvMoney.setText("支出 ¥" + BigDecimalUtils.round(beanList.get(firstVisibleGroupPos).getMoneyOut()) + " " + "收入 ¥" + BigDecimalUtils.round(beanList.get(firstVisibleGroupPos).getMoneyIn()));
        } else if (type == 3) {
            tvMoney.setText("支出 " + beanList.get(firstVisibleGroupPos).getUbOut() + " " + "收入 " + beanList.get(firstVisibleGroupPos).getUbIn());
        }
    }

    /**
     * Only the money modes open InfoDetailActivity, passing the tapped detail's onum and otype.
     * Returning false reports the click as not consumed.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        switch (type) {
            case 1://账单
            case 2://钱包
                Intent intent = new Intent(AccountDetailActivity.this, InfoDetailActivity.class);
                intent.putExtra("onum", beanList.get(groupPosition).getDetails().get(childPosition).getOnum());
                intent.putExtra("otype", beanList.get(groupPosition).getDetails().get(childPosition).getOtype());
                startActivity(intent);
                break;
            case 3://优贝明细
                break;
        }
        return false;
    }

    /**
     * Returning true consumes every group tap, so the groups stay expanded as they were set after
     * loading.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
