/*
 * Search screen for companies. It starts by showing a grid of the user's past searches, which are
 * fetched once for non-tourist users. Typing non-blank text hides that panel, queues an encrypted
 * suggestion request and shows the decrypted results as a list. All three requests share one
 * listener that routes replies by their what code: 0 is history, 1 is suggestions and 2 is the
 * search log. Tapping a suggestion logs the chosen name for non-tourists and opens the filter
 * screen for that company's id.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.jalrevex.jingycf.App;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.AutoSearch;
import com.jalrevex.jingycf.bean.HistorySearch;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.StatusBarUtil;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoorSearchActivity extends BaseActivity {
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.lv_auto_search)
    ListView lvAutoSearch;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.tv_searchNull)
    TextView tvSearchNull;
    /**
     * Used only as the log tag when a request fails.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Latest suggestions; the list adapter and the item click handler both read this field by
     * position at the moment they run.
     */
    private List<AutoSearch.DataBean> autoSearchList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_door;
    }

    /**
     * The cancel button finishes the screen in either state. Only afterTextChanged acts, toggling
     * between the history panel and the suggestion list.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        //状态栏
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is read from the field and trimmed, so input of only spaces such as "
                // " counts as empty and takes the else branch back to the history panel.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    llLayout.setVisibility(View.GONE);
                    tvCancel.setText("取消");
                    tvCancel.setTextColor(getResources().getColor(R.color.blue));
                    lvAutoSearch.setVisibility(View.VISIBLE);
                    try {
                        JSONObject autoSearchJson = new JSONObject();//参数json
                        autoSearchJson.put("key", etSearch.getText().toString().trim());
                        // A suggestion request goes out on every change with non-blank input;
                        // the replies still due for text typed earlier are dropped.
                        request.cancel();
                        // The shared request inherited from the base activity is refilled under
                        // the name "company_search" and queued with what code 1, which sends its
                        // reply to case 1 of httpListener.
                        requestGuestJson(request, autoSearchJson, "company_search");
                        CallServer.getRequestInstance().add(DoorSearchActivity.this, 1, request, httpListener, false, false);

                    } catch (JSONException e) {
                        // A failure here is only printed, so the suggestion list stays visible
                        // with whatever it showed before.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Cancel keeps the same label in both states. Only its color shows whether a
                    // query is active. A suggestion reply still due is dropped.
                    request.cancel();
                    llLayout.setVisibility(View.VISIBLE);
                    tvCancel.setText("取消");
                    tvCancel.setTextColor(getResources().getColor(R.color.gray));
                    lvAutoSearch.setVisibility(View.GONE);
                    // Hides the no-results text too, so it cannot linger over the history panel
                    // after the field is cleared.
                    tvSearchNull.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only non-tourists get history. The user number comes from preferences, with an empty string
     * when none is stored. The reply returns on what code 0.
     */
    @Override
    protected void initDatas() {
        if (!Constants.isTourist()) {
            // This request is not encrypted, and case 0 parses its reply without decrypting it.
            Request<String> reqJson = NoHttp.createStringRequest("https://redis.app.example/SearchLogControl?method=getLogInfo&", RequestMethod.POST);
            reqJson.add("userNum", (String) SPUtils.get(this, "userNum", ""));
            CallServer.getRequestInstance().add(this, 0, reqJson, httpListener, false, true);
        }
    }

    /**
     * One listener serves every request on this screen; the what code passed when queuing selects
     * the branch.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 0:
                    try {
                        System.out.println("====get_history_search====" + response.get());
                        HistorySearch historySearch = new Gson().fromJson(response.get(), HistorySearch.class);
                        // A code of 0 is treated as an error; any other code is read as success
                        // and its info list is shown.
                        if (historySearch.getCode() == 0) {
                            ToastUtil.showShort(DoorSearchActivity.this, "获取历史搜索错误");
                        } else {
                            final List<String> datas = historySearch.getInfo();
                            // A null or empty history list leaves the grid without an adapter, so
                            // the panel simply shows nothing.
                            if (datas != null && datas.size() != 0) {
                                gridview.setAdapter(new CommonAdapter<String>(DoorSearchActivity.this, R.layout.item_hot_search_gv, datas) {
                                    @Override
                                    protected void convert(ViewHolder viewHolder, String item, int position) {
                                        viewHolder.setText(R.id.tv_hot_search, datas.get(position));
                                    }
                                });
                                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Setting the text fires the watcher's afterTextChanged,
                                        // so tapping a past search also sends a suggestion request
                                        // for it.
                                        etSearch.setText(datas.get(position));
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        System.out.println("====autoSearch====" + AES.decrypt(response.get()));
                        // The body is decrypted a second time here, after the print above, and
                        // only this copy is parsed.
                        AutoSearch autoSearch = new Gson().fromJson(AES.decrypt(response.get()), AutoSearch.class);
                        // Both the string code "OK" and status 200 are required; any other reply
                        // leaves the views as they were.
                        if (autoSearch.getCode().equals("OK") && autoSearch.getStatus() == 200) {
                            // The old list is emptied in place before the field moves to the new
                            // one. The adapter built on the old list sees it empty until the new
                            // adapter below replaces it.
                            if (autoSearchList != null) {
                                autoSearchList.clear();
                            }
                            autoSearchList = autoSearch.getData();
                            if (autoSearchList != null && autoSearchList.size() != 0) {
                                llLayout.setVisibility(View.GONE);
                                lvAutoSearch.setVisibility(View.VISIBLE);
                                tvSearchNull.setVisibility(View.GONE);
                                // A fresh adapter is built for every reply. Its convert reads the
                                // field by position rather than the item passed in.
                                lvAutoSearch.setAdapter(new CommonAdapter<AutoSearch.DataBean>(DoorSearchActivity.this, R.layout.item_problem, autoSearchList) {
                                    @Override
                                    protected void convert(ViewHolder viewHolder, AutoSearch.DataBean item, int position) {
                                        viewHolder.setText(R.id.tv_problem, autoSearchList.get(position).getName());
                                    }
                                });
                                lvAutoSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The log request goes out with what code 2. The filter
                                        // screen opens whether or not it is sent, and without
                                        // waiting for its reply.
                                        if (!Constants.isTourist()) {
                                            Request<String> reqJson = NoHttp.createStringRequest("https://redis.app.example/SearchLogControl?method=saveLogInfo&", RequestMethod.POST);
                                            reqJson.add("userNum", (String) SPUtils.get(DoorSearchActivity.this, "userNum", ""));
                                            reqJson.add("searchText", autoSearchList.get(position).getName());
                                            CallServer.getRequestInstance().add(DoorSearchActivity.this, 2, reqJson, httpListener, false, false);
                                        }
                                        Intent intent = new Intent(DoorSearchActivity.this, DoorFliterActivity.class);
                                        // Passes the chosen suggestion's id as "ccid", together
                                        // with the app's current longitude and latitude.
                                        intent.putExtra("ccid", autoSearchList.get(position).getId());
                                        intent.putExtra("longitude", App.getLongitude());
                                        intent.putExtra("latitude", App.getLatitude());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // A successful reply with no matches shows the no-results text and
                                // keeps both the history panel and the list hidden.
                                llLayout.setVisibility(View.GONE);
                                lvAutoSearch.setVisibility(View.GONE);
                                tvSearchNull.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        // The log reply is only printed; nothing on screen depends on it.
                        System.out.println("====uploadSearchName====" + response.get());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // Any failure, for any of the three codes, is only logged and the views are left
            // unchanged. String.valueOf turns a null message into the text "null".
            Log.e("=====" + TAG + "=====", String.valueOf(exception.getMessage()));
        }
    };
}
