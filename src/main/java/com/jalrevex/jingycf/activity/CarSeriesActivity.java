/*
 * Shows the car series passed in by the caller as an expandable list; when a series entry is
 * picked, it asks the server for that entry's models and lists them in a popup. A child click
 * stores cid, fname and cname, then posts message 10 to handler. The handler builds a POST request
 * carrying the cid and queues it as what 1, and the reply reaches httpListener. A successful reply
 * fills detailModel and calls showPopWindow, and choosing a model there hands bid and a combined
 * name on according to type.
 */
package com.jalrevex.jingycf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.CarDetailAdapter;
import com.jalrevex.jingycf.adapter.CarSeriesAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.CarBrandSeries;
import com.jalrevex.jingycf.bean.CarDetailModel;
import com.jalrevex.jingycf.bean.MessageEvent;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.ScreenUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CarSeriesActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    @Bind(R.id.elv_car_type)
    ExpandableListView elvCarType;
    @Bind(R.id.mToolbar)
    Toolbar mToolbar;
    private CarDetailAdapter adapter;
    private CarDetailModel detailModel;
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only what 1 is handled: the body is passed through AES.decrypt and parsed with Gson,
            // and the popup opens only when code is "OK" and status is 200; otherwise nothing
            // visible happens.
            switch(what){
                case 1:
                    try {
                        System.out.println("=======seriesCar====="+AES.decrypt(response.get()));
                        detailModel = new Gson().fromJson(AES.decrypt(response.get()), CarDetailModel.class);
                        if (detailModel.getCode().equals("OK") && detailModel.getStatus() == 200){
                            showPopWindow();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // String.valueOf turns a null exception message into the text "null" for the log.
            Log.e("====="+TAG+"=====", String.valueOf(exception.getMessage()));
        }
    };
    /**
     * Read from the launching intent, defaulting to 0; in showPopWindow, 1 opens
     * AddOrModifyCarActivity and 2 broadcasts the choice.
     */
    private int type;
    private String carName;
    private String name;
    private String cname;
    private String bid;
    private String fname;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_car_series;
    }
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Series groups from the intent; the group and child listeners index into this list with the
     * list view's positions, so it must match what CarSeriesAdapter shows.
     */
    private List<CarBrandSeries.DataBean.FlistBean> beanList;
    private String cid;
    /**
     * Measured once in initViews and subtracted from the popup's height.
     */
    private int stateHeight;
    private boolean isHasBottomBar;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registered here so that ActivityCollector.finishAll in the type 2 path closes this
        // screen too.
        ActivityCollector.addActivity(this);
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("适用车型");
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        carName = intent.getStringExtra("carName");
        beanList = (List<CarBrandSeries.DataBean.FlistBean>) intent.getSerializableExtra("carSeries");
        elvCarType.setAdapter(new CarSeriesAdapter(this, beanList));
        // The status bar height is read from the platform's status_bar_height dimension.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        stateHeight = getResources().getDimensionPixelSize(resourceId);
        isHasBottomBar = ScreenUtils.checkDeviceHasNavigationBar(this);
        elvCarType.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Returning true consumes the click, so a group whose fname is empty never
                // expands; other groups expand as usual.
                return beanList.get(groupPosition).getFname().isEmpty();
            }
        });
        elvCarType.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // The picked child's cid is what handler sends to the server; cname later forms
                // part of the name passed on.
                cid = beanList.get(groupPosition).getClist().get(childPosition).getCid();
                fname = beanList.get(groupPosition).getFname();
                cname = beanList.get(groupPosition).getClist().get(childPosition).getCname();
                // The request is started through handler message 10 rather than directly here.
                handler.sendEmptyMessage(10);
                // Returning false leaves the click unconsumed, so default child handling still
                // runs.
                return false;
            }
        });
    }
    @Override
    protected void initDatas() {
    }
    /**
     * Width is three quarters of the decor view. Height is the decor height less the toolbar's
     * minimum height, the status bar and, when present, the navigation bar, e.g. 1920 - 168 - 72 -
     * 144 = 1536.
     */
    private void showPopWindow(){
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_lv_item, null);
        int width = getWindow().getDecorView().getWidth()*3/4;
        int height;
        if (isHasBottomBar){
            height = getWindow().getDecorView().getHeight()-mToolbar.getMinimumHeight()-stateHeight-ScreenUtils.getBottomStatusHeight(CarSeriesActivity.this);
        }else {
            height = getWindow().getDecorView().getHeight()-mToolbar.getMinimumHeight()-stateHeight;
        }
        final PopupWindow window = new PopupWindow(view, width, height);
        window.setFocusable(true);// 这个很重要
        // The transparent background drawable lets touches outside the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        // Dims the activity while the popup is open; the dismiss listener below restores full
        // opacity.
        backgroundAlpha(CarSeriesActivity.this, 0.5f);
        window.setAnimationStyle(R.style.mypopwindow_anim_in_style);
        //进行pop的展现方法,parent为pop的上级view,就是试图容器，gravity为pop起始展现位置，相对于parent.以后都为相对父容器的显示起始位置
        window.showAtLocation(elvCarType, Gravity.BOTTOM|Gravity.RIGHT, 0, 0);
        ListView lvPop = (ListView)view.findViewById(R.id.popwindow_lv_detail);
        // Rows come from the detailModel set by the latest successful reply.
        adapter = new CarDetailAdapter(CarSeriesActivity.this, detailModel.getData());
        lvPop.setAdapter(adapter);
        lvPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                bid = detailModel.getData().get(position).getId();
                name = detailModel.getData().get(position).getModel();
                // Joins the intent's carName and the child's cname with a space, e.g. "A" and "B"
                // give "A B".
                String sendName = carName+" "+cname;
                // Dismissing first also fires the alpha reset; a type other than 1 or 2 only
                // closes the popup.
                window.dismiss();
                if (type == 1){
                    Intent intent = new Intent(CarSeriesActivity.this, AddOrModifyCarActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("bid", bid);
                    intent.putExtra("name", sendName);
                    startActivity(intent);
                    // Finishing here keeps Back from returning to this list.
                    CarSeriesActivity.this.finish();
                }else if (type == 2){
                    EventBus.getDefault().post(new MessageEvent(bid, type,  sendName));
                    // Posts the choice to EventBus subscribers, then closes every activity held by
                    // ActivityCollector.
                    ActivityCollector.finishAll();
                }
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(CarSeriesActivity.this, 1f);
            }
        });
    }
    /**
     * Writes bgAlpha (0 to 1) into the window attributes with FLAG_DIM_BEHIND set; the popup code
     * passes 0.5 on show and 1 on dismiss.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {

        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);

    }
    /**
     * Created during activity construction, so it runs on the main thread's looper. Message 10
     * puts cid into a JSON object and passes it, with the request and the label car_model, to
     * requestJson before queuing.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 10:
                    try {
                        Request<String> request = NoHttp.createStringRequest("https://v.carapp.example/android", RequestMethod.POST);
                        JSONObject paramesJson = new JSONObject();
                        paramesJson.put("cid", cid);
                        requestJson(request, paramesJson, "car_model");
                        // Queued with what 1, so case 1 of httpListener parses the reply.
                        CallServer.getRequestInstance().add(CarSeriesActivity.this, 1, request, httpListener, false, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
