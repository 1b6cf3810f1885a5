/*
 * Screen for ordering, reserving or re-pricing car insurance, with the mode chosen by the integer
 * extra temp (1, 2 or 3). initViews sends either a quotation request (what 0) or, for temp 3, an
 * insurer list request (what 2) whose success then asks for a re-quote that is also answered as
 * what 0. httpListener decrypts each reply and dispatches on its what code, filling the shared
 * fields dataBean, dataList, cid, pid and region_id. The user ticks coverage items in the list
 * adapter, can switch insurer (what 3, then a region check as what 4), and adds ID card photos
 * through camera or gallery, compression and executeUpload; a front-side photo also triggers
 * recognition (what 5). btn_sure checks the insured person's fields, and saveInsuranceOrder posts
 * the order or re-price (what 1), opening the confirmation screen on success.
 */
package com.jalrevex.jingycf.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.CityBean;
import com.jalrevex.jingycf.bean.ImageBean;
import com.jalrevex.jingycf.bean.InsCompany;
import com.jalrevex.jingycf.bean.OrderInsurance;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.RegUtil;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.MyListView;
import com.jalrevex.jingycf.widget.imgcompress.LGImgCompressor;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订购/预定保险界面
 */
public class InsuranceOrderEditActivity extends BaseActivity {

    /**
     * Log tag used by the failure log in httpListener and by the compression callbacks.
     */
    private final String TAG = this.getClass().getSimpleName();
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_car)
    TextView tvCar;
    @Bind(R.id.tv_insCompany)
    TextView tvInsCompany;
    @Bind(R.id.iv_isUcar)
    ImageView ivIsUcar;
    @Bind(R.id.rlSelect)
    RelativeLayout rlSelect;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_idNum)
    EditText etIdNum;
    @Bind(R.id.iv_idPic)
    ImageView ivIdPic;
    @Bind(R.id.tv_cs)
    TextView tvCs;
    @Bind(R.id.tv_id_sl)
    TextView tvIdSl;
    @Bind(R.id.tv_id_more)
    TextView tvIdMore;
    @Bind(R.id.ll_id)
    LinearLayout llId;
    @Bind(R.id.iv_id_offsetPic)
    ImageView ivIdOffsetPic;
    @Bind(R.id.tv_idOffset)
    TextView tvIdOffset;
    @Bind(R.id.tv_idOffset_sl)
    TextView tvIdOffsetSl;
    @Bind(R.id.tv_idOffset_more)
    TextView tvIdOffsetMore;
    @Bind(R.id.ll_idOffset)
    LinearLayout llIdOffset;
    @Bind(R.id.lv_insurance)
    MyListView lvInsurance;
    @Bind(R.id.iv_agree)
    ImageView ivAgree;
    @Bind(R.id.tv_insuranceInfo)
    TextView tvInsuranceInfo;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.activity_pre_order_insurance)
    LinearLayout activityPreOrderInsurance;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.ll_insCompany)
    LinearLayout llInsCompany;
    /**
     * Quotation payload, set only by a successful what 0 reply. saveInsuranceOrder, the list
     * adapter and the region toast all read it, so they depend on that reply having arrived first.
     */
    private OrderInsurance.DataBean dataBean;
    /**
     * Server-relative path of the front ID photo, taken from an upload reply or from the
     * quotation. It is prefixed with the static host for display, and while it is null a non-owner
     * submit is refused.
     */
    private String idImg;
    private String idOffsetImg;
    /**
     * Once true, tapping the front thumbnail shows the large image instead of the upload popup;
     * the re-upload link still opens the popup. upIdoffPic plays the same role for the back photo.
     */
    private boolean upIdPic = false;
    private boolean upIdoffPic = false;
    /**
     * Mode from the launching intent. 1 and 2 order from a quotation, 3 re-prices with a
     * selectable insurer. Any other value sets no title and sends no request.
     */
    private int temp;
    private String carId;
    /**
     * Read from the intent only in modes 1 and 2, and sent back unchanged with the order in those
     * modes.
     */
    private String entrance;
    /**
     * True when the car owner is the insured person. It starts false, so the personal fields are
     * required until the quotation reply or a tap on rlSelect changes it.
     */
    private boolean isben = false;
    private CommonAdapter<OrderInsurance.DataBean.QutItemBean> adapter;
    /**
     * Coverage items shared with the adapter. Their check, decheck, vname and vid values are
     * changed in place by row taps and the value picker, and saveInsuranceOrder serialises the
     * checked ones.
     */
    private List<OrderInsurance.DataBean.QutItemBean> dataList;
    /**
     * Filled only when the company list reply is non-empty, so it stays null if that reply carries
     * no companies.
     */
    private List<InsCompany.DataBean> insCompanyData;
    private String cid;//保险公司id
    private String pid;//询价id
    /**
     * True when the next tap on iv_agree will show the checked box and enable btn_sure. It flips
     * after every tap, so it always holds the state the next tap applies.
     */
    private boolean agree = true;
    /**
     * Region sent as reid. It comes from the quotation's car region or the city picker, and
     * becomes null when the chosen insurer's region list does not contain it.
     */
    private String region_id;
    /**
     * Held from the moment an insurer row is tapped, but written to tvInsCompany only after the
     * what 3 reply succeeds.
     */
    private String insCompanyName;//保险公司名称
    /**
     * Camera output file chosen in byCamera, or the gallery file path read in onActivityResult.
     * The upload later passes it as the picture's file name.
     */
    private String imagePath;
    /**
     * Set before the photo popup opens and read again in executeUpload's callback, so it decides
     * which card slot a finished upload fills even after camera, compression and network delays.
     */
    private int position;//操作点击的位置：1.身份证正面，2.身份证背面
    /**
     * These two request codes tell onRequestPermissionsResult which action to retry once storage
     * permission is granted.
     */
    private static final int PERMISSIONS_REQUEST_BYCAMEAL = 22;
    private static final int PERMISSIONS_REQUEST_BYPHOTO = 33;
    /**
     * Result code for the city picker only. The camera and gallery results use the literals 100
     * and 200.
     */
    public static final int REQUEST_CODE = 1001;
    private String cityId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pre_order_insurance;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ActivityCollector.addActivity(this);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which matches none of the cases below.
        temp = intent.getIntExtra("temp", 0);
        carId = intent.getStringExtra("carId");
        switch (temp) {
            case 1:
                tvTitle.setText("订购保险");
                entrance = intent.getStringExtra("entrance");
                llInsCompany.setVisibility(View.GONE);
                btnSure.setText("确定");
                break;
            case 2:
                tvTitle.setText("预定保险");
                entrance = intent.getStringExtra("entrance");
                llInsCompany.setVisibility(View.GONE);
                btnSure.setText("确定");
                break;
            case 3:
                // Mode 3 shows the insurer row and takes pid from the intent, because the company
                // list reply needs pid to ask for the re-quote.
                tvTitle.setText("重新核价");
                llInsCompany.setVisibility(View.VISIBLE);
                pid = intent.getStringExtra("pid");
                btnSure.setText("修改完成,重新核价");
                break;
        }
        // requestJson fills the inherited request object with the JSON body and action name.
        // Queuing it under a what code routes the reply to the matching case in httpListener.
        try {
            // The re-price mode loads companies first. Its what 2 reply then requests the
            // quotation, so in this mode the quotation UI fills only after two round trips.
            if (temp == 3) {//重新核价，获取保险公司列表
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("carId", carId);
                requestJson(request, jsonObject, "ins_company_n");
                CallServer.getRequestInstance().add(this, 2, request, httpListener, false, true);
            } else if (temp == 1 || temp == 2) {//订购保险，预定保险，获取报价单信息
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("carId", carId);
                requestJson(request, jsonObject, "ins_quotation_n");
                CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The guide shows only while the stored insGuide flag is true, and defaults to true on the
     * first run.
     */
    @Override
    protected void initDatas() {
        boolean insGuide = (boolean) SPUtils.get(this, "insGuide", true);
        if (insGuide) {
            showGuideImage(R.drawable.bg_ins);
        }
    }

    /**
     * 显示引导图
     *
     * @param imgId
     */
    private void showGuideImage(int imgId) {
        // The flag is cleared before the dialog is built, so the guide counts as seen even if the
        // user leaves without tapping it.
        SPUtils.put(this, "insGuide", false);
        View imgEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null); // 加载布局
        final Dialog dialog = new Dialog(this, R.style.dialog);
        ImageView img = (ImageView) imgEntryView.findViewById(R.id.image);
        img.setAdjustViewBounds(true); // 设置ImageView边界伸缩
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(imgId);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });
        dialog.setContentView(imgEntryView); // 自定义对话框的样式为上面加载的布局
        dialog.show(); // 显示出来
        //设置dialog布局样式
        window(dialog.getWindow());
    }


    /**
     * tv_city opens CityListActivity with the chosen company's cid; its answer comes back in onActivityResult.
     */
    @OnClick({R.id.tv_return, R.id.tv_city, R.id.rlSelect, R.id.iv_idPic, R.id.tv_id_sl, R.id.tv_id_more, R.id.iv_id_offsetPic,
            R.id.tv_idOffset_sl, R.id.tv_idOffset_more, R.id.iv_agree, R.id.tv_insuranceInfo, R.id.btn_sure})
    void Click(View view) {
        // Dispatch on the clicked view's id for the twelve ids bound to this method. tvInsCompany
        // is handled by its own listener instead.
        switch (view.getId()) {
            case R.id.tv_return://返回
                finish();
                break;
            case R.id.tv_city://投保城市
                startActivityForResult(new Intent(this, CityListActivity.class).putExtra("type", 3).putExtra("cid", cid), REQUEST_CODE);
                break;
            case R.id.rlSelect://是否为被保人
                // The toggle shows the state being switched to. With isben true, a tap unchecks
                // the owner circle and reveals linearLayout, then isben becomes false.
                if (isben) {//非本人
                    ivIsUcar.setImageResource(R.mipmap.ic_circle_uncheck);
                    linearLayout.setVisibility(View.VISIBLE);
                } else {//本人
                    ivIsUcar.setImageResource(R.mipmap.ic_circle_select);
                    linearLayout.setVisibility(View.GONE);
                }
                isben = !isben;
                break;
            case R.id.iv_idPic://身份证正面照
                // position must be set before the popup, because the upload callback reads it
                // later to decide between the front and back slots.
                position = 1;
                if (upIdPic)
                    //查看大图
                    showBigImage("https://static.app-host.example" + idImg, 0);
                else//上传照片
                    showPhotoPopwindow(activityPreOrderInsurance);
                break;
            case R.id.tv_id_sl://身份证正面照，示例
                // Passing a null path makes showBigImage use the bundled example resource instead
                // of loading from the network.
                showBigImage(null, R.mipmap.ic_id_card);
                break;
            case R.id.tv_id_more://身份证正面照，重新上传
                position = 1;
                showPhotoPopwindow(activityPreOrderInsurance);
                break;
            case R.id.iv_id_offsetPic://身份证背面照
                position = 2;
                if (upIdoffPic)
                    //查看大图
                    showBigImage("https://static.app-host.example" + idOffsetImg, 0);
                else//上传照片
                    showPhotoPopwindow(activityPreOrderInsurance);
                break;
            case R.id.tv_idOffset_sl://身份证背面照，示例
                showBigImage(null, R.mipmap.ic_id_card_offset);
                break;
            case R.id.tv_idOffset_more://身份证背面照，重新上传
                position = 2;
                showPhotoPopwindow(activityPreOrderInsurance);
                break;
            case R.id.iv_agree://是否同意保险协议
                if (agree) {
                    ivAgree.setImageResource(R.mipmap.ic_fang_check);
                    // Besides swapping the image, the button's clickability and background follow
                    // the agreement state.
                    btnSure.setClickable(true);
                    btnSure.setBackground(getResources().getDrawable(R.drawable.background_blue));
                } else {
                    ivAgree.setImageResource(R.mipmap.ic_fang_uncheck);
                    btnSure.setClickable(false);
                    btnSure.setBackground(getResources().getDrawable(R.drawable.background_gray));
                }
                agree = !agree;
                break;
            case R.id.tv_insuranceInfo://查看保险协议
                Intent intentAgree = new Intent(this, AgreementActivity.class);
                intentAgree.putExtra("from", 2);
                startActivity(intentAgree);
                break;
            case R.id.btn_sure://确定
                // The checks run in a fixed order and only the first failure shows a toast. With
                // an empty phone and an empty ID number, only the phone message appears.
                if (!isben) {//非本人
                    if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                        ToastUtil.showShort(InsuranceOrderEditActivity.this, "请输入被保人姓名");
                    } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                        ToastUtil.showShort(InsuranceOrderEditActivity.this, "请输入被保人电话");
                    } else if (!RegUtil.isMobile(etPhone.getText().toString().trim())) {
                        ToastUtil.showShort(InsuranceOrderEditActivity.this, "请输入正确的被保人电话");
                    } else if (TextUtils.isEmpty(etIdNum.getText().toString().trim())) {
                        ToastUtil.showShort(InsuranceOrderEditActivity.this, "请输入被保人身份证号码");
                    } else if (!RegUtil.isIdCard(etIdNum.getText().toString().trim())) {
                        ToastUtil.showShort(InsuranceOrderEditActivity.this, "请输入正确的身份证号码");
                    } else if (idImg == null) {
                        ToastUtil.showShort(InsuranceOrderEditActivity.this, "请上传被保人身份证正面照片");
                    } else if (idOffsetImg == null) {
                        ToastUtil.showShort(InsuranceOrderEditActivity.this, "请上传被保人身份证反面照片");
                    } else {
                        saveInsuranceOrder(false);
                    }
                } else {//本人
                    // The owner path skips every field check and sends empty personal fields.
                    saveInsuranceOrder(true);
                }
                break;
        }
    }


    /**
     * 下单保险
     */
    private void saveInsuranceOrder(boolean isben) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataList.size(); i++) {
                // Only rows with check 1 are sent; unticked items are left out entirely rather
                // than sent with a flag.
                if (dataList.get(i).getCheck() == 1) {
                    JSONObject insObj = new JSONObject();
                    insObj.put("id", dataList.get(i).getId());
                    // For the item whose id is "05", the seat count is appended in brackets. A
                    // name N with carLoadNum 5 is sent as N【5座】, while the list row shows it
                    // without brackets.
                    if (dataList.get(i).getId().equals("05")) {
                        insObj.put("name", dataList.get(i).getName() + "【" + dataBean.getCarLoadNum() + "座" + "】");
                    } else {
                        insObj.put("name", dataList.get(i).getName());
                    }
                    insObj.put("vtype", dataList.get(i).getVtype());
                    // A chosen value is sent only for value-type items that have options. The
                    // adapter preselects the first option, so such items always carry a vid here.
                    if (dataList.get(i).getVtype() == 1 && dataList.get(i).getValue() != null && dataList.get(i).getValue().size() > 0) {
                        insObj.put("vid", dataList.get(i).getVid());
                        insObj.put("value", dataList.get(i).getVname());
                    } else {
                        insObj.put("vid", "");
                        insObj.put("value", "");
                    }

                    // audit carries the item's deductible sub-choice (decheck). The adapter keeps
                    // it at 0 for unchecked items.
                    insObj.put("audit", dataList.get(i).getDecheck());

                    jsonArray.put(insObj);
                }
            }
            JSONObject insSaveJson = new JSONObject();
            System.out.println("========region_id======" + region_id);
            // If region_id is null, org.json's put removes the key, so the request then has no
            // reid at all.
            insSaveJson.put("reid", region_id);
            if (isben) {//本人
                insSaveJson.put("isOwn", 1);
                insSaveJson.put("name", "");
                insSaveJson.put("cardNo", "");
                insSaveJson.put("phone", "");
                insSaveJson.put("cardPo", "");
                insSaveJson.put("cardRe", "");
                insSaveJson.put("instr", jsonArray);
                // Modes 1 and 2 save through ins_quo_save_n with entrance and carId. Mode 3
                // instead sends the quotation's oid, pid and type with the chosen insurer cid.
                if (temp == 1 || temp == 2) {//订购保险，预定保险
                    insSaveJson.put("entrance", entrance);
                    insSaveJson.put("carId", carId);
                    requestJson(request, insSaveJson, "ins_quo_save_n");
                } else if (temp == 3) {//重新核价
                    // The oid field depends on the quotation type: "1" uses oid1, while "2" and
                    // "3" use oid2. Any other type sends no oid key.
                    if (dataBean.getType().equals("1")) {
                        insSaveJson.put("oid", dataBean.getOid1());
                    } else if (dataBean.getType().equals("2") || dataBean.getType().equals("3")) {
                        insSaveJson.put("oid", dataBean.getOid2());
                    }
                    insSaveJson.put("pid", dataBean.getPid());
                    insSaveJson.put("icid", cid);
                    insSaveJson.put("type", dataBean.getType());
                    requestJson(request, insSaveJson, "ins_verify_price");
                }
            } else {//被保人
                insSaveJson.put("isOwn", 0);
                insSaveJson.put("name", etName.getText().toString().trim());
                insSaveJson.put("phone", etPhone.getText().toString().trim());
                insSaveJson.put("cardNo", etIdNum.getText().toString().trim());
                insSaveJson.put("cardPo", idImg);
                insSaveJson.put("cardRe", idOffsetImg);
                insSaveJson.put("instr", jsonArray);
                if (temp == 1 || temp == 2) {//订购保险，预定保险
                    insSaveJson.put("entrance", entrance);
                    insSaveJson.put("carId", carId);
                    requestJson(request, insSaveJson, "ins_quo_save_n");
                } else if (temp == 3) {//重新核价
                    if (dataBean.getType().equals("1")) {
                        insSaveJson.put("oid", dataBean.getOid1());
                    } else if (dataBean.getType().equals("2") || dataBean.getType().equals("3")) {
                        insSaveJson.put("oid", dataBean.getOid2());
                    }
                    insSaveJson.put("pid", dataBean.getPid());
                    insSaveJson.put("icid", cid);
                    insSaveJson.put("type", dataBean.getType());
                    requestJson(request, insSaveJson, "ins_verify_price");
                }
            }
            // The button stays disabled until a what 1 reply or failure. The server-error branches
            // and onFailed turn it back on; success leaves this screen.
            btnSure.setClickable(false);

            // Sent as what 1 whichever action name was set above, so both order kinds share one
            // reply handler.
            CallServer.getRequestInstance().add(this, 1, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查看大图
     */
    private void showBigImage(String imgPath, int imgId) {
        View imgEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null); // 加载布局
        final Dialog dialog = new Dialog(this, R.style.dialog);
        ImageView img1 = (ImageView) imgEntryView.findViewById(R.id.large_image);
        System.out.println("=====imgPath=====" + imgPath);
        if (imgPath != null && imgId == 0) {
            Glide.with(this).load(imgPath).into(img1);
        } else {
            img1.setImageResource(imgId);
        }
        dialog.setContentView(imgEntryView); // 自定义对话框的样式为上面加载的布局
        dialog.show(); // 显示出来
        imgEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        //设置dialog布局样式
        window(dialog.getWindow());
    }

    /**
     * Makes the given dialog window fill the screen. It is applied after show() in both dialog
     * builders.
     */
    private void window(Window win) {
        //设置dialog布局样式
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    /**
     * 调用接口
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                switch (what) {
                    case 0://获取报价单信息
                        System.out.println("====orderInsurance====" + AES.decrypt(response.get().toString()));
                        OrderInsurance orderInsurance = new Gson().fromJson(AES.decrypt(response.get().toString()), OrderInsurance.class);
                        // Both code "OK" and status 200 are required. A code other than OK is
                        // dropped without a message in this case.
                        if (orderInsurance.getCode().equals("OK")) {
                            if (orderInsurance.getStatus() == 200) {
                                dataBean = orderInsurance.getData();
                                if (dataBean.getCarRegion() != null && !"".equals(dataBean.getCarRegion())) {
                                    region_id = dataBean.getCarRegion().getRegion_id();
                                }

                                // The server decides between owner and other person. Every
                                // screen redraws the toggle for the owner; only the re-price
                                // screen (temp 3) fills the personal fields from this value.
                                isben = dataBean.isben();
                                // cid is taken from the quotation so that the city picker and the
                                // insurer check start from the current insurer.
                                cid = dataBean.getCid();

                                if (temp == 3 || isben) {
                                    if (isben) {//车主本人
                                        ivIsUcar.setImageResource(R.mipmap.ic_circle_select);
                                        linearLayout.setVisibility(View.GONE);
                                    } else {//被保人
                                        etName.setText(dataBean.getBenName());
                                        etPhone.setText(dataBean.getBenPhone());
                                        etIdNum.setText(dataBean.getBenIdc());
                                        tvCs.setVisibility(View.GONE);
                                        llId.setVisibility(View.VISIBLE);
                                        // Marking both photos as present lets a re-price submit
                                        // pass the photo checks without a new upload, and makes
                                        // taps open the large images.
                                        upIdPic = true;
                                        idImg = dataBean.getBenPo();
                                        Glide.with(InsuranceOrderEditActivity.this).load("https://static.app-host.example" + idImg).into(ivIdPic);
                                        tvIdOffset.setVisibility(View.GONE);
                                        llIdOffset.setVisibility(View.VISIBLE);
                                        upIdoffPic = true;
                                        idOffsetImg = dataBean.getBenRe();
                                        Glide.with(InsuranceOrderEditActivity.this).load("https://static.app-host.example" + idOffsetImg).into(ivIdOffsetPic);
                                    }
                                }

                                // A new reply replaces the whole list, and setAdapterData below
                                // builds a fresh adapter around it.
                                dataList = dataBean.getQutItem();
                                if (temp == 3) {
                                    if (dataBean.getCarRegion() != null && !"".equals(dataBean.getCarRegion())) {
                                        tvCity.setText(dataBean.getCarRegion().getTitle());
                                    }
                                    tvInsCompany.setText(dataBean.getCname());
                                    pid = dataBean.getPid();
                                    // Only the re-price mode gets an insurer picker, and it is
                                    // attached only after a quotation exists to ask against.
                                    tvInsCompany.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showInscompany(activityPreOrderInsurance);
                                        }
                                    });
                                } else if (temp == 1 || temp == 2) {
                                    if (dataBean.getCarRegion() != null && !"".equals(dataBean.getCarRegion())) {
                                        tvCity.setText(dataBean.getCarRegion().getTitle());
                                    }
                                }
                                tvCar.setText(dataBean.getCarNum());

                                setAdapterData();
                            } else {//服务器错误
                                ToastUtil.showShort(InsuranceOrderEditActivity.this, orderInsurance.getMessage());
                            }
                        }
                        break;
                    case 1://下单保险
                        System.out.println("===ins_save=====" + AES.decrypt(response.get().toString()));
                        JSONObject insOrderJson = new JSONObject(AES.decrypt(response.get().toString()));
                        if (insOrderJson.getString("code").equals("OK")) {
                            if (insOrderJson.getInt("status") == 200) {
                                Intent intent = new Intent(InsuranceOrderEditActivity.this, InsuranceCommitOKActivity.class);
                                // For orders, the new pid comes back in data. For a re-price, the
                                // pid already held from the quotation is passed on.
                                if (temp == 1 || temp == 2) {
                                    intent.putExtra("pid", insOrderJson.getString("data"));
                                } else if (temp == 3) {
                                    intent.putExtra("pid", pid);
                                }
                                startActivity(intent);
                                // Closing this screen after success means the back key does not
                                // return to the filled form.
                                finish();
                            } else {
                                btnSure.setClickable(true);
                                ToastUtil.showShort(InsuranceOrderEditActivity.this, insOrderJson.getString("message"));
                            }
                        } else {
                            btnSure.setClickable(true);
                            ToastUtil.showShort(InsuranceOrderEditActivity.this, insOrderJson.getString("message"));
                        }
                        break;
                    case 2://获取保险公司列表
                        System.out.println("====ins_company====" + AES.decrypt(response.get().toString()));
                        InsCompany insCompany = new Gson().fromJson(AES.decrypt(response.get().toString()), InsCompany.class);
                        if (insCompany.getCode().equals("OK")) {
                            if (insCompany.getStatus() == 200) {
                                // An empty list keeps the previous insCompanyData, which on first
                                // load is null.
                                if (insCompany.getData() != null && insCompany.getData().size() > 0) {
                                    insCompanyData = insCompany.getData();
                                }

                                // The re-quote needs the pid from the launching intent. Its reply
                                // is queued as what 0, so it goes through the same quotation
                                // handling as modes 1 and 2.
                                if (pid != null && !"".equals(pid)) {
                                    JSONObject reAskPriceJson = new JSONObject();
                                    reAskPriceJson.put("pid", pid);//询价id
                                    reAskPriceJson.put("carId", carId);
                                    requestJson(request, reAskPriceJson, "ins_re_quo_n");
                                    CallServer.getRequestInstance().add(InsuranceOrderEditActivity.this, 0, request, httpListener, false, true);
                                }
                            }
                        }
                        break;
                    case 3://重新询价
                        System.out.println("====reChoose_company====" + AES.decrypt(response.get().toString()));
                        JSONObject reChooseCom = new JSONObject(AES.decrypt(response.get().toString()));
                        if (reChooseCom.getString("code").equals("OK")) {
                            if (reChooseCom.getInt("status") == 200) {
                                // The chosen name is shown only after the server accepts the
                                // insurer, and only then is the current region checked against it.
                                if (insCompanyName != null && !"".equals(insCompanyName)) {
                                    tvInsCompany.setText(insCompanyName);
                                }

                                if (region_id != null && !"".equals(region_id)) {
                                    isHasCurrentCity();
                                }
                            } else {//服务器错误
                                ToastUtil.showShort(InsuranceOrderEditActivity.this, reChooseCom.getString("message"));
                            }
                        } else {
                            ToastUtil.showShort(InsuranceOrderEditActivity.this, reChooseCom.getString("message"));
                        }
                        break;
                    case 4://城市列表
                        System.out.println("====searchCityList====" + AES.decrypt(response.get().toString()));
                        CityBean cityBean = new Gson().fromJson(AES.decrypt(response.get().toString()), CityBean.class);
                        if (cityBean.getCode().equals("OK")) {
                            if (cityBean.getStatus() == 200) {//服务器处理成功
                                List<CityBean.DataBean> beanList = cityBean.getData();
                                if (beanList != null && beanList.size() != 0) {
                                    // Region ids from every group's reinfo list are flattened into
                                    // one list before searching for region_id.
                                    List<String> cidList = new ArrayList<>();
                                    for (int i = 0; i < beanList.size(); i++) {
                                        for (int j = 0; j < beanList.get(i).getReinfo().size(); j++) {
                                            cidList.add(beanList.get(i).getReinfo().get(j).getRegion_id());
                                        }
                                    }
                                    if (cidList != null && cidList.size() != 0) {
                                        boolean isHasCurr = false;
                                        for (int i = 0; i < cidList.size(); i++) {
                                            // A match anywhere keeps the region. For example, if
                                            // region_id is in the second group's reinfo, isHasCurr
                                            // becomes true and nothing changes.
                                            if (String.valueOf(cidList.get(i)).equals(region_id)) {
                                                isHasCurr = true;
                                                break;
                                            }
                                        }
                                        if (isHasCurr) {//不提示
                                        } else {//提示
                                            // When there is no match, region_id and the city text
                                            // are both cleared, so the user must pick a city
                                            // before the next save. The message names the
                                            // quotation's car region title.
                                            region_id = null;
                                            tvCity.setText("");
                                            ToastUtil.showShort(InsuranceOrderEditActivity.this, "对不起,您所选的保险公司暂不提供" + dataBean.getCarRegion().getTitle() + "的保险服务!");
                                        }
                                    } else {//提示，且重新选城市
                                        // These empty-list branches clear region_id but leave the
                                        // city text as it was.
                                        region_id = null;
                                        ToastUtil.showShort(InsuranceOrderEditActivity.this, "对不起,您所选的保险公司暂不提供" + dataBean.getCarRegion().getTitle() + "的保险服务!");
                                    }
                                } else {//提示，且重新选城市
                                    region_id = null;
                                    ToastUtil.showShort(InsuranceOrderEditActivity.this, "对不起,您所选的保险公司暂不提供" + dataBean.getCarRegion().getTitle() + "的保险服务!");
                                }

                            } else {//服务器错误
                                ToastUtil.showShort(InsuranceOrderEditActivity.this, cityBean.getMessage());
                            }
                        } else {
                            ToastUtil.showShort(InsuranceOrderEditActivity.this, cityBean.getMessage());
                        }
                        break;
                    case 5://身份证识别
                        System.out.println("====name_cardId====" + AES.decrypt(response.get().toString()));
                        JSONObject jsonObject = new JSONObject(AES.decrypt(response.get().toString()));
                        if (jsonObject.getString("code").equals("OK")) {
                            if (jsonObject.getInt("status") == 200) {
                                // The recognition result carries success as the string "true".
                                // Only then are the name and ID number fields overwritten.
                                if (jsonObject.getJSONObject("data").getString("success").equals("true")) {
                                    etName.setText(jsonObject.getJSONObject("data").getString("name"));
                                    etIdNum.setText(jsonObject.getJSONObject("data").getString("num"));
                                } else {//识别失败
                                    ToastUtil.showShort(InsuranceOrderEditActivity.this, "信息获取失败，请手动输入身份信息");
                                }
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            Log.e("=====" + TAG + "=====", String.valueOf(exception.getMessage()));
            if (what == 1) {
                btnSure.setClickable(true);
            }
        }
    };

    /**
     * 显示保险公司列表
     */
    private void showInscompany(View myView) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_listview, null);
        final PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow是否能响应点击事件
        window.setFocusable(true);
        //设置弹出窗体可点击
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        // The activity window is dimmed to 0.4 alpha while the popup shows. onDismiss restores it
        // to 1 however the popup closes.
        backgroundAlpha(0.4f);
        window.setAnimationStyle(R.style.popwindow_in_out_anim);
        window.showAtLocation(myView, Gravity.BOTTOM, 0, 0);
        MyListView listView = (MyListView) view.findViewById(R.id.listview);
        //加载数据
        listView.setAdapter(new CommonAdapter<InsCompany.DataBean>(InsuranceOrderEditActivity.this, R.layout.right_listview_item, insCompanyData) {
            @Override
            protected void convert(ViewHolder viewHolder, InsCompany.DataBean item, int position) {
                viewHolder.setText(R.id.right_item_name, item.getCname());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // cid is replaced as soon as a row is tapped, before the server's answer. Later
                // city picks and region checks use this new cid.
                cid = insCompanyData.get(position).getCid();
                insCompanyName = insCompanyData.get(position).getCname();
                window.dismiss();

                reAskPrice(cid);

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
     * 重新询价
     *
     * @param cid
     */
    private void reAskPrice(String cid) {
        try {
            JSONObject comJudgeJson = new JSONObject();
            comJudgeJson.put("cid", cid);
            comJudgeJson.put("pid", dataBean.getPid());//询价id
            requestJson(request, comJudgeJson, "ins_com_judge");
            CallServer.getRequestInstance().add(this, 3, request, this.httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择保险公司，查询当前公司是否支持当前城市
     */
    private void isHasCurrentCity() {
        try {
            JSONObject cityJson = new JSONObject();
            cityJson.put("cid", cid);//保险公司id
            cityJson.put("rname", "");
            requestJson(request, cityJson, "region_list");
            CallServer.getRequestInstance().add(this, 4, request, this.httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置适配器数据
     */
    private void setAdapterData() {
        adapter = new CommonAdapter<OrderInsurance.DataBean.QutItemBean>(this, R.layout.item_insurance_order, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderInsurance.DataBean.QutItemBean item, int position) {
                // The list row for item "05" shows the seat count without brackets, for example
                // N5座, unlike the saved name.
                if (item.getId().equals("05")) {
                    viewHolder.setText(R.id.tv_name, dataList.get(position).getName() + dataBean.getCarLoadNum() + "座");
                } else {
                    viewHolder.setText(R.id.tv_name, dataList.get(position).getName());
                }

                if (dataList.get(position).getCheck() == 1) {
                    viewHolder.setImageResource(R.id.iv_image, R.mipmap.ic_fang_check);
                } else {
                    viewHolder.setImageResource(R.id.iv_image, R.mipmap.ic_fang_uncheck);
                }

                viewHolder.setOnClickListener(R.id.ll_left, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unchecking an item also clears its deductible choice, which keeps the
                        // rule that decheck can be 1 only while check is 1.
                        if (dataList.get(position).getCheck() == 1) {//取消选中
                            dataList.get(position).setCheck(0);
                            if (dataList.get(position).getDeductible() == 1) {
                                dataList.get(position).setDecheck(0);
                            }
                        } else {//选中
                            dataList.get(position).setCheck(1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

                if (dataList.get(position).getDeductible() == 0) {//没有免陪
                    viewHolder.setInVisible(R.id.ll_mianPei, false);
                } else if (dataList.get(position).getDeductible() == 1) {//是免陪险
                    viewHolder.setVisible(R.id.ll_mianPei, true);
                    // The image is first reset to unchecked because ListView reuses row views, and
                    // a recycled row could still show another item's checked circle.
                    viewHolder.setImageResource(R.id.iv_circleImage, R.mipmap.ic_circle_uncheck);
                    if (dataList.get(position).getDecheck() == 1) {
                        viewHolder.setVisible(R.id.ll_mianPei, true);
                        viewHolder.setImageResource(R.id.iv_circleImage, R.mipmap.ic_circle_check);
                    }
                }

                // Only deductible items get this listener, and it refuses to change decheck until
                // the item itself is checked.
                if (dataList.get(position).getDeductible() == 1) {//是免陪险
                    viewHolder.setOnClickListener(R.id.ll_mianPei, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dataList.get(position).getCheck() == 1) {
                                if (dataList.get(position).getDecheck() == 1) {//取消选中
                                    dataList.get(position).setDecheck(0);
                                } else if (dataList.get(position).getDecheck() == 0) {//选中
                                    dataList.get(position).setDecheck(1);
                                }
                            } else {
                                ToastUtil.showShort(InsuranceOrderEditActivity.this, "请先选择险种");
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                }


                // Value rows are shown only for value type 1 with a non-empty option list. Other
                // rows hide the right-hand part.
                if (dataList.get(position).getVtype()==1&&dataList.get(position).getValue() != null && dataList.get(position).getValue().size() > 0) {
                    viewHolder.setVisible(R.id.ll_right, true);
                    if (dataList.get(position).getVname() != null && !"".equals(dataList.get(position).getVname()))
                        viewHolder.setText(R.id.tv_text, dataList.get(position).getVname());
                    else {
                        // When no value is chosen yet, the first option is written into the item
                        // itself. A checked item is therefore saved with that option even if the
                        // picker was never opened.
                        dataList.get(position).setVname(dataList.get(position).getValue().get(0).getValue());
                        dataList.get(position).setVid(dataList.get(position).getValue().get(0).getValue_id());
                        viewHolder.setText(R.id.tv_text, dataList.get(position).getVname());
                    }

                    viewHolder.setOnClickListener(R.id.ll_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dataList.get(position).getCheck() == 1) {
                                // The value picker opens only for checked items; otherwise a toast
                                // asks the user to select the item first.
                                showPopwindow(activityPreOrderInsurance, dataList.get(position).getValue(), position);
                            } else {
                                ToastUtil.showShort(InsuranceOrderEditActivity.this, "请先选择险种");
                            }
                        }
                    });
                } else {
                    viewHolder.setInVisible(R.id.ll_right, false);
                }

            }
        };
        lvInsurance.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示popupWindow
     */
    private void showPopwindow(View myView, final List<OrderInsurance.DataBean.QutItemBean.ValueBean> valueList, final int mPosition) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_listview, null);
        final PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow是否能响应点击事件
        window.setFocusable(true);
        //设置弹出窗体可点击
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        backgroundAlpha(0.4f);
        window.setAnimationStyle(R.style.popwindow_in_out_anim);
        window.showAtLocation(myView, Gravity.BOTTOM, 0, 0);
        MyListView listView = (MyListView) view.findViewById(R.id.listview);
        //加载数据
        listView.setAdapter(new CommonAdapter<OrderInsurance.DataBean.QutItemBean.ValueBean>(InsuranceOrderEditActivity.this, R.layout.right_listview_item, valueList) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderInsurance.DataBean.QutItemBean.ValueBean item, int position) {
                viewHolder.setText(R.id.right_item_name, item.getValue());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dataList.get(mPosition).setVname(valueList.get(position).getValue());
                dataList.get(mPosition).setVid(valueList.get(position).getValue_id());
                adapter.notifyDataSetChanged();
                window.dismiss();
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
     * 显示上传图片的popupwindow
     */
    private void showPhotoPopwindow(View myView) {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_photo, null);
        final PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow是否能响应点击事件
        window.setFocusable(true);
        //设置弹出窗体可点击
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        backgroundAlpha(0.4f);
        window.setAnimationStyle(R.style.popwindow_in_out_anim);
        window.showAtLocation(myView, Gravity.BOTTOM, 0, 0);
        Button btn_title = (Button) view.findViewById(R.id.btn_title);
        Button btn_1 = (Button) view.findViewById(R.id.btn_1);
        Button btn_2 = (Button) view.findViewById(R.id.btn_2);
        btn_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byCamera();
                window.dismiss();
            }
        });
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byPhoto();
                window.dismiss();
            }
        });
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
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
     * Sets the alpha of the whole activity window. The popups pass 0.4 when they open and 1 when
     * they close.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * compress listener
     */
    LGImgCompressor.CompressListener compressListener = new LGImgCompressor.CompressListener() {
        @Override
        public void onCompressStart() {
            Log.d(TAG, "onCompressStart");
        }

        @Override
        public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
            Log.d(TAG, "onCompressEnd outPath:" + compressResult.getOutPath());
            if (compressResult.getStatus() != 1) {
                File file = new File(compressResult.getOutPath());
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                            Uri.fromFile(file));
                    // The size in kilobytes is file length divided by 1024; it is only logged.
                    float imageFileSize = file.length() / 1024f;
                    //上传
                    executeUpload(bitmap, imagePath);
                    System.out.println("=====imageFileSize========" + imageFileSize + "kb");
                    System.out.println("=====width========" + bitmap.getWidth());
                    System.out.println("=====height========" + bitmap.getHeight());
                    System.out.println("=====imagePath========" + file.getAbsolutePath());

                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
    };


    /**
     * Re-runs byPhoto or byCamera once the matching permission is granted. Each request asks for a
     * single permission, so only the first grant result is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_BYPHOTO) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                byPhoto();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == PERMISSIONS_REQUEST_BYCAMEAL) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                byCamera();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 拍照
     */
    private void byCamera() {
        // The camera path needs write permission because the photo is saved to a file in shared
        // storage. Without it the method returns, and onRequestPermissionsResult calls it again
        // after a grant.
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            // 请求存储权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_BYCAMEAL);
            return;

        }
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {//检查是否有存储卡

            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String storageDir = Environment.getExternalStorageDirectory().getPath() + "/";
            // The file name is the current time to the second plus .jpg, so two photos taken in
            // the same second share one file.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String fileName = dateFormat.format(new Date()) + ".jpg";
            imagePath = storageDir + fileName;
            //设置拍照后图片保存到文件中
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
            // Request code 100 tells onActivityResult to read the photo from imagePath, because
            // the camera writes to EXTRA_OUTPUT instead of returning data.
            startActivityForResult(openCameraIntent, 100);
        } else {
            Toast.makeText(this, "请确保已插入SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择图片
     */
    private void byPhoto() {
        // The gallery path needs only read permission. It returns early and is retried the same
        // way as the camera path.
        int hasReadStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {
            // 请求存储权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_BYPHOTO);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 200);
    }

    /**
     * 拍照、选择图片回调方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results change nothing. The city, the photo paths and the upload state stay as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // The city picker returns a display name and a region id, which replace any
                    // region taken from the quotation.
                    tvCity.setText(data.getStringExtra("cityName"));
                    region_id = data.getStringExtra("cityId");
                    break;
                case 100:

                    // imagePath was set by byCamera before launch. A null path means no camera
                    // request came from this screen, so nothing is compressed.
                    if (imagePath != null) {
                        File file = new File(imagePath);
                        LGImgCompressor.getInstance(this)
                                .withListener(compressListener)
                                .starCompress(Uri.fromFile(file).toString(), 720, 1080, 1400);
                    }
                    break;
                case 200:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            Cursor cursor = getContentResolver().query(uri, null,
                                    null, null, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    // Reads the file path from the DATA column of the first row.
                                    // That path becomes imagePath for both compression and the
                                    // upload's file name.
                                    imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                    File file = new File(imagePath);
                                    LGImgCompressor.getInstance(this)
                                            .withListener(compressListener)
                                            .starCompress(Uri.fromFile(file).toString(), 720, 1080, 1400);
                                }
                                // The cursor is closed whether or not it had a row.
                                cursor.close();
                            }
                        }
                    }
                    break;

            }
        }
    }

    //缩放比例
    public int getBitmapSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        //原始图片的尺寸
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;

        // Integer ratios per side, keeping the smaller, and only for non-square images. A
        // 4000x3000 image with 720x1080 gives 5 and 2, so 2; a square image keeps 1, and an image
        // smaller than the request gives 0.
        int inSimpleSize = 1;
        if (imgWidth > imgHeight || imgWidth < imgHeight) {
            //宽缩放比例
            int widthRatio = imgWidth / reqWidth;
            //高缩放比例
            int heightRatio = imgHeight / reqHeight;
            if (widthRatio < heightRatio) {
                inSimpleSize = widthRatio;
            } else {
                inSimpleSize = heightRatio;
            }
        }
        return inSimpleSize;
    }

    //计算图片的缩放比例
    public Bitmap getPressedBitmap(String path, int imageWidth, int imageHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In bounds-only mode, decodeFile fills outWidth and outHeight, which getBitmapSampleSize
        // reads below.
        options.inJustDecodeBounds = true;
        Bitmap ymBitmap = BitmapFactory.decodeFile(path, options);
        int size = getBitmapSampleSize(options, imageWidth, imageHeight);
        options.inSampleSize = size;
        System.out.println("===size=====" + size);
        return ymBitmap;
    }


    /**
     * Runs on the thread that created the activity. Message 1, sent after a front photo upload,
     * posts that photo's path to pic_recognition as what 5, whose reply fills the name and ID
     * number.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    JSONObject autoJson = new JSONObject();
                    autoJson.put("url", idImg);
                    autoJson.put("type", 1);
                    requestJson(request, autoJson, "pic_recognition");
                    CallServer.getRequestInstance().add(InsuranceOrderEditActivity.this, 5, request, httpListener, false, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 上传操作
     *
     * @param bitmap
     */
    private void executeUpload(Bitmap bitmap, String imagePath) {
        String url = "https://upload.app-host.example/mobile/upload.go?sort=02";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("picture", new BitmapBinary(bitmap, imagePath));
        request(6, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("======response=======" + response.get());
                ImageBean imageBean = new Gson().fromJson(response.get(), ImageBean.class);
                // A reply with no paths leaves both slots and flags unchanged and shows no
                // message.
                if (imageBean.getData() != null && !"".equals(imageBean.getData()) && imageBean.getData().size() > 0) {
                    switch (position) {
                        case 1://身份证正面照
                            tvCs.setVisibility(View.GONE);
                            llId.setVisibility(View.VISIBLE);
                            upIdPic = true;
                            idImg = imageBean.getData().get(0);
                            //加载图片
                            Glide.with(InsuranceOrderEditActivity.this).load("https://static.app-host.example" + idImg).into(ivIdPic);
                            // Only the front side starts recognition; the back photo is just
                            // stored and shown.
                            handler.sendEmptyMessage(1);
                            break;
                        case 2://身份证背面照
                            tvIdOffset.setVisibility(View.GONE);
                            llIdOffset.setVisibility(View.VISIBLE);
                            upIdoffPic = true;
                            idOffsetImg = imageBean.getData().get(0);
                            //加载图片
                            Glide.with(InsuranceOrderEditActivity.this).load("https://static.app-host.example" + idOffsetImg).into(ivIdOffsetPic);
                            System.out.println("====img==off===" + "https://static.app-host.example" + idOffsetImg);
                            break;
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Upload failures show the exception message. The slot, its flag and its stored
                // path stay as they were.
                ToastUtil.showShort(InsuranceOrderEditActivity.this, exception.getMessage());
            }
        }, false, true);
    }

}
