/*
 * Lets the user set the current location, either from a device fix or by picking a nearby point of
 * interest found by keyword. Start-up wires the pull-to-refresh list, then either requests
 * location permissions or registers mListener with the shared location service; a usable fix
 * writes the address and coordinates into App and closes the screen. Typing turns the cancel
 * button into a search button, and searchData sends a paged nearby query whose results arrive in
 * onGetPoiResult and accumulate in allAddr behind a single adapter. Pull-to-refresh and load-more
 * set refreshType and currPage, then re-run the query after a one-second Handler delay.
 */
package com.jalrevex.jingycf.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorInfo;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.jalrevex.jingycf.App;
import com.jalrevex.jingycf.BaiduLocationService;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.base.BaseActivity;
import com.jalrevex.jingycf.base.commomBaseAdapter.CommonAdapter;
import com.jalrevex.jingycf.base.commomBaseAdapter.ViewHolder;
import com.jalrevex.jingycf.utils.StatusBarUtil;
import com.jalrevex.jingycf.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchActivity extends BaseActivity implements OnGetPoiSearchResultListener,BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_noSearch)
    TextView tvNoSearch;
    /**
     * The search field's text, or null once the field is empty; used as the query keyword and as
     * the test for what tvCancel does.
     */
    private String searchName;
    @Bind(R.id.iv_refresh)
    ImageView ivRefresh;
    @Bind(R.id.tv_reLocation)
    TextView tvReLocation;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;
    @Bind(R.id.lv_auto_search)
    ListView lvAutoSearch;
    private CommonAdapter<PoiInfo> adapter;
    /**
     * Backing list of the adapter: onGetPoiResult appends each page, clears it first on
     * refreshType 1, and item clicks index into it by position.
     */
    private List<PoiInfo> allAddr;
    private PoiSearch mPoiSearch = null;
    private int loadIndex = 0;
    int radius = 900000000;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    /**
     * Page sent with each query; a tvCancel search and pull-to-refresh reset it to 1, load-more
     * adds one.
     */
    private int currPage = 1;
    /**
     * Whether another page may exist, set from the size of the last result page; load-more checks
     * it before asking again.
     */
    private boolean isLoad = true;
    private int refreshType = 0;//0-初始化1-下拉刷新2-上拉加载更多
    private PoiNearbySearchOption nearbySearchOption;
    private String addStr;

    /**
     * Stays null until initMap runs, which needs the location permissions; the re-locate click and
     * the lifecycle methods test for that.
     */
    private BaiduLocationService locationService;
    @Override
    protected void onStop() {
        // Unregisters and stops so no fix arrives while hidden; onRestart registers again but does
        // not start, so locating resumes only on a re-locate tap.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from onStop: listen again, so that re-locate gets its fix.
        if (locationService != null) {
            locationService.registerListener(mListener);
        }
    }
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Any location whose type is not the server-error type counts as usable here.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                    // Drops the first character of the location description; a 5-character
                    // description keeps characters 1 to 4. With no description, no brackets.
                    String describe = location.getLocationDescribe();
                    addStr = location.getDistrict()+location.getStreet()+(TextUtils.isEmpty(describe) ? "" : "("+describe.substring(1,describe.length())+")");
                if (addStr == null || "".equals(addStr)) {
                }else {
                    tvReLocation.setText("重新定位");
                    tvLocation.setText(addStr);
                    App.setLatitude(location.getLatitude());
                    App.setLongitude(location.getLongitude());
                    App.setCity(location.getCity());
                    App.setProvince(location.getProvince());
                    App.setAddress(addStr);
                    // finish only schedules closing, so the stop call below still runs after a
                    // successful fix.
                    finish();
                }
                // Stopping after each fix gives one answer per re-locate tap.
                locationService.stop();
            } else {
                // On failure the label shows the failure text while the address line falls back to
                // the last stored address.
                tvReLocation.setText("定位失败");
                tvLocation.setText(App.getAddress());
            }
        }
    };

    /**
     * Takes the shared service from App, registers the listener and applies its default option but
     * does not start it; the first fix waits for a tap on tvReLocation.
     */
    private void initMap() {
        locationService = App.locationService;
        //注册监听
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_location_search;
    }
    public void checkLocationPermission(){
        // All three permissions must already be granted to go straight to initMap; if any one is
        // missing, all three are requested with code 2001, answered in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE},2001);
        }else {
            //权限同意
            initMap();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 2001:
                // grantResults follows the order of the requested array, so index 0 is coarse
                // location and the other two answers are not read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户选择了允许
                    initMap();
                } else {//用户拒绝了使用
                    // On denial locationService stays null, so the next re-locate tap asks for the
                    // permissions again.
                    Toast.makeText(this, "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white));
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        allAddr = new ArrayList<>();
        // Below API 23 permissions are granted at install, so initMap runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission();
        }else {
            initMap();
        }
        // 初始化搜索模块，注册事件监听
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // Shows the last stored address, or the failure text when none is stored.
        if (App.getAddress()!= null&& !"".equals(App.getAddress())) {
            tvLocation.setText(App.getAddress());
        }else {
            tvLocation.setText("定位失败");
        }
        tvReLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null while location permission is not granted: ask for it again.
                if (locationService != null) {
                    tvReLocation.setText("定位中……");
                    locationService.start();
                } else {
                    checkLocationPermission();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // searchName is the field's text, null once it is cleared.
                if (!TextUtils.isEmpty(searchName)){
                    // Sets both to 1, so a new search replaces the list: onGetPoiResult clears
                    // allAddr when refreshType is 1.
                    refreshType = currPage = 1;
                    searchData();
                }else {
                    finish();
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text switches to search mode: location panel hidden, results area
                // shown, button reads search in blue; empty text restores the location panel and a
                // gray cancel button.
                if (!TextUtils.isEmpty(s.toString())) {
                    searchName = s.toString();
                    llLayout.setVisibility(View.GONE);
                    tvNoSearch.setVisibility(View.GONE);
                    tvCancel.setText("搜索");
                    refreshLayout.setVisibility(View.VISIBLE);
                    tvCancel.setTextColor(getResources().getColor(R.color.blue));
                }else {
                    searchName = null;
                    llLayout.setVisibility(View.VISIBLE);
                    tvCancel.setText("取消");
                    tvCancel.setTextColor(getResources().getColor(R.color.gray));
                    refreshLayout.setVisibility(View.GONE);
                    tvNoSearch.setVisibility(View.GONE);
                }

            }
        });
    }
    /**
     * Builds a fresh option on each call: keyword searchName, centred on App's stored coordinates,
     * nearest first, 15 results per page, page currPage. Results come back later through
     * onGetPoiResult.
     */
    private void searchData(){
        nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.keyword(searchName).sortType(PoiSortType.distance_from_near_to_far).
                location(new LatLng(App.latitude, App.longitude))
                .radius(radius).pageCapacity(15).pageNum(currPage);
        mPoiSearch.searchNearby(nearbySearchOption);
    }
    @Override
    protected void onDestroy() {
        // Releases the search object created in initViews.
        mPoiSearch.destroy();
        super.onDestroy();
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null list counts as no result: only a toast, and allAddr and the list stay as they
        // were.
        if (poiResult.getAllPoi() == null) {
            ToastUtil.showShort(LocationSearchActivity.this,"抱歉，未找到结果");
        }else {
            // Types 0 and 2 append. Example: page 1 gives 15 rows; load-more sets currPage 2 and
            // refreshType 2, and 15 more make 30 rows.
            if (refreshType == 1) {
                allAddr.clear();
            }
            allAddr.addAll(poiResult.getAllPoi());
            if (allAddr.size() > 0) {
                tvNoSearch.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                lvAutoSearch.setVisibility(View.VISIBLE);
                // Only a full page of 15 allows a next request; a page of 9 sets isLoad false, so
                // the next load-more ends at once.
                if (poiResult.getAllPoi().size() < 15) {//地图控件加载的数据，小于默认数值，则不再加载
                    isLoad = false;
                }else {
                    isLoad = true;
                }
                setSearchData();
            }else {
                ToastUtil.show(LocationSearchActivity.this,"抱歉，未找到结果");
                tvNoSearch.setVisibility(View.VISIBLE);
                lvAutoSearch.setVisibility(View.GONE);
            }
        }
    }
    private void setSearchData(){
        // The adapter is built once over allAddr; later pages mutate that same list, so a notify
        // is enough.
        if (adapter == null || "".equals(adapter)) {
            adapter = new CommonAdapter<PoiInfo>(LocationSearchActivity.this, R.layout.item_problem,allAddr) {
                @Override
                protected void convert(ViewHolder viewHolder, PoiInfo item, int position) {
                    viewHolder.setText(R.id.tv_problem,item.name);
                }
            };
            lvAutoSearch.setAdapter(adapter);
            lvAutoSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes allAddr directly, since the adapter shows that list as is.
                    App.setLatitude(allAddr.get(position).location.latitude);
                    App.setLongitude(allAddr.get(position).location.longitude);
                    App.setAddress(allAddr.get(position).name);
                    finish();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Any error code gives the not-found toast; otherwise the name and address are shown
        // together.
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(LocationSearchActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(LocationSearchActivity.this, poiDetailResult.getName() + ": " + poiDetailResult.getAddress(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        List<PoiIndoorInfo> mPoiIndoorInfo = poiIndoorResult.getmArrayPoiInfo();
        // Indoor results are only printed to standard output.
        System.out.println("======poiIndoorResult===="+mPoiIndoorInfo);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh asks for page 1 with replacement; the query runs after one second
        // through message 0.
        refreshType = 1;
        currPage = 1;
        handler.sendEmptyMessageDelayed(0,1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // refreshType becomes 2 even when no page follows; with isLoad false the indicator ends at
        // once, otherwise the page advances and message 1 runs the query after one second.
        refreshType = 2;
        if (isLoad) {
            currPage ++;
            handler.sendEmptyMessageDelayed(1,1000);
        }else {
            refreshLayout.endLoadingMore();// 没有更多数据时结束加载更多
            ToastUtil.showShort(LocationSearchActivity.this,"没有更多数据了");
            return false;
        }
        // true tells the layout a load is under way; the handler's endLoadingMore closes it.
        return true;
    }
    /**
     * Runs the delayed query on the main thread: what 0 ends refreshing, what 1 ends loading more.
     * Each indicator ends right after the query is sent, before onGetPoiResult delivers the rows.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    //刷新
                    searchData();
                    refreshLayout.endRefreshing();// 加载完毕后在UI线程结束刷新
                    break;

                case 1:
                    //加载
                    searchData();
                    refreshLayout.endLoadingMore();// 加载完毕后在UI线程结束加载更多
                    break;
                default:
                    break;
            }
        }
    };
}
