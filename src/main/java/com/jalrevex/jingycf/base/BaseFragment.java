/*
 * Base class for fragments. onCreate prepares one POST string request and an empty parameter JSON
 * for subclasses to fill. onCreateView calls initViews, which must assign the view field that is
 * returned, and onResume calls initDatas each time the fragment resumes. requestJson and
 * requestGuestJson wrap the parameters with a header of app version, stored token, username and
 * method name, encrypt the whole JSON with AES, and add it to the request as the sign field.
 * setMenuVisibility shows or hides the root view to match the menu visibility.
 */
package com.jalrevex.jingycf.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.App;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.SPUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {
    /**
     * Must be assigned by initViews; onCreateView returns it as the fragment's UI.
     */
    protected View view;
    protected Context context;
    /**
     * Created once in onCreate and shared by subclasses, which pass it to requestJson or
     * requestGuestJson to receive the sign field.
     */
    protected Request<String> request;
    protected JSONObject paramesJson;
    protected LayoutInflater inflater;

    public BaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = NoHttp.createStringRequest("https://v.service.example/android", RequestMethod.POST);
        paramesJson = new JSONObject();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The view is null before onCreateView and after onDestroyView, so there is nothing to
        // show or hide.
        if (this.getView() == null) {
            return;
        }
        this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is taken here, so header building and SPUtils lookups work only after
        // onCreateView has run.
        this.inflater = inflater;
        context = getContext();
        initViews();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a subclass reloads its data each time the fragment comes back
        // to the foreground.
        initDatas();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected abstract void initViews();

    protected abstract void initDatas();


    /**
     * Builds {"header": ..., "parameter": paramesJson} and encrypts its string form; the given
     * parameter object is embedded as-is.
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
        headersJson.put("version", App.getVersionName(context));
        // A missing stored token or username becomes an empty string in the header.
        headersJson.put("token", SPUtils.get(context, "token", ""));
        headersJson.put("username", SPUtils.get(context, "username", ""));
        headersJson.put("method", methodName);
        return headersJson;
    }


    protected void requestGuestJson(Request<String> request, JSONObject paramesJson, String methodName) throws Exception {
        JSONObject mJson = new JSONObject();
        mJson.put("header", getGuestHeaderJson(methodName));
        mJson.put("parameter", paramesJson);
        request.add("sign", AES.encrypt(mJson.toString()));
    }

    @NonNull
    protected JSONObject getGuestHeaderJson(String methodName) throws Exception {
        JSONObject headersJson = new JSONObject();
        headersJson.put("version", App.getVersionName(context));
        headersJson.put("token", SPUtils.get(context, "token", ""));
        headersJson.put("username", SPUtils.get(context, "username", ""));
        // The guest flag from Constants.isTourist is the only field that differs from
        // getHeaderJson.
        headersJson.put("guest", Constants.isTourist());
        headersJson.put("method", methodName);
        return headersJson;
    }
}
