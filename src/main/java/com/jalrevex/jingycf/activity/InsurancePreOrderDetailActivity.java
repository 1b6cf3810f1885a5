/*
 * Shows one insurance order's details and lets the user act on it according to the status string
 * passed in the launching Intent. initViews reads the extras and picks the panels and button
 * labels for each status. initDatas then sends one encrypted request for the order, and
 * httpListener decrypts the reply, fills the views and the coverage list, and for status 20 starts
 * a one-second countdown on handler that rewrites the order button until ordering opens. Button
 * taps go through Clivk, which opens the edit or pay screen, or a confirm dialog whose yes sends a
 * close request.
 */
package com.jalrevex.jingycf.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.InsOrderScanAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.InsuranceOrderDetail;
import com.jalrevex.jingycf.dialog.SelfDialog;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.BigDecimalUtils;
import com.jalrevex.jingycf.utils.TimeUtil;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.jalrevex.jingycf.widget.MyListView;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险订单详情
 */
public class InsurancePreOrderDetailActivity extends BaseActivity {
    /**
     * Log tag used by onFailed; taken from the runtime class, so a subclass would log under its
     * own name.
     */
    private final String TAG = this.getClass().getSimpleName();
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_image)
    CircleImageView ivImage;
    @Bind(R.id.tv_insurance_money)
    TextView tvInsuranceMoney;
    @Bind(R.id.lv_listview)
    MyListView lvListview;
    @Bind(R.id.tv_send_ub)
    TextView tvSendUb;
    @Bind(R.id.ll_send_ub)
    LinearLayout llSendUb;
    @Bind(R.id.tv_insyrance_number)
    TextView tvInsyranceNumber;
    @Bind(R.id.tv_commit_time)
    TextView tvCommitTime;
    @Bind(R.id.tv_invalid_reason)
    TextView tvInvalidReason;
    @Bind(R.id.tv_ub)
    TextView tvUb;
    @Bind(R.id.tv_ubQuality)
    TextView tvUbQuality;
    @Bind(R.id.tv_dingjin)
    TextView tvDingjin;
    @Bind(R.id.tv_payMoney)
    TextView tvPayMoney;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.tv_giveUp)
    TextView tvGiveUp;
    @Bind(R.id.jtv_ustNowPay)
    TextView jtvUstNowPay;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.layout2)
    LinearLayout layout2;
    @Bind(R.id.ll_dingjin)
    LinearLayout llDingjin;
    @Bind(R.id.btn_reCheck_price)
    Button btnReCheckPrice;
    @Bind(R.id.activity_pre_order_info)
    LinearLayout activityPreOrderInfo;


    //Intent
    private int temp;
    /**
     * Status code string from the Intent; the switches in this class handle "20", "30", "40",
     * "50", "60" and "70". It picks the layout in initViews, the branch filled in onSucceed and
     * what each button does in Clivk.
     */
    private String pid, status;
    /**
     * Set only when temp is 1, so it stays null for temp 2; it is passed on to the edit screen
     * when the user confirms or re-quotes.
     */
    private String carId;
    //网络请求标志
    private final int ins_plan_item = 0, ins_close = 1;
    /**
     * Coverage lines of the loaded order, shown in lvListview; the adapter reads them by position
     * alongside the item it is handed.
     */
    private List<InsuranceOrderDetail.DataBean.ItemBean> itemList;
    //detail
    private InsuranceOrderDetail.DataBean data;
    /**
     * Customer service number from the status 70 reply, dialled by callPhone.
     */
    private String cphone;
    /**
     * Comma-separated picture paths of the issued policy, stored only when the status 70 reply has
     * a non-empty value; the view-policy tap does nothing until then.
     */
    private String insPic;
    /**
     * Picture path from the Intent, appended to the static host to load ivImage for every status
     * except 70, which takes its picture from the reply instead.
     */
    private String cpic;
    /**
     * Page indicator dots, one per picture in page order. The view-policy tap creates or clears
     * this list before initPoint fills it, and initPoint needs that to have happened.
     */
    private List<ImageView> tips;
    /**
     * Dot container of the most recently opened viewer dialog; each showVpDialog call replaces it.
     */
    private ViewGroup viewGroup;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pre_order_info;
    }


    /**
     * Reads the launch extras and sets the layout for the status before any data arrives. temp 1
     * carries pid, status and carId; temp 2 carries pid and status only. The caller must pass temp
     * 1 or 2, because status is read without a check right after.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        ActivityCollector.addActivity(this);
        tvTitle.setText("订单详情");
        Intent intent = getIntent();
        temp = intent.getIntExtra("temp", 0);
        switch (temp) {
            case 1:
                pid = intent.getStringExtra("pid");
                status = intent.getStringExtra("status");
                carId = intent.getStringExtra("carId");
                break;
            case 2:
                pid = intent.getStringExtra("pid");
                status = intent.getStringExtra("status");
                break;
        }

        // For status 70 the image comes from the detail reply, so cpic is not read from the
        // Intent.
        if (!status.equals("70")) {
            cpic = intent.getStringExtra("cpic");
            Glide.with(InsurancePreOrderDetailActivity.this).load("http://static.app.example" + cpic).into(ivImage);

        }


        switch (status) {
            // Pending purchase: the bottom bar with give-up and confirm is shown; once the detail
            // arrives, the countdown may replace the confirm label.
            case "20":
                layout2.setVisibility(View.VISIBLE);
                llSendUb.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                btnReCheckPrice.setVisibility(View.GONE);
                tvGiveUp.setText("放弃购买");
                jtvUstNowPay.setText("确认订购");
                break;
            // Under review: the single btnReCheckPrice, labelled as give-up, replaces the bottom
            // bar. The amount field keeps the review text, because onSucceed skips the amount for
            // status 30.
            case "30":
                layout2.setVisibility(View.VISIBLE);
                llSendUb.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                btnReCheckPrice.setVisibility(View.VISIBLE);
                btnReCheckPrice.setText("放弃购买");
                tvInsuranceMoney.setText("系统审核中");
                break;
            // Awaiting payment: shows layout, the payment block whose deposit and amount rows
            // onSucceed fills, and the second bottom button becomes pay.
            case "40":
                layout2.setVisibility(View.VISIBLE);
                llSendUb.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                btnReCheckPrice.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                tvGiveUp.setText("放弃购买");
                jtvUstNowPay.setText("立即支付");
                break;
            // Statuses 50 and 60 change only some panels here and leave the rest at their layout
            // defaults; for 60, onSucceed picks the buttons from the reply.
            case "50":
                layout2.setVisibility(View.GONE);
                llSendUb.setVisibility(View.VISIBLE);
                break;
            case "60":
                llSendUb.setVisibility(View.GONE);
                tvInvalidReason.setVisibility(View.VISIBLE);
                break;
            // Issued policy: the right-hand title text opens the picture viewer and the phone line
            // starts a call. Both listeners are attached only for this status.
            case "70":
                tvTitle.setText("我的保单");
                tvRight.setText("查看保单");
                tvPhone.setVisibility(View.VISIBLE);
                llSendUb.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (insPic != null && !"".equals(insPic)) {

                            // tips is emptied or created before initPoint fills it, so dot indices
                            // match the new pages.
                            if (tips != null) {
                                tips.clear();
                            } else {
                                tips = new ArrayList<ImageView>();
                            }
                            System.out.println("======insPic====" + insPic);
                            // Each comma-separated path becomes one page; for example
                            // "a.jpg,b.jpg" gives two pages and two dots.
                            showVpDialog(Arrays.asList(insPic.split(",")));

                        }

                    }
                });
                tvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkCall();
                    }
                });

                break;
        }
    }


    /**
     * Opens a full-screen dialog with a ViewPager over picList and one dot per picture. tips must
     * be an empty list when this is called. Tapping the dialog's root view cancels it.
     */
    private void showVpDialog(final List<String> picList) {
        final View view = LayoutInflater.from(this).inflate(R.layout.ins_order_vp, null);
        final Dialog dialog = new Dialog(this, R.style.MySelfDialog);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_banner);
        viewGroup = (ViewGroup) view.findViewById(R.id.viewGroup);
        // Dots are built before the adapter is set, so the first page starts with its dot
        // highlighted.
        initPoint(picList.size());
        viewPager.setAdapter(new InsOrderScanAdapter(InsurancePreOrderDetailActivity.this, picList));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                //设置背景
                for (int i = 0; i < picList.size(); i++) {
                    // Highlights the selected dot and resets every other one. For example, with
                    // three pages and position 1, dot 1 gets ic_auth_line1 and dots 0 and 2 get
                    // ic_auth_line2. The selected dot is set again on each pass, with the same
                    // result.
                    tips.get(position).setBackgroundResource(R.mipmap.ic_auth_line1);
                    System.out.println("======position==i===" + position);
                    if (position != i) {
                        tips.get(i).setBackgroundResource(R.mipmap.ic_auth_line2);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        dialog.setContentView(view);
        dialog.show();
        // Clearing the decor padding and setting width and height to match parent makes the pager
        // fill the whole screen instead of the dialog's default inset box.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }


    /**
     * Adds num dots to viewGroup and to tips, with the first one highlighted. For example, num 3
     * gives one ic_auth_line1 dot followed by two ic_auth_line2 dots, each with 20 px margins on
     * the left and right. The 10 by 10 params are replaced by the wrap-content params passed to
     * addView.
     */
    private void initPoint(int num) {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        for (int i = 0; i < num; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.ic_auth_line1);
            } else {
                imageView.setBackgroundResource(R.mipmap.ic_auth_line2);
            }
            tips.add(imageView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 20;
            params.rightMargin = 20;
            viewGroup.addView(imageView, params);
        }
    }

    //用于动态申请打电话权限
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    //检查权限
    private void checkCall() {
        // Calls straight away when CALL_PHONE is granted. Otherwise, if the system says a
        // rationale should be shown, the user is sent to this app's settings page to grant it
        // there. If not, the runtime request is made, and its answer comes back in
        // onRequestPermissionsResult under request code 1.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {

                Toast.makeText(this, "需要打电话权限！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {

            callPhone();
        }
    }

    //拨打电话
    public void callPhone() {
        // ACTION_CALL places the call without a dialer step, which is why it needs the CALL_PHONE
        // permission checked above.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + cphone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {

                // An empty result array means the request was interrupted, so it is treated like a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();

                } else {

                    Toast.makeText(this, "需要打电话权限", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                // Request codes other than the call permission go to the base handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Shared click handler for four views; the action depends on both the tapped view's id and
     * status. For status 60 the reply may replace jtvUstNowPay's listener, and after that this
     * method no longer receives that button's taps.
     */
    @OnClick({R.id.tv_return, R.id.tv_giveUp, R.id.jtv_ustNowPay, R.id.btn_reCheck_price})
    void Clivk(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                // Stops the countdown before leaving, so no tick updates the views after finish.
                handler.removeMessages(101);
                finish();
                break;
            case R.id.tv_giveUp:
                // Give-up asks for confirmation for statuses 20, 40 and 60; for other statuses the
                // tap does nothing.
                switch (status) {
                    case "20":
                    case "40":
                    case "60":
                        // 放弃购买
                        showTipDialog();
                        break;
                }

                break;
            case R.id.jtv_ustNowPay:
                switch (status) {
                    case "20":
                        handler.removeMessages(101);
                        // The detail has not arrived yet, so there is nothing to confirm.
                        if (data == null) {
                            break;
                        }
                        //确认订购
                        if (data.getType().equals("3") || data.getTraDate() == 0) {
                            // Type "3" or a finished countdown (traDate 0) reopens the order in
                            // the edit screen as temp 3 and closes this one. That test runs first,
                            // so type "4" with traDate 0 still goes to edit. A remaining traDate
                            // or type "4" shows the pre-order-period toast instead.
                            Intent intent = new Intent(InsurancePreOrderDetailActivity.this, InsuranceOrderEditActivity.class);
                            intent.putExtra("temp", 3);
                            intent.putExtra("pid", pid);
                            intent.putExtra("carId", carId);
                            startActivity(intent);
                            finish();


                        } else if (data.getTraDate() > 0 || data.getType().equals("4")) {
                            ToastUtil.showShort(InsurancePreOrderDetailActivity.this, "您的保险还在预购期内，不能订购");

                        }
                        break;
                    case "40":
                        handler.removeMessages(101);
                        // 立即支付
                        Intent intentIns = new Intent(InsurancePreOrderDetailActivity.this, PayActivity.class);
                        // Paying needs the loaded detail; without it the tap does nothing. Type
                        // "1" sends oid1 and npay, type "2" sends oid2 and epay, and other types
                        // send neither an order id nor an amount.
                        if (data != null) {
                            switch (data.getType()) {
                                case "1":
                                    intentIns.putExtra("orderId", data.getOid1());
                                    break;
                                case "2":

                                    intentIns.putExtra("orderId", data.getOid2());
                                    break;

                            }


                            intentIns.putExtra("OrderType", Integer.parseInt(data.getType()));
                            intentIns.putExtra("insPoliId", data.getPid());
                            intentIns.putExtra("type", 30);
                            if (data.getType().equals("1")) {
                                intentIns.putExtra("pay", data.getNpay());
                            } else if (data.getType().equals("2")) {
                                intentIns.putExtra("pay", data.getEpay());
                            }
                            startActivity(intentIns);
                            finish();
                        }
                        break;
                }


                break;
            case R.id.btn_reCheck_price:
                // For statuses 30 and 60 this button is the give-up action; for 60 the countdown
                // is also stopped before the dialog opens.
                if (status.equals("30")) {
                    // 放弃购买
                    showTipDialog();
                } else if (status.equals("60")) {
                    handler.removeMessages(101);
                    showTipDialog();
                }
                break;
        }
    }


    // 放弃购买
    private void showTipDialog() {
        // Confirm dialog for giving up. Only the yes button sends the close request, and either
        // button dismisses the dialog.
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("温馨提示");
        selfDialog.setMessage("确定放弃购买吗？");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                giveUpBuy();
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();

    }

    /**
     * Sends ins_close for this pid on the shared request object from the base class. The reply is
     * handled under ins_close in httpListener, which leaves the screen on success. If building the
     * JSON fails, the error is only printed and nothing is sent.
     */
    private void giveUpBuy() {

        try {
            JSONObject insuranceJson = new JSONObject();
            insuranceJson.put("pid", pid);
            requestJson(request, insuranceJson, "ins_close");
            CallServer.getRequestInstance().add(this, ins_close, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the order once, using the pid set in initViews. temp 1 asks for ins_plan_item and temp
     * 2 for ins_suc_item. Both are queued under the ins_plan_item flag, so the same branch of
     * onSucceed parses either reply.
     */
    @Override
    protected void initDatas() {
        try {
            JSONObject insuranceJson = new JSONObject();
            insuranceJson.put("pid", pid);
            if (temp == 1) {
                handler.removeMessages(101);
                requestJson(request, insuranceJson, "ins_plan_item");
            } else if (temp == 2) {
                requestJson(request, insuranceJson, "ins_suc_item");
            }
            CallServer.getRequestInstance().add(this, ins_plan_item, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //网络请求
    private HttpListener<String> httpListener = new HttpListener<String>() {
        // Decrypts each reply with AES before parsing. Any exception from decryption, parsing or a
        // missing field is caught and only printed, which leaves the views as they were.
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                switch (what) {
                    case ins_plan_item:
                        // The body is decrypted twice, once for the log line and once for Gson.
                        System.out.println("====insurance====" + AES.decrypt(response.get()));
                        Gson gson = new Gson();
                        InsuranceOrderDetail insuranceOrderDetail = gson.fromJson(AES.decrypt(response.get()), InsuranceOrderDetail.class);
                        // Both code "OK" and status 200 are needed before the views are filled;
                        // otherwise the server's message is shown as a toast.
                        if (insuranceOrderDetail.getCode().equals("OK")) {
                            if (insuranceOrderDetail.getStatus() == 200) {
                                data = insuranceOrderDetail.getData();
                                itemList = data.getItem();

                                // Status 30 keeps the review text set in initViews instead of an
                                // amount.
                                if (status.equals("30")) {

                                } else {
                                    tvInsuranceMoney.setText(BigDecimalUtils.round(data.getAmount()));
                                }
                                switch (status) {
                                    case "20":
                                    case "30":
                                    case "50":
                                        // The gift count row is hidden under review, so only
                                        // statuses 20 and 50 fill it.
                                        if (!status.equals("30")) {
                                            tvSendUb.setText(data.getYb() + "个");
                                        }

                                        tvInsyranceNumber.setText("保险单号：" + data.getPnum());
                                        tvCommitTime.setText("提交时间：" + data.getAddTime());
                                        //预购支付倒计时 ->
                                        if (status.equals("20")) {
                                            // A traDate of zero means ordering is already open;
                                            // any other value is shown as the remaining time,
                                            // formatted by TimeUtil.
                                            if (data.getTraDate() == 0) {
                                                jtvUstNowPay.setText("确认订购");
                                            } else {
                                                jtvUstNowPay.setText("距可订购" + "\n" + TimeUtil.formatTime(data.getTraDate()));
                                            }
                                            // The countdown starts with an immediate tick; if
                                            // traDate is already 0, that tick only sets the
                                            // confirm label and stops.
                                            handler.sendEmptyMessage(101);
                                        }
                                        //预购支付倒计时 <-
                                        break;
                                    case "70":
                                        //成功保单
                                        tvSendUb.setText(data.getYb() + "个");
                                        tvInsyranceNumber.setText("保险单号：" + data.getPnum());
                                        tvCommitTime.setText("提交时间：" + data.getAddTime());
                                        tvPhone.setText("客服热线：" + data.getCphone());
                                        cphone = data.getCphone();
                                        // An empty picture field leaves insPic unset, so the
                                        // view-policy tap stays inactive.
                                        if (data.getInsPic() != null && !"".equals(data.getInsPic())) {
                                            insPic = data.getInsPic();
                                        }
                                        // Status 70 loads the image from the reply's cpic, since
                                        // initViews skipped the Intent value for this status.
                                        Glide.with(InsurancePreOrderDetailActivity.this).load("http://static.app.example" + data.getCpic()).into(ivImage);

                                        break;

                                    case "60":
                                        //失败
                                        if (data.getAmount() <= 0) {
                                            // A non-positive amount marks the order as lapsed and
                                            // hides the gift count; otherwise the amount and count
                                            // are shown as for the other statuses.
                                            llSendUb.setVisibility(View.GONE);
                                            tvInsuranceMoney.setText("已失效");
                                        } else {
                                            llSendUb.setVisibility(View.VISIBLE);
                                            tvInsuranceMoney.setText(BigDecimalUtils.round(data.getAmount()));
                                            tvSendUb.setText(data.getYb() + "个");
                                        }


                                        tvInsyranceNumber.setText("保险单号：" + data.getPnum());
                                        tvCommitTime.setText("提交时间：" + data.getAddTime());

                                        // Postatus "43" is shown as given up and offers no
                                        // actions. Any other value shows the server's reason, or
                                        // the timeout text when the reason is empty.
                                        if (data.getPostatus().equals("43")) {
                                            tvInvalidReason.setText("失效原因：放弃购买");
                                            layout2.setVisibility(View.GONE);
                                        } else {
                                            if (data.getReason() != null && !"".equals(data.getReason())) {
                                                tvInvalidReason.setText("失效原因：" + data.getReason());
                                            } else {
                                                tvInvalidReason.setText("失效原因：" + "购买超时");
                                            }

                                            // Plstatus "4200" shows only the single give-up
                                            // button; any other value shows give-up next to a
                                            // re-quote button.
                                            if (data.getPlstatus().equals("4200")) {
                                                layout2.setVisibility(View.VISIBLE);
                                                llBottom.setVisibility(View.GONE);
                                                btnReCheckPrice.setVisibility(View.VISIBLE);

                                                btnReCheckPrice.setText("放弃购买");
                                            } else {
                                                layout2.setVisibility(View.VISIBLE);
                                                llBottom.setVisibility(View.VISIBLE);
                                                btnReCheckPrice.setVisibility(View.GONE);

                                                tvGiveUp.setText("放弃购买");
                                                jtvUstNowPay.setText("重新核价");

                                                // This listener replaces the debounced one the
                                                // binder attached, so the re-quote tap goes straight
                                                // to the edit screen as temp 3 and does not pass
                                                // through Clivk.
                                                jtvUstNowPay.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        handler.removeMessages(101);
                                                        Intent intent = new Intent(InsurancePreOrderDetailActivity.this, InsuranceOrderEditActivity.class);
                                                        intent.putExtra("temp", 3);
                                                        intent.putExtra("pid", pid);
                                                        intent.putExtra("carId", carId);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                });

                                            }

                                        }


                                        break;
                                    case "40":
                                        tvUbQuality.setText(data.getYb() + "个");
                                        // Type "1" shows the deposit row only for a non-zero
                                        // prepay and shows npay as the amount due. Type "2" hides
                                        // the deposit row and shows epay when it is present. npay
                                        // and epay arrive as strings and are parsed to doubles
                                        // before rounding.
                                        if (data.getType().equals("1")) {
                                            //首付款
                                            if (data.getPrepay() != 0) {
                                                llDingjin.setVisibility(View.VISIBLE);
                                                tvDingjin.setText(BigDecimalUtils.round(data.getPrepay()));
                                            } else {
                                                llDingjin.setVisibility(View.GONE);
                                            }
                                            tvPayMoney.setText(BigDecimalUtils.round(Double.parseDouble(data.getNpay())));

                                        } else if (data.getType().equals("2")) {
                                            //尾款
                                            if (data.getEpay() != null && !"".equals(data.getEpay())) {
                                                llDingjin.setVisibility(View.GONE);
                                                tvPayMoney.setText(BigDecimalUtils.round(Double.parseDouble(data.getEpay())));
                                            }
                                        }
                                        tvInsyranceNumber.setText("保险单号：" + data.getPnum());
                                        tvCommitTime.setText("提交时间：" + data.getAddTime());
                                        break;
                                }

                                // An empty or absent item list leaves lvListview without an
                                // adapter.
                                if (itemList != null && itemList.size() > 0) {
                                    lvListview.setAdapter(new CommonAdapter<InsuranceOrderDetail.DataBean.ItemBean>(InsurancePreOrderDetailActivity.this, R.layout.item_insurance_order_detail, itemList) {
                                        @Override
                                        protected void convert(ViewHolder viewHolder, InsuranceOrderDetail.DataBean.ItemBean item, int position) {
                                            // Prices are hidden while the order is under review or
                                            // when its amount is not positive.
                                            if (status.equals("30") || data.getAmount() <= 0) {
                                                viewHolder.setVisible(R.id.tv_right, false);
                                            } else {
                                                viewHolder.setVisible(R.id.tv_right, true);

                                                viewHolder.setText(R.id.tv_right, String.valueOf(itemList.get(position).getPrice()));
                                            }

                                            // The left text is the insurance name plus a bracketed
                                            // suffix built from insValue and ded, each used only
                                            // when non-empty. For example, name A with insValue 50
                                            // and ded x gives "A【50 x】", insValue alone gives
                                            // "A【50】", and neither gives just "A".
                                            if (item.getInsValue() != null && !"".equals(item.getInsValue())) {
                                                if (item.getDed() != null && !"".equals(item.getDed())) {
                                                    viewHolder.setText(R.id.tv_left, itemList.get(position).getInsName() + "【" + itemList.get(position).getInsValue() + " " + item.getDed() + "】");
                                                } else {
                                                    viewHolder.setText(R.id.tv_left, itemList.get(position).getInsName() + "【" + itemList.get(position).getInsValue() + "】");

                                                }
                                            } else {
                                                if (item.getDed() != null && !"".equals(item.getDed())) {
                                                    viewHolder.setText(R.id.tv_left, itemList.get(position).getInsName() + "【" + item.getDed() + "】");
                                                } else {
                                                    if ((item.getInsValue() == null || "".equals(item.getInsValue())) && (item.getDed() == null || "".equals(item.getDed()))) {
                                                        viewHolder.setText(R.id.tv_left, itemList.get(position).getInsName());
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }


                            } else {
                                ToastUtil.showShort(InsurancePreOrderDetailActivity.this, insuranceOrderDetail.getMessage());
                            }
                        } else {
                            ToastUtil.showShort(InsurancePreOrderDetailActivity.this, insuranceOrderDetail.getMessage());
                        }
                        break;
                    // A close reply with code "OK" and status 200 stops the countdown and leaves
                    // the screen; anything else shows the server's message.
                    case ins_close:
                        System.out.println("====ins_close====" + AES.decrypt(response.get()));
                        JSONObject jsonObject = new JSONObject(AES.decrypt(response.get()));
                        if (jsonObject.getString("code").equals("OK")) {
                            if (jsonObject.getInt("status") == 200) {
                                ToastUtil.showShort(InsurancePreOrderDetailActivity.this, "操作成功");
                                handler.removeMessages(101);
                                finish();
                            } else {
                                ToastUtil.showShort(InsurancePreOrderDetailActivity.this, jsonObject.getString("message"));
                            }
                        } else {
                            ToastUtil.showShort(InsurancePreOrderDetailActivity.this, jsonObject.getString("message"));
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // Failures are only logged and the screen keeps what it showed; String.valueOf turns a
            // null exception message into text for the log call.
            Log.e("====" + TAG + "===", String.valueOf(exception.getMessage()));

        }
    };
    /**
     * Countdown driven by message 101. Each tick takes one from data.traDate, shows the rest and
     * schedules the next tick one second later. Once traDate is below 1, it is set to 0, the label
     * becomes confirm and no further tick is scheduled. For example, traDate 2 shows 1, then 0,
     * and the third tick switches to confirm.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                long time = data.getTraDate();
                System.out.println("======time===" + time);
                if (time >= 1) {
                    data.setTraDate(time - 1);
                    jtvUstNowPay.setText("距可订购" + "\n" + TimeUtil.formatTime(data.getTraDate()));
                } else {
                    data.setTraDate(0);
                    jtvUstNowPay.setText("确认订购");
                    handler.removeMessages(101);
                    return;
                }

                // The tick is rescheduled on every pass until the one that reaches zero.
                // Every exit path (return, back, leaving for pay or edit, a successful close)
                // and onDestroy remove message 101 so no tick runs after finish.
                handler.sendEmptyMessageDelayed(101, 1000);
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Final removal of the countdown message, which also covers exits that none of the buttons
        // handle.
        super.onDestroy();
        handler.removeMessages(101);
    }

    @Override
    public void onBackPressed() {
        // Back also stops the countdown, before onDestroy removes the message once more.
        super.onBackPressed();
        System.out.println("===========按下了back键   onBackPressed()");
        handler.removeMessages(101);

    }
}
