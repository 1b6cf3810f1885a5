/*
 * Shows the online help screen, where typing in the search field asks the server for matching
 * questions and lists them. Each text change with non-empty trimmed text calls searchProblem,
 * which signs the keyword and queues it with what 0. httpListener decrypts the reply, stores the
 * matches in info_josn and rebuilds the list, and tapping a row opens OnlineHanlderProActivity
 * with that question's title and content. Clearing the field hides both the list and the no-result
 * text.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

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
import com.umeng.message.PushAgent;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchProblemActivity extends BaseActivity {
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_null)
    TextView tvNull;
    @Bind(R.id.lv_autoSearch)
    ListView lvAutoSearch;


    /**
     * Replaced by each successful reply. The adapter rows and the item-click handler both read it
     * by position, so they always follow the latest result.
     */
    private List<OnlineServer.DataBean.InfoJosnBean> info_josn;//在线客服的问答信息

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_problem;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        PushAgent.getInstance(this).onAppStart();
        tvTitle.setText("在线客服");
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //输入内容变化后搜索
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new request. When the trimmed text is empty nothing is sent,
                // and both the list and the empty hint are hidden; for example, typing a single
                // space leaves the screen blank.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    searchProblem(etSearch.getText().toString().trim());//搜索匹配的问题
                } else {
                    tvNull.setVisibility(View.GONE);
                    lvAutoSearch.setVisibility(View.GONE);
                }
            }
        });
    }

    private void searchProblem(String keyword) {
        try {
            //根据输入的关键字 模糊查询 问题
            JSONObject paramesJson = new JSONObject();
            // The keyword goes under kWords with method ins_online_oper, and the request is queued
            // with what 0, the only case httpListener handles.
            paramesJson.put("kWords", keyword);
            requestJson(request, paramesJson, "ins_online_oper");
            CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initDatas() {

    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                switch (what) {
                    case 0:
                        // An answer that comes after the field was emptied is dropped.
                        if (TextUtils.isEmpty(etSearch.getText().toString().trim())) break;
                        System.out.println("====search_problem====" + AES.decrypt(response.get()));
                        Gson gson = new Gson();
                        // If code is OK but status is not 200, nothing on screen changes; if code
                        // is not OK, the server message is shown.
                        OnlineServer onlineServer = gson.fromJson(AES.decrypt(response.get()), OnlineServer.class);
                        if (onlineServer.getCode().equals("OK")) {
                            if (onlineServer.getStatus() == 200) {
                                info_josn = onlineServer.getData().getInfo_josn();
                                // A null or empty list of matches shows the no-result text and
                                // hides the list; a non-empty one does the reverse.
                                if (info_josn != null && info_josn.size() > 0) {
                                    tvNull.setVisibility(View.GONE);
                                    lvAutoSearch.setVisibility(View.VISIBLE);
                                } else {
                                    tvNull.setVisibility(View.VISIBLE);
                                    lvAutoSearch.setVisibility(View.GONE);
                                }
                                if (info_josn != null && info_josn.size() > 0) {
                                    // A new adapter and item-click listener are set on every
                                    // non-empty reply. When a reply comes back empty, the old
                                    // adapter stays in place but the list is hidden.
                                    lvAutoSearch.setAdapter(new CommonAdapter<OnlineServer.DataBean.InfoJosnBean>(SearchProblemActivity.this, R.layout.item_problem, info_josn) {
                                        @Override
                                        protected void convert(ViewHolder viewHolder, OnlineServer.DataBean.InfoJosnBean item, int position) {
                                            // Rows read the title from info_josn by position
                                            // rather than from the item argument; both refer to
                                            // the same list while this adapter is the current one.
                                            viewHolder.setText(R.id.tv_problem, info_josn.get(position).getTitle());
                                        }
                                    });
                                    lvAutoSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(SearchProblemActivity.this, OnlineHanlderProActivity.class);
                                            intent.putExtra("title", info_josn.get(position).getTitle());
                                            intent.putExtra("content", info_josn.get(position).getInfo());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        } else {
                            ToastUtil.showShort(SearchProblemActivity.this, onlineServer.getMessage());
                        }
                        break;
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
