/*
 * Builds a screen from a pull-to-refresh area, a five-cell service grid, a rotating banner and a
 * list of companies fetched from the server. initViews inflates and binds the layout and prepares
 * the grid and list. initDatas then sets the tourist flag and location label and fires the home
 * request, and each pull-down refresh repeats that request. The home request (what 1) and the
 * grid's first-cell check (what 0) both go through CallServer to the shared httpListener, which
 * decrypts with AES, parses with Gson, and then updates views or starts activities. A reply coded
 * ERROR_NO_LOGIN clears the stored login and puts the app back into tourist mode.
 */
package com.jalrevex.jingycf.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.jalrevex.jingycf.App;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.activity.AgreementActivity;
import com.jalrevex.jingycf.activity.BussinessActivity;
import com.jalrevex.jingycf.activity.ChooseCarActivity;
import com.jalrevex.jingycf.activity.DevelopingActivity;
import com.jalrevex.jingycf.activity.DoorFliterActivity;
import com.jalrevex.jingycf.activity.DoorSearchActivity;
import com.jalrevex.jingycf.activity.InsuranceActivity;
import com.jalrevex.jingycf.activity.InvitationCodeActivity;
import com.jalrevex.jingycf.activity.LocationSearchActivity;
import com.jalrevex.jingycf.activity.LoginActivity;
import com.jalrevex.jingycf.activity.MessageActivity;
import com.jalrevex.jingycf.adapter.BannerImageHolderView;
import com.jalrevex.jingycf.adapter.HomeRecyclerAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.BaseFragment;
import com.jalrevex.jingycf.bean.CarInsJudge;
import com.jalrevex.jingycf.bean.HomePage;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.BGACarServerRefreshViewHolder;
import com.jalrevex.jingycf.widget.MyScrollView;
import com.yolanda.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own refresh delegate, so pulling the refresh layout down calls
 * onBGARefreshLayoutBeginRefreshing here.
 */
public class CarLifeFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * Parallel to titles: initGVData reads both arrays at the same index, so they must stay the
     * same length or its loop throws ArrayIndexOutOfBoundsException.
     */
    private int[] drawableIds;
    /**
     * titles.length also decides which grid position opens the placeholder screen: the last one,
     * index 4 with the current five titles.
     */
    private String[] titles;
    /**
     * These bound fields are package-private because CarLifeFragment$$ViewBinder, in the same
     * package, assigns them directly. They are null before ButterKnife.bind in initViews and after
     * unbind.
     */
    @Bind(R.id.data)
    RecyclerView mDataRv;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.gv_view)
    GridView gridview;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.iv_msg)
    ImageView ivMsg;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.iv_location_error)
    ImageView ivLocationError;
    @Bind(R.id.iv_region)
    ImageView ivRegion;
    @Bind(R.id.myScrollView)
    MyScrollView myScrollView;
    @Bind(R.id.home_banner)
    ConvenientBanner homeBanner;

    /**
     * Recreated on each home reply that allows the invitation badge, and set to null on each reply
     * that does not.
     */
    private TranslateAnimation badgeAnimation;
    /**
     * Absolute image addresses for the banner, refilled in place by initBanner from each reply's
     * banner list.
     */
    private List<String> bannerUrl;

    /**
     * Backing rows for the grid's SimpleAdapter, one map per cell with keys title and drawable.
     * The grid click handler also reads title from it by position.
     */
    private List<Map<String, Object>> simpleList;
    /**
     * Replaced by a new adapter on every home reply that contains companies.
     */
    private HomeRecyclerAdapter mAdapter;
    private String cid;
    private String auth;

    @Override
    public void onStop() {
        super.onStop();
    }

    public static CarLifeFragment newInstance() {
        CarLifeFragment fragment = new CarLifeFragment();
        return fragment;
    }

    /**
     * Builds the request body from the app's current city, longitude and latitude and queues it
     * with what 1, so the reply lands in case 1 of httpListener. The same request object is handed
     * to requestGuestJson and then to CallServer. If anything throws, the error is printed and
     * nothing is queued.
     */
    private void getHomeData() {
        try {
            JSONObject homePageJson = new JSONObject();
            homePageJson.put("city", App.getCity());
            homePageJson.put("lng", App.getLongitude());
            homePageJson.put("lat", App.getLatitude());
            requestGuestJson(request, homePageJson, "vip_homepage2");
            // The cast assumes the host is a BaseActivity. Any other host throws
            // ClassCastException, which the catch below absorbs.
            CallServer.getRequestInstance().add((BaseActivity) getContext(), 1, request, httpListener, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both requests, which what tells apart: 0 is the grid's first-cell check and 1 is
     * the home data. Each branch decrypts the body with AES before Gson parses it. Decrypt or
     * parse errors, and a null code, are caught and printed inside that branch.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 0://判断车险地区
                    try {
                        Log.i("====car_judge====", AES.decrypt(response.get()));
                        final CarInsJudge carInsJudge = new Gson().fromJson(AES.decrypt(response.get()), CarInsJudge.class);
                        // Only a code of OK is acted on, and any other code is ignored in this
                        // branch. OK with a status other than 200 shows the server's message as a
                        // toast.
                        if (carInsJudge.getCode().equals("OK")) {
                            if (carInsJudge.getStatus() == 200) {
                                if (carInsJudge.getData() != null) {
                                    // auth 0 and 1 both open InsuranceActivity carrying that
                                    // value, while 2 depends on the car list below. Any other
                                    // value, or missing data, does nothing.
                                    switch (carInsJudge.getData().getAuth()) {
                                        case "0":
                                            Intent intent = new Intent(getContext(), InsuranceActivity.class);
                                            intent.putExtra("auth", "0");
                                            startActivity(intent);
                                            break;
                                        case "1":
                                            Intent intent1 = new Intent(getContext(), InsuranceActivity.class);
                                            intent1.putExtra("auth", "1");
                                            startActivity(intent1);
                                            break;
                                        case "2":
                                            // With exactly one car, a canBuy flag of Y opens
                                            // InsuranceActivity with that car's id, and any other
                                            // flag shows a toast. With zero or several cars the
                                            // whole list goes to ChooseCarActivity; for example,
                                            // two cars always go to the chooser whatever their
                                            // flags.
                                            if (carInsJudge.getData().getCarInfo().size() == 1) {
                                                if (carInsJudge.getData().getCarInfo().get(0).getCanBuy().equals("Y")) {
                                                    Intent intent2 = new Intent(getContext(), InsuranceActivity.class);
                                                    intent2.putExtra("auth", "2");
                                                    intent2.putExtra("carId", carInsJudge.getData().getCarInfo().get(0).getCarId());
                                                    startActivity(intent2);
                                                } else {
                                                    ToastUtil.showShort(getContext(), "您的车辆所在区域暂无保险业务开展，请耐心等待！！");
                                                }
                                            } else {
                                                Intent intent2 = new Intent(getContext(), ChooseCarActivity.class);
                                                intent2.putExtra("carList", (Serializable) carInsJudge.getData().getCarInfo());
                                                startActivity(intent2);
                                            }
                                            break;
                                    }
                                }
                            } else {
                                ToastUtil.showShort(getContext(), carInsJudge.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1://首页数据
                    try {
                        Log.i("====homePage====", AES.decrypt(response.get()));
                        final HomePage homePage = new Gson().fromJson(AES.decrypt(response.get()), HomePage.class);
                        if (homePage.getCode().equals("OK")) {
                            if (homePage.getStatus() == 200) {
                                // Ends the pull-down spinner once an OK, status-200 reply arrives.
                                // onFailed does the same when the request itself fails.
                                mRefreshLayout.endRefreshing();
                                HomePage.DataBean dataBean = homePage.getData();
                                if (dataBean == null || "".equals(dataBean)) {
                                    return;
                                }
                                // A positive unread count shows the has-message icon and zero or
                                // less restores the plain one, so the icon follows each reply.
                                if (dataBean.getCount() > 0) {//获取未读消息数量
                                    ivMsg.setImageResource(R.mipmap.ic_has_message);
                                } else {
                                    ivMsg.setImageResource(R.mipmap.icon_message);
                                }
                                // A missing or empty banner list leaves the previous banner pages
                                // as they were.
                                if (dataBean.getBanner() != null && dataBean.getBanner().size() != 0) {//设置轮播图
                                    initBanner(dataBean.getBanner());
                                }
                                System.out.println("========istour=000=======" + Constants.isTourist());
                                // The badge shows only for a user who is not a tourist and whose
                                // invCode is exactly 1.
                                if (!Constants.isTourist() && dataBean != null && dataBean.getInvCode() == 1) {
                                    ivImage.setVisibility(View.VISIBLE);
                                    // Slides the badge horizontally from 10 to -20 pixels over
                                    // 1000 ms and back again, with no end, so it sways 30 pixels
                                    // side to side. Each qualifying reply replaces the previous
                                    // animation with a new one.
                                    badgeAnimation = new TranslateAnimation(10,  -20, 0, 0);
                                    badgeAnimation.setDuration(1000);
                                    badgeAnimation.setRepeatCount(TranslateAnimation.INFINITE);//设置循环播放
                                    badgeAnimation.setRepeatMode(TranslateAnimation.REVERSE);//设置模式：反向播放
                                    ivImage.setAnimation(badgeAnimation);
                                    badgeAnimation.start();
                                } else {
                                    // Clearing the animation before hiding the view stops the
                                    // endless repeat on it. Dropping badgeAnimation leaves nothing
                                    // here holding the old animation, and gc only asks the runtime
                                    // to collect.
                                    ivImage.setAnimation(null);
                                    ivImage.setVisibility(View.GONE);
                                    badgeAnimation = null;
                                    System.out.println("========istour1111=======" + Constants.isTourist());
                                    Runtime.getRuntime().gc();
                                }
                                // A non-empty list shows the RecyclerView and hides ivRegion. A
                                // fresh HomeRecyclerAdapter is built each time rather than the old
                                // one being updated.
                                final List<HomePage.DataBean.CompanysBean> companysList = dataBean.getCompanys();
                                if (companysList != null && companysList.size() != 0) {
                                    mDataRv.setVisibility(View.VISIBLE);
                                    ivRegion.setVisibility(View.GONE);
                                    mAdapter = new HomeRecyclerAdapter(getContext(), companysList);
                                    mDataRv.setAdapter(mAdapter);
                                    // The listener closes over this reply's companysList, so
                                    // position indexes the same list the adapter shows. The chosen
                                    // company's id goes out as ccid together with the app's
                                    // coordinates.
                                    mAdapter.setOnItemClickListener(new HomeRecyclerAdapter.OnRVItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            Intent intent = new Intent(getContext(), DoorFliterActivity.class);
                                            intent.putExtra("ccid", companysList.get(position).getId());
                                            intent.putExtra("latitude", App.getLatitude());
                                            intent.putExtra("longitude", App.getLongitude());
                                            startActivity(intent);
                                        }
                                    });
                                    mDataRv.setItemAnimator(new DefaultItemAnimator());
                                } else {
                                    // With no companies the list is hidden. ivRegion appears only
                                    // when both coordinates are non-zero, so it shows only when a
                                    // location was known; with 0.0 on either axis it stays hidden
                                    // too.
                                    mDataRv.setVisibility(View.GONE);
                                    if (App.getLatitude() != 0.0 && App.getLongitude() != 0.0) {
                                        ivRegion.setVisibility(View.VISIBLE);
                                    } else {
                                        ivRegion.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                ToastUtil.showShort(getContext(), homePage.getMessage());
                            }
                        } else {
                            // ERROR_NO_LOGIN removes the stored token, username, userNum and photo
                            // and sets Constants to a tourist with an empty token. The grid's
                            // first cell and the message icon both test for an empty token, so
                            // afterwards they lead to LoginActivity. Other non-OK codes are only
                            // printed.
                            if (homePage.getCode().equals("ERROR_NO_LOGIN")) {
                                System.out.println("=====homePage=code====" + homePage.getCode());
                                System.out.println("=====homePage=status====" + homePage.getStatus());
                                SPUtils.remove(getContext(), "token");
                                SPUtils.remove(getContext(), "username");
                                SPUtils.remove(getContext(), "userNum");
                                SPUtils.remove(getContext(), "photo");
                                Constants.setIsTourist(true);
                                Constants.setToken("");
                            } else {
                                System.out.println("=====homePage=code==2==" + homePage.getCode());
                                System.out.println("=====homePage=status==2==" + homePage.getStatus());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // Ends the refresh indicator after a failed request of either kind, even when no
            // refresh was running.
            mRefreshLayout.endRefreshing();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("=====init=CarLifeFragment==onStart=");
    }

    /**
     * Order matters here. bind must run before any bound field is used, initView sets the list's
     * layout manager and creates bannerUrl, and initGVData must fill simpleList before initAdapter
     * hands it to SimpleAdapter. The inflated layout is kept in view.
     */
    @Override
    protected void initViews() {
        System.out.println("=====init=CarLifeFragment===initViews=");
        view = inflater.inflate(R.layout.fragment_car_life, null);
        ButterKnife.bind(this, view);
        // 修改下面两个值让滚动位置停留在最顶部
        gridview.setFocusable(false);
        mDataRv.setFocusable(false);
        mRefreshLayout.setDelegate(this);

        initView();
        initGVData();
        initAdapter();
    }

    private void initView() {
        bannerUrl = new ArrayList<>();
        mRefreshLayout.setRefreshViewHolder(new BGACarServerRefreshViewHolder(getContext(), true));
        // The RecyclerView lays out no rows until it has a layout manager, so this vertical one is
        // set here, before any reply installs an adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDataRv.setLayoutManager(linearLayoutManager);
    }

    /**
     * 设置下面九宫格适配器
     */
    private void initAdapter() {
        // Maps each row's title to tv_title and its drawable to image in item_service.
        // SimpleAdapter treats an Integer value bound to an ImageView as an image resource id.
        SimpleAdapter adapter = new SimpleAdapter(getContext(), simpleList, R.layout.item_service,
                new String[]{"title", "drawable"}, new int[]{R.id.tv_title, R.id.image});
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 requires a login. An empty token opens LoginActivity with a slide-in
                // animation; otherwise the check request goes out with what 0, and its reply picks
                // the next screen in httpListener.
                if (position == 0) {
                    if ("".equals(Constants.getToken())) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        getActivity().overridePendingTransition(R.anim.activity_in_anim, 0);
                    } else {
                        try {
                            JSONObject judgeJson = new JSONObject();
                            requestJson(request, judgeJson, "vip_car_judge_n");
                            CallServer.getRequestInstance().add((BaseActivity) getContext(), 0, request, httpListener, false, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (position == CarLifeFragment.this.titles.length - 1) {
                    startActivity(new Intent(getContext(), DevelopingActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), BussinessActivity.class);
                    intent.putExtra("title", (String) CarLifeFragment.this.simpleList.get(position).get("title"));
                    intent.putExtra("latitude", App.getLatitude());
                    intent.putExtra("longitude", App.getLongitude());
                    intent.putExtra("city", App.getCity());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 下面九宫格数据
     */
    private void initGVData() {
        // Rebuilt from scratch on each call: a fresh list gets one map per title, pairing
        // titles[i] with drawableIds[i].
        simpleList = new ArrayList<>();
        titles = new String[]{"买保险", "做保养", "车美容", "找维修", "开发中"};
        drawableIds = new int[]{R.mipmap.icon_baoxian, R.mipmap.icon_baoyang, R.mipmap.icon_love, R.mipmap.icon_fix_select, R.mipmap.icon_kaifa};
        if (simpleList != null) {
            simpleList.removeAll(simpleList);
        }
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", titles[i]);
            map.put("drawable", drawableIds[i]);
            simpleList.add(map);
        }
    }

    /**
     * 添加轮播图地址
     */
    private void initBanner(final List<HomePage.DataBean.BannerBean> bannerList) {
        // Reuses the existing list when there is one. Each pic path is appended to a fixed host
        // prefix, giving one address per banner item in the same order as bannerList.
        if (bannerUrl != null) {
            bannerUrl.clear();
        } else {
            bannerUrl = new ArrayList<>();
        }
        for (int i = 0; i < bannerList.size(); i++) {
            bannerUrl.add("http://static.carlife.example" + bannerList.get(i).getPic());
        }
        CBViewHolderCreator<BannerImageHolderView> holderCreator = new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        };
        // Pages turn every 3000 ms, the indicator uses the two given drawables centred
        // horizontally, and manual swiping is enabled.
        homeBanner.setPages(holderCreator, bannerUrl).setPointViewVisible(true).setPageIndicator(new int[]{
                R.mipmap.ic_line_2, R.mipmap.ic_line_1}).startTurning(3000);
        homeBanner.setManualPageable(true);
        homeBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        homeBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click opens AgreementActivity only when that item's url is non-empty, passing
                // from 4, the item's pname as name, and the url appended to a fixed prefix. Items
                // without a url ignore clicks. position indexes the bannerList of this call, which
                // lines up one to one with bannerUrl.
                if (bannerList.get(position).getUrl() != null && !"".equals(bannerList.get(position).getUrl())) {
                    Intent intent = new Intent(getContext(), AgreementActivity.class);
                    intent.putExtra("from", 4);
                    intent.putExtra("name", bannerList.get(position).getPname());
                    intent.putExtra("url", "https://h5.carlife.example/" + bannerList.get(position).getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        System.out.println("=====init=CarLifeFragment===initDatas=");
        // Tourist mode comes only from whether the stored token is empty. It is set before the
        // home request, so the badge check in the reply sees the current state.
        if ("".equals(Constants.getToken())) {
            Constants.setIsTourist(true);
        } else {
            Constants.setIsTourist(false);
        }
        // Both coordinates must be non-zero to count as located. With 0.0 on either axis, the
        // error icon and the failure text replace the address.
        if (App.getLatitude() != 0.0 && App.getLongitude() != 0.0) {
            tvLocation.setText(App.getAddress());
            ivLocationError.setVisibility(View.GONE);
        } else {
            ivLocationError.setVisibility(View.VISIBLE);
            tvLocation.setText("定位失败");
        }
        getHomeData();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Each pull-down refresh reissues the same home request, and the reply or onFailed ends
        // the spinner.
        getHomeData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the load-more gesture, so only pull-down refresh fetches data.
        return false;
    }

    /**
     * Reached through the listeners the binder attaches to these four views, and view.getId
     * chooses the target screen.
     */
    @OnClick({R.id.ll_search, R.id.tv_location, R.id.iv_msg, R.id.iv_image})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                startActivity(new Intent(getContext(), InvitationCodeActivity.class));
                break;
            case R.id.tv_location:
                startActivity(new Intent(getActivity(), LocationSearchActivity.class));
                break;
            case R.id.iv_msg:
                // The message screen requires a login: with an empty token the user goes to
                // LoginActivity with the slide-in animation instead.
                if ("".equals(Constants.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.activity_in_anim, 0);
                } else {
                    startActivity(new Intent(getContext(), MessageActivity.class));
                }
                break;
            case R.id.ll_search:
                startActivity(new Intent(getContext(), DoorSearchActivity.class));
                break;
            default:
                break;
        }
    }
}
