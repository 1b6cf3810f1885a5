/*
 * Shows paged customer evaluations for one company, chosen by the ccid intent extra, in a
 * pull-to-refresh list. initViews creates the list and requests page 1. httpListener decrypts and
 * parses each reply, merges it into allDataList and calls setEvaluateDatas, which builds the row
 * adapter once and afterwards only notifies it. The pull-down and pull-up callbacks set
 * refreshType and currPage, then post a delayed message whose handler sends the next request. The
 * shared fields refreshType, currPage and isLoad therefore decide how the next reply is merged and
 * whether more pages are fetched.
 */
package com.jalrevex.jingycf.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.adapter.InsOrderScanAdapter;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.bean.Evaluate;
import com.jalrevex.jingycf.nohttp.CallServer;
import com.jalrevex.jingycf.nohttp.HttpListener;
import com.jalrevex.jingycf.utils.AES;
import com.jalrevex.jingycf.utils.ToastUtil;
import com.jalrevex.jingycf.widget.BGACarServerRefreshViewHolder;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.jalrevex.jingycf.widget.MyRatingBar;
import com.jalrevex.jingycf.widget.avggridview.ImageSize;
import com.jalrevex.jingycf.widget.avggridview.MultiImageView;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the refresh layout's delegate so that pull-down and pull-up gestures reach this
 * activity.
 */
public class EvaluateActivityCopy extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private final static String TAG = EvaluateActivityCopy.class.getSimpleName();
    private ViewGroup viewGroup;
    private CommonAdapter mAdapter;
    /**
     * Holds every evaluation loaded so far across pages; it is only cleared and appended in place,
     * never replaced, and row binding indexes it by position.
     */
    private List<Evaluate.DataBean> allDataList;
    private String ccid;
    /**
     * One-based page number sent as the page parameter; a refresh resets it to 1 and each accepted
     * load-more advances it by one.
     */
    private int currPage = 1;
    /**
     * Set false when a reply brings fewer than ten rows, the page size requested; while false,
     * load-more is refused.
     */
    private boolean isLoad = true;
    /**
     * 0 before any pull, 1 after a pull-down, 2 after a pull-up; only 1 makes the next reply clear
     * the old rows first.
     */
    private int refreshType = 0;
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_eva)
    ListView lvEva;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mBGARefreshLayout;
    /**
     * Receives the responses for the requests this activity queues with CallServer.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only request id 1, the evaluation page request, is handled; other ids fall through
            // with no effect.
            switch (what){
                case 1:
                    try {
                        System.out.println("====evaluate_list===="+AES.decrypt(response.get()));
                        // The body is decrypted a second time here for parsing. A decrypt or JSON
                        // error, or a null code, lands in the catch below, and the reply is
                        // dropped.
                        Evaluate evaluate = new Gson().fromJson(AES.decrypt(response.get()),Evaluate.class);
                        if (evaluate.getCode().equals("OK")){
                            if (evaluate.getStatus() == 200){
                                if (evaluate.getData() != null){
                                    System.out.println("======refreshType======"+refreshType);
                                    // On a refresh the earlier pages are discarded before this
                                    // reply, which is page 1, is appended; a load-more reply is
                                    // appended after them.
                                    if (refreshType == 1) {
                                        allDataList.clear();
                                    }
                                    //为了分页加载
                                    System.out.println("======dataList======"+evaluate.getData().size());
                                    allDataList.addAll(evaluate.getData());
                                    System.out.println("======alldataList======"+allDataList.size());
                                    // A built adapter is told even of a refresh that emptied the list.
                                    if (allDataList.size() > 0 || mAdapter != null){
                                        // Ten is the pageSize sent in initData, so a short page
                                        // marks the end. For example, a reply of 7 rows sets
                                        // isLoad false, while a reply of exactly 10 leaves it true
                                        // so another page can be requested.
                                        if (evaluate.getData().size()<10){
                                            isLoad = false;
                                            System.out.println("======isLoad====="+isLoad);
                                        }else{
                                            isLoad = true;
                                        }
                                        setEvaluateDatas();
                                    }
                                }
                            }else{
                                // A status other than 200, like a code other than OK below, shows
                                // the server's message as a toast and leaves the list unchanged.
                                ToastUtil.showShort(EvaluateActivityCopy.this,evaluate.getMessage());
                            }
                        }else{
                            ToastUtil.showShort(EvaluateActivityCopy.this,evaluate.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // Failures are only logged; no toast is shown and the list keeps what it had.
            // String.valueOf keeps the call working when the message is null.
            Log.e("====="+ TAG +"=====",String.valueOf(exception.getMessage()));
        }
    };
    //定义一个ImageView的集合，用于加载滑动时点点
    private List<ImageView> tips;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        System.out.println("====return===initview====");
        tvTitle.setText("全部评价");
        // ccid must be read before initData runs, since it is sent as a request parameter.
        ccid = getIntent().getStringExtra("ccid");
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mBGARefreshLayout.setDelegate(this);
        BGACarServerRefreshViewHolder bgaCarServerRefreshViewHolder = new BGACarServerRefreshViewHolder(this,true);
        mBGARefreshLayout.setRefreshViewHolder(bgaCarServerRefreshViewHolder);
        // The list must exist before the first request goes out, because the reply handler clears
        // and appends to it.
        allDataList = new ArrayList<>();
        // The first load passes true; loads triggered by a pull pass false.
        initData(true);
    }

    @Override
    protected void initDatas() {
        // Re-notifies only when the adapter has already been built; before the first reply,
        // nothing happens.
        if (allDataList != null && !"".equals(allDataList) && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    private void initData(boolean showLoad) {
        try{
            JSONObject paramesJson = new JSONObject();
            paramesJson.put("ccid",ccid);
            // page and pageSize drive server paging; pageSize 10 is the same threshold the reply
            // handler uses to detect the last page.
            paramesJson.put("page",currPage);
            paramesJson.put("pageSize",10);
            requestJson(request,paramesJson,"company_evas");
            // Request id 1 routes the reply to case 1 of httpListener; showLoad is forwarded as
            // the final argument.
            CallServer.getRequestInstance().add(this,1,request,httpListener,false,showLoad);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setEvaluateDatas(){
        // The adapter is created on the first reply that leaves allDataList non-empty. Later
        // replies only notify it, because allDataList is changed in place rather than replaced.
        if (mAdapter != null && !"".equals(mAdapter)) {
            mAdapter.notifyDataSetChanged();
        }else {
            mAdapter = new CommonAdapter<Evaluate.DataBean>(this,R.layout.item_eva_copy,allDataList) {
                @Override
                protected void convert(ViewHolder viewHolder, final Evaluate.DataBean item, final int position) {
                    View convertView = viewHolder.getConvertView();
                    CircleImageView circleImg = (CircleImageView) convertView.findViewById(R.id.circleImg);
                    MyRatingBar ratingBar = (MyRatingBar) convertView.findViewById(R.id.rat_average);
                    MultiImageView multiImagView = (MultiImageView) convertView.findViewById(R.id.multiImagView);
                    // The avatar is loaded only when a path is present, with the path appended to
                    // a fixed base address.
                    if (item.getHeadPic() != null && !"".equals(item.getHeadPic())){
                        Glide.with(EvaluateActivityCopy.this)
                                .load("http://static.autoservice.example"+item.getHeadPic())
                                .into(circleImg);
                    }
                    // The score is divided by 20 to give the star count, so 80 shows 4.0 stars and
                    // 100 shows 5.0.
                    ratingBar.setStar(item.getCompre()/20f);
                    viewHolder.setText(R.id.tv_name,item.getUnum());
                    viewHolder.setText(R.id.tv_rat,item.getContent());
                    viewHolder.setText(R.id.tv_plate,item.getPlate());
                    viewHolder.setText(R.id.tv_time,item.getATime());
                    // Only a reply flag of exactly Y shows the reply block with its prefixed text
                    // and time; any other value hides the block.
                    if (item.getIsReply().equals("Y")){
                        viewHolder.setVisible(R.id.ll_reply,true);
                        viewHolder.setText(R.id.tv_reply,"【回复】："+item.getReply());
                        viewHolder.setText(R.id.tv_reply_time,item.getRTime());
                    }else{
                        viewHolder.setVisible(R.id.ll_reply,false);
                    }
                    // Rows with at least one picture show the image grid and get a click handler;
                    // rows with none hide the grid.
                    if (allDataList.get(position).getPics() != null && allDataList.get(position).getPics().size() > 0){
                        viewHolder.setVisible(R.id.multiImagView,true);
                        multiImagView.setList(allDataList.get(position).getPics());
                        multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int mPosition) {
                                System.out.println("=====position===="+position+"===mPosition====="+mPosition);
                                // The tapped thumbnail's measured size is stored in
                                // ImagePagerActivity.imageSize before the pager starts, and
                                // mPosition selects which of this row's pictures opens first.
                                ImagePagerActivity.imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                ImagePagerActivity.startImagePagerActivity(mContext, allDataList.get(position).getPics(), mPosition);
                            }
                        });
                    }else{
                        viewHolder.setVisible(R.id.multiImagView,false);
                    }
                }
            };
            // The list view receives the adapter only once, when the adapter is created.
            lvEva.setAdapter(mAdapter);
        }
    }

    private void showBigImage(String imgPath) {
        View imgEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        ImageView img1 = (ImageView) imgEntryView.findViewById(R.id.large_image);
        Glide.with(this)
                .load(imgPath)
                .into(img1);
        dialog.setContentView(imgEntryView);
        dialog.show();
        imgEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void showVpDialog(final List<String> picList, int position){
        View view = LayoutInflater.from(this).inflate(R.layout.ins_order_vp, null);
        final Dialog dialog = new Dialog(this, R.style.MySelfDialog);
        ViewPager viewPager = (ViewPager)view.findViewById(R.id.vp_banner);
        viewGroup = (ViewGroup)view.findViewById(R.id.viewGroup);
        initPoint(picList.size(),position);
        viewPager.setAdapter(new InsOrderScanAdapter(this,picList));
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < picList.size(); i++) {
                    //获得当前滑动到界面的位置点，改变图标
                    (tips.get(position)).setBackgroundResource(R.mipmap.ic_auth_line1);
                    if (position != i) {
                        tips.get(i).setBackgroundResource(R.mipmap.ic_auth_line2);
                    }
                }
            }

            /**
             * public static final int SCROLL_STATE_IDLE = 0;隐藏或滑动停止

             public static final int SCROLL_STATE_DRAGGING = 1;手指拖动页面

             public static final int SCROLL_STATE_SETTLING = 2;手指离开，页面自动调整，使之为整页
             * @param i
             */
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    private void initPoint(int size,int position){
        if (viewGroup != null){
            viewGroup.removeAllViews();
        }
        //遍历图片的集合，为每个图片设置一个图标，图标的位置由addview方法决定
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            if (i == position) {
                //当前位置加载选中的点
                imageView.setBackgroundResource(R.mipmap.ic_auth_line1);
            } else {
                //其他位置加载灰点
                imageView.setBackgroundResource(R.mipmap.ic_auth_line2);
            }
            // ImageView类型的集合，存放每个圆点
            tips.add(imageView);
            //layoutParams布局的间隔
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;
            //添加到viewGroup里
            viewGroup.addView(imageView, layoutParams);
        }
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 comes from a pull-down and 1 from a pull-up. Each sends the request for
            // the already updated currPage and closes the matching indicator right away, before
            // the reply arrives.
            switch (msg.what){
                case 0:
                    initData(false);
                    mBGARefreshLayout.endRefreshing();
                    break;
                case 1:
                    initData(false);
                    mBGARefreshLayout.endLoadingMore();
                    break;
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refreshType = 1;
        currPage = 1;
        // Page 1 is requested one second later through the handler.
        handler.sendEmptyMessageDelayed(0,1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        refreshType = 2;
        // When the last reply was short, no request is sent. The footer is closed, a toast says
        // there is no more data, and returning false tells the layout that no load began.
        if (isLoad) {
            // currPage advances before the delayed request, so after page 2 has loaded the next
            // pull asks for page 3.
            currPage = currPage + 1;
            handler.sendEmptyMessageDelayed(1, 1000);
            return true;
        } else {
            mBGARefreshLayout.endLoadingMore();
            ToastUtil.showShort(this, "没有更多数据了");
            return false;
        }
    }
}
