/*
 * Shows a screen for choosing an insurance city, fed by two region_list requests whose
 * AES-encrypted replies are parsed with Gson. initDatas queues a request with an empty rname under
 * what 0, and its reply fills the full list and enables the side letter bar. Each edit of the
 * search box queues a request with the trimmed text under what 1, and its reply fills a result
 * list or shows a no-match label. The intent's type decides the cid sent with both requests, so
 * initViews must read type and cid before initDatas builds its request. Tapping a search result
 * returns its name and id to the caller.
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.CityListAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.CityBean;
import com.jalrevex.jingycf.bean.SearchCity;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.pinyin.SideLetterBar;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市列表
 */
public class CityListActivity extends BaseActivity {

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_searchNull)
    TextView tvSearchNull;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_letter_overlay)
    TextView tvLetterOverlay;
    @Bind(R.id.side_letter_bar)
    SideLetterBar mLetterBar;
    @Bind(R.id.listview_search_result)
    ListView mResultListView;
    @Bind(R.id.listview_all_city)
    ListView mListView;
    /**
     * Stays null until the what-0 reply succeeds, and the letter listener checks this before
     * jumping.
     */
    private CityListAdapter mCityAdapter;
    /**
     * Read from the intent only when type is 3; for other types it stays null and is never sent.
     */
    private String cid;
    /**
     * Defaults to 0 when the extra is missing, and then neither request branch adds a cid key, so
     * the JSON carries only rname.
     */
    private int type;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        if (type == 3) {
            cid = intent.getStringExtra("cid");
        }

        tvTitle.setText("选择投保城市");

        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // 城市列表尚未加载完成
                if (mCityAdapter == null) {
                    return;
                }
                // Only the first character of the touched letter is used; -1 means no city sits
                // under that letter, and the list is left where it is.
                int position = mCityAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only input sends no request and shows the full list again.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    mListView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.VISIBLE);


                    try {
                        //实例化请求数据的json
                        JSONObject cityJson = new JSONObject();
                        // Trimming keeps leading or trailing spaces out of the query, matching the
                        // emptiness check above.
                        cityJson.put("rname", etSearch.getText().toString().trim());
                        if (type == 3) {
                            cityJson.put("cid", cid);
                        } else if (type == 1 || type == 2) {
                            cityJson.put("cid", "");
                        }

                        // The request is built just as in initDatas, but it is queued under what 1
                        // so that httpListener routes the reply to the search branch.
                        requestJson(request, cityJson, "region_list");

                        // what的值，将在HttpListener回调的onSucceed()和onFailed()作为第一个参数返回，标志一个请求。
                        CallServer.getRequestInstance().add(CityListActivity.this, 1, request, httpListener, false, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Clearing the box hides both search views and shows the full list again
                    // without contacting the server.
                    tvSearchNull.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    @Override
    protected void initDatas() {
        try {
            //实例化请求数据的json
            JSONObject cityJson = new JSONObject();
            cityJson.put("rname", "");
            if (type == 1 || type == 2) {
                cityJson.put("cid", "");
            } else if (type == 3) {
                cityJson.put("cid", cid);
            }

            requestJson(request, cityJson, "region_list");

            // what的值，将在HttpListener回调的onSucceed()和onFailed()作为第一个参数返回，标志一个请求。
            CallServer.getRequestInstance().add(CityListActivity.this, 0, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_return)
    void Click(View v) {
        switch (v.getId()) {
            case R.id.tv_return:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Dispatches replies by the what value given when they were queued: 0 for the full list, 1 for
     * a search.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 0:
                    try {
                        System.out.println("====cityList====" + AES.decrypt(response.get()));
                        Gson gson = new Gson();
                        // The body is decrypted before Gson maps it onto CityBean; a parse
                        // failure, or a null code that makes equals throw, is caught below and
                        // leaves the list unset.
                        CityBean cityBean = gson
                                .fromJson(
                                        AES.decrypt(response.get()),
                                        CityBean.class);
                        // The list is shown only when code is "OK" and status is 200; either check
                        // failing shows the server's message as a toast.
                        if (cityBean.getCode().equals("OK")) {
                            if (cityBean.getStatus() == 200) {
                                List<CityBean.DataBean> beanList = cityBean.getData();
                                // Assigning the adapter here is also what lets the side letter bar
                                // start jumping.
                                mCityAdapter = new CityListAdapter(CityListActivity.this, beanList);
                                mListView.setAdapter(mCityAdapter);
                            } else {
                                ToastUtil.showShort(CityListActivity.this, cityBean.getMessage());
                            }
                        } else {
                            ToastUtil.showShort(CityListActivity.this, cityBean.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        System.out.println("====searchCityList====" + AES.decrypt(response.get()));
                        Gson gson = new Gson();
                        SearchCity searchCity = gson
                                .fromJson(
                                        AES.decrypt(response.get()),
                                        SearchCity.class);
                        if (searchCity.getCode().equals("OK")) {
                            if (searchCity.getStatus() == 200) {
                                final List<SearchCity.DataBean> searchCityList = searchCity.getData();
                                // A null or empty result hides both lists, shows the no-match
                                // label, and returns before any adapter or click listener is set.
                                if (searchCityList == null || searchCityList.size() == 0) {

                                    mListView.setVisibility(View.GONE);
                                    mResultListView.setVisibility(View.GONE);
                                    tvSearchNull.setVisibility(View.VISIBLE);
                                    return;
                                }
                                tvSearchNull.setVisibility(View.GONE);
                                mListView.setVisibility(View.GONE);
                                mResultListView.setVisibility(View.VISIBLE);
                                mResultListView.setAdapter(new CommonAdapter<SearchCity.DataBean>(CityListActivity.this, R.layout.item_city_text, searchCityList) {
                                    @Override
                                    protected void convert(ViewHolder holder, SearchCity.DataBean item, int position) {
                                        // Reads the title from the captured list by position,
                                        // which here is the same element as item.
                                        holder.setText(R.id.tv_city, searchCityList.get(position).getTitle());
                                    }
                                });
                                // A tap returns the title as cityName and region_id as cityId with
                                // RESULT_OK, then closes the screen.
                                mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent();
                                        intent.putExtra(
                                                "cityName",
                                                searchCityList.get(position).getTitle());
                                        intent.putExtra(
                                                "cityId",
                                                searchCityList.get(position).getRegion_id());
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                });
                            } else {
                                ToastUtil.showShort(CityListActivity.this, searchCity.getMessage());
                            }
                        } else {
                            ToastUtil.showShort(CityListActivity.this, searchCity.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        // Left empty, so a failed request changes nothing on screen and shows no message.
        @Override
        public void onFailed(int what, String url, Object tag, Exception exception,
                             int responseCode, long networkMillis) {

        }

    };

}
