/*
 * Abstract activity whose onCreate sets the layout from getLayoutResId, binds views with
 * ButterKnife, creates one POST string request to the service endpoint and an empty parameter
 * object, and then calls initViews. initDatas runs in each onResume, so it follows the first
 * create and runs again whenever the screen returns. A subclass fills paramesJson and passes it
 * with a method name to requestJson or requestGuestJson, which attach the encrypted envelope. It
 * then queues the request with request(). The two envelope paths differ only in the guest flag in
 * the header.
 */
package com.jalrevex.jingycf.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.App;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.SPUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONObject;

/**
 * Base of every screen: sets the layout, binds the views, then initViews once; initDatas runs on
 * every resume so a screen reloads when it comes back. Same request envelope as BaseFragment.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created once in onCreate and shared by the screen's calls; it is not rebuilt for each call.
     */
    protected Request<String> request;
    protected JSONObject paramesJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        request = NoHttp.createStringRequest("https://v.service.example/android", RequestMethod.POST);
        paramesJson = new JSONObject();
        // initViews runs last, so subclasses can already use the bound views, request and
        // paramesJson inside it.
        initViews(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so initDatas must cope with being called many times.
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /** Queues a request on CallServer with this screen as host. */
    protected <T> void request(int what, Request<T> request, HttpListener<T> callback, boolean canCancel, boolean isLoading) {
        CallServer.getRequestInstance().add(this, what, request, callback, canCancel, isLoading);
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initDatas();

    /**
     * Builds {"header": ..., "parameter": paramesJson}, encrypts its JSON text with AES.encrypt
     * and adds the result as the single "sign" parameter; JSON or encryption exceptions propagate
     * to the caller.
     */
    protected void requestJson(Request<String> request, JSONObject paramesJson, String methodName) throws Exception {
        JSONObject mJson = new JSONObject();
        mJson.put("header", getHeaderJson(methodName));
        mJson.put("parameter", paramesJson);
        request.add("sign", AES.encrypt(mJson.toString()));
    }

    @NonNull
    protected JSONObject getHeaderJson(String methodName) throws Exception {
        JSONObject headersJson = new JSONObject();
        headersJson.put("version", App.getVersionName(this));
        // Token and username are read through SPUtils with "" passed as the default value, so the
        // keys are always present in the header.
        headersJson.put("token", SPUtils.get(this, "token", ""));
        headersJson.put("username", SPUtils.get(this, "username", ""));
        headersJson.put("method", methodName);
        return headersJson;
    }

    /**
     * Same envelope as requestJson, except that its header also carries the guest flag from
     * Constants.isTourist().
     */
    protected void requestGuestJson(Request<String> request, JSONObject paramesJson, String methodName) throws Exception {
        JSONObject mJson = new JSONObject();
        mJson.put("header", getGuestHeaderJson(methodName));
        mJson.put("parameter", paramesJson);
        request.add("sign", AES.encrypt(mJson.toString()));
    }

    @NonNull
    protected JSONObject getGuestHeaderJson(String methodName) throws Exception {
        JSONObject headersJson = new JSONObject();
        headersJson.put("version", App.getVersionName(this));
        headersJson.put("token", SPUtils.get(this, "token", ""));
        headersJson.put("username", SPUtils.get(this, "username", ""));
        headersJson.put("guest", Constants.isTourist());
        headersJson.put("method", methodName);
        return headersJson;
    }
}
