/*
 * Takes a top-up amount and hands it to PayActivity. Click closes the screen on return. On push it
 * checks the amount text, then starts PayActivity with type 20 and the trimmed text as amount.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.ToastUtil;

public class WalletPushActivity extends BaseActivity {

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.btn_push)
    Button btnPush;
    @Bind(R.id.activity_wallet_push)
    LinearLayout activityWalletPush;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallet_push;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("充值");
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void initDatas() {

    }


    @OnClick({R.id.tv_return,  R.id.btn_push})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
            case R.id.btn_push:
                // Empty input gets its own toast. Other input must match the number pattern and
                // parse to at least 100: "100" and "150.5" pass, while "99.9", "-100" and "1e3"
                // get the second toast.
                if(!TextUtils.isEmpty(etMoney.getText().toString().trim())) {
                    if (etMoney.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+") && Double.parseDouble(etMoney.getText().toString().trim())>=100) {
                        Intent intent = new Intent(this, PayActivity.class);
                        intent.putExtra("type", 20);
                        // The amount is passed as the trimmed string rather than the parsed
                        // number, so "100." reaches PayActivity exactly as typed.
                        intent.putExtra("amount", etMoney.getText().toString().trim());
                        startActivity(intent);
                    }else{
                        ToastUtil.showShort(this, "请输入大于100的正整数");
                    }

                }else{
                    ToastUtil.showShort(this, "请输入充值金额");
                }
                break;


        }
    }
}
