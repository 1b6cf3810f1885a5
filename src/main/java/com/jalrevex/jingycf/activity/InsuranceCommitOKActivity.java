/*
 * Shows the insurance items of a plan after it has been submitted. initViews registers the screen
 * with ActivityCollector, keeps the plan id from the "pid" extra and wires the return button.
 * initDatas sends that id as the "ins_info" request, and httpListener decrypts the reply, parses
 * it into InsCommitOK and fills the list. The pid field is shared between these steps, so it has
 * to be read from the intent before the request is built.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.InsCommitOK;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

public class InsuranceCommitOKActivity extends BaseActivity {
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Plan id from the launching intent; if the extra is absent it is null, and org.json's put
     * then leaves the key out of the request.
     */
    private String pid;
    /**
     * Items from the last successful reply; the adapter's convert reads the name and value from
     * this list by position and the ded from its item argument.
     */
    private List<InsCommitOK.DataBean> itemList;

    @Override
    protected int getLayoutResId () {
        return R.layout.activity_insurance_commit_ok;
    }

    @Override
    protected void initViews (Bundle savedInstanceState) {

        ActivityCollector.addActivity(this);
        Intent intent = this.getIntent();
        pid = intent.getStringExtra("pid");
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls ActivityCollector.finishAll instead of finish(), using the same collector
                // this screen joined at the top of initViews.
                ActivityCollector.finishAll();
            }
        });
        tvTitle.setText("提交成功");
    }

    @Override
    protected void initDatas () {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pid", pid);

            // request is inherited from BaseActivity; requestJson loads it with this JSON and the
            // "ins_info" name before it is queued with what 0.
            requestJson(request, jsonObject, "ins_info");
            CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            System.out.println("====ins_checked====" + AES.decrypt(response.get()));
            // The body is AES-decrypted before Gson maps it, so the reply must be the encrypted
            // form of the JSON that InsCommitOK describes.
            InsCommitOK bean = new Gson().fromJson(AES.decrypt(response.get()), InsCommitOK.class);
            // Two checks gate the list: code must be "OK" and status must be 200; if either fails,
            // the server message is shown as a short toast instead.
            if (bean.getCode().equals("OK")) {
                if (bean.getStatus() == 200) {
                    itemList = bean.getData();

                    // A null or empty item list leaves the ListView without an adapter, so nothing
                    // is shown.
                    if (itemList != null && itemList.size() != 0) {
                        listview.setAdapter(new CommonAdapter<InsCommitOK.DataBean>(InsuranceCommitOKActivity.this, R.layout.item_insurance_order_detail, itemList) {
                            @Override
                            protected void convert(ViewHolder viewHolder, InsCommitOK.DataBean item, int position) {
                                // Label rules, with an empty string treated like null: a value
                                // alone gives name【value】, a value and a ded give name【value ded】,
                                // a ded alone gives name【ded】, and neither gives the bare name.
                                // For example, name A, value X and ded Y yield A【X Y】.
                                if (item.getInsValue() != null && !"".equals(item.getInsValue()) && (item.getDed() == null || "".equals(item.getDed()))) {
                                    viewHolder.setText(R.id.tv_left, itemList.get(position).getInsName() + "【" + itemList.get(position).getInsValue() + "】");
                                } else if (item.getInsValue() != null && !"".equals(item.getInsValue()) && item.getDed() != null && !"".equals(item.getDed())) {
                                    viewHolder.setText(R.id.tv_left, itemList.get(position).getInsName() + "【" + itemList.get(position).getInsValue() + " " + item.getDed() + "】");
                                } else if (item.getInsValue() == null || "".equals(item.getInsValue())) {
                                    if (item.getDed() != null && !"".equals(item.getDed())) {
                                        viewHolder.setText(R.id.tv_left, itemList.get(position).getInsName() + "【" + item.getDed() + "】");
                                    }
                                    if ((item.getInsValue() == null || "".equals(item.getInsValue())) && (item.getDed() == null || "".equals(item.getDed()))) {
                                        viewHolder.setText(R.id.tv_left, itemList.get(position).getInsName());
                                    }
                                }

                            }
                        });
                    }
                } else {
                    ToastUtil.showShort(InsuranceCommitOKActivity.this, bean.getMessage());
                }
            } else {
                ToastUtil.showShort(InsuranceCommitOKActivity.this, bean.getMessage());
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

        }
    };
}
