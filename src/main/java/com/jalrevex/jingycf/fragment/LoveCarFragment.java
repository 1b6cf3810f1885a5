/*
 * Shows the signed-in user's cars as swipeable cards with a row of page dots, plus a detail panel
 * for the card in view with its next-time value, mileage, insurance state and a delete button.
 * initDatas either shows a guest layout or requests the car list (request code 0). That reply
 * builds the adapter and dots and asks for the first car's details (code 5), and each swipe asks
 * for the selected car's. Unbind and delete each run as a check request, a confirm dialog, then
 * the real request, chained through handler with the car id kept in the id field; success reruns
 * initDatas.
 */
package com.jalrevex.jingycf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.activity.AddOrModifyCarActivity;
import com.jalrevex.jingycf.activity.AuthCarInfoActivity;
import com.jalrevex.jingycf.activity.FitCarSeriesActivity;
import com.jalrevex.jingycf.activity.InsurancePreOrderDetailActivity;
import com.jalrevex.jingycf.activity.LoginActivity;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.BaseFragment;
import com.jalrevex.jingycf.bean.MultiCar;
import com.jalrevex.jingycf.dialog.SelfDialog;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.jalrevex.jingycf.widget.Keyboard.KeyboardEditText;
import com.jalrevex.jingycf.widget.ScrollViewExtend;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class LoveCarFragment extends BaseFragment {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.image1)
    ImageView image1;
    @Bind(R.id.ll_without_car)
    RelativeLayout llWithoutCar;
    @Bind(R.id.sl_view)
    ScrollViewExtend slView;
    @Bind(R.id.viewPage)
    ViewPager viewPage;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.tv_byTime)
    TextView tvByTime;
    @Bind(R.id.iv_ins_logo)
    CircleImageView ivInsLogo;
    @Bind(R.id.tv_ins_buy)
    TextView tvInsBuy;
    @Bind(R.id.tv_lookIns)
    TextView tvLookIns;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.ll_look_ins)
    LinearLayout llLookIns;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;
    @Bind(R.id.btn_del)
    Button btnDel;
    @Bind(R.id.viewGroup)
    ViewGroup group;
    @Bind(R.id.et_dis)
    KeyboardEditText keyBoardEtDis;
    @Bind(R.id.tv_unlogin)
    TextView tvUnLogin;
    @Bind(R.id.btn_login)
    Button btnLogin;
    /**
     * Pager adapter over carList; a new one is created on every successful list reply.
     */
    private MultiCarAdapter carAdapter;
    // 创建一个List对象，List对象的元素是ImageView
    private List<ImageView> tips;
    /**
     * Cars from the latest list reply, in pager order: index i is both page i and dot tips.get(i).
     * It is null until the first list reply arrives.
     */
    private List<MultiCar.DataBean> carList;
    /**
     * Car id carried between the two steps of an unbind or delete: handler messages 1 and 3 store
     * it, and messages 2 and 4, sent from a dialog's confirm button, send it again. Each click
     * that starts a flow sets it to null first.
     */
    private String id;

    /**
     * Takes no arguments; everything the screen shows is fetched later in initDatas.
     */
    public static LoveCarFragment newInstance() {
        LoveCarFragment fragment = new LoveCarFragment();
        return fragment;
    }

    @Override
    protected void initViews() {
        view = inflater.inflate(R.layout.fragment_love_car, null);
        ButterKnife.bind(this, view);
        System.out.println("=====init=LoveCarFragment===initViews=");
    }

    /**
     * Only tv_right is routed here. It opens FitCarSeriesActivity with the int extra type set to
     * 1, whereas the edit icon on a card opens AddOrModifyCarActivity with type 2.
     */
    @OnClick({R.id.tv_right})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(getContext(), FitCarSeriesActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("=====init=LoveCarFragment==onStart=");
    }

    /**
     * Picks the screen's mode from Constants.isTourist(). Guests get the empty-state panel with a
     * login prompt and no add button; signed-in users get the add button, a page listener and a
     * list request. Success replies for unbind (case 2) and delete (case 4) call this method
     * again, which reinstalls the listener and refetches the list.
     */
    @Override
    protected void initDatas() {
        System.out.println("=====init=LoveCarFragment==initDatas=");
        // Guest mode sends no request, so carList, tips and the pager stay as they are.
        if (Constants.isTourist()) {
            tvTitle.setText("爱车");
            tvRight.setVisibility(View.GONE);
            llWithoutCar.setVisibility(View.VISIBLE);
            tvUnLogin.setText("登录后添加爱车");
            btnLogin.setVisibility(View.VISIBLE);
            // Opens LoginActivity with activity_in_anim as the enter transition and no exit
            // animation for this screen.
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.activity_in_anim, 0);
                }
            });
        } else {
            tvTitle.setText("爱车");
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("添加爱车");
            // In signed-in mode llWithoutCar is not shown here; the list reply shows it, with this
            // no-car text, only when the list comes back empty.
            tvUnLogin.setText("您还没有添加您的爱车哟~~");
            btnLogin.setVisibility(View.GONE);
            // Each page selection loads that car's detail panel and moves the highlighted dot; the
            // scroll callbacks do nothing. setOnPageChangeListener replaces the listener left by
            // an earlier initDatas call rather than adding a second one.
            viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    System.out.println("======viewPage==position===" + position);
                    // Skips the detail request when no list has arrived yet or the list is empty;
                    // otherwise it sends code 5 with the cid of the car on that page.
                    if (carList != null) {
                        if (carList.size() != 0) {
                            initData(carList.get(position).getCid());
                        }
                    }
                    System.out.println("=====carList=====" + carList.size());
                    // Marks the selected dot ic_line_1 and every other dot ic_line_2. For example,
                    // with three cars and position 1, tips[1] gets ic_line_1 while tips[0] and
                    // tips[2] get ic_line_2. This relies on tips holding one dot per car, which
                    // initPoint builds from the same list.
                    for (int i = 0; i < carList.size(); i++) {
                        tips.get(position).setBackgroundResource(R.mipmap.ic_line_1);
                        if (position != i) {
                            tips.get(i).setBackgroundResource(R.mipmap.ic_line_2);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Initial list request under the vip_car_list action, with random "1", an empty cid
            // and code 0, so the reply is handled in httpListener case 0. initData sends the same
            // action with one car's cid, and that reply is read as the details of the first entry.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("random", "1");
                jsonObject.put("cid", "");
                requestJson(request, jsonObject, "vip_car_list");
                // The hosting activity is cast to BaseActivity before queuing, so this fragment
                // must sit in a BaseActivity or the cast throws (the exception is caught and
                // printed below). The two false flags go to CallServer unchanged.
                CallServer.getRequestInstance().add((BaseActivity) getContext(), 0, request, httpListener, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests one car's details with the same action as the list request, but with that car's cid
     * and code 5, so httpListener fills the detail panel instead of rebuilding the pager. It is
     * called after each list reply for car 0 and on each page selection.
     */
    private void initData(String cid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("random", "1");
            jsonObject.put("cid", cid);
            requestJson(request, jsonObject, "vip_car_list");
            CallServer.getRequestInstance().add((BaseActivity) getContext(), 5, request, httpListener, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the dot row under the pager: group is emptied, then size dots are added with only
     * the first highlighted, matching page 0. Each dot is also appended to tips, so tips must
     * already exist and be cleared, as the list reply ensures. A size of 0 leaves the row empty.
     */
    private void initPoint(int size) {
        group.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(10, 10);
            imageView.setLayoutParams(layoutParams);
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.ic_line_1);
            } else {
                imageView.setBackgroundResource(R.mipmap.ic_line_2);
            }
            // The order of tips follows i, so tips.get(i) is the dot for page i.
            tips.add(imageView);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins of 20 px on each side give 40 px between neighbouring dots and 20 px at each
            // end.
            layoutParams2.leftMargin = 20;
            layoutParams2.rightMargin = 20;
            group.addView(imageView, layoutParams2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. From here on every @Bind field is null, which is what the
        // reply listener's viewPage check detects.
        ButterKnife.unbind(this);
    }

    /**
     * One reply listener serves every request this fragment sends. The int what given to
     * CallServer picks the branch: 0 list, 1 unbind check, 2 unbind, 3 delete check, 4 delete, 5
     * car details, 6 mileage update. Each branch decrypts the body with AES.decrypt before parsing
     * it.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Once onDestroyView has unbound the views, a late reply has nothing left to show.
            if (viewPage == null) {
                return;
            }
            switch (what) {
                case 0:
                    System.out.println("====getCarList====" + AES.decrypt(response.get()));
                    // Parsed with Gson into MultiCar. This branch and case 5 compare the code
                    // exactly with OK, while the JSONObject branches accept any code ending in OK.
                    MultiCar multiCar = new Gson().fromJson(AES.decrypt(response.get()), MultiCar.class);
                    if (multiCar.getCode().equals("OK")) {
                        if (multiCar.getStatus() == 200) {
                            if (multiCar.getData() != null) {
                                // Empties the old list before the field is pointed at the new one;
                                // the adapter, dots and detail panel are then rebuilt from the new
                                // list.
                                if (carList != null) {
                                    carList.removeAll(carList);
                                }
                                carList = multiCar.getData();
                                // An empty list shows the no-car panel and hides the scroll view;
                                // any other size hides the panel and shows the cards.
                                if (carList.size() == 0) {
                                    llWithoutCar.setVisibility(View.VISIBLE);
                                    slView.setVisibility(View.GONE);
                                } else {
                                    llWithoutCar.setVisibility(View.GONE);
                                    slView.setVisibility(View.VISIBLE);
                                    // The add button is hidden when exactly three cars come back
                                    // and shown for any other count; for example, two cars keep it
                                    // visible.
                                    if (carList.size() == 3) {
                                        tvRight.setVisibility(View.GONE);
                                    } else {
                                        tvRight.setVisibility(View.VISIBLE);
                                    }
                                    carAdapter = new MultiCarAdapter(getContext(), carList);
                                    // 创建存放小点的集合
                                    if (tips != null) {
                                        tips.clear();
                                    } else {
                                        tips = new ArrayList<>();
                                    }
                                    // 初始化小点
                                    initPoint(carList.size());
                                    carAdapter.setCarData(carList);
                                    viewPage.setAdapter(carAdapter);
                                    carAdapter.notifyDataSetChanged();
                                    // ViewPager does not call onPageSelected for the page shown
                                    // when an adapter is set, so the first car's details are
                                    // requested here explicitly.
                                    initData(carList.get(0).getCid());
                                }
                            }

                        } else {
                            ToastUtil.showShort(getContext(), multiCar.getMessage());
                        }
                    } else if (multiCar.getCode().equals("ERROR_NO_LOGIN")) {
                        System.out.println("=====car=code====" + multiCar.getCode());
                        System.out.println("=====car=status====" + multiCar.getStatus());
                        SPUtils.remove(getContext(), "token");
                        SPUtils.remove(getContext(), "username");
                        SPUtils.remove(getContext(), "userNum");
                        SPUtils.remove(getContext(), "photo");
                        Constants.setIsTourist(true);
                        Constants.setToken("");
                    } else {
                        System.out.println("=====car=code=2===" + multiCar.getCode());
                        System.out.println("=====car=status=2===" + multiCar.getStatus());
                    }
                    break;
                // Unbind-check reply. Only a code ending in OK with status 200 is acted on: flag
                // "0" toasts data.msg and stops, and flag "1" shows a confirm dialog with that
                // message. Other flags and statuses show nothing. A missing key makes getString
                // throw JSONException, which is caught and printed.
                case 1:
                    System.out.println("====unBindCarCheck====" + AES.decrypt(response.get()));
                    try {
                        JSONObject unbindJson = new JSONObject(AES.decrypt(response.get()));
                        if (unbindJson.getString("code").endsWith("OK")) {
                            if (unbindJson.getInt("status") == 200) {
                                String flag = unbindJson.getJSONObject("data").getString("flag");
                                if (flag.equals("0")) {
                                    ToastUtil.showShort(getContext(), unbindJson.getJSONObject("data").getString("msg"));
                                } else if (flag.equals("1")) {
                                    SelfDialog selfDialog = new SelfDialog(getContext());
                                    selfDialog.setTitle("温馨提示");
                                    selfDialog.setMessage(unbindJson.getJSONObject("data").getString("msg"));
                                    selfDialog.setYesOnclickListener("确认", new SelfDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            // Confirm continues with handler message 2, which
                                            // sends the unbind with the id stored when the check
                                            // was sent; Cancel only closes the dialog.
                                            handler.sendEmptyMessage(2);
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
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Unbind result: a 200 status reloads the whole screen through initDatas before
                // the toast, and in both branches the server's message is shown.
                case 2:
                    System.out.println("====unBindCar====" + AES.decrypt(response.get()));
                    try {
                        JSONObject unbindCarJson = new JSONObject(AES.decrypt(response.get()));
                        if (unbindCarJson.getString("code").endsWith("OK")) {
                            if (unbindCarJson.getInt("status") == 200) {
                                initDatas();
                                ToastUtil.showShort(getContext(), unbindCarJson.getString("message"));
                            } else {
                                ToastUtil.showShort(getContext(), unbindCarJson.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Delete-check reply, handled like the unbind check except that confirming sends
                // handler message 4.
                case 3:
                    System.out.println("====delCarCheck====" + AES.decrypt(response.get()));
                    try {
                        JSONObject deleteCheckJson = new JSONObject(AES.decrypt(response.get()));
                        if (deleteCheckJson.getString("code").endsWith("OK")) {
                            if (deleteCheckJson.getInt("status") == 200) {
                                String flag = deleteCheckJson.getJSONObject("data").getString("flag");
                                if (flag.equals("0")) {
                                    ToastUtil.showShort(getContext(), deleteCheckJson.getJSONObject("data").getString("msg"));
                                } else if (flag.equals("1")) {
                                    SelfDialog selfDialog = new SelfDialog(getContext());
                                    selfDialog.setTitle("温馨提示");
                                    selfDialog.setMessage(deleteCheckJson.getJSONObject("data").getString("msg"));
                                    selfDialog.setYesOnclickListener("确认", new SelfDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            handler.sendEmptyMessage(4);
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
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Delete result: as with unbind, a 200 status reloads the list through initDatas,
                // and the message is shown either way.
                case 4:
                    System.out.println("====delCar====" + AES.decrypt(response.get()));
                    try {
                        JSONObject deleteCarJson = new JSONObject(AES.decrypt(response.get()));
                        if (deleteCarJson.getString("code").endsWith("OK")) {
                            if (deleteCarJson.getInt("status") == 200) {
                                initDatas();
                                ToastUtil.showShort(getContext(), deleteCarJson.getString("message"));
                            } else {
                                ToastUtil.showShort(getContext(), deleteCarJson.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Detail reply for the car requested by initData. Only the first entry of data is
                // used, and a null or empty data array leaves the panel unchanged.
                case 5:
                    System.out.println("====getCurrentCarInfo====" + AES.decrypt(response.get()));
                    MultiCar currCar = new Gson().fromJson(AES.decrypt(response.get()), MultiCar.class);
                    if (currCar.getCode().equals("OK")) {
                        if (currCar.getStatus() == 200) {
                            if (currCar.getData() != null) {
                                if (currCar.getData().size() != 0) {
                                    final MultiCar.DataBean carInfo = currCar.getData().get(0);

                                    // An empty next-time string shows a fixed placeholder text
                                    // instead.
                                    if (!"".equals(carInfo.getNextTime())) {
                                        tvByTime.setText(carInfo.getNextTime());
                                    } else {
                                        tvByTime.setText("暂无");
                                    }
                                    // Resets every optional part of the panel to its default
                                    // before the auth switch reveals what applies: the reason,
                                    // delete button, insurance link, logo and day counter are
                                    // hidden, and the uninsured notice is shown. This way nothing
                                    // from the previously shown car carries over.
                                    tvReason.setVisibility(View.GONE);
                                    btnDel.setVisibility(View.GONE);
                                    llLookIns.setVisibility(View.GONE);
                                    ivInsLogo.setVisibility(View.GONE);
                                    llLayout.setVisibility(View.GONE);
                                    tvInsBuy.setVisibility(View.VISIBLE);
                                    tvInsBuy.setText("您的车还处于裸奔状态，请尽快购买保险哦~");

                                    // A mileage of "-1" is treated as absent: the field is cleared
                                    // and shows a hint asking for the mileage.
                                    if (!carInfo.getMileage().equals("-1")) {
                                        keyBoardEtDis.setText(carInfo.getMileage());
                                    } else {
                                        keyBoardEtDis.setText("");
                                        keyBoardEtDis.setHint("请输入车辆行驶里程");
                                    }
                                    // The keyboard listener is replaced on each detail reply, so
                                    // an entered value goes to the car now shown. Input such as
                                    // "12a", or a number past Integer.MAX_VALUE, makes parseInt
                                    // throw NumberFormatException, which the catch below prints,
                                    // so no request is sent. A valid value is sent as
                                    // vip_edit_mileage with code 6.
                                    keyBoardEtDis.setListener(new KeyboardEditText.OnKeyClickListener() {
                                        @Override
                                        public void onKeyClick(String disString) {
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("id", carInfo.getCid());
                                                jsonObject.put("mileage", Integer.parseInt(disString));
                                                requestJson(request, jsonObject, "vip_edit_mileage");
                                                CallServer.getRequestInstance().add((BaseActivity) getContext(), 6, request, httpListener, false, false);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    // The auth value picks the extra parts: "1", "3", "4" and "5"
                                    // show the delete button, "3" and "5" may add insurance
                                    // details, and "4" shows the remark text. "2" and any other
                                    // value keep the defaults set above.
                                    switch (carInfo.getAuth()) {
                                        case "1":
                                            btnDel.setVisibility(View.VISIBLE);
                                            btnDel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Clears id, then message 3 starts the delete check;
                                                    // the handler stores this car's cid as the new id.
                                                    if (id != null) {
                                                        id = null;
                                                    }
                                                    Message msg = new Message();
                                                    msg.what = 3;
                                                    msg.obj = carInfo.getCid();
                                                    handler.sendMessage(msg);
                                                }
                                            });
                                            break;
                                        case "2":
                                            break;
                                        // If an insurance record exists with a non-empty id, a
                                        // non-empty logo path is appended to the fixed image host
                                        // and loaded into ivInsLogo, and the day count is then
                                        // compared with zero.
                                        case "3":
                                            if (carInfo.getInsInfo() != null) {
                                                if (carInfo.getInsInfo().getInsId() != null && !"".equals(carInfo.getInsInfo().getInsId())) {
                                                    if (carInfo.getInsInfo().getLogo() != null && !"".equals(carInfo.getInsInfo().getLogo())) {
                                                        ivInsLogo.setVisibility(View.VISIBLE);
                                                        Glide.with(getContext()).load("http://static.carimg.example" + carInfo.getInsInfo().getLogo()).into(ivInsLogo);
                                                    }
                                                    // A day count above zero swaps the notice for the
                                                    // day counter, so "15" shows 15. Exactly zero shows
                                                    // the expires-today notice. A negative count keeps
                                                    // the uninsured notice from the reset. The insurance
                                                    // link is shown in every case.
                                                    if (Integer.parseInt(carInfo.getInsInfo().getDay()) > 0) {
                                                        tvInsBuy.setVisibility(View.GONE);
                                                        llLayout.setVisibility(View.VISIBLE);
                                                        tvDay.setText(carInfo.getInsInfo().getDay());
                                                    } else if (Integer.parseInt(carInfo.getInsInfo().getDay()) == 0) {
                                                        tvInsBuy.setVisibility(View.VISIBLE);
                                                        tvInsBuy.setText("温馨提醒: 您的保险今天到期,请尽快续保!");
                                                        llLayout.setVisibility(View.GONE);
                                                    }
                                                    llLookIns.setVisibility(View.VISIBLE);
                                                    tvLookIns.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            Intent intent = new Intent(getContext(), InsurancePreOrderDetailActivity.class);
                                                            // The insurance link opens
                                                            // InsurancePreOrderDetailActivity with the insurance
                                                            // id as pid, plus fixed extras status "70" and temp
                                                            // 2.
                                                            intent.putExtra("status", "70");
                                                            intent.putExtra("pid", carInfo.getInsInfo().getInsId());
                                                            intent.putExtra("temp", 2);
                                                            startActivity(intent);
                                                        }
                                                    });
                                                }
                                            }
                                            btnDel.setVisibility(View.VISIBLE);
                                            btnDel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (id != null) {
                                                        id = null;
                                                    }
                                                    Message msg = new Message();
                                                    msg.what = 3;
                                                    msg.obj = carInfo.getCid();
                                                    handler.sendMessage(msg);
                                                }
                                            });
                                            break;
                                        // Shows the car's remark in tvReason alongside the delete
                                        // button.
                                        case "4":
                                            tvReason.setVisibility(View.VISIBLE);
                                            tvReason.setText(carInfo.getRemark());
                                            btnDel.setVisibility(View.VISIBLE);
                                            btnDel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (id != null) {
                                                        id = null;
                                                    }
                                                    Message msg = new Message();
                                                    msg.what = 3;
                                                    msg.obj = carInfo.getCid();
                                                    handler.sendMessage(msg);
                                                }
                                            });
                                            break;
                                        // Same insurance handling and delete button as case "3".
                                        case "5":
                                            if (carInfo.getInsInfo() != null) {
                                                if (carInfo.getInsInfo().getInsId() != null && !"".equals(carInfo.getInsInfo().getInsId())) {
                                                    if (carInfo.getInsInfo().getLogo() != null && !"".equals(carInfo.getInsInfo().getLogo())) {
                                                        ivInsLogo.setVisibility(View.VISIBLE);
                                                        Glide.with(getContext()).load("http://static.carimg.example" + carInfo.getInsInfo().getLogo()).into(ivInsLogo);
                                                    }
                                                    if (Integer.parseInt(carInfo.getInsInfo().getDay()) > 0) {
                                                        tvInsBuy.setVisibility(View.GONE);
                                                        llLayout.setVisibility(View.VISIBLE);
                                                        tvDay.setText(carInfo.getInsInfo().getDay());
                                                    } else if (Integer.parseInt(carInfo.getInsInfo().getDay()) == 0) {
                                                        tvInsBuy.setVisibility(View.VISIBLE);
                                                        tvInsBuy.setText("温馨提醒: 您的保险今天到期,请尽快续保!");
                                                        llLayout.setVisibility(View.GONE);
                                                    }
                                                    llLookIns.setVisibility(View.VISIBLE);
                                                    tvLookIns.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            Intent intent = new Intent(getContext(), InsurancePreOrderDetailActivity.class);
                                                            intent.putExtra("status", "70");
                                                            intent.putExtra("pid", carInfo.getInsInfo().getInsId());
                                                            intent.putExtra("temp", 2);
                                                            startActivity(intent);
                                                        }
                                                    });
                                                }
                                            }
                                            btnDel.setVisibility(View.VISIBLE);
                                            btnDel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (id != null) {
                                                        id = null;
                                                    }
                                                    Message msg = new Message();
                                                    msg.what = 3;
                                                    msg.obj = carInfo.getCid();
                                                    handler.sendMessage(msg);
                                                }
                                            });
                                            break;
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showShort(getContext(), currCar.getMessage());
                        }
                    } else if (currCar.getCode().equals("ERROR_NO_LOGIN")) {
                        SPUtils.remove(getContext(), "token");
                        SPUtils.remove(getContext(), "username");
                        SPUtils.remove(getContext(), "userNum");
                        SPUtils.remove(getContext(), "photo");
                        Constants.setIsTourist(true);
                        Constants.setToken("");
                    }
                    break;
                // Mileage-update reply: success changes nothing on screen, and only a non-200
                // status with an OK code shows the server's message.
                case 6:
                    System.out.println("====modify_mileage====" + AES.decrypt(response.get()));
                    try {
                        JSONObject modifyMileageJson = new JSONObject(AES.decrypt(response.get()));
                        if (modifyMileageJson.getString("code").endsWith("OK")) {
                            if (modifyMileageJson.getInt("status") == 200) {
                            } else {
                                ToastUtil.showShort(getContext(), modifyMileageJson.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

        }
    };
    /**
     * Created together with the fragment, using the Looper of the thread that constructs it, so
     * the requests below are sent from that thread. Messages 1 and 3 carry a car id in obj and
     * store it in id, while 2 and 4 read that stored id. Each message's what value is also the
     * request code of the request it sends, so its reply lands in the case with the same number in
     * httpListener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Unbind check for the car in msg.obj; the reply is handled in case 1.
                case 1:
                    id = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", id);
                        requestJson(request, jsonObject, "vip_car_unbun_check");
                        CallServer.getRequestInstance().add((BaseActivity) getContext(), 1, request, httpListener, false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Sends the confirmed unbind for the stored id; the reply is handled in case 2.
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", id);
                        requestJson(request, jsonObject, "vip_car_unbun");
                        CallServer.getRequestInstance().add((BaseActivity) getContext(), 2, request, httpListener, false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Delete check for the car in msg.obj; the reply is handled in case 3.
                case 3:
                    id = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", id);
                        requestJson(request, jsonObject, "vip_car_delete_check");
                        CallServer.getRequestInstance().add((BaseActivity) getContext(), 3, request, httpListener, false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Sends the confirmed delete for the stored id; the reply is handled in case 4.
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", id);
                        requestJson(request, jsonObject, "vip_car_delete");
                        CallServer.getRequestInstance().add((BaseActivity) getContext(), 4, request, httpListener, false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Pager adapter with one card per car, inflated from multi_car_vp_layout when the pager asks
     * for a page and removed when the pager drops it. As an inner class, its listeners start
     * activities and post to handler through the fragment, and its own carList field hides the
     * fragment's field of the same name.
     */
    class MultiCarAdapter extends PagerAdapter {
        private Context mContext;
        private List<MultiCar.DataBean> carList;

        /**
         * Points the adapter at a list. Only getCount and later instantiateItem calls see the
         * change, so notifyDataSetChanged must follow, as the list reply does.
         */
        public void setCarData(List<MultiCar.DataBean> carList) {
            this.carList = carList;
        }

        public MultiCarAdapter(Context mContext, List<MultiCar.DataBean> carList) {
            this.mContext = mContext;
            this.carList = carList;
        }

        /**
         * The page count follows the adapter's own list, which after a list reply is the same
         * object as the fragment's carList.
         */
        @Override
        public int getCount() {
            return carList.size();
        }

        /**
         * instantiateItem returns the inflated view itself as the page key, so a page matches only
         * its own view.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Builds the card for the car at position: name, plate and icon, then a background and
         * actions chosen by auth. position is captured, so the click listeners read carList again
         * when clicked.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.multi_car_vp_layout, container, false);
            System.out.println("======MultiCarAdapter===position=====" + position);
            final LinearLayout ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
            ImageView icLogo = (ImageView) view.findViewById(R.id.ic_logo);
            ImageView tvEdit = (ImageView) view.findViewById(R.id.tv_edit);
            final TextView tvBrand = (TextView) view.findViewById(R.id.tv_brand);
            TextView tvCarNum = (TextView) view.findViewById(R.id.tv_carNum);
            TextView tvCarStatus = (TextView) view.findViewById(R.id.tv_car_status);
            final TextView tvRuth = (TextView) view.findViewById(R.id.tv_ruth);
            final MultiCar.DataBean carInfo = carList.get(position);
            tvBrand.setText(carInfo.getCname());
            tvCarNum.setText(carInfo.getPlate());
            Glide.with(getContext()).load(carInfo.getIcon()).into(icLogo);
            // Auth decides the card: "1" gets edit and verify-now actions, "2" shows under-review
            // text, "3" gets an unbind action, "4" gets a re-verify action, and "5" shows
            // already-unbound text. Any other value leaves the card with no background or action.
            switch (carInfo.getAuth()) {
                case "1":
                    ll_bg.setBackground(getResources().getDrawable(R.mipmap.ic_auth_wrz));
                    tvEdit.setVisibility(View.VISIBLE);
                    tvRuth.setVisibility(View.VISIBLE);
                    tvRuth.setText("立即认证");
                    // Edit opens AddOrModifyCarActivity with type 2, the car's cid as id, carId as
                    // mid, and its name and plate.
                    tvEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), AddOrModifyCarActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("id", carInfo.getCid());
                            intent.putExtra("mid", carInfo.getCarId());
                            intent.putExtra("cname", carInfo.getCname());
                            intent.putExtra("plate", carInfo.getPlate());
                            startActivity(intent);
                        }
                    });
                    tvRuth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), AuthCarInfoActivity.class);
                            Bundle bundle = new Bundle();
                            // Changes the car's AuthInfoBean in place: its images are replaced by
                            // an empty list, the cid is copied from the car and auth is set to
                            // "1". The bean is then passed as the Serializable extra authInfo. The
                            // re-verify action for "4" keeps the images and sets only auth to "4".
                            MultiCar.DataBean.AuthInfoBean authInfo = carList.get(position).getAuthInfo();
                            ArrayList<MultiCar.DataBean.AuthInfoBean.ImgsBean> imgs = new ArrayList<>();
                            authInfo.setImgs(imgs);
                            authInfo.setCid(carList.get(position).getCid());
                            authInfo.setAuth("1");
                            bundle.putSerializable("authInfo", authInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    break;
                case "2":
                    ll_bg.setBackground(getResources().getDrawable(R.mipmap.ic_auth_rzz));
                    tvCarStatus.setVisibility(View.VISIBLE);
                    tvCarStatus.setText("该车正在后台审核中");
                    break;
                case "3":
                    ll_bg.setBackground(getResources().getDrawable(R.mipmap.ic_auth_yrz));
                    tvRuth.setVisibility(View.VISIBLE);
                    tvRuth.setText("解绑车辆");
                    // Clears id, then message 1 starts the unbind check for this car's cid.
                    tvRuth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (id != null) {
                                id = null;
                            }
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = carList.get(position).getCid();
                            handler.sendMessage(msg);
                        }
                    });
                    break;
                case "4":
                    ll_bg.setBackground(getResources().getDrawable(R.mipmap.ic_auth_rzsb));
                    tvRuth.setVisibility(View.VISIBLE);
                    tvRuth.setText("重新认证");
                    tvRuth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), AuthCarInfoActivity.class);
                            Bundle bundle = new Bundle();
                            MultiCar.DataBean.AuthInfoBean authInfo = carList.get(position).getAuthInfo();
                            authInfo.setAuth("4");
                            bundle.putSerializable("authInfo", authInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    break;
                case "5":
                    ll_bg.setBackground(getResources().getDrawable(R.mipmap.ic_auth_yjb));
                    tvCarStatus.setVisibility(View.VISIBLE);
                    tvCarStatus.setText("该车已被解除绑定");
                    break;
            }
            // The view is added to the container here and removed in destroyItem, so it stays in
            // the pager only while its page is instantiated.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
