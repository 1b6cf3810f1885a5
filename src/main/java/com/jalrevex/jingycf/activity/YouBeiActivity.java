/*
 * Screen that shows the user's balance, labelled by the title string resource, and links to its
 * detail list and agreement page. initViews labels the bar, then initDatas sends one request whose
 * encrypted reply is decrypted and parsed in httpListener to fill tvNumber. Request id 0 ties the
 * sent request to the case 0 branch of the listener. Clicks on the return, right and agreement
 * views all arrive in Click, which branches on the view id.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YouBeiActivity extends BaseActivity{

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.ll_ybAgree)
    LinearLayout llYbAgree;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_you_bei;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The right-hand bar text is set here in code, while the title comes from a string
        // resource.
        tvRight.setText("明细");
        tvTitle.setText(R.string.youbei);
    }

    @Override
    protected void initDatas() {
        try {
            JSONObject accountJson = new JSONObject();
            requestJson(request,accountJson,"vip_ub_find");
            // The what value 0 must match the case in httpListener.onSucceed, or the reply is
            // ignored.
            CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);
        }catch (JSONException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The id list here must match the ids wired in the generated binder, which calls this method
     * for each of them.
     */
    @OnClick({R.id.tv_return,R.id.tv_right,R.id.ll_ybAgree})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this,AccountDetailActivity.class);
                // type 3 tells AccountDetailActivity which kind of detail list to show.
                intent.putExtra("type",3);
                startActivity(intent);
                break;
            case R.id.ll_ybAgree:
                Intent intentAgree = new Intent(this,AgreementActivity.class);
                // from 3 tells AgreementActivity which agreement text to open.
                intentAgree.putExtra("from",3);
                startActivity(intentAgree);
                break;
        }
    }
    /**
     * Handles replies: the body is AES-decrypted, parsed as JSON, and checked on two levels before
     * the count is shown.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what){
                case 0:
                    try {
                        // The body is decrypted twice, once for the log line and once for parsing;
                        // both produce the same text.
                        System.out.println("====ub===="+AES.decrypt(response.get()));
                        JSONObject ubJson = new JSONObject(AES.decrypt(response.get()));
                        // code must be "OK" and status 200 for tvNumber to change, e.g. data 35
                        // shows "35". code OK with any other status changes nothing and shows no
                        // message. A non-OK code shows the server's message in a toast. Any
                        // decrypt or JSON error is only printed.
                        if (ubJson.getString("code").equals("OK")) {
                            if (ubJson.getInt("status") == 200) {
                                tvNumber.setText(String.valueOf(ubJson.getInt("data")));
                            }
                        }else {
                            ToastUtil.showShort(YouBeiActivity.this,ubJson.getString("message"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Network failures are not handled, so tvNumber keeps its layout text.
        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

        }
    };

}
