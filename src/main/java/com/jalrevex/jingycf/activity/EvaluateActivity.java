/*
 * Shows a paged list of evaluations for the company whose ccid arrives in the launch intent. The
 * first page loads as soon as the views are set up. Pull-to-refresh resets to page 1 and marks the
 * next reply to replace the list; load-more advances the page and marks it to append. Both go
 * through a handler after a one-second delay. Each reply is decrypted, parsed and added to one
 * backing list. A single adapter is built on first use and then only notified, and the size of
 * each page decides whether more pages may be requested.
 */
package com.jalrevex.jingycf.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.Evaluate;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.BGACarServerRefreshViewHolder;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.jalrevex.jingycf.widget.MyRatingBar;
import com.jalrevex.jingycf.widget.avggridview.ImageSize;
import com.jalrevex.jingycf.widget.avggridview.MultiImageView;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_eva)
    ListView lvEva;
    /**
     * Read from the intent in initViews and sent with every page request.
     */
    private String ccid;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mBGARefreshLayout;
    /**
     * One-based page number; set back to 1 on refresh and raised by one before each load-more.
     */
    private int currPage = 1;
    /**
     * Whether another page may be requested. It becomes false once a page returns fewer than 10
     * items.
     */
    private boolean isLoad = true;
    /**
     * 0 for the first load, 1 for pull-to-refresh and 2 for load-more. Only 1 clears the list, so
     * the first load appends like a load-more.
     */
    private int refreshType = 0;
    private static final String TAG = EvaluateActivity.class.getSimpleName();
    /**
     * The adapter's backing list. It is created once and then only changed in place, which lets
     * notifyDataSetChanged pick up every change.
     */
    private List<Evaluate.DataBean> allDataList;//所有评论
    /**
     * Stays null until the first reply that has evaluations.
     */
    private CommonAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        System.out.println("====return===initview====");
        tvTitle.setText("全部评价");
        // ccid must be read before initData below, because the request carries it.
        ccid = getIntent().getStringExtra("ccid");
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Makes this activity receive the pull-to-refresh and load-more callbacks handled further
        // down.
        mBGARefreshLayout.setDelegate(this);
        mBGARefreshLayout.setRefreshViewHolder(new BGACarServerRefreshViewHolder(this, true));
        // The list must exist before the first request, since the reply handler adds to it without
        // a null check.
        allDataList = new ArrayList<>();
        initData(true);
    }

    @Override
    protected void initDatas() {
        if (allDataList != null && !"".equals(allDataList) && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends ccid, the current page and a page size of 10. The reply handler compares each page
     * against that same 10 to decide whether more pages remain.
     */
    private void initData(boolean isLoading) {
        try {
            JSONObject paramesJson = new JSONObject();//参数json
            paramesJson.put("ccid", ccid);
            paramesJson.put("page", currPage);
            paramesJson.put("pageSize", 10);
            // The shared request from the base activity is refilled under "company_evas" and
            // queued with what code 1.
            requestJson(request, paramesJson, "company_evas");
            CallServer.getRequestInstance().add(EvaluateActivity.this, 1, request, httpListener, false, isLoading);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //===========================评论列表==================================
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        System.out.println("====evaluate_list====" + AES.decrypt(response.get()));
                        Evaluate evaluate = new Gson().fromJson(AES.decrypt(response.get()), Evaluate.class);
                        // A reply needs the code "OK" and status 200; otherwise the server's
                        // message is shown as a toast and the list is left untouched.
                        if (evaluate.getCode().equals("OK")) {
                            if (evaluate.getStatus() == 200) {
                                if (evaluate.getData() != null) {
                                    // A refresh clears the list only when its reply arrives, so
                                    // the old evaluations stay on screen until then.
                                    if (refreshType == 1) {
                                        allDataList.clear();
                                    }
                                    System.out.println("======dataList======" + evaluate.getData().size());
                                    allDataList.addAll(evaluate.getData());
                                    System.out.println("======alldataList======" + allDataList.size());
                                    // If no evaluations have arrived at all, the adapter is never
                                    // built and the list stays blank. A built one is told even of
                                    // a refresh that emptied the list.
                                    if (allDataList.size() > 0 || mAdapter != null) {
                                        // With a page size of 10, a page of 10 items keeps isLoad
                                        // true and a page of 7 sets it false. A full last page
                                        // therefore needs one more load-more, which returns 0
                                        // items, before loading stops.
                                        if (evaluate.getData().size() < 10) {
                                            isLoad = false;
                                        } else {
                                            isLoad = true;
                                        }
                                        setEvaluateDatas();
                                    }
                                }
                            } else {
                                ToastUtil.showShort(EvaluateActivity.this, evaluate.getMessage());
                            }
                        } else {
                            ToastUtil.showShort(EvaluateActivity.this, evaluate.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            Log.e("=====" + TAG + "=====", String.valueOf(exception.getMessage()));
        }
    };
    /**
     * The first call builds the adapter over allDataList and attaches it to the list view; every
     * later call only notifies it.
     */
    private void setEvaluateDatas(){
        if (mAdapter != null && !"".equals(mAdapter)) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new CommonAdapter<Evaluate.DataBean>(EvaluateActivity.this, R.layout.item_eva, allDataList) {
                @Override
                protected void convert(ViewHolder viewHolder, Evaluate.DataBean item, final int position) {
                    View convertView = viewHolder.getConvertView();
                    CircleImageView circleImg = (CircleImageView) convertView.findViewById(R.id.circleImg);
                    MyRatingBar ratingBar = (MyRatingBar) convertView.findViewById(R.id.rat_average);
                    MultiImageView multiImagView = (MultiImageView) convertView.findViewById(R.id.multiImagView);
                    // The avatar is loaded only when a path is present, and that path is appended
                    // to a fixed static host.
                    if (!(item.getHeadPic() == null || "".equals(item.getHeadPic()))) {
                        Glide.with(EvaluateActivity.this)
                                .load("http://static.app.example" + item.getHeadPic())
                                .into(circleImg);
                    }

                    // The score is divided by 20 for the star bar, so a score of 80 gives 4.0
                    // stars.
                    ratingBar.setStar(item.getCompre() / 20.0F);
                    viewHolder.setText(R.id.tv_name, item.getUnum());
                    viewHolder.setText(R.id.tv_rat, item.getContent());
                    viewHolder.setText(R.id.tv_plate, item.getPlate());
                    viewHolder.setText(R.id.tv_time, item.getATime());
                    // The reply block is shown only when the flag is "Y"; any other value hides
                    // it.
                    if (item.getIsReply().equals("Y")) {
                        viewHolder.setVisible(R.id.ll_reply, true);
                        viewHolder.setText(R.id.tv_reply, "【回复】：" + item.getReply());
                        viewHolder.setText(R.id.tv_reply_time, item.getRTime());
                    } else {
                        viewHolder.setVisible(R.id.ll_reply, false);
                    }
                    // The pictures are read from allDataList at the same position as item. An
                    // absent or empty picture list hides the image grid.
                    if (!(allDataList.get(position).getPics() == null || allDataList.get(position).getPics().size() <= 0)) {
                        viewHolder.setVisible(R.id.multiImagView, true);
                        multiImagView.setList(allDataList.get(position).getPics());
                        multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int mPosition) {
                                System.out.println("=====position====" + position + "===mPosition=====" + mPosition);
                                // The tapped image's measured size is stored in a static field of
                                // the pager screen before that screen is started at the tapped
                                // index.
                                ImagePagerActivity.imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                ImagePagerActivity.startImagePagerActivity(mContext, allDataList.get(position).getPics(), mPosition);

                            }
                        });
                    } else {
                        viewHolder.setVisible(R.id.multiImagView, false);
                    }
                }
            };
            lvEva.setAdapter(mAdapter);
        }
    }

    /**
     * Sets the mode to replace, goes back to page 1 and schedules the request for one second later
     * as message 0.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refreshType = 1;
        currPage = 1;
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * When more pages remain, the page is raised and message 1 is scheduled; returning true lets
     * the layout keep its loading indicator. Otherwise the indicator ends at once, a toast says
     * there is no more data, and false is returned.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        refreshType = 2;
        if (isLoad) {
            currPage++;
            handler.sendEmptyMessageDelayed(1, 1000);
            return true;
        } else {
            mBGARefreshLayout.endLoadingMore();
            ToastUtil.showShort(this, "没有更多数据了");
            return false;
        }
    }

    /**
     * Both messages queue a page request and then end the matching indicator right away, without
     * waiting for the reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //下拉刷新
                    initData(false);
                    mBGARefreshLayout.endRefreshing();
                    break;
                case 1:
                    //上拉加载
                    initData(false);
                    mBGARefreshLayout.endLoadingMore();
                    break;
            }

        }
    };
    //===========================评论列表==================================
}
