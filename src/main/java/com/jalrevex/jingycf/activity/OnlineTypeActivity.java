/*
 * initDatas asks the server for the problems of the chosen type, and httpListener decrypts and
 * parses the answer, then shows either the list or the empty text. The list it gets is kept in
 * info_josn, which the row click handler reads to open a problem. Nothing is shown while the
 * request is pending or when it fails.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.OnlineServer;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

/**
 * Problems of one type chosen on OnlineServiceActivity (extras "id" and "name"), asked with
 * ins_online_oper by type_id; a row opens its answer in OnlineHanlderProActivity.
 */
public class OnlineTypeActivity extends BaseActivity {
    private TextView tvNull;
    private ListView lvProblem;
    /**
     * Null until a successful answer; rows exist only after a non-empty answer, so the click
     * handler reads it only after it is set.
     */
    private List<OnlineServer.DataBean.InfoJosnBean> info_josn;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_online_type;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        tvNull = (TextView) findViewById(R.id.tv_null);
        lvProblem = (ListView) findViewById(R.id.lv_listview);
        findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvProblem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OnlineTypeActivity.this, OnlineHanlderProActivity.class);
                intent.putExtra("title", info_josn.get(position).getTitle());
                intent.putExtra("content", info_josn.get(position).getInfo());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initDatas() {
        try {
            JSONObject paramesJson = new JSONObject();
            paramesJson.put("type_id", getIntent().getStringExtra("id"));
            // requestJson fills the inherited request with these parameters and the method name
            // before it is queued.
            requestJson(request, paramesJson, "ins_online_oper");
            CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                // The body is decrypted before parsing; a failure to decrypt or parse ends in the
                // catch and leaves the screen as it is.
                OnlineServer onlineServer = new Gson().fromJson(AES.decrypt(response.get()), OnlineServer.class);
                // Success needs both code "OK" and status 200; any other answer shows the server's
                // message.
                if (onlineServer.getCode().equals("OK") && onlineServer.getStatus() == 200) {
                    info_josn = onlineServer.getData().getInfo_josn();
                    // A null or empty list shows tvNull and hides the list, e.g. a type with no
                    // problems shows only the empty text.
                    boolean empty = info_josn == null || info_josn.size() == 0;
                    tvNull.setVisibility(empty ? View.VISIBLE : View.GONE);
                    lvProblem.setVisibility(empty ? View.GONE : View.VISIBLE);
                    if (!empty) {
                        // A new adapter is built for each answer and reads info_josn, the same
                        // list the click handler indexes.
                        lvProblem.setAdapter(new CommonAdapter<OnlineServer.DataBean.InfoJosnBean>(OnlineTypeActivity.this, R.layout.item_problem, info_josn) {
                            @Override
                            protected void convert(ViewHolder viewHolder, OnlineServer.DataBean.InfoJosnBean item, int position) {
                                viewHolder.setText(R.id.tv_problem, item.getTitle());
                                // Every row shows the arrow icon.
                                viewHolder.setVisible(R.id.iv_row, true);
                            }
                        });
                    }
                } else {
                    ToastUtil.showShort(OnlineTypeActivity.this, onlineServer.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        }
    };
}
