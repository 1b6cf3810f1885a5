/*
 * Shows an agreement or banner page in a WebView, chosen by the "from" extra. initViews sets the
 * title from that value and configures the WebView. initDatas then loads the page: values 1 to 3
 * load fixed agreement pages, and 4 loads the "url" extra under the "name" extra as title. Only
 * for value 4 is a WebViewClient installed, which sends links tapped on the banner to
 * AboutUsActivity instead of loading them in place. Any other value leaves the title as it is and
 * loads nothing.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;

public class AgreementActivity extends BaseActivity{
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.webview)
    WebView webview;
    private String bannerUrl;

    private int from;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // A missing extra gives 0, which matches no case here or in initDatas.
        from = intent.getIntExtra("from", 0);
        switch (from) {
            case 1:
                tvTitle.setText("精优协议");
                break;
            case 2:
                tvTitle.setText("保险协议");
                break;
            case 3:
                tvTitle.setText("优贝协议");
                break;
            case 4:
                bannerUrl = intent.getStringExtra("url");
                tvTitle.setText(intent.getStringExtra("name"));
                break;
        }
        initWebView();
    }
    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);// js的支持
        // 设置是否支持缩放
        webSettings.setSupportZoom(true);
        // 同样是支持缩放.
        webSettings.setBuiltInZoomControls(true);
        // This later call overrides the earlier setUseWideViewPort(false), so the wide viewport is
        // on.
        webSettings.setUseWideViewPort(true);// 支持wap网页自适应宽度大小
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);// 设置默认文字大小
    }

    @Override
    protected void initDatas() {
        switch (from){
            case  1:
                webview.loadUrl("https://v.agreements.example/zc.html");
                break;
            case 2:
                webview.loadUrl("https://v.agreements.example/bx.html");
                break;
            case 3:
                webview.loadUrl("https://v.agreements.example/yb.html");
                break;
            case 4:
                // With no banner URL, nothing loads and no client is installed.
                if (bannerUrl == null || "".equals(bannerUrl)) {
                    return;
                }
                webview.loadUrl(bannerUrl);
                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        System.out.println("=====url=====" + url);
                        // A non-empty link opens AboutUsActivity with tag "1", and returning true
                        // keeps the WebView from loading that link itself.
                        if (!"".equals(url)) {
                            Intent intent = new Intent(AgreementActivity.this, AboutUsActivity.class);
                            intent.putExtra("tag","1");
                            startActivity(intent);
                            return true;
                        } else {
                            webview.loadUrl(url);
                        }
                        return false;
                    }
                });
                break;
        }
    }
}
