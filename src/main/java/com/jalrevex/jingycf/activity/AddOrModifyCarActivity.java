/*
 * Screen for adding a car (type 1) or editing one (type 2), chosen by the "type" extra in
 * initViews. In edit mode, initViews splits the passed plate into a one-character prefix and the
 * rest. initDatas then sends request 0 for the plate regions, which fill the picker popup. The
 * save click checks the prefix plus the typed number with RegUtil.isPlate and sends request 1
 * through addOrModifyCar. Both replies reach the shared httpListener, switched on their request
 * number. The fields pname, plate, bid, name and cid are shared by all these paths, and brand
 * changes arrive as EventBus events between register in initViews and unregister in onDestroy.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalrevex.jingycf.App;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.MessageEvent;
import com.jalrevex.jingycf.bean.Province;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.RegUtil;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOrModifyCarActivity extends BaseActivity {
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.et_car_num)
    EditText etCarNum;
    @Bind(R.id.btn_safe)
    Button btnSafe;
    @Bind(R.id.ll_add_car)
    LinearLayout llAddCar;
    /**
     * 1 means add, 2 means edit, and 0 (extra missing) runs neither branch in initViews or in the
     * save click.
     */
    private int type;
    private String bid;
    private String name;
    /**
     * The full plate, prefix followed by number, which is the value request 1 sends.
     */
    private String plate;
    /**
     * Car id, set only in edit mode from the "id" extra and sent as "id"; add mode sends an empty
     * string instead.
     */
    private String cid;
    private String id;
    /**
     * Plate prefix: the edited plate's first character, the preset region from request 0, or a
     * pick from the popup; null until one of these sets it.
     */
    private String pname;
    /**
     * Stays null until request 0 succeeds with data; the popup adapter reads it.
     */
    private List<Province.DataBean> provinceList;
    /**
     * The "what" argument is the number passed to CallServer: 0 for the region list, 1 for saving
     * the car.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 0:
                    // Both replies are AES-encrypted text, so each is decrypted before it is
                    // parsed.
                    System.out.println("====province====" + AES.decrypt(response.get()));
                    Province province = new Gson().fromJson(AES.decrypt(response.get()), Province.class);
                    // The list is taken only when code is "OK" and status is 200; any other reply
                    // is dropped with no message.
                    if (province.getCode().equals("OK") && province.getStatus() == 200) {
                        if (province.getData() != null) {
                            provinceList = province.getData();
                            // Picks the first entry whose dif is "1" as the preset province
                            // prefix, unless a prefix is already set (the edited car's own, or a
                            // pick). If no entry has it, the province field keeps whatever it
                            // showed.
                            for (int i = 0; i < provinceList.size(); i++) {
                                if (pname == null && provinceList.get(i).getDif().equals("1")) {
                                    pname=provinceList.get(i).getCname();
                                    tvProvince.setText(pname);
                                    break;
                                }
                            }

                        }
                    }
                    break;
                case 1:
                    System.out.println("====addModifyCar====" + AES.decrypt(response.get()));
                    try {
                        JSONObject json = new JSONObject(AES.decrypt(response.get()));
                        // On code "OK" with status 200, add mode closes every activity kept by
                        // ActivityCollector (this screen added itself in initViews), and edit mode
                        // closes only this screen. Any other result shows the server's message.
                        if (json.getString("code").equals("OK")) {
                            if (json.getInt("status") == 200) {
                                if (type == 1) {
                                    ActivityCollector.finishAll();
                                } else if (type == 2) {
                                    finish();
                                }

                            } else {
                                ToastUtil.showShort(AddOrModifyCarActivity.this, json.getString("message"));
                            }

                        } else {
                            ToastUtil.showShort(AddOrModifyCarActivity.this, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Network failures are ignored, so a failed save gives the user no feedback.
        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

        }
    };


    @OnClick({R.id.tv_return, R.id.tv_brand, R.id.tv_province, R.id.btn_safe})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.tv_return:
                finish();
                break;
            case R.id.tv_brand:
                // The brand field opens the series chooser only in edit mode; in add mode the
                // brand comes from the extras.
                if (type == 2) {
                    Intent intent = new Intent(this, FitCarSeriesActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
            case R.id.tv_province:
                showPopWindow();
                break;
            case R.id.btn_safe:
                switch (type) {
                    case 1:
                        // Add mode requires the province label to be non-empty before it looks at
                        // the number.
                        if (TextUtils.isEmpty(tvProvince.getText().toString().trim())) {
                            ToastUtil.showShort(AddOrModifyCarActivity.this, "请先选择省");
                            return;
                        }
                        // An empty number is ignored without a toast.
                        if (!TextUtils.isEmpty(etCarNum.getText().toString().trim())) {
                            // The prefix and the trimmed text are joined; for example, prefix "P"
                            // and text " A12345 " give "PA12345".
                            plate = pname  + etCarNum.getText().toString().trim();
                            System.out.println("=====plate=======" + plate);
                            if (!RegUtil.isPlate(plate)) {
                                ToastUtil.showShort(AddOrModifyCarActivity.this, "请输入正确的车牌号");
                            } else {
                                // An empty id in the request marks a new car.
                                addOrModifyCar("");
                            }
                        }
                        break;
                    case 2:
                        // Edit mode needs the car id, the brand id and a non-empty name, or the
                        // click is ignored. The plate checked and sent is prefix plus current text.
                        if (cid != null && bid != null && name != null && !"".equals(name)) {
                            // The stored plate must be non-empty (from the extra or the text
                            // watcher) and the field must hold text; otherwise the user is asked
                            // for a plate number.
                            if (plate != null && !"".equals(plate) && !TextUtils.isEmpty(etCarNum.getText().toString().trim())) {
                                if (!RegUtil.isPlate(pname + etCarNum.getText().toString().trim())) {
                                    ToastUtil.showShort(AddOrModifyCarActivity.this, "请输入正确的车牌号");
                                } else {
                                    // plate is assigned only after the check passes, so the value
                                    // sent always matches what was checked.
                                    plate = pname + etCarNum.getText().toString().trim();
                                    addOrModifyCar(cid);
                                }

                            } else {
                                ToastUtil.showShort(this, "请输入车牌号");
                            }

                        }
                        break;
                }
        }
    }

    /**
     * Each tap builds a new popup whose grid lists the names in provinceList.
     */
    private void showPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.gv_item, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a background set lets a tap outside or the back key close the
        // popup.
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        // Dims the whole activity window while the popup shows; the dismiss listener sets it back
        // to 1, so every way of closing undims it.
        backgroundAlpha(0.4f);
        window.setAnimationStyle(R.style.popwindow_in_out_anim);
        window.showAtLocation(llAddCar, Gravity.BOTTOM, 0, 0);
        final GridView gridview = (GridView) view.findViewById(R.id.gridview);
        gridview.setAdapter(new CommonAdapter<Province.DataBean>(this, R.layout.item_hot_search_gv, provinceList) {
            @Override
            protected void convert(ViewHolder viewHolder, Province.DataBean item, int position) {
                viewHolder.setText(R.id.tv_hot_search, provinceList.get(position).getCname());
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                window.dismiss();
                // A pick changes only pname; plate is rebuilt by the number field's TextWatcher
                // and by the save click.
                pname = provinceList.get(position).getCname();
                tvProvince.setText(pname);
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // The window's layout params are changed on a copy and only take effect once they are
        // applied with setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_car;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registered here so that brand events reach onChooseCar; onDestroy unregisters.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        switch (type) {
            case 1:
                // Only add mode joins ActivityCollector, which is why a successful add can finish
                // the whole chain with finishAll.
                ActivityCollector.addActivity(AddOrModifyCarActivity.this);
                tvTitle.setText("添加爱车");
                btnSafe.setText("添加");
                ivRight.setVisibility(View.INVISIBLE);
                // In add mode the brand id and display name come from the "bid" and "name" extras.
                bid = intent.getStringExtra("bid");
                name = intent.getStringExtra("name");
                tvBrand.setText(name);
                break;
            case 2:
                tvTitle.setText("编辑爱车");
                btnSafe.setText("保存");
                ivRight.setVisibility(View.VISIBLE);
                // Edit mode reads other keys: "cname" for the name, "plate", "id" for the car and
                // "mid" for the brand.
                name = intent.getStringExtra("cname");
                plate = intent.getStringExtra("plate");
                cid = intent.getStringExtra("id");
                bid = intent.getStringExtra("mid");
                System.out.println("====name===" + name);
                System.out.println("====plate===" + plate);
                System.out.println("====cid===" + cid);
                System.out.println("====bid===" + bid);
                System.out.println("====pname===" + pname);
                // With no plate, the prefix, the number field and even the brand label are left
                // unset.
                if (plate == null || "".equals(plate)) {
                    break;
                }
                // For example, a plate "ABC123" gives the prefix "A" and the number "BC123".
                pname = plate.substring(0, 1);
                tvProvince.setText(pname);
                String result = plate.substring(1, plate.length());
                tvBrand.setText(name);
                // The watcher is attached only after this setText, so this call does not rebuild
                // plate; plate keeps the value passed in the extra.
                etCarNum.setText(result);
                break;
        }

        etCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rebuilds plate from the prefix current at that moment; a later prefix
                // pick does not update plate until the next edit or the save click.
                plate = pname + s.toString();
            }
        });
    }

    /**
     * Runs on the main thread because it updates the brand label; it replaces the brand id and
     * name in both modes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseCar(MessageEvent msg) {
        bid = msg.bid;
        name = msg.sendName;
        tvBrand.setText(name);
    }

    /**
     * Request 0 asks for the plate regions of App.getProvince(). The reply presets the prefix when
     * none is set and fills the picker.
     */
    @Override
    protected void initDatas() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body also carries "random", sent as an empty string.
            jsonObject.put("random", "");
            jsonObject.put("prov", App.getProvince());
            requestJson(request, jsonObject, "vip_region_plate");
            // The inherited request object is filled by requestJson and then queued as number 0;
            // addOrModifyCar reuses the same object for number 1.
            CallServer.getRequestInstance().add(AddOrModifyCarActivity.this, 0, request, httpListener, false, false);
        } catch (Exception e) {
            // A failure while building the request is only printed, which leaves the province
            // picker empty.
            e.printStackTrace();
        }

    }

    /**
     * Sends the id (empty for add, the car id for edit), the brand id as "mid", the name as
     * "cname", and the current plate.
     */
    private void addOrModifyCar(String id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("mid", bid);
            jsonObject.put("cname", name);
            jsonObject.put("plate", plate);
            requestJson(request, jsonObject, "vip_car_edit2");
            CallServer.getRequestInstance().add(AddOrModifyCarActivity.this, 1, request, httpListener, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in initViews, so no event reaches the activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
