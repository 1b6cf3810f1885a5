/*
 * Shows a paged list of service orders from the server, with pull-to-refresh, load-more and an
 * optional filter by car. Requests go through CallServer with what code 2 for the order list and 1
 * for the car list. Both answers arrive in httpListener, where they are AES-decrypted and parsed
 * with Gson. While isCar is false, each successful order answer posts message 5, which fetches the
 * cars; with more than one car and a non-empty list the filter button appears. The gestures set
 * currPage and refreshType, then post delayed handler messages that call initData with the shared
 * carId.
 */
package com.jalrevex.jingycf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.ServiceOrderAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.MultiCar;
import com.jalrevex.jingycf.bean.ServiceOrder;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.SPUtils;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.BGACarServerRefreshViewHolder;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the refresh layout's delegate, so pull and load-more gestures arrive in the two
 * callbacks near the end.
 */
public class ServiceOrderActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String TAG = ServiceOrderActivity.class.getSimpleName();
    @Bind(R.id.rv_recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mBGARefreshLayout;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.no_info)
    LinearLayout noInfo;
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.activity_service_order)
    LinearLayout activityServiceOrder;
    private ServiceOrderAdapter mAdapter;
    /**
     * Backs the adapter. It is emptied and refilled in place, and once the adapter exists only
     * notifyDataSetChanged is called.
     */
    private List<ServiceOrder.DataBean> allDataList;
    /**
     * Pages are 1-based. A refresh, a car choice and every load in initDatas reset this to 1.
     */
    private int currPage = 1;
    /**
     * Sent as size. A response with fewer items than this turns load-more off.
     */
    private int pageNumber = 10;
    /**
     * Set when a car list answer carries data. While it is false, every successful order answer
     * asks for the car list again.
     */
    private boolean isCar = false;
    private String carId = "";
    /**
     * Whether another page may exist. It is decided from the size of the last page received.
     */
    private boolean isLoad = true;
    /**
     * A value of 1 makes the next order answer replace allDataList, and 2 appends to it. onFailed
     * also reads it to decide whether to step currPage back.
     */
    private int refreshType = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service_order;
    }

    /**
     * The filter button starts hidden until the car list justifies it. isCar is reset so that the
     * first order answer triggers a car request.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

        System.out.println("====return===initview====");

        tvTitle.setText("服务单");
        tvRight.setVisibility(View.GONE);
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        isCar = false;
        mBGARefreshLayout.setDelegate(this);
        mBGARefreshLayout.setRefreshViewHolder(new BGACarServerRefreshViewHolder(this, true));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
    }


    /**
     * The isEvaluate flag defaults to true, so on the first visit the three rating images are
     * shown before the list loads.
     */
    @Override
    protected void initDatas() {
        boolean isEvaluate = (Boolean) SPUtils.get(this, "isEvaluate", true);
        if (isEvaluate) {
            showFirstImage(R.mipmap.bg_rat2);
        }
        // removeAll with the list itself empties it in place without replacing the reference.
        if (allDataList != null)
            allDataList.removeAll(allDataList);
        else
            allDataList = new ArrayList<>();

        // Every load here, as on coming back, starts again from page 1 of all cars. Choosing all
        // cars in the filter also sends an empty id.
        currPage = refreshType = 1;
        carId = "";
        initData("");
    }

    /**
     * Fills the shared request with the vip_car_list call and queues it under what 1. The answer
     * is handled in case 1 of httpListener.
     */
    private void initCar() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("random", "1");
            jsonObject.put("cid", "");
            requestJson(request, jsonObject, "vip_car_list");
            CallServer.getRequestInstance().add(this, 1, request, httpListener, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for page currPage of pageNumber orders, with an empty status and filtered by carId,
     * where an empty id means all cars. For example, after one load-more, curr is 2 and size is
     * 10. The answer is handled in case 2 of httpListener.
     */
    private void initData(String carId) {
        try {

            JSONObject paramesJson = new JSONObject();
            paramesJson.put("curr", currPage);
            paramesJson.put("size", pageNumber);
            paramesJson.put("status", "");
            paramesJson.put("id", carId);
            requestJson(request, paramesJson, "serv_list");
            CallServer.getRequestInstance().add(this, 2, request, httpListener, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 自定义弹出popwindow
    private void showCarListPopWindow(final List<MultiCar.DataBean> carList) {

        // The popup spans the width at the bottom of the screen and takes focus. With a background
        // drawable set, a touch outside it or Back closes it.
        View view = LayoutInflater.from(this).inflate(R.layout.lv_car_item, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);

        // Dims the activity window behind the popup. The dismiss listener below restores it.
        backgroundAlpha(0.4f);
        window.setAnimationStyle(R.style.popwindow_in_out_anim);
        window.showAtLocation(tvRight, Gravity.BOTTOM, 0, 0);

        ListView listView = (ListView) view.findViewById(R.id.listview);
        TextView allCar = (TextView) view.findViewById(R.id.tv_allCar);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        listView.setAdapter(new CommonAdapter<MultiCar.DataBean>(this, R.layout.item_choose_car2, carList) {
            @Override
            protected void convert(ViewHolder viewHolder, MultiCar.DataBean item, int position) {
                viewHolder.setText(R.id.tv_name, carList.get(position).getPlate());
            }
        });
        // Stores the chosen cid in carId so that later refreshes and load-mores keep the same
        // filter. currPage and refreshType go back to 1, so the answer replaces the list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                window.dismiss();
                carId = carList.get(position).getCid();
                currPage = refreshType = 1;
                initData(carId);
            }
        });
        // Clears the filter the same way, sending an empty id for all cars.
        allCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                carId = "";
                currPage = refreshType = 1;
                initData(carId);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Restores full opacity however the popup is closed.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /*设置添加屏幕的背景透明度*/
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's own window, where 1 is opaque; the popup uses 0.4.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * The first call creates the adapter and wires item clicks. Later calls only report that
     * allDataList changed.
     */
    private void setOrderDatas() {
        if (mAdapter != null && !"".equals(mAdapter)) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new ServiceOrderAdapter(ServiceOrderActivity.this, allDataList);
            mRecyclerview.setAdapter(mAdapter);

            // oid and cpic are read from the row before the list is cleared. Clearing the list and
            // returning to page 1 leave the next load to fill it afresh.
            mAdapter.setOnItemClickListener(new ServiceOrderAdapter.OnRVItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent(ServiceOrderActivity.this, ServiceOrderDetailActivity.class);
                    intent.putExtra("oid", allDataList.get(position).getOid());
                    intent.putExtra("cpic", allDataList.get(position).getCpic());
                    startActivity(intent);
                    currPage = 1;
                    allDataList.clear();
                }
            });
        }
    }


    /**
     * One listener serves both request kinds, which are told apart by what.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        System.out.println("====getCarList====" + AES.decrypt(response.get()));
                        final MultiCar multiCar = new Gson().fromJson(AES.decrypt(response.get()), MultiCar.class);
                        if (multiCar.getCode().equals("OK")) {
                            if (multiCar.getStatus() == 200) {
                                if (multiCar.getData() != null) {
                                    isCar = true;
                                    final List<MultiCar.DataBean> carList = multiCar.getData();
                                    // The filter is offered only when there are at least two cars
                                    // and some orders are already shown; otherwise the button
                                    // stays hidden.
                                    if (carList.size() > 1 && allDataList.size() != 0) {
                                        tvRight.setVisibility(View.VISIBLE);
                                        tvRight.setText("筛选");

                                        tvRight.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //筛选

                                                showCarListPopWindow(carList);
                                            }
                                        });
                                    } else {
                                        tvRight.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    try {
                        System.out.println("====service_order_list====" + AES.decrypt(response.get()));
                        final ServiceOrder serviceOrder = new Gson().fromJson(AES.decrypt(response.get()), ServiceOrder.class);
                        if (serviceOrder.getCode().equals("OK")) {
                            if (serviceOrder.getStatus() == 200) {
                                if (serviceOrder.getData() != null) {
                                    // Posting to the handler rather than calling initCar directly
                                    // lets the car request run from the main-thread message queue.
                                    if (!isCar) {
                                        //订单中包含的车
                                        handler.sendEmptyMessage(5);
                                    }
                                    // A value of 1 covers refresh, car choice and the initial
                                    // load, and replaces the list. A value of 2 means load-more,
                                    // which keeps earlier pages and appends.
                                    if (refreshType == 1) {
                                        allDataList.clear();
                                    }
                                    System.out.println("======dataList======" + serviceOrder.getData().size());
                                    allDataList.addAll(serviceOrder.getData());
                                    System.out.println("======alldataList======" + allDataList.size());

                                    // The test uses the combined list. So an empty later page
                                    // keeps the existing rows, and only an empty total shows the
                                    // empty-state panel.
                                    if (allDataList.size() > 0) {
                                        // A page shorter than pageNumber is treated as the last one.
                                        if (serviceOrder.getData().size() < pageNumber)
                                            isLoad = false;
                                        else
                                            isLoad = true;
                                        // Rows exist, so the empty-state panel is swapped for the
                                        // refresh layout.
                                        noInfo.setVisibility(View.GONE);
                                        mBGARefreshLayout.setVisibility(View.VISIBLE);
                                        setOrderDatas();
                                    } else {
                                        noInfo.setVisibility(View.VISIBLE);
                                        mBGARefreshLayout.setVisibility(View.GONE);
                                        image.setImageResource(R.mipmap.ic_no_order);
                                        tvName.setText("暂无服务单相关信息");
                                    }
                                }
                            } else {
                                // A non-200 status shows the server's message. A code other than
                                // OK is passed over without any notice.
                                ToastUtil.showShort(ServiceOrderActivity.this, serviceOrder.getMessage());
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
            // Failures are logged, and a failed load-more takes back its page so that the next
            // pull asks for it again. The list and the refresh indicators are left as they are.
            Log.e("=====" + TAG + "=====", String.valueOf(exception.getMessage()));
            // For example, if loading page 3 fails, currPage drops back to 2, and the next pull up
            // increments it to 3 again.
            if (what == 2 && refreshType == 2) {
                currPage--;
            }
        }
    };

    /**
     * Handles the delayed reloads posted by the refresh callbacks. Message 0 reloads after a pull
     * and 1 after load-more, both using the current carId, and 5 fetches the car list. Each
     * indicator is ended as soon as the request is queued, not when its answer arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initData(carId);
                    mBGARefreshLayout.endRefreshing();
                    break;
                case 1:
                    initData(carId);
                    mBGARefreshLayout.endLoadingMore();
                    break;
                case 5:
                    initCar();
                    break;
            }
        }
    };

    /**
     * Pull to refresh restarts at page 1 with replacing answers. The request goes out one second
     * later through message 0.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refreshType = 1;
        currPage = 1;
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Load-more requests the next page one second later, but only while isLoad holds. Otherwise it
     * ends the indicator, shows a toast and returns false. For example, with 10 per page, a last
     * page of 7 items set isLoad to false, so the next pull up only shows the toast.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        refreshType = 2;
        if (isLoad) {
            currPage++;
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            mBGARefreshLayout.endLoadingMore();
            ToastUtil.show(this, "已经是最底部没有更多数据了");
            return false;
        }
        return true;
    }

    /**
     * 评价
     */
    private void showFirstImage(int imgId) {
        // First of three full-screen image dialogs. Tapping the image opens the second one and
        // cancels this one.
        View imgEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null); // 加载布局
        final Dialog dialog = new Dialog(this, R.style.dialog); // 创建自定义样式dialog
        ImageView img = (ImageView) imgEntryView.findViewById(R.id.image);
        img.setAdjustViewBounds(true);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(imgId);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecondImage(R.mipmap.bg_rat1);
                dialog.cancel();
            }
        });
        dialog.setContentView(imgEntryView); // 设置布局
        dialog.show();
        window(dialog.getWindow());
    }

    /**
     * Same full-screen dialog. A tap cancels it and opens the third.
     */
    private void showSecondImage(int imgId) {
        View imgEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null); // 加载布局
        final Dialog dialog = new Dialog(this, R.style.dialog); // 创建自定义样式dialog
        ImageView img = (ImageView) imgEntryView.findViewById(R.id.image);
        img.setAdjustViewBounds(true);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(imgId);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                showThirdImage(R.mipmap.bg_rat);
            }
        });
        dialog.setContentView(imgEntryView); // 设置布局
        dialog.show();
        window(dialog.getWindow());
    }

    /**
     * Writes isEvaluate as false before showing anything, so later calls to initDatas skip the
     * sequence even if this dialog is never tapped.
     */
    private void showThirdImage(int imgId) {
        SPUtils.put(this, "isEvaluate", false);
        View imgEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null); // 加载布局
        final Dialog dialog = new Dialog(this, R.style.dialog); // 创建自定义样式dialog
        ImageView img = (ImageView) imgEntryView.findViewById(R.id.image);
        img.setAdjustViewBounds(true);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(imgId);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(imgEntryView); // 设置布局
        dialog.show();
        window(dialog.getWindow());
    }

    /*
     *@说明：设置Window大小等
     *
	 */
    private void window(Window win) {
        // Removes the decor padding and sets both dimensions to MATCH_PARENT, so the dialog window
        // fills the screen. Each image dialog calls this after show.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

}
