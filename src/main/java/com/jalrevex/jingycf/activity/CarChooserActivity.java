/*
 * Walks the user through a car picker in three steps. The series list passed in the intent fills
 * the activity's list. Tapping a series opens a popup of its sub-entries, and tapping one of those
 * sends a POST, through the handler, carrying that entry's cid. The decrypted reply fills a second
 * popup of models, and tapping a model either starts AddOrModifyCarActivity or posts a
 * MessageEvent, depending on the intent's type. Every tap rewrites the shared header, title and
 * breadcrumb views, and each popup is kept in a field so that the return button and the final tap
 * can dismiss it.
 */
package com.jalrevex.jingycf.activity;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.CarBrandSeries;
import com.jalrevex.jingycf.bean.CarDetailModel;
import com.jalrevex.jingycf.bean.MessageEvent;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.ScreenUtils;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CarChooserActivity extends BaseActivity {

    /**
     * Used only as the tag in the network failure log.
     */
    private final String TAG = getClass().getSimpleName();

    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.mToolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_image)
    CircleImageView ivImage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_top)
    TextView tvTop;
    @Bind(R.id.lv_car)
    ListView lvCar;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;

    /**
     * Series sub-entry popup; stays null until a series is tapped, hence the null checks before
     * every dismiss.
     */
    private PopupWindow windowBrand;
    /**
     * Model popup; stays null until a successful reply arrives.
     */
    private PopupWindow windowLast;
    /**
     * stateHeight is the status bar height in pixels, used in popup sizing; type picks what the
     * final tap does.
     */
    private int stateHeight, type;
    /**
     * cname is stored at the second step so the final tap can build the name it sends on.
     */
    private String cname, carName,carPic;
    private boolean isHasBottomBar;
    private List<CarBrandSeries.DataBean.FlistBean> beanList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_car_chooser;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registers this activity with the collector, whose finishAll is called on the type 2
        // path.
        ActivityCollector.addActivity (this);
        tvTitle.setText ("选择车型");
        tvTop.setText ("选择车型");
        tvReturn.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // Both popups are dismissed before finishing so no window outlives the activity.
                if (null != windowBrand) {
                    windowBrand.dismiss ();
                }
                if (null != windowLast) {
                    windowLast.dismiss ();
                }
                finish ();
            }
        });

        Intent intent = getIntent ();
        // The default 0, or any value other than 1 or 2, makes the final model tap do nothing.
        type = intent.getIntExtra ("type",0);
        carName = intent.getStringExtra ("carName");
        carPic = intent.getStringExtra ("carPic");
        // Unchecked cast: the caller must put a List of FlistBean under "carSeries".
        beanList = (List<CarBrandSeries.DataBean.FlistBean>) intent.getSerializableExtra ("carSeries");
        // The image is loaded only when a non-empty URL was passed; otherwise the view keeps its
        // layout default.
        if (null != carPic && !"".equals (carPic)) {
            Glide.with (this).load (carPic).into (ivImage);
        }
        tvName.setText (carName);
        // The status bar height is looked up by resource name in the android package, since no
        // constant for it is public.
        stateHeight = getResources ().getDimensionPixelSize (
                getResources ().getIdentifier ("status_bar_height", "dimen", "android"));
        isHasBottomBar = ScreenUtils.checkDeviceHasNavigationBar (this);
        lvCar.setAdapter (new CommonAdapter<CarBrandSeries.DataBean.FlistBean> (this, R.layout.car_choose_item, beanList) {

            @Override
            protected void convert(ViewHolder viewHolder, CarBrandSeries.DataBean.FlistBean item, final int position) {
                // The label is read from beanList by position rather than from item; both name the
                // same row.
                viewHolder.setText (R.id.tv_name, beanList.get (position).getFname ());
                viewHolder.setOnClickListener (R.id.tv_name, new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        //加入车系被选择后效果
                        tvTitle.setText ("选择车系");
                        tvTop.setText ("选择车系");
                        // Builds the breadcrumb; for example carName "Brand" and series "S1" give
                        // "Brand > S1".
                        String name = carName + " > " + item.getFname ();
                        tvName.setText (name);

                        // Recomputed on each tap so the popup height uses current values.
                        stateHeight = getResources ().getDimensionPixelSize (
                                getResources ().getIdentifier ("status_bar_height", "dimen", "android"));
                        isHasBottomBar = ScreenUtils.checkDeviceHasNavigationBar (CarChooserActivity.this);
                        // Passes the breadcrumb along so the next level can append to it.
                        showPopWindow (beanList.get (position).getClist (), name);
                    }
                });
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Shows the sub-entries of one series in a popup sized to fill the area below the header. The
     * name argument is the breadcrumb built so far.
     */
    private void showPopWindow(List<CarBrandSeries.DataBean.FlistBean.ClistBean> clistBeen, final String name) {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate (R.layout.popwindow_car_choose, null);
        int width = getWindow ().getDecorView ().getWidth ();
        int height;
        // Height is the window height minus the header parts. For example 1920 - 112 toolbar - 72
        // status - 200 llLayout - 96 tvTop = 1440, and a 144 navigation bar makes it 1296.
        if (isHasBottomBar) {
            height = getWindow ().getDecorView ().getHeight () - mToolbar.getMinimumHeight () - stateHeight - llLayout.getHeight () - tvTop.getHeight () - ScreenUtils.getBottomStatusHeight (CarChooserActivity.this);
        } else {
            height = getWindow ().getDecorView ().getHeight () - mToolbar.getMinimumHeight () - stateHeight - llLayout.getHeight () - tvTop.getHeight ();
        }
        // Kept in the field so that the return button and the final tap can dismiss it.
        windowBrand = new PopupWindow (view, width, height);

        // Focusable lets the popup take input ahead of the activity; the background is fully
        // transparent.
        windowBrand.setFocusable (true);
        ColorDrawable dw = new ColorDrawable (0x00000000);
        windowBrand.setBackgroundDrawable (dw);
        windowBrand.setAnimationStyle (R.style.mypopwindow_anim_in_style);
        // Anchored bottom-right with zero offsets, so the computed height reaches up from the
        // bottom edge to just under the header.
        windowBrand.showAtLocation (llLayout, Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
        // This local lvCar is the list inside the popup layout and shadows the activity's field.
        ListView lvCar = (ListView) view.findViewById (R.id.lv_car);
        lvCar.setAdapter (new CommonAdapter<CarBrandSeries.DataBean.FlistBean.ClistBean> (this, R.layout.car_choose_item, clistBeen) {

            @Override
            protected void convert(ViewHolder viewHolder, final CarBrandSeries.DataBean.FlistBean.ClistBean item, int position) {
                viewHolder.setText (R.id.tv_name, item.getCname ());
                viewHolder.setOnClickListener (R.id.tv_name, new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        tvTitle.setText ("选择年款排量");
                        tvTop.setText ("选择年款排量");
                        // Kept for the model step, which builds the name it sends from carName and
                        // cname.
                        cname = item.getCname ();
                        tvName.setText (name + " > " + cname);
                        // Hands the cid to the handler as message 1; the handler was created on
                        // the main thread, so it runs there.
                        Message message = new Message ();
                        message.what = 1;
                        message.obj = item.getCid ();
                        handler.sendMessage (message);
                    }
                });
            }
        });

    }

    private Handler handler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage (msg);
            // Only message 1 starts a request; any other value is ignored.
            if (msg.what == 1) {
                try{
                    Request<String> request = NoHttp.createStringRequest("https://service.example/android", RequestMethod.POST);
                    JSONObject paramesJson=new JSONObject();
                    // Any failure here, including a cid that is not a String, is caught and only
                    // printed, and no request is made.
                    paramesJson.put("cid",(String)msg.obj);
                    // Request, parameters and the "car_model" name go to requestJson before the
                    // request is queued.
                    requestJson(request,paramesJson, "car_model");
                    // What code 1 routes the reply to case 1 in onSucceed.
                    CallServer.getRequestInstance().add(CarChooserActivity.this, 1, request, httpListener, false,true);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    };

    private HttpListener<String> httpListener = new HttpListener<String> () {
        /**
         * 成功回调
         */
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try{
                        // The body is decrypted with the AES helper before logging and again
                        // before parsing.
                        System.out.println("=======seriesCar====="+AES.decrypt(response.get ()));
                        CarDetailModel detailModel = new Gson ().fromJson (AES.decrypt(response.get ()), CarDetailModel.class);
                        // The model popup opens only when code is "OK" and status is 200; any
                        // other reply shows nothing, and a parse error is caught below.
                        if (detailModel.getCode ().equals ("OK") && detailModel.getStatus () == 200) {
                            showPopWindow (detailModel.getData ());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }

        /**
         * 失败回调
         */
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            // String.valueOf turns a null message into the text "null", so the log call gets a
            // non-null argument.
            Log.e("====="+TAG+"=====", String.valueOf(exception.getMessage()));
        }
    };

    /**
     * Model popup, sized and placed exactly as the series popup.
     */
    private void showPopWindow(final List<CarDetailModel.DataBean> dataBeanList) {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate (R.layout.popwindow_car_choose, null);
        int width = getWindow ().getDecorView ().getWidth ();
        int height;
        if (isHasBottomBar) {
            height = getWindow ().getDecorView ().getHeight () - mToolbar.getMinimumHeight () - stateHeight - llLayout.getHeight () - tvTop.getHeight () - ScreenUtils.getBottomStatusHeight (CarChooserActivity.this);
        } else {
            height = getWindow ().getDecorView ().getHeight () - mToolbar.getMinimumHeight () - stateHeight - llLayout.getHeight () - tvTop.getHeight ();
        }
        windowLast = new PopupWindow (view, width, height);
        windowLast.setFocusable (true);
        ColorDrawable dw = new ColorDrawable (0x00000000);
        windowLast.setBackgroundDrawable (dw);
        windowLast.setAnimationStyle (R.style.mypopwindow_anim_in_style);
        windowLast.showAtLocation (llLayout, Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
        ListView lvCar = (ListView) view.findViewById (R.id.lv_car);
        lvCar.setAdapter (new CommonAdapter<CarDetailModel.DataBean> (this, R.layout.car_choose_item, dataBeanList) {

            @Override
            protected void convert(ViewHolder viewHolder, final CarDetailModel.DataBean item, int position) {
                viewHolder.setText (R.id.tv_name, item.getModel ());
                viewHolder.setOnClickListener (R.id.tv_name, new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        // The name sent on is built from brand and series entry, e.g. "Brand S2",
                        // not from the full breadcrumb.
                        final  String  sendName =  carName+" "+cname;
                        // For type 1, the chosen model's id and name are passed to a new
                        // AddOrModifyCarActivity and this activity finishes.
                        if(type==1){
                            Intent intent1 = new Intent (CarChooserActivity.this, AddOrModifyCarActivity.class);
                            intent1.putExtra ("type", type);
                            intent1.putExtra ("bid",item.getId ());
                            intent1.putExtra ("name",sendName);
                            if (null != windowBrand) {
                                windowBrand.dismiss ();
                            }
                            if (null != windowLast) {
                                windowLast.dismiss ();
                            }
                            startActivity (intent1);
                            finish ();
                        }else if(type==2){
                            EventBus.getDefault ().post (new MessageEvent (item.getId (),type, sendName));
                            if (null != windowBrand) {
                                windowBrand.dismiss ();
                            }
                            if (null != windowLast) {
                                windowLast.dismiss ();
                            }
                            ActivityCollector.finishAll ();
                        }

                    }
                });
            }
        });
    }
}
