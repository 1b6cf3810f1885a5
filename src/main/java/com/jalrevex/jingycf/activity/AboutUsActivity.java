/*
 * Shows one layout in two modes chosen by the "tag" intent extra. In mode "1" it is an about page
 * with the app version and a right-side close control. In mode "2" it is a detail page with a
 * return control and the commit panel. initViews relies on the @Bind fields already being set, and
 * onClick reads the same tag field to decide how to leave.
 */
package com.jalrevex.jingycf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalrevex.jingycf.App;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.utils.ActivityCollector;

public class AboutUsActivity extends BaseActivity {
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_banquan)
    TextView tvBanquan;
    @Bind(R.id.ll_commit)
    LinearLayout llCommit;
    @Bind(R.id.ll_about_us)
    LinearLayout llAboutUs;
    private String tag;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Any tag other than "1" or "2" leaves every view as the layout declares it.
        tag = getIntent().getStringExtra("tag");
        if (tag.equals("1")) {
            tvReturn.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.aboutUs);
            llCommit.setVisibility(View.GONE);
            llAboutUs.setVisibility(View.VISIBLE);
            tvVersion.setText("V " + App.getVersionName(this));
        } else if (tag.equals("2")) {
            // The screen is registered with ActivityCollector only in mode "2", so finishAll in
            // onClick can close it together with the activities collected before it.
            ActivityCollector.addActivity(this);
            tvReturn.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            tvTitle.setText("提现详情");
            llCommit.setVisibility(View.VISIBLE);
            llAboutUs.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDatas() {

    }

    /**
     * The return and right controls share one exit path: mode "1" closes only this screen, and
     * mode "2" closes every collected activity.
     */
    @OnClick({R.id.tv_return, R.id.tv_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
            case R.id.tv_right:
                //返回
                if (tag.equals("1")) {
                    finish();
                } else if (tag.equals("2")) {
                    ActivityCollector.finishAll();
                }
                break;
        }
    }
}
