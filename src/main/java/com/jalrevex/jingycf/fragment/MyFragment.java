/*
 * Profile screen that shows either a logged-out state or the current user's account details, and
 * sends taps on its entries to other screens. initViews inflates fragment_my and binds the fields.
 * initDatas then branches on Constants.isTourist: in tourist mode it resets the labels, otherwise
 * it queues a vip_find request under what 0. httpListener decrypts and parses that response, fills
 * the views and stores userBeanData. Click checks Constants.getToken() for each tap: an empty
 * token sends the user to LoginActivity through goActivity, otherwise the target screen opens,
 * some of them with extras taken from userBeanData.
 */
package com.jalrevex.jingycf.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.activity.AccountDetailActivity;
import com.jalrevex.jingycf.activity.LoginActivity;
import com.jalrevex.jingycf.activity.OnlineServiceActivity;
import com.jalrevex.jingycf.activity.ServiceOrderActivity;
import com.jalrevex.jingycf.activity.SetActivity;
import com.jalrevex.jingycf.activity.UserInfoActivity;
import com.jalrevex.jingycf.activity.WalletActivity;
import com.jalrevex.jingycf.activity.YouBeiActivity;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.BaseFragment;
import com.jalrevex.jingycf.bean.UserBean;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.BigDecimalUtils;
import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

public class MyFragment extends BaseFragment {
    @Bind(R.id.iv_userImage)
    CircleImageView ivUserImage;
    @Bind(R.id.tv_userName)
    TextView tvUserName;
    @Bind(R.id.tv_huiyuan)
    TextView tvHuiyuan;
    @Bind(R.id.tv_userInfo)
    TextView tvUserInfo;
    @Bind(R.id.tv_billing)
    TextView tvBilling;
    @Bind(R.id.tv_wallet)
    TextView tvWallet;
    @Bind(R.id.tv_youBei)
    TextView tvYouBei;
    @Bind(R.id.tv_safeOrder)
    TextView tvSafeOrder;
    @Bind(R.id.tv_serviceOrder)
    TextView tvServiceOrder;
    @Bind(R.id.tv_set)
    TextView tvSet;
    @Bind(R.id.tv_unLogin)
    TextView tvUnLogin;
    @Bind(R.id.ll_unLogin)
    LinearLayout llUnLogin;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.ll_wallet)
    LinearLayout ll_wallet;
    @Bind(R.id.ll_ub)
    LinearLayout ll_ub;

    /**
     * An empty token means logged out. Every case except iv_kefu checks it first, so online
     * service is the only entry that opens without logging in.
     */
    @OnClick({R.id.tv_userName, R.id.tv_safeOrder, R.id.tv_userInfo, R.id.tv_billing, R.id.ll_wallet, R.id.ll_ub,
            R.id.tv_serviceOrder, R.id.tv_set, R.id.iv_kefu})
    void Click(View view) {
        switch (view.getId()) {
            // When a token is present this case does nothing, so the name label works only as a
            // login entry.
            case R.id.tv_userName:
                if ("".equals(Constants.getToken())) {
                    goActivity();
                }
                break;
            case R.id.tv_userInfo:
                if ("".equals(Constants.getToken())) {
                    goActivity();
                    break;
                }
                // userBeanData stays null until a response with code OK arrives. A tap made before
                // then is dropped silently rather than opening the screen without data.
                if (userBeanData == null) {
                    break;
                }
                Intent userIntent = new Intent(getContext(), UserInfoActivity.class);
                // The receiving screen looks these extras up by key, so renaming a key here needs
                // the same change wherever the extra is read.
                userIntent.putExtra("phone", userBeanData.getPhone());
                userIntent.putExtra("id", userBeanData.getUnum());
                userIntent.putExtra("sex", userBeanData.getSex());
                userIntent.putExtra("photo", userBeanData.getPhoto());
                userIntent.putExtra("birthDay", userBeanData.getBirthday());
                startActivity(userIntent);
                break;
            case R.id.ll_wallet:
                if ("".equals(Constants.getToken())) {
                    goActivity();
                } else {
                    startActivity(new Intent(getContext(), WalletActivity.class));
                }
                break;
            case R.id.ll_ub:
                if ("".equals(Constants.getToken())) {
                    goActivity();
                } else {
                    startActivity(new Intent(getContext(), YouBeiActivity.class));
                }
                break;
            case R.id.tv_serviceOrder:
                if ("".equals(Constants.getToken())) {
                    goActivity();
                } else {
                    startActivity(new Intent(getContext(), ServiceOrderActivity.class));
                }
                break;
            case R.id.tv_billing:
                if ("".equals(Constants.getToken())) {
                    goActivity();
                } else {
                    Intent obIntent = new Intent(getContext(), AccountDetailActivity.class);
                    // The integer extra type 1 is the only value passed. AccountDetailActivity
                    // gets no other parameters from this screen.
                    obIntent.putExtra("type", 1);
                    startActivity(obIntent);
                }
                break;
            case R.id.tv_set:
                if ("".equals(Constants.getToken())) {
                    goActivity();
                } else {
                    Intent intent = new Intent(getContext(), SetActivity.class);
                    // The settings screen still opens when user data has not loaded yet. In that
                    // case it simply gets no phone extra.
                    if (userBeanData != null) {
                        intent.putExtra("phone", userBeanData.getPhone());
                    }
                    startActivity(intent);
                }
                break;
            case R.id.iv_kefu:
                startActivity(new Intent(getContext(), OnlineServiceActivity.class));
                break;
        }
    }

    /**
     * Holds the last successfully parsed user record. It is written only by httpListener on code
     * OK and read by Click.
     */
    private UserBean.DataBean userBeanData;
    /**
     * The what argument matches the number given when the request is queued. Only 0, the vip_find
     * request from initDatas, is handled; any other value is ignored.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 0:
                    try {
                        System.out.println("====userInfo====" + AES.decrypt(response.get()));
                        Gson gson = new Gson();
                        // The body is decrypted before Gson parses it. Any failure in decrypting,
                        // parsing, a null code or a null level is caught below and only printed,
                        // which leaves the views as they were.
                        UserBean userBean = gson.fromJson(AES.decrypt(response.get()), UserBean.class);
                        if (userBean.getCode().equals("OK")) {
                            userBeanData = userBean.getData();
                            // The phone is saved in SPUtils under "phone". The ERROR_NO_LOGIN
                            // branch below does not remove this key.
                            SPUtils.put(getContext(), "phone", userBeanData.getPhone());
                            System.out.println("=====photo=======" + "http://static.media-host.example" + userBeanData.getPhoto());
                            // The avatar is loaded only when the photo path is non-empty.
                            // Otherwise the image already shown is kept.
                            if (userBeanData.getPhoto() != null && !"".equals(userBeanData.getPhoto())) {
                                Glide.with(getContext()).load("http://static.media-host.example" + userBeanData.getPhoto()).centerCrop().into(ivUserImage);
                            }
                            tvUserName.setText(userBeanData.getUnum());
                            // Only levels L1 and L2 change the icon and label. Any other level
                            // leaves whatever was shown before.
                            if (userBeanData.getLevel().equals("L1")) {
                                ivImg.setImageResource(R.mipmap.ic_hui_yuan);
                                tvHuiyuan.setText("普通会员");
                            } else if (userBeanData.getLevel().equals("L2")) {
                                ivImg.setImageResource(R.mipmap.vip);
                                tvHuiyuan.setText("VIP会员");
                            }
                            // An amount of exactly 0.0 shows empty text instead of a rounded zero.
                            // Quantity is always shown, for example 3 becomes "3个".
                            if (userBeanData.getAmount() != 0.0) {
                                tvWallet.setText(BigDecimalUtils.round(userBeanData.getAmount()) + "元");
                            } else {
                                tvWallet.setText("");
                            }
                            tvYouBei.setText(userBeanData.getQuantity() + "个");
                        } else if (userBean.getCode().equals("ERROR_NO_LOGIN")) {
                            // Session no longer valid: drop the stored login and fall back to tourist mode
                            System.out.println("=====user=code====" + userBean.getCode());
                            System.out.println("=====user=status====" + userBean.getStatus());
                            // Only the stored login keys and the two Constants values are reset
                            // here. The views keep their current content until initDatas next runs
                            // with the tourist flag set.
                            SPUtils.remove(getContext(), "token");
                            SPUtils.remove(getContext(), "username");
                            SPUtils.remove(getContext(), "userNum");
                            SPUtils.remove(getContext(), "photo");
                            Constants.setIsTourist(true);
                            Constants.setToken("");
                        } else {
                            System.out.println("=====user=code==2==" + userBean.getCode());
                            System.out.println("=====user=status==2==" + userBean.getStatus());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // Failures are only logged, so the screen keeps its previous content. String.valueOf
            // turns a null message into the text "null".
            Log.e("====myFragment===", String.valueOf(exception.getMessage()));
        }
    };

    /**
     * Opens LoginActivity with activity_in_anim as the enter animation and no exit animation.
     * getActivity() must be non-null, so this works only while the fragment is attached.
     */
    private void goActivity() {
        startActivity(new Intent(getContext(), LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.activity_in_anim, 0);
    }

    /**
     * No arguments bundle is set. All state comes from Constants and the network response.
     */
    public static MyFragment newInstance() {
        MyFragment myFragment = new MyFragment();
        return myFragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        System.out.println("=====init=MyFragment==onStart=");
    }

    @Override
    protected void initViews() {
        System.out.println("=====init=MyFragment===initViews=");
        // view and inflater are inherited fields. The layout is inflated without a parent, and
        // ButterKnife.bind must follow the inflate because it looks the fields up inside this
        // view.
        view = inflater.inflate(R.layout.fragment_my, null);
        ButterKnife.bind(this, view);
    }


    @Override
    protected void initDatas() {
        System.out.println("=====init=MyFragment===initDatas=");

        // The display depends on isTourist, while Click depends on the token. The ERROR_NO_LOGIN
        // branch updates both so the two stay in step.
        if (Constants.isTourist()) {
            System.out.println("=====myFr====" + Constants.isTourist());
            System.out.println("=====getToken====" + !"".equals(Constants.getToken()));
            tvUnLogin.setVisibility(View.VISIBLE);
            llUnLogin.setVisibility(View.GONE);
            tvUserName.setText("立即登录");
            tvWallet.setText("");
            tvYouBei.setText("");
            ivUserImage.setImageResource(R.mipmap.ic_user_default_image);
        } else {
            tvUnLogin.setVisibility(View.GONE);
            llUnLogin.setVisibility(View.VISIBLE);
            System.out.println("=====myFr====" + Constants.isTourist());
            try {
                JSONObject parmsJson = new JSONObject();
                // The inherited request is prepared with an empty parameter object under vip_find
                // and queued with what 0 for httpListener. The cast requires the host to be a
                // BaseActivity; if it is not, the ClassCastException is caught below and no
                // request is sent.
                requestJson(request, parmsJson, "vip_find");
                CallServer.getRequestInstance().add((BaseActivity) getContext(), 0, request, httpListener, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
