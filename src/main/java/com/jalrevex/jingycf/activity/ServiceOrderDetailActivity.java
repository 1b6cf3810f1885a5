/*
 * Shows one service order, loaded by the oid passed in the Intent, and turns its main button into
 * the next step for the order's status. The steps are confirming checked work items (10, 20),
 * accepting the work (30), paying with an optional 优贝 deduction (40) and rating (50). Every server
 * call fills the shared request through requestJson and queues it with CallServer under a number
 * from 0 to 3. httpListener decrypts the reply and branches on that number. serviceOrderDetailData
 * stays null until reply 0 succeeds; setData then rebuilds the screen from it, and the click
 * handlers read it and the item lists setData fills.
 */
package com.jalrevex.jingycf.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalrevex.jingycf.App;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.ServiceOrderDetailListViewAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.bean.ServiceOrderDetail;
import com.jalrevex.jingycf.dialog.EditDialog;
import com.jalrevex.jingycf.dialog.SelfDialog;
import com.jalrevex.jingycf.dialog.UbEditDialog;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ActivityCollector;
import com.jalrevex.jingycf.utils.BigDecimalUtils;
import com.jalrevex.jingycf.utils.RegUtil;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.ServiceOrderStatus;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.GlideUtils;
import com.jalrevex.jingycf.widget.MyListView;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceOrderDetailActivity extends BaseActivity {
    private static final String TAG = ServiceOrderActivity.class.getSimpleName();
    /**
     * The activity's ViewBinder fills these fields and sets them back to null on unbind, so they
     * hold views only in between. They are package-visible so the binder can assign them.
     */
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.mToolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_service_order)
    TextView tvServiceOrder;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_orderOff_time)
    TextView tvOrderOffTime;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.tv_quantity)
    TextView tvQuantity;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    /**
     * Shows the chosen deduction as a whole number. In status 40 with deduction mode 0, tapping it
     * opens showUbDialog.
     */
    @Bind(R.id.et_num)
    TextView etNum;
    @Bind(R.id.tv_minus)
    TextView tvMinus;
    @Bind(R.id.tv_dikou)
    TextView tvDikou;
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.ll_wait_pay)
    LinearLayout llWaitPay;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;
    @Bind(R.id.tv_add_order)
    TextView tvAddOrder;
    @Bind(R.id.lv_addOrder)
    MyListView lvAddOrder;
    @Bind(R.id.lv_Order)
    MyListView lvOrder;
    @Bind(R.id.tv_order)
    TextView tvOrder;
    @Bind(R.id.tv_di)
    TextView tvDi;
    @Bind(R.id.Rl_content)
    RelativeLayout RlContent;
    @Bind(R.id.tv_yb)
    TextView tvYb;
    @Bind(R.id.tv_realPay)
    TextView tvRealPay;
    @Bind(R.id.tv_service_car)
    TextView tvServiceCar;
    @Bind(R.id.ll_finish_order)
    LinearLayout llFinishOrder;
    @Bind(R.id.sl_view)
    ScrollView slView;
    /**
     * Copied from the detail in status 50. Click opens RatingActivity for 0 and LookRatingActivity
     * for a positive value; a negative value does nothing.
     */
    private int eva;
    /**
     * The 优贝 amount chosen here for deduction mode 0. The buttons step it by 1 and the dialog
     * accepts digits only, so it holds whole numbers. It is stored as a double for the money
     * arithmetic and shown truncated to int.
     */
    private double ubNumDouble;
    /**
     * Ids of the checked work items, rebuilt on each main-button click in status 10 or 20 and
     * joined by listToString for firm_order.
     */
    private List<String> wids;
    /**
     * Null until reply 0 reports code OK. The main button, the deduction buttons and setData all
     * read it.
     */
    private ServiceOrderDetail.DataBean serviceOrderDetailData;
    /**
     * Set only in status 10 when added items exist. waitSureAdapter shows orderBeanList in
     * lvAddOrder, and waitSureAddOrderAdapter shows addBeanList in lvOrder.
     */
    private ServiceOrderDetailListViewAdapter waitSureAdapter;
    private ServiceOrderDetailListViewAdapter waitSureAddOrderAdapter;
    private String cpic;
    /**
     * Set to the detail's orders list on reply 0. The main button in status 10 or 20 empties it
     * and refills it from addBeanList and orderBeanList.
     */
    private List<ServiceOrderDetail.DataBean.OrdersBean> beanList;
    /**
     * Orders whose item status is "1020", split off in setData for statuses 10 and 20.
     * orderBeanList holds the rest.
     */
    private List<ServiceOrderDetail.DataBean.OrdersBean> addBeanList = new ArrayList<>();
    private List<ServiceOrderDetail.DataBean.OrdersBean> orderBeanList = new ArrayList<>();
    /**
     * Order id from the Intent, sent in every request this screen makes.
     */
    private String oid;
    /**
     * Taken from the detail. Only 1 leads to the payment-password prompt; any other value leads to
     * the set-password dialog.
     */
    private int pwd;
    /**
     * The typed payment password after AES.encrypt, sent as pwd by requestData.
     */
    private String walletPsd;

    /**
     * Joins the elements' string forms with separator between them. ["12", "15"] with ',' gives
     * "12,15", a single element comes back alone, and an empty list gives an empty string.
     */
    public String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // Checking for the last index keeps a separator from trailing the final element.
            if (i == list.size() - 1) {
                sb.append(list.get(i));
            } else {
                sb.append(list.get(i));
                sb.append(separator);
            }

        }
        return sb.toString();
    }

    /**
     * The same five ids are wired by the binder; each case below handles one of them.
     */
    @OnClick({R.id.tv_return, R.id.btn, R.id.tv_detail, R.id.tv_minus, R.id.tv_add})
    void Click(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.tv_return:
                finish();
                break;
            // 主按钮
            case R.id.btn:
                // Any exception in the status actions, including one from serviceOrderDetailData
                // still being null before the detail loads, only prints a stack trace.
                try {
                    // Statuses without a case here, such as 60 to 80, make the button do nothing;
                    // setData hides it for those.
                    switch (serviceOrderDetailData.getStatus()) {

                        // Status 10 confirms checked items from both lists, so it rebuilds wids
                        // from the added items and the original items.
                        case 10:
                            // removeAll with the list itself empties it in place, so the same list
                            // object is reused across clicks.
                            if (wids != null) {
                                wids.removeAll(wids);
                            } else {
                                wids = new ArrayList<>();
                            }
                            if (beanList != null) {
                                beanList.removeAll(beanList);
                            } else {
                                beanList = new ArrayList<>();
                            }
                            // Added items go in before the others, so wids lists checked added
                            // items first.
                            if (addBeanList != null && addBeanList.size() > 0) {
                                for (int i = 0; i < addBeanList.size(); i++) {
                                    beanList.add(addBeanList.get(i));
                                }
                            }
                            if (orderBeanList != null && orderBeanList.size() > 0) {
                                for (int i = 0; i < orderBeanList.size(); i++) {
                                    beanList.add(orderBeanList.get(i));
                                }
                            }
                            if (beanList != null && beanList.size() > 0) {
                                for (int i = 0; i < beanList.size(); i++) {
                                    // isChecked is the flag that the list check listeners in
                                    // setData toggle; unchecked items are left out of wids.
                                    if (beanList.get(i).isChecked()) {
                                        wids.add(beanList.get(i).getWid());
                                    }
                                }
                            }
                            // The dialog opens even when nothing is checked. ensureOrderDialog
                            // then sends a single space as wids.
                            ensureOrderDialog(wids.size());
                            break;
                        // Status 20 collects only the added items (status "1020"). The dialog
                        // opens only if at least one added item exists, checked or not: with 2
                        // added items and 1 checked, it reports 1.
                        case 20:
                            if (wids != null) {
                                wids.removeAll(wids);
                            } else {
                                wids = new ArrayList<>();
                            }
                            if (beanList != null) {
                                beanList.removeAll(beanList);
                            } else {
                                beanList = new ArrayList<>();
                            }
                            if (addBeanList != null && addBeanList.size() > 0) {
                                for (int i = 0; i < addBeanList.size(); i++) {
                                    beanList.add(addBeanList.get(i));
                                }
                            }
                            if (beanList != null && beanList.size() > 0) {
                                for (int i = 0; i < beanList.size(); i++) {
                                    System.out.println("=====beanlist.get(position)====" + beanList.get(i).isChecked());
                                    if (beanList.get(i).isChecked()) {
                                        wids.add(beanList.get(i).getWid());
                                        System.out.println("=====beanlist.getWid()====" + beanList.get(i).getWid() + "=======name=====" + beanList.get(i).getSname() + "====status==" + beanList.get(i).getStatus());
                                    }
                                }

                                ensureOrderDialog(wids.size());
                            }
                            break;
                        // 确认验收
                        case 30:
                            // Acceptance asks for confirmation first; only 确认 sends accept_order.
                            final SelfDialog selfDialog = new SelfDialog(this);
                            selfDialog.setTitle("温馨提示");
                            selfDialog.setMessage("确认订单项目是您所需要的服务项目？");
                            selfDialog.setYesOnclickListener("确认", new SelfDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    try {
                                        JSONObject waitCheckedJson = new JSONObject();
                                        waitCheckedJson.put("oid", oid);
                                        // requestJson is handed the shared request, the payload
                                        // and the method name, and that request is queued as
                                        // number 2. httpListener reloads the detail when that
                                        // reply succeeds.
                                        requestJson(request, waitCheckedJson, "accept_order");
                                        CallServer.getRequestInstance().add(ServiceOrderDetailActivity.this, 2, request, httpListener, false, true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }


                                    // The dialog closes even if building the request threw, so
                                    // such a failure shows nothing but a stack trace.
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
                            break;
                        /**
                         * 待付款
                         */
                        case 40:
                            System.out.println("=======ubNumInt=======" + ubNumDouble);
                            // The deduction mode decides which 优贝 count goes to payment. Mode 0
                            // uses the amount chosen on this screen; modes 1 and 2 use the fixed
                            // ubb from the server. Other modes do nothing.
                            switch (serviceOrderDetailData.getDeduction()) {
                                case 0:
                                    Intent payIntent = new Intent(this, PayActivity.class);
                                    payIntent.putExtra("type", 10);
                                    payIntent.putExtra("oid", oid);
                                    // The chosen amount is passed as a whole-number string: 20.0
                                    // becomes "20".
                                    payIntent.putExtra("ub", String.valueOf((int) ubNumDouble));
                                    // pay is what remains after the deduction. Money 50.5 with 20
                                    // 优贝 gives 30.5 and opens PayActivity. Money 20.0 with 20 优贝
                                    // gives 0, which takes the wallet password path instead.
                                    double pay = serviceOrderDetailData.getMoney() - ubNumDouble;
                                    if (pay > 0) {
                                        payIntent.putExtra("pay", BigDecimalUtils.round(pay));
                                        startActivity(payIntent);
                                    } else {
                                        showPayDialog();
                                    }
                                    break;
                                case 1:
                                // Modes 1 and 2 share this path. Money 100 with ubb 30 passes pay
                                // 70 through round to PayActivity; a ubb equal to or above the
                                // money leads to showPayDialog.
                                case 2:
                                    Intent payIntent1 = new Intent(this, PayActivity.class);
                                    payIntent1.putExtra("type", 10);
                                    payIntent1.putExtra("oid", oid);
                                    payIntent1.putExtra("ub", String.valueOf(serviceOrderDetailData.getUbb()));
                                    double pay1 = serviceOrderDetailData.getMoney() - serviceOrderDetailData.getUbb();
                                    if (pay1 > 0) {
                                        payIntent1.putExtra("pay", BigDecimalUtils.round(pay1));
                                        startActivity(payIntent1);
                                    } else {
                                        showPayDialog();
                                    }
                                    break;
                            }

                            break;
                        case 50:
                            if (eva == 0) {
                                Intent intent = new Intent(this, RatingActivity.class);
                                intent.putExtra("oid", oid);

                                startActivity(intent);
                            } else if (eva > 0) {
                                Intent intent1 = new Intent(this, LookRatingActivity.class);
                                intent1.putExtra("oid", oid);

                                startActivity(intent1);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // 详情
            case R.id.tv_detail:
                // The shop is known only once the detail has loaded.
                if (serviceOrderDetailData == null) {
                    break;
                }
                // DoorFliterActivity gets the order's ccid plus the location held in App.
                Intent intent = new Intent(this, DoorFliterActivity.class);
                intent.putExtra("ccid", serviceOrderDetailData.getCcid());
                intent.putExtra("longitude", App.getLongitude());
                intent.putExtra("latitude", App.getLatitude());
                startActivity(intent);
                break;
            // 减
            case R.id.tv_minus:
                // The guard keeps the deduction from going below zero. From 3 with money 50, it
                // becomes 2. etNum and tvDikou then show 2, and the button shows 48 passed through
                // round.
                if (ubNumDouble >= 1) {
                    ubNumDouble -= 1;
                    etNum.setText(String.valueOf((int) ubNumDouble));
                    btn.setText("确认付款" + BigDecimalUtils.round(serviceOrderDetailData.getMoney() - ubNumDouble) + "元");
                    tvDikou.setText(String.valueOf((int) ubNumDouble));
                }

                break;
            // 加
            case R.id.tv_add:
                // The available-优贝 cap is checked before the money cap, so when both are reached
                // the 优贝 message shows. The money cap uses the whole-number part: with money 3.8
                // and 5 available, steps stop at 3 and the next tap shows 已超出支付金额.
                if (ubNumDouble >= serviceOrderDetailData.getUb()) {
                    ToastUtil.showShort(this, "已超出可用优贝数量");
                } else if (ubNumDouble >= (int) serviceOrderDetailData.getMoney()) {
                    ToastUtil.showShort(this, "已超出支付金额");
                } else {
                    ubNumDouble += 1;
                    etNum.setText(String.valueOf((int) ubNumDouble));
                    btn.setText("确认付款" + BigDecimalUtils.round(serviceOrderDetailData.getMoney() - ubNumDouble) + "元");
                    tvDikou.setText(String.valueOf((int) ubNumDouble));
                }

                break;
            default:
                break;
        }
    }

    /**
     * Lets the user type the deduction directly. The checks run in order: empty or not a whole
     * number, more than the available 优贝, more than the money. Only a passing value replaces
     * ubNumDouble and updates the button and labels.
     */
    private void showUbDialog() {
        final UbEditDialog ubDialog = new UbEditDialog(this);
        ubDialog.setTitle("可用优贝数量" + serviceOrderDetailData.getUb() + "个");
        ubDialog.setYesOnclickListener("确定", new UbEditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The digits-only pattern rejects signs, decimals and spaces, so the parseDouble
                // calls below get a whole number.
                if (TextUtils.isEmpty(ubDialog.getMessage()) || !ubDialog.getMessage().matches("[0-9]+")) {
                    ToastUtil.showShort(ServiceOrderDetailActivity.this, "请输入优贝抵扣数量");
                } else if (Double.parseDouble(ubDialog.getMessage()) > serviceOrderDetailData.getUb()) {
                    ToastUtil.showShort(ServiceOrderDetailActivity.this, "已超出可用优贝数量");
                } else if (Double.parseDouble(ubDialog.getMessage()) > serviceOrderDetailData.getMoney()) {
                    ToastUtil.showShort(ServiceOrderDetailActivity.this, "已超出支付金额");
                } else {
                    // The dialog is dismissed only on success, so after a toast it stays open for
                    // another try.
                    ubDialog.dismiss();
                    ubNumDouble = Double.parseDouble(ubDialog.getMessage());
                    btn.setText("确认付款" + BigDecimalUtils.round(serviceOrderDetailData.getMoney() - ubNumDouble) + "元");
                    etNum.setText(String.valueOf((int) ubNumDouble));
                    tvDikou.setText(String.valueOf((int) ubNumDouble));
                }

            }
        });
        ubDialog.setNoOnclickListener("取消", new UbEditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {

                ubDialog.dismiss();
            }
        });
        ubDialog.show();
    }

    /**
     * Called from the main button when the deduction leaves nothing to pay. It asks for the wallet
     * password, or sends the user to set one first.
     */
    private void showPayDialog() {
        if (pwd == 1) {
            final EditDialog editDialog = new EditDialog(this);
            editDialog.setTitle("请输入支付密码");
            editDialog.setYesOnclickListener("确定", new EditDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    // An empty entry is checked before RegUtil.isPassword, so each case gets its
                    // own toast. Only a password that passes both checks is encrypted and paid
                    // with.
                    if (TextUtils.isEmpty(editDialog.getMessage())) {
                        ToastUtil.showShort(ServiceOrderDetailActivity.this, "请输入支付密码");
                    } else if (!RegUtil.isPassword(editDialog.getMessage())) {
                        ToastUtil.showShort(ServiceOrderDetailActivity.this, "支付密码有误");
                    } else {
                        walletPsd = AES.encrypt(editDialog.getMessage());
                        // requestData reads walletPsd, so it has to run after the field is set on
                        // the line above.
                        requestData();
                        editDialog.dismiss();
                    }

                }
            });
            // The negative button serves as forgotten-password. It closes the prompt and opens
            // ReplacePhoneActivity with from set to 1 and the phone stored in SPUtils.
            editDialog.setNoOnclickListener("忘记密码？", new EditDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {

                    editDialog.dismiss();
                    Intent intent = new Intent(ServiceOrderDetailActivity.this, ReplacePhoneActivity.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("phone", (String) SPUtils.get(ServiceOrderDetailActivity.this, "phone", "123"));
                    startActivity(intent);
                }
            });
            editDialog.show();
        } else {
            showSetDialog();
        }
    }

    /**
     * Shown when pwd is not 1. 确认 opens the same ReplacePhoneActivity page as the
     * forgotten-password button; 取消 only closes the dialog.
     */
    private void showSetDialog() {
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("温馨提示");
        selfDialog.setMessage("请先设置支付密码？");
        selfDialog.setYesOnclickListener("确认", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                Intent intent = new Intent(ServiceOrderDetailActivity.this, ReplacePhoneActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("phone", (String) SPUtils.get(ServiceOrderDetailActivity.this, "phone", "123"));
                startActivity(intent);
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
     * Sends the wallet payment as request 3, with the encrypted password and the deduction: the
     * chosen one truncated to int for deduction 0, else the fixed ubb. Success opens the rating
     * prompt.
     */
    private void requestData() {
        try {
            JSONObject payJson = new JSONObject();
            payJson.put("oid", oid);
            payJson.put("med", "1");
            payJson.put("pm", 0);
            payJson.put("pwd", walletPsd);
            payJson.put("ub", serviceOrderDetailData.getDeduction() == 0 ? (int) ubNumDouble : serviceOrderDetailData.getUbb());
            requestJson(request, payJson, "vip_serv_pay");
            // Queued as number 3. httpListener opens the rating prompt when that reply reports
            // status 200.
            CallServer.getRequestInstance().add(this, 3, request, httpListener, false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service_order_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registering here lets ActivityCollector.finishAll, called from the rating prompt's 暂不
        // button, close this screen along with the others it holds.
        ActivityCollector.addActivity(this);
        Intent intent = getIntent();
        // oid keys every request. When it is missing or empty, initDatas sends nothing and the
        // screen keeps its layout defaults.
        oid = intent.getStringExtra("oid");
        cpic = intent.getStringExtra("cpic");
        tvStatus.setFocusable(true);
        tvStatus.setFocusableInTouchMode(true);
        tvStatus.requestFocus();
        // The picture path from the Intent lets the icon show before the detail arrives. setData
        // loads it again from the detail's cpic.
        if (cpic != null && !"".equals(cpic)) {
            GlideUtils.LoadCircleImage(this, "http://static.shop.example" + cpic, ivImage);
        }

        // The icon animation starts as soon as the views are bound, without waiting for the detail
        // request.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.server_order_icon);
        animation.setFillAfter(true); //让imageView不回到原点
        ivImage.startAnimation(animation);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the icon
        // keeps its size while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            slView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The scroll is capped at fadingHeight and mapped to a shrink factor. Scroll 0
                    // gives (0 - 255) / 300 / 255 ≈ -0.0033, so the scale is about 1.003. Scroll
                    // 150 gives 37995 / 76500 ≈ 0.497, so the scale is about 0.503. Scroll 300 or
                    // more gives ≈ 0.9967, so the icon is nearly gone.
                    final float temp = (float) (255 * (scrollY > fadingHeight ? fadingHeight : scrollY) - START_ALPHA) / fadingHeight / 255;
                    ivImage.setScaleX(1 - temp);
                    ivImage.setScaleY(1 - temp);
                }
            });
        }


    }

    /**
     * Scroll distance in pixels over which the icon shrinks. START_ALPHA only offsets the scale
     * formula.
     */
    private int fadingHeight = 300;
    private static final int START_ALPHA = 255;
    private static final int END_ALPHA = 0;

    @Override
    protected void initDatas() {
        if (oid != null && !"".equals(oid)) {
            try {
                JSONObject paramesJson = new JSONObject();
                paramesJson.put("oid", oid);
                requestJson(request, paramesJson, "serv_detail");
                CallServer.getRequestInstance().add(this, 0, request, httpListener, false, true);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Shown after a successful wallet payment. 去评价 opens RatingActivity for this order. 暂不 calls
     * ActivityCollector.finishAll, which closes the activities registered there, this one
     * included.
     */
    private void showRatingDialog() {
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("温馨提示");
        selfDialog.setMessage("订单已支付成功！顺手去评价下~~~");
        selfDialog.setYesOnclickListener("去评价", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                Intent intent = new Intent(ServiceOrderDetailActivity.this, RatingActivity.class);
                intent.putExtra("oid", oid);

                startActivity(intent);


            }
        });
        selfDialog.setNoOnclickListener("暂不", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
                ActivityCollector.finishAll();

            }
        });
        selfDialog.show();
    }

    /**
     * Replies are told apart by the number passed to CallServer: 0 serv_detail, 1 firm_order, 2
     * accept_order, 3 vip_serv_pay. Each body goes through AES.decrypt before parsing. Each case
     * has its own try, so a bad reply only prints a stack trace.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                switch (what) {
                    case 0:
                        try {
                            System.out.println("====service_order_detail====" + AES.decrypt(response.get()));
                            Gson gson = new Gson();
                            // The decrypted body is parsed with Gson. A code other than OK keeps
                            // the previous state and shows nothing.
                            ServiceOrderDetail serviceOrderDetail = gson.fromJson(AES.decrypt(response.get()), ServiceOrderDetail.class);
                            if (serviceOrderDetail.getCode().equals("OK")) {
                                serviceOrderDetailData = serviceOrderDetail.getData();
                                // beanList starts as the detail's orders list, and pwd later
                                // decides between the password prompt and showSetDialog. setData
                                // runs after these fields are set.
                                beanList = serviceOrderDetailData.getOrders();
                                pwd = serviceOrderDetailData.getPwd();
                                setData();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 1:
                        try {
                            System.out.println("====service_order_ensure====" + AES.decrypt(response.get()));
                            JSONObject jsonObject = new JSONObject(AES.decrypt(response.get()));
                            // OK with status 200 closes the screen. OK with any other status does
                            // nothing, and any other code toasts the server's message.
                            if (jsonObject.getString("code").equals("OK")) {
                                if (jsonObject.getInt("status") == 200) {
                                    finish();
                                }
                            } else {
                                ToastUtil.showShort(ServiceOrderDetailActivity.this, jsonObject.getString("message"));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            System.out.println("====waitCheckedOrder====" + AES.decrypt(response.get()));
                            JSONObject waitCheckJson = new JSONObject(AES.decrypt(response.get()));
                            // On success the detail is requested again as number 0, so setData
                            // redraws the screen for the new status instead of the screen closing.
                            if (waitCheckJson.getString("code").equals("OK")) {
                                if (waitCheckJson.getInt("status") == 200) {
                                    try {
                                        JSONObject paramesJson = new JSONObject();
                                        paramesJson.put("oid", oid);
                                        requestJson(request, paramesJson, "serv_detail");
                                        CallServer.getRequestInstance().add(ServiceOrderDetailActivity.this, 0, request, httpListener, false, true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                } else {
                                    ToastUtil.showShort(ServiceOrderDetailActivity.this, waitCheckJson.getString("message"));
                                }
                            } else {
                                ToastUtil.showShort(ServiceOrderDetailActivity.this, waitCheckJson.getString("message"));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            System.out.println("====pay_ensure====" + AES.decrypt(response.get()));
                            JSONObject payJson = new JSONObject(AES.decrypt(response.get()));
                            // Only OK with status 200 opens the rating prompt. OK with another
                            // status toasts the message, and any other code is silent.
                            if (payJson.getString("code").equals("OK")) {
                                if (payJson.getInt("status") == 200) {

                                    showRatingDialog();
                                } else {
                                    ToastUtil.showShort(ServiceOrderDetailActivity.this, payJson.getString("message"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
        }
    };

    /**
     * Rebuilds the screen from serviceOrderDetailData after each successful reply 0. It fills the
     * deduction area first, then the fields common to every status, then the parts that depend on
     * the status.
     */
    private void setData() {


        // 优贝抵扣情况
        switch (serviceOrderDetailData.getDeduction()) {

            // Mode 0 resets the chosen deduction to 0 on every reload, dropping any amount picked
            // earlier, and shows the controls for picking one.
            case 0:
                ubNumDouble = 0;
                etNum.setText(String.valueOf((int) ubNumDouble));
                tvDikou.setText(String.valueOf((int) ubNumDouble));
                tvDi.setText("抵扣");
                llLayout.setVisibility(View.VISIBLE);
                break;
            /**
             * 优贝已抵扣
             */
            case 1:
            // Modes 1 and 2 hide the controls and show the fixed ubb from the server.
            case 2:
                llLayout.setVisibility(View.GONE);
                tvDi.setText("优贝已抵扣");
                tvDikou.setText(String.valueOf(serviceOrderDetailData.getUbb()));
                break;
        }
        // The detail's cpic replaces the one from the Intent; an empty one falls back to the
        // default icon.
        cpic = serviceOrderDetailData.getCpic();
        if (cpic != null && !"".equals(cpic)) {
            GlideUtils.LoadCircleImage(ServiceOrderDetailActivity.this, "http://static.shop.example" + serviceOrderDetailData.getCpic(), ivImage);
        } else {
            ivImage.setImageResource(R.mipmap.ic_order_default);
        }

        tvDetail.setText(serviceOrderDetailData.getCname());
        // ServiceOrderStatus.orderStatus turns the numeric status into the label shown.
        tvStatus.setText(ServiceOrderStatus.orderStatus(serviceOrderDetailData.getStatus()));
        tvMoney.setText("¥ " + (BigDecimalUtils.round(serviceOrderDetailData.getMoney())));
        tvServiceOrder.setText("服务单号：" + serviceOrderDetailData.getOnum());
        tvOrderTime.setText("下单时间：" + serviceOrderDetailData.getAtime());
        tvServiceCar.setText("服务车辆：" + serviceOrderDetailData.getPlate());
        switch (serviceOrderDetailData.getStatus()) {
            // Status 10 splits the orders into addBeanList (item status "1020") and orderBeanList
            // (the rest). Both lists are emptied first so a reload does not duplicate items, and
            // every item starts checked.
            case 10:
                llFinishOrder.setVisibility(View.GONE);
                btn.setVisibility(View.VISIBLE);
                tvOrderOffTime.setVisibility(View.GONE);
                llWaitPay.setVisibility(View.GONE);
                btn.setText("确认服务单");
                addBeanList.removeAll(addBeanList);
                orderBeanList.removeAll(orderBeanList);
                for (int i = 0; i < serviceOrderDetailData.getOrders().size(); i++) {

                    if (serviceOrderDetailData.getOrders().get(i).getStatus().equals("1020")) {
                        addBeanList.add(serviceOrderDetailData.getOrders().get(i));
                    } else {
                        orderBeanList.add(serviceOrderDetailData.getOrders().get(i));
                    }
                }
                // With added items present, lvAddOrder shows orderBeanList under 工单项目 and lvOrder
                // shows addBeanList under 追加工单. Each check listener flips the flag on its own list
                // and redraws it. Click in status 10 then collects the flags from both lists.
                if (addBeanList.size() > 0) {
                    tvAddOrder.setVisibility(View.VISIBLE);
                    lvAddOrder.setVisibility(View.VISIBLE);
                    tvAddOrder.setText("工单项目");
                    for (int i = 0; i < orderBeanList.size(); i++) {
                        orderBeanList.get(i).setChecked(true);
                    }
                     waitSureAdapter = new ServiceOrderDetailListViewAdapter(this, orderBeanList, true);
                    lvAddOrder.setAdapter(waitSureAdapter);
                    waitSureAdapter.setOnCheckClickListener(new ServiceOrderDetailListViewAdapter.OnCheckClickListener() {
                        @Override
                        public void onCheckClick(int position) {
                            orderBeanList.get(position).setChecked(!orderBeanList.get(position).isChecked());
                            waitSureAdapter.notifyDataSetChanged();

                        }
                    });
                    for (int i = 0; i < addBeanList.size(); i++) {
                        addBeanList.get(i).setChecked(true);
                    }
                    tvOrder.setText("追加工单");
                     waitSureAddOrderAdapter = new ServiceOrderDetailListViewAdapter(this, addBeanList, true);
                    lvOrder.setAdapter(waitSureAddOrderAdapter);

                    waitSureAddOrderAdapter.setOnCheckClickListener(new ServiceOrderDetailListViewAdapter.OnCheckClickListener() {
                        @Override
                        public void onCheckClick(int position) {
                            addBeanList.get(position).setChecked(!addBeanList.get(position).isChecked());

                            waitSureAddOrderAdapter.notifyDataSetChanged();

                        }
                    });
                } else {
                    for (int i = 0; i < orderBeanList.size(); i++) {
                        orderBeanList.get(i).setChecked(true);
                    }
                    tvOrder.setText("工单项目");
                    final ServiceOrderDetailListViewAdapter waitSureOrderAdapter = new ServiceOrderDetailListViewAdapter(this, orderBeanList, true);
                    lvOrder.setAdapter(waitSureOrderAdapter);

                    waitSureOrderAdapter.setOnCheckClickListener(new ServiceOrderDetailListViewAdapter.OnCheckClickListener() {
                        @Override
                        public void onCheckClick(int position) {
                            orderBeanList.get(position).setChecked(!orderBeanList.get(position).isChecked());

                            waitSureOrderAdapter.notifyDataSetChanged();

                        }
                    });
                }

                break;
            // Status 20 splits the orders the same way. Only added items can be confirmed in this
            // status, so the button shows only when some exist.
            case 20:
                tvOrderOffTime.setVisibility(View.GONE);
                llWaitPay.setVisibility(View.GONE);
                llFinishOrder.setVisibility(View.GONE);
                addBeanList.removeAll(addBeanList);
                orderBeanList.removeAll(orderBeanList);
                for (int i = 0; i < serviceOrderDetailData.getOrders().size(); i++) {

                    if (serviceOrderDetailData.getOrders().get(i).getStatus().equals("1020")) {
                        addBeanList.add(serviceOrderDetailData.getOrders().get(i));
                    } else {
                        orderBeanList.add(serviceOrderDetailData.getOrders().get(i));
                    }
                }


                if (addBeanList.size() > 0) {
                    btn.setVisibility(View.VISIBLE);
                    btn.setText("确认服务单");
                } else {
                    btn.setVisibility(View.GONE);
                }


                // Added items go in lvAddOrder under 追加工单, each one checked, with a listener that
                // flips its flag.
                if (addBeanList.size() > 0) {
                    tvAddOrder.setVisibility(View.VISIBLE);
                    lvAddOrder.setVisibility(View.VISIBLE);
                    tvAddOrder.setText("追加工单");
                    for (int i = 0; i < addBeanList.size(); i++) {
                        addBeanList.get(i).setChecked(true);
                    }
                    final ServiceOrderDetailListViewAdapter servicingAddAdapter = new ServiceOrderDetailListViewAdapter(this, addBeanList, true);
                    lvAddOrder.setAdapter(servicingAddAdapter);
                    servicingAddAdapter.setOnCheckClickListener(new ServiceOrderDetailListViewAdapter.OnCheckClickListener() {
                        @Override
                        public void onCheckClick(int position) {
                            addBeanList.get(position).setChecked(!addBeanList.get(position).isChecked());

                            servicingAddAdapter.notifyDataSetChanged();

                        }
                    });
                }
                // The original items are also set checked and are listed with false as the
                // adapter's last argument. Click in status 20 does not read their flags.
                for (int i = 0; i < orderBeanList.size(); i++) {
                    orderBeanList.get(i).setChecked(true);
                }
                tvOrder.setText("工单项目");
                final ServiceOrderDetailListViewAdapter servicingAdapter = new ServiceOrderDetailListViewAdapter(this, orderBeanList, false);
                lvOrder.setAdapter(servicingAdapter);
                servicingAdapter.setOnCheckClickListener(new ServiceOrderDetailListViewAdapter.OnCheckClickListener() {
                    @Override
                    public void onCheckClick(int position) {
                        orderBeanList.get(position).setChecked(!orderBeanList.get(position).isChecked());

                        servicingAdapter.notifyDataSetChanged();

                    }
                });

                break;
            // Status 30 lists the detail's orders unchanged and offers only 确认验收.
            case 30:
                btn.setVisibility(View.VISIBLE);
                tvOrderOffTime.setVisibility(View.GONE);
                llWaitPay.setVisibility(View.GONE);
                llFinishOrder.setVisibility(View.GONE);
                btn.setText("确认验收");
                tvOrder.setText("工单项目");
                lvOrder.setAdapter(new ServiceOrderDetailListViewAdapter(this, serviceOrderDetailData.getOrders(), false));
                break;
            // Status 40 shows the payment area, with the available 优贝 in tvQuantity.
            case 40:
                btn.setVisibility(View.VISIBLE);
                tvOrderOffTime.setVisibility(View.GONE);
                llWaitPay.setVisibility(View.VISIBLE);
                llFinishOrder.setVisibility(View.GONE);
                tvQuantity.setText(String.valueOf(serviceOrderDetailData.getUb()));
                switch (serviceOrderDetailData.getDeduction()) {
                    // In mode 0 the button starts at the full amount. Tapping etNum opens
                    // showUbDialog unless no 优贝 is available.
                    case 0:
                        btn.setText("确认付款" + (BigDecimalUtils.round(serviceOrderDetailData.getMoney())) + "元");
                        etNum.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (serviceOrderDetailData.getUb() == 0) {

                                    ToastUtil.showShort(ServiceOrderDetailActivity.this, "您暂无可用优贝数量");
                                } else {
                                    showUbDialog();
                                }
                            }
                        });
                        break;
                    case 1:
                    case 2:
                        // The fixed deduction is taken off at once: money 100 with ubb 30 shows
                        // 确认付款 with 70 passed through round.
                        btn.setText("确认付款" + (BigDecimalUtils.round(serviceOrderDetailData.getMoney() - serviceOrderDetailData.getUbb())) + "元");
                        break;
                }

                tvOrder.setText("工单项目");
                lvOrder.setAdapter(new ServiceOrderDetailListViewAdapter(this, serviceOrderDetailData.getOrders(), false));
                break;
            // 支付成功
            case 50:
                tvOrderOffTime.setVisibility(View.GONE);
                llWaitPay.setVisibility(View.GONE);
                btn.setVisibility(View.VISIBLE);
                // Kept for Click: 0 offers rating and above 0 offers viewing the rating. A
                // negative value leaves the button text unchanged.
                eva = serviceOrderDetailData.getEva();
                if (eva == 0) {
                    btn.setText("走~去评价");
                } else if (eva > 0) {
                    btn.setText("查看评价");
                }
                // The summary of 优贝 used shows only for mode 2 with a nonzero ubb: ubb 30 and
                // money 100 show 30个 and ¥ 70 after rounding. Every other mode hides it.
                switch (serviceOrderDetailData.getDeduction()) {
                    case 2:
                        if (serviceOrderDetailData.getUbb() != 0) {
                            llFinishOrder.setVisibility(View.VISIBLE);
                            tvYb.setText(serviceOrderDetailData.getUbb() + "个");
                            tvRealPay.setText("¥ " + (BigDecimalUtils.round(serviceOrderDetailData.getMoney() - serviceOrderDetailData.getUbb())));
                        } else {
                            llFinishOrder.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        llFinishOrder.setVisibility(View.GONE);
                        break;
                }


                tvOrder.setText("工单项目");
                lvOrder.setAdapter(new ServiceOrderDetailListViewAdapter(this, serviceOrderDetailData.getOrders(), false));
                break;
            // Statuses 60, 70 and 80 offer no action: the button is hidden and the invalid-from
            // time is shown.
            case 60:
            case 70:
            case 80:

                btn.setVisibility(View.GONE);
                llFinishOrder.setVisibility(View.GONE);
                tvOrderOffTime.setVisibility(View.VISIBLE);
                llWaitPay.setVisibility(View.GONE);
                tvOrderOffTime.setText("失效时间：" + serviceOrderDetailData.getItime());
                tvOrder.setText("工单项目");
                lvOrder.setAdapter(new ServiceOrderDetailListViewAdapter(this, serviceOrderDetailData.getOrders(), false));

                break;

        }

    }


    /**
     * Confirms the checked work items; number appears only in the message. 确认 sends firm_order as
     * request 1 with oid, the detail's acount and wids joined by commas, such as "12,15". An empty
     * or null wids sends a single space instead.
     */
    private void ensureOrderDialog(int number) {
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("温馨提示");
        selfDialog.setMessage("当前已选 " + number + " 个工单项目，是否确认？");
        selfDialog.setYesOnclickListener("确认", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                try {
                    JSONObject paramesJson = new JSONObject();
                    paramesJson.put("oid", oid);
                    paramesJson.put("acount", serviceOrderDetailData.getAcount());
                    if (wids == null || wids.size() == 0) {
                        paramesJson.put("wids", " ");
                    } else {
                        paramesJson.put("wids", listToString(wids, ','));
                    }
                    requestJson(request, paramesJson, "firm_order");
                    CallServer.getRequestInstance().add(ServiceOrderDetailActivity.this, 1, request, httpListener, false, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // The dialog closes on 确认 even if building the request threw. Reply 1 then closes
                // the screen only when the server reports status 200.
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
}
