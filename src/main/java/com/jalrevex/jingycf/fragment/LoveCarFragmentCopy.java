/*
 * Shows the user's cars as swipeable cards with a details panel below them, and drives the unbind,
 * delete and mileage-edit requests for those cars. initDatas asks the server for the full car list
 * under request code 0. Its reply builds a MultiCarAdapter and the dot indicators, then asks for
 * the first car's details under code 5; each later page change asks again for the selected car.
 * Every reply lands in one HttpListener that switches on the request code. Button clicks post
 * messages to a Handler, which sends check requests (1, 3) and, once the user confirms a dialog,
 * the real unbind or delete (2, 4), carrying the chosen car in the id field. A two-image guide
 * appears until a preference flag is stored.
 */
package com.jalrevex.jingycf.fragment;

import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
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

/**
 * 爱车
 */
public class LoveCarFragmentCopy extends BaseFragment {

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


    /**
     * Replaced by a new adapter on every non-empty list reply rather than updated in place.
     */
    private MultiCarAdapter carAdapter;


    /**
     * Dot indicators in page order, one per car, so index i marks page i; created on the first
     * non-empty list reply and cleared before each rebuild.
     */
    private List<ImageView> tips;
    /**
     * Cars from the latest list reply; null until that first reply arrives.
     */
    private List<MultiCar.DataBean> carList;
    /**
     * Cid of the car whose unbind or delete is in progress. The handler stores it when it sends a
     * check request and reads it again when the user confirms, so the check and the confirmed
     * request both target the same car.
     */
    private String id;

    /**
     * Creates the fragment with no arguments; all of its data comes from the server once initDatas
     * runs.
     */
    public static LoveCarFragmentCopy newInstance() {
        LoveCarFragmentCopy fragment = new LoveCarFragmentCopy();
        return fragment;
    }


    /**
     * Pages the car cards. Each page is a freshly inflated card whose background and buttons
     * depend on the car's auth value, and the card view itself is the key object handed back to
     * the ViewPager.
     */
    class MultiCarAdapter extends PagerAdapter {

        private Context mContext;
        private List<MultiCar.DataBean> carList;

        /**
         * Swaps only the list reference; the pager re-reads the count only after
         * notifyDataSetChanged is called.
         */
        public void setCarData(List<MultiCar.DataBean> carList) {
            this.carList = carList;
        }

        public MultiCarAdapter(Context mContext, List<MultiCar.DataBean> carList) {
            this.mContext = mContext;
            this.carList = carList;
        }

        @Override
        public int getCount() {
            // Page count follows the list size, so three cars give pages 0 to 2.
            return carList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check works because instantiateItem returns the inflated card itself as
            // the page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A new card is inflated for every page the pager requests and nothing is recycled;
            // attachToRoot is false because the card is added to the container by hand further
            // down.
            View view = LayoutInflater.from(mContext).inflate(R.layout.multi_car_vp_layout, container, false);
            System.out.println("======MultiCarAdapter===position=====" + position);
            LinearLayout ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
            ImageView icLogo = (ImageView) view.findViewById(R.id.ic_logo);
            ImageView tvEdit = (ImageView) view.findViewById(R.id.tv_edit);
            TextView tvBrand = (TextView) view.findViewById(R.id.tv_brand);
            TextView tvCarNum = (TextView) view.findViewById(R.id.tv_carNum);
            TextView tvCarStatus = (TextView) view.findViewById(R.id.tv_car_status);
            TextView tvRuth = (TextView) view.findViewById(R.id.tv_ruth);


            // Final so the click listeners below can still read this car's fields when they fire.
            final MultiCar.DataBean carInfo = carList.get(position);
            tvBrand.setText(carInfo.getCname());
            tvCarNum.setText(carInfo.getPlate());
            Glide.with(getContext()).load(carInfo.getIcon()).into(icLogo);


            // The auth value chooses background and actions: "1" gets an edit icon and a button to
            // start authentication, "2" and "5" only a status line, "3" an unbind button, and "4"
            // a button to authenticate again. Any other value matches no case and keeps the
            // layout's defaults with no extra button.
            switch (carInfo.getAuth()) {

                case "1":

                    ll_bg.setBackground(getResources().getDrawable(R.mipmap.ic_auth_wrz));
                    tvEdit.setVisibility(View.VISIBLE);

                    tvRuth.setVisibility(View.VISIBLE);
                    tvRuth.setText("立即认证");

                    // Opens the car editor in modify mode (type 2), passing this car's cid, model
                    // id, name and plate.
                    tvEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(),AddOrModifyCarActivity.class);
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
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), AuthCarInfoActivity.class);
                            Bundle bundle = new Bundle();
                            // The car's auth record is changed in place: it gets an empty image
                            // list, this car's cid and auth "1" before being serialized into the
                            // bundle, so the auth screen starts with no photos.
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
                    tvRuth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The old id is cleared here, and the handler then sets it to this
                            // car's cid on message 1 before it builds the unbind check request.
                            if (LoveCarFragmentCopy.this.id != null) {
                                LoveCarFragmentCopy.this.id = null;
                            }
                            // Unbinding goes through the handler: message 1 only sends the check
                            // request, and the real unbind happens only after a reply with flag 1
                            // and a confirmed dialog.
                            Message message = new Message();
                            message.what = 1;
                            message.obj = carList.get(position).getCid();
                            handler.sendMessage(message);
                        }
                    });
                    break;

                case "4":

                    ll_bg.setBackground(getResources().getDrawable(R.mipmap.ic_auth_rzsb));

                    tvRuth.setVisibility(View.VISIBLE);
                    tvRuth.setText("重新认证");

                    tvRuth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), AuthCarInfoActivity.class);
                            Bundle bundle = new Bundle();
                            // Unlike state "1", the record keeps its existing images; only its
                            // auth value is set to "4" before it goes to the auth screen.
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

            // The card has to be added to the container here, because the pager itself only
            // receives the key object.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container,int position,Object object) {
            // Removes a card the pager no longer keeps; the object is the same view that
            // instantiateItem returned.
            container.removeView((View)object);
        }
    }


    /**
     * Inflates the layout and binds the fields first, since every later step here uses bound
     * views; the car list itself is loaded afterwards by initDatas.
     */
    @Override
    protected void initViews() {
        view = inflater.inflate(R.layout.fragment_love_car,null);
        ButterKnife.bind(this,view);
        tvTitle.setText("爱车");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("添加爱车");


        // The guide runs only while the isShow preference is false. showSecondImage stores true,
        // so a user who closes the first image with back instead of tapping it sees the guide
        // again next time.
        boolean isShow = (boolean) SPUtils.get(getActivity(), "isShow", false);
        if (!isShow) {
            showFirstImage(R.drawable.ic_add_car);
        }
        // Each page change loads the selected car's details and recolors the dots.
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("======viewPage==position===" + position);
                if (carList != null && carList.size() != 0) {
                    // Sends a details request under code 5 for the card now shown, so the panel
                    // below always describes the visible car.
                    initData(carList.get(position).getCid());
                }
                System.out.println("=====carList=====" + carList.size());
                // Marks the selected dot with ic_line_1 and every other dot with ic_line_2; with
                // three cars and position 1, dot 1 gets ic_line_1 while dots 0 and 2 get
                // ic_line_2.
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

    }


    /**
     * Called through the binder's debounced listener; tv_right is the add-car button, which the
     * list reply hides once three cars exist.
     */
    @OnClick({R.id.tv_right})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Starts adding a car at series selection, passing type 1.
                Intent intent = new Intent(getContext(),FitCarSeriesActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;

        }

    }

    /**
     * Loads the full car list. It uses the same vip_car_list endpoint as initData, but with an
     * empty cid and request code 0, so the reply is handled as the list rather than as one car's
     * details.
     */
    @Override
    protected void initDatas() {

        System.out.println("====LoveCarFragment==initDatas=");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("random", "1");
            jsonObject.put("cid","");
            requestJson(request, jsonObject, "vip_car_list");
            // The shared request filled by requestJson is queued under code 0, and its reply
            // reaches httpListener.onSucceed with what equal to 0. If building the JSON throws,
            // the exception is only printed and no request is sent.
            CallServer.getRequestInstance().add((BaseActivity) getContext(), 0, request, httpListener, false, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for one car's details; the reply is handled under code 5, where only the first entry of
     * the returned data is used.
     */
    private void initData(String cid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("random", "1");
            jsonObject.put("cid",cid);
            requestJson(request, jsonObject, "vip_car_list");
            CallServer.getRequestInstance().add((BaseActivity) getContext(), 5, request, httpListener, false, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one dot per car, with the first marked as selected to match page 0, and appends each
     * dot to tips in page order. tips must already exist and be empty, since this method only adds
     * to it.
     */
    private void initPoint(int size) {
        group.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.ic_line_1);
            } else {
                imageView.setBackgroundResource(R.mipmap.ic_line_2);
            }
            tips.add(imageView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The margins add 20 pixels on each side, so neighbouring dots sit 40 pixels apart.
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;
            group.addView(imageView, layoutParams);

        }
    }

    /**
     * 回调接口
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        // Every reply for this fragment arrives here and is told apart by the request code: 0
        // list, 1 unbind check, 2 unbind, 3 delete check, 4 delete, 5 car details, 6 mileage edit.
        // Each body goes through AES.decrypt before it is parsed.
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Once onDestroyView has unbound the views, a late reply has nothing left to show.
            if (viewPage == null) {
                return;
            }
            switch (what) {
                case 0://车辆列表
                    System.out.println("====getCarList===="+ AES.decrypt(response.get()));
                    // Gson maps the decrypted body onto MultiCar, whose getData holds the car
                    // entries.
                    MultiCar multiCar = new Gson().fromJson(AES.decrypt(response.get()), MultiCar.class);
                    // When the code is OK, a status other than 200 shows the server message. Any
                    // other code is acted on only when it is ERROR_NO_LOGIN.
                    if (multiCar.getCode().equals("OK")) {
                        if (multiCar.getStatus() == 200) {
                            if (multiCar.getData() != null) {
                                if (carList != null) {
                                    // Empties the previous list before the field is pointed at the
                                    // new one.
                                    carList.removeAll(carList);
                                }
                                carList = multiCar.getData();
                                // An empty list shows the no-car panel and hides the scroll view,
                                // and the pager and dots are left untouched.
                                if (carList.size() == 0) {
                                    llWithoutCar.setVisibility(View.VISIBLE);
                                    slView.setVisibility(View.GONE);
                                } else {
                                    llWithoutCar.setVisibility(View.GONE);
                                    slView.setVisibility(View.VISIBLE);
                                    // The add button hides at exactly three cars: with two it
                                    // stays visible, with three it is gone.
                                    if(carList.size() == 3){
                                        tvRight.setVisibility(View.GONE);
                                    }else{
                                        tvRight.setVisibility(View.VISIBLE);
                                    }
                                    // tips is created on the first list and cleared on later ones,
                                    // so initPoint always starts from an empty indicator list.
                                    carAdapter = new MultiCarAdapter(getContext(), carList);
                                    if (tips != null) {
                                        tips.clear();
                                    } else {
                                        tips = new ArrayList<>();
                                    }

                                    initPoint(carList.size());
                                    carAdapter.setCarData(carList);
                                    // Setting the adapter reloads the pages, and the first car's
                                    // details are requested right after so the panel matches the
                                    // first card.
                                    viewPage.setAdapter(carAdapter);
                                    carAdapter.notifyDataSetChanged();
                                    initData(carList.get(0).getCid());
                                }
                            }
                        } else {
                            ToastUtil.showShort(getContext(), multiCar.getMessage());
                        }
                    } else {
                        if (multiCar.getCode().equals("ERROR_NO_LOGIN")) {
                            // A not-logged-in code opens the login screen and finishes the host
                            // activity.
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            getActivity().finish();
                        }
                    }
                    break;
                case 1:
                    System.out.println("====unBindCarCheck===="+ AES.decrypt(response.get()));
                    try {

                        JSONObject unbindJson = new JSONObject(AES.decrypt(response.get()));
                        // Here any code ending in OK counts as success. In the data, flag "0" only
                        // shows the server message, flag "1" asks the user to confirm, and any
                        // other flag does nothing.
                        if (unbindJson.getString("code").endsWith("OK")) {
                            if (unbindJson.getInt("status") == 200) {
                                final String flag = unbindJson.getJSONObject("data").getString("flag");
                                if (flag.equals("0")) {
                                    ToastUtil.showShort(getContext(), unbindJson.getJSONObject("data").getString("msg"));
                                } else if (flag.equals("1")) {
                                    final SelfDialog selfDialog = new SelfDialog(getContext());
                                    selfDialog.setTitle("温馨提示");
                                    selfDialog.setMessage(unbindJson.getJSONObject("data").getString("msg"));
                                    selfDialog.setYesOnclickListener("确认", new SelfDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            // Message 2 sends the real unbind for the car that
                                            // message 1 stored in id.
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
                case 2:
                    System.out.println("====unBindCar===="+ AES.decrypt(response.get()));
                    try {
                        JSONObject unbindCarJson = new JSONObject(AES.decrypt(response.get()));
                        if (unbindCarJson.getString("code").endsWith("OK")) {
                            if (unbindCarJson.getInt("status") == 200) {
                                // An unbind changes the car's card as well, so the whole list is
                                // reloaded, and with it the first car's details.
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
                case 3:
                    System.out.println("====delCarCheck===="+AES.decrypt(response.get()));
                    try {

                        JSONObject deleteCheckJson = new JSONObject(AES.decrypt(response.get()));
                        // Same flag handling as the unbind check: flag "0" shows the message, flag
                        // "1" asks for confirmation before deleting.
                        if (deleteCheckJson.getString("code").endsWith("OK")) {
                            if (deleteCheckJson.getInt("status") == 200) {
                                final String flag = deleteCheckJson.getJSONObject("data").getString("flag");
                                if (flag.equals("0")) {
                                    ToastUtil.showShort(getContext(), deleteCheckJson.getJSONObject("data").getString("msg"));
                                } else if (flag.equals("1")) {
                                    final SelfDialog selfDialog = new SelfDialog(getContext());
                                    selfDialog.setTitle("温馨提示");
                                    selfDialog.setMessage(deleteCheckJson.getJSONObject("data").getString("msg"));
                                    selfDialog.setYesOnclickListener("确认", new SelfDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            // Message 4 sends the delete for the car that message
                                            // 3 stored in id.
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
                case 4:
                    System.out.println("====delCar===="+AES.decrypt(response.get()));
                    try {
                        JSONObject deleteCarJson = new JSONObject(AES.decrypt(response.get()));
                        if (deleteCarJson.getString("code").endsWith("OK")) {
                            if (deleteCarJson.getInt("status") == 200) {
                                // A successful delete reloads the list, which rebuilds the pager
                                // and dots and requests the first car's details again.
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
                case 5:    //查询爱车信息

                    System.out.println("====getCurrentCarInfo===="+AES.decrypt(response.get()));
                    // Final so the mileage and button listeners set below can read this reply's
                    // car.
                    final MultiCar currCar = new Gson().fromJson(AES.decrypt(response.get()), MultiCar.class);
                    if (currCar.getCode().equals("OK")) {
                        if (currCar.getStatus() == 200) {
                            // A missing or empty data list leaves the panel exactly as it was.
                            if (currCar.getData() != null && currCar.getData().size() != 0) {
                                final MultiCar.DataBean carInfo = currCar.getData().get(0);
                                // An empty next-time string shows the fixed placeholder text
                                // instead.
                                if (!("".equals(carInfo.getNextTime()))) {
                                    tvByTime.setText(carInfo.getNextTime());
                                } else {
                                    tvByTime.setText("暂无");
                                }
                                // Resets the panel before this car's state is applied, because all
                                // cars share these views; without the reset, a delete button or
                                // insurance info from the previously shown car would stay visible.
                                tvReason.setVisibility(View.GONE);
                                btnDel.setVisibility(View.GONE);
                                llLookIns.setVisibility(View.GONE);
                                ivInsLogo.setVisibility(View.INVISIBLE);
                                tvInsBuy.setVisibility(View.VISIBLE);
                                tvInsBuy.setText("您的车还处于裸奔状态，请尽快购买保险哦~");
                                llLayout.setVisibility(View.GONE);


                                // A mileage of "-1" means none is recorded, so the field is
                                // cleared and shows a hint instead.
                                if (!(carInfo.getMileage().equals("-1"))) {
                                    keyBoardEtDis.setText(carInfo.getMileage());
                                } else {
                                    keyBoardEtDis.setText("");
                                    keyBoardEtDis.setHint("请输入车辆行驶里程");
                                }

                                // Each details reply replaces the listener, so a mileage entry is
                                // saved for the car whose details arrived last.
                                keyBoardEtDis.setListener(new KeyboardEditText.OnKeyClickListener() {
                                    @Override
                                    public void onKeyClick(String string) {
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("id", carInfo.getCid());
                                            // Input that Integer.parseInt rejects throws inside
                                            // this try, so no mileage request is sent for it.
                                            jsonObject.put("mileage", Integer.parseInt(string));
                                            requestJson(request, jsonObject, "vip_edit_mileage");
                                            // Queued under code 6; that reply shows a message only
                                            // when its status is not 200.
                                            CallServer.getRequestInstance().add((BaseActivity) getContext(), 6, request, httpListener, false, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                // The auth value adds panel content: "1" only the delete button,
                                // "2" nothing, "3" and "5" the insurance block plus the delete
                                // button, and "4" the remark plus the delete button.
                                switch (carInfo.getAuth()) {
                                    case "1":


                                        btnDel.setVisibility(View.VISIBLE);
                                        btnDel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The handler's message 3 stores this car's cid in
                                                // id and sends the delete check; the real delete
                                                // follows only after a confirmed dialog.
                                                if (LoveCarFragmentCopy.this.id != null) {
                                                    LoveCarFragmentCopy.this.id = null;
                                                }
                                                Message message = new Message();
                                                message.what = 3;
                                                message.obj = carInfo.getCid();
                                                handler.sendMessage(message);
                                            }
                                        });
                                        break;
                                    case "2":


                                        // Nothing is added beyond the reset, so this state keeps
                                        // the default prompt and has no delete button.
                                        break;
                                    case "3":
                                        // The insurance block appears only when insurance data has
                                        // a non-empty insId; otherwise the default prompt from the
                                        // reset stays.
                                        if (carInfo.getInsInfo() != null) {
                                            if (carInfo.getInsInfo().getInsId() != null && !("".equals(carInfo.getInsInfo().getInsId()))) {
                                                if (carInfo.getInsInfo().getLogo() != null && !("".equals(carInfo.getInsInfo().getLogo()))) {
                                                    ivInsLogo.setVisibility(View.VISIBLE);
                                                    // The logo field holds a path that is appended to a
                                                    // fixed host prefix.
                                                    Glide.with(getContext()).load("http://static.example" + carInfo.getInsInfo().getLogo()).into(ivInsLogo);
                                                }

                                                // The day count chooses what is shown: "12" shows
                                                // the days row with 12, "0" shows the expiry-today
                                                // prompt, and a negative value matches neither
                                                // branch and keeps the default prompt from the
                                                // reset.
                                                if (Integer.parseInt(carInfo.getInsInfo().getDay()) > 0) {
                                                    tvInsBuy.setVisibility(View.GONE);
                                                    llLayout.setVisibility(View.VISIBLE);
                                                    tvDay.setText(carInfo.getInsInfo().getDay());
                                                } else {
                                                    if (Integer.parseInt(carInfo.getInsInfo().getDay()) == 0) {
                                                        tvInsBuy.setVisibility(View.VISIBLE);
                                                        tvInsBuy.setText("温馨提醒: 您的保险今天到期,请尽快续保!");
                                                        llLayout.setVisibility(View.GONE);
                                                    }
                                                }
                                                // Opens the insurance order detail for this policy
                                                // id, passing status "70" and temp 2.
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
                                            public void onClick(View view) {
                                                if (LoveCarFragmentCopy.this.id != null) {
                                                    LoveCarFragmentCopy.this.id = null;
                                                }
                                                Message message = new Message();
                                                message.what = 3;
                                                message.obj = carInfo.getCid();
                                                handler.sendMessage(message);
                                            }
                                        });
                                        break;
                                    case "4":


                                        tvReason.setVisibility(View.VISIBLE);
                                        // The remark from the reply is shown as this car's reason
                                        // text.
                                        tvReason.setText(carInfo.getRemark());


                                        btnDel.setVisibility(View.VISIBLE);
                                        btnDel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (LoveCarFragmentCopy.this.id != null) {
                                                    LoveCarFragmentCopy.this.id = null;
                                                }
                                                Message message = new Message();
                                                message.what = 3;
                                                message.obj = carInfo.getCid();
                                                handler.sendMessage(message);
                                            }
                                        });
                                        break;
                                    case "5":

                                        // Same insurance and delete handling as state "3".
                                        if (carInfo.getInsInfo() != null) {
                                            if (carInfo.getInsInfo().getInsId() != null && !("".equals(carInfo.getInsInfo().getInsId()))) {
                                                if (carInfo.getInsInfo().getLogo() != null && !("".equals(carInfo.getInsInfo().getLogo()))) {
                                                    ivInsLogo.setVisibility(View.VISIBLE);
                                                    Glide.with(getContext()).load("http://static.example" + carInfo.getInsInfo().getLogo()).into(ivInsLogo);
                                                }
                                                if (Integer.parseInt(carInfo.getInsInfo().getDay()) > 0) {
                                                    tvInsBuy.setVisibility(View.GONE);
                                                    llLayout.setVisibility(View.VISIBLE);
                                                    tvDay.setText(carInfo.getInsInfo().getDay());
                                                } else {
                                                    if (Integer.parseInt(carInfo.getInsInfo().getDay()) == 0) {
                                                        tvInsBuy.setVisibility(View.VISIBLE);
                                                        tvInsBuy.setText("温馨提醒: 您的保险今天到期,请尽快续保!");
                                                        llLayout.setVisibility(View.GONE);
                                                    }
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
                                            public void onClick(View view) {
                                                if (LoveCarFragmentCopy.this.id != null) {
                                                    LoveCarFragmentCopy.this.id = null;
                                                }
                                                Message message = new Message();
                                                message.what = 3;
                                                message.obj = carInfo.getCid();
                                                handler.sendMessage(message);
                                            }
                                        });
                                        break;
                                }
                            }
                        } else {
                            ToastUtil.showShort(getContext(), currCar.getMessage());
                        }
                    } else {
                        if (currCar.getCode().equals("ERROR_NO_LOGIN")) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            getActivity().finish();
                        }
                    }
                    break;
                case 6:
                    System.out.println("====modify_mileage===="+AES.decrypt(response.get()));
                    try {
                        JSONObject modifyMileageJson = new JSONObject(AES.decrypt(response.get()));
                        // A successful edit shows nothing; only a failing status shows the server
                        // message.
                        if (modifyMileageJson.getString("code").endsWith("OK")) {
                            if (!(modifyMileageJson.getInt("status") == 200)) {
                                ToastUtil.showShort(getContext(), modifyMileageJson.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Failed requests are ignored: no message is shown and no view changes.
        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

        }
    };
    /**
     * Runs on the looper of the thread that constructs the fragment and turns card, button and
     * dialog actions into requests. Messages 1 and 3 store the car's cid in id and send a check; 2
     * and 4 reuse that id, so a confirmation always acts on the car that was checked last.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LoveCarFragmentCopy.this.id = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", id);
                        requestJson(request, jsonObject, "vip_car_unbun_check");
                        CallServer.getRequestInstance().add((BaseActivity) getContext(), 1, request, httpListener, false, false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // No cid travels with message 2; the id set by the preceding message 1 is
                        // used.
                        jsonObject.put("id", id);
                        requestJson(request, jsonObject, "vip_car_unbun");
                        CallServer.getRequestInstance().add((BaseActivity) getContext(), 2, request, httpListener, false, false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    LoveCarFragmentCopy.this.id = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", id);
                        requestJson(request, jsonObject, "vip_car_delete_check");
                        CallServer.getRequestInstance().add((BaseActivity) getContext(), 3, request, httpListener, false, false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Likewise, the delete uses the id set by the preceding message 3.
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
     * Shows the first guide image as a full-screen dialog; tapping the image opens the second
     * image and closes this one.
     */
    private void showFirstImage(final int imgId) {
        View imgEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout, null);
        final Dialog dialog = new Dialog(getContext(), R.style.dialog);// 创建自定义样式dialog
        ImageView img = (ImageView) imgEntryView.findViewById(R.id.image);
        img.setAdjustViewBounds(true);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(imgId);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSecondImage(R.mipmap.ic_look_car);
                dialog.cancel();
            }
        });
        dialog.setContentView(imgEntryView); // 设置布局
        dialog.show();

        // Removing the decor padding and setting both sizes to match the parent makes the image
        // fill the screen.
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    private void showSecondImage(final int imgId) {
        // The flag is stored as soon as the second image opens, so the guide will not appear again
        // even if this dialog is closed with back.
        SPUtils.put(getActivity(), "isShow", true);
        View imgEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout, null);
        final Dialog dialog = new Dialog(getContext(), R.style.dialog);// 创建自定义样式dialog
        ImageView img = (ImageView) imgEntryView.findViewById(R.id.image);
        img.setAdjustViewBounds(true);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(imgId);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the second image only closes it, which ends the guide.
                dialog.cancel();
            }
        });
        dialog.setContentView(imgEntryView); // 设置布局
        dialog.show();
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    /**
     * Unbinding nulls the bound fields, which is what the viewPage check in onSucceed looks for
     * when a reply arrives late.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
