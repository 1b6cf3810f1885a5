/*
 * Shows one existing review of an order: ratings, text, photos, masked plate, time and any reply.
 * initViews sets the title, reads the order id from the oid extra and makes the rating bars
 * read-only. initDatas sends an encrypted vip_evaluate_look request with what = 1. httpListener
 * decrypts the reply and passes the first data entry to setData, which fills the views.
 */
package com.jalrevex.jingycf.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.LookRatingAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.LookRat;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.MyRatingBar;
import com.jalrevex.jingycf.widget.avggridview.ImageSize;
import com.jalrevex.jingycf.widget.avggridview.MultiImageView;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

public class LookRatingActivity extends BaseActivity {

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rat_average)
    MyRatingBar ratAverage;
    @Bind(R.id.rat_server)
    MyRatingBar ratServer;
    @Bind(R.id.rat_technology)
    MyRatingBar ratTechnology;
    @Bind(R.id.tv_rat)
    TextView tvRat;
    @Bind(R.id.multiImagView)
    MultiImageView multiImagView;
    @Bind(R.id.tv_plate)
    TextView tvPlate;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_reply)
    TextView tvReply;
    @Bind(R.id.tv_reply_time)
    TextView tvReplyTime;
    @Bind(R.id.ll_reply)
    LinearLayout llReply;
    private String oid;
    private LookRatingAdapter adapter;

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only what = 1 is handled. The reply needs code "OK" and status 200, and only the
            // first data element is shown; a null or empty list leaves the screen unfilled without
            // a message. Exceptions, including any thrown inside setData, are only printed.
            switch (what) {
                case 1:
                    try {
                        System.out.println("========save_judge_rating======" + AES.decrypt(response.get()));
                        LookRat lookRat = new Gson().fromJson(AES.decrypt(response.get()), LookRat.class);
                        if (lookRat.getCode().equals("OK")) {
                            if (lookRat.getStatus() == 200) {
                                List<LookRat.DataBean> data = lookRat.getData();
                                if (data != null && data.size() > 0) {
                                    setData(data.get(0));
                                }
                            } else {
                                ToastUtil.show(LookRatingActivity.this, lookRat.getMessage());
                            }
                        } else {
                            ToastUtil.show(LookRatingActivity.this, lookRat.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            Log.e("====rating====", String.valueOf(exception.getMessage()));
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_look_rating;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("查看评价");
        // A missing extra gives null, and JSONObject.put with a null value leaves the oid key out
        // of the request.
        oid = getIntent().getStringExtra("oid");
        initRatBar();
    }

    //初始化评价条
    private void initRatBar() {
        // Not clickable, so the bars only display the stored scores.
        ratAverage.setClickable(false);
        ratServer.setClickable(false);
        ratTechnology.setClickable(false);
    }

    @Override
    protected void initDatas() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oid", oid);
            requestJson(request, jsonObject, "vip_evaluate_look");
            CallServer.getRequestInstance().add(this, 1, request, httpListener, false, true);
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
        }
    }

    /**
     * 设置值
     *
     * @param data
     */
    private void setData(final LookRat.DataBean data) {
        // The average bar is the mean of the two per-category values, each divided by 20. For
        // example, service 100 and major 80 give 180 / 40.0 = 4.5 stars, while the other two bars
        // show 100 / 20 = 5 and 80 / 20 = 4.
        ratAverage.setStar((data.getService() + data.getMajor()) / 40.0f);
        ratServer.setStar(data.getService() / 20);
        ratTechnology.setStar(data.getMajor() / 20);
        tvRat.setText(data.getContent());

        if (data.getPlate() != null && !"".equals(data.getPlate())) {
            // Keeps the first two characters, replaces the third to fifth with "**" and keeps the
            // rest, so "AB12345" becomes "AB**45". The plate must be at least five characters
            // long, or substring throws.
            String result = data.getPlate().substring(0, 2) + "**" + data.getPlate().substring(5, data.getPlate().length());
            tvPlate.setText(result);
        }
        tvTime.setText(data.getATime());

        if (data.getPics() != null && data.getPics().size() > 0) {
            multiImagView.setVisibility(View.VISIBLE);
            multiImagView.setList(data.getPics());
            // The measured size of the tapped cell is stored in ImagePagerActivity.imageSize
            // before the pager opens at the tapped position.
            multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int mPosition) {
                    System.out.println("=====position====" + Constants.position + "===mPosition=====" + mPosition);
                    ImagePagerActivity.imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(LookRatingActivity.this, data.getPics(), mPosition);
                }
            });
        } else {
            multiImagView.setVisibility(View.GONE);
        }
        // Only the exact value "Y" shows the reply block. A null isReply throws here, and
        // onSucceed catches and prints it.
        if (data.getIsReply().equals("Y")) {
            llReply.setVisibility(View.VISIBLE);
            tvReply.setText("【回复】：" + data.getReply());
            tvReplyTime.setText(data.getRTime());
        } else {
            llReply.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
