/*
 * Shows the car brands fetched from the server and lets the user pick one, forwarding that brand's
 * series list to CarChooserActivity. initViews wires the sidebar, the title and the return button,
 * and reads the incoming type. initDatas sends a single car_brand_series request with empty
 * parameters. The listener decrypts and parses the reply, and only then creates the adapter and
 * the item click handler; the sidebar listener depends on that adapter, so letter touches before
 * the reply do nothing.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.CarBrandListViewAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.CarBrandSeries;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.widget.pinyin.SideBar;
import com.yolanda.nohttp.rest.Response;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class FitCarSeriesActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_listview)
    ListView lvListview;
    @Bind(R.id.tv_dialog)
    TextView tvDialog;
    @Bind(R.id.sidebar)
    SideBar sidebar;
    /**
     * Read from the launching intent, 0 when absent, and passed on unchanged to
     * CarChooserActivity.
     */
    private int type;
    private List<CarBrandSeries.DataBean> beanList;
    private CarBrandListViewAdapter adapter;
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Any failure while decrypting, parsing or binding, including a null code, is printed
            // and leaves the list as it was.
            try{
                System.out.println("======car_brand_series========="+AES.decrypt(response.get()));
                CarBrandSeries carBrandSeries = new Gson().fromJson(AES.decrypt(response.get()),CarBrandSeries.class);
                // Only a reply whose code is OK replaces beanList and installs a new adapter; any
                // other reply is ignored without a message to the user.
                if (!"".equals(carBrandSeries) && carBrandSeries.getCode().equals("OK")){
                    beanList = carBrandSeries.getData();
                    adapter = new CarBrandListViewAdapter(FitCarSeriesActivity.this,beanList);
                    lvListview.setAdapter(adapter);
                    lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // The clicked position indexes beanList directly, so the adapter must
                            // show beanList in the same order. The row's flist, name and icon go
                            // to the chooser, the list through a Serializable cast that requires
                            // the runtime list to be serializable.
                            List<CarBrandSeries.DataBean.FlistBean> flist = beanList.get(position).getFlist();
                            Intent intent = new Intent(FitCarSeriesActivity.this, CarChooserActivity.class);
                            intent.putExtra("type",type);
                            intent.putExtra("carSeries",(Serializable) flist);
                            intent.putExtra("carName",beanList.get(position).getName());
                            intent.putExtra("carPic",beanList.get(position).getIcon());
                            startActivity(intent);
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // String.valueOf keeps the log call working when the exception has no message.
            Log.e("====="+ TAG +"=====",String.valueOf(exception.getMessage()));
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fit_car_series;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        sidebar.setTextView(tvDialog);
        tvTitle.setText(R.string.fixCarBrand);
        type = getIntent().getIntExtra("type",0);
        ActivityCollector.addActivity(this);
        //设置右侧SideBar触摸监听
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Until the brand list has arrived there is nothing to move to.
                if (adapter == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvListview.setSelection(position);
                }
            }
        });
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        try{
            JSONObject jsonObject = new JSONObject();
            requestJson(request,jsonObject,"car_brand_series");
            // Request id 0 is never checked; the listener treats every successful reply as the
            // brand list.
            CallServer.getRequestInstance().add(this,0,request,httpListener,false,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
