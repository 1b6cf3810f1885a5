/*
 * Supplies the pull-to-refresh header for the BGA refresh layout as one centred TextView, built
 * once and then reused. The layout calls the state methods as the pull moves, and each one only
 * swaps the text, so nothing is animated.
 */
package com.jalrevex.jingycf.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

/**
 * Refresh header for the app's lists: one line of text telling the pull state.
 */
public class BGACarServerRefreshViewHolder extends BGARefreshViewHolder {
    /**
     * Created in getRefreshHeaderView; the state methods assume that call has already happened.
     */
    private TextView headerStatusTv;

    public BGACarServerRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    public View getRefreshHeaderView() {
        // The header is built on the first call and cached in mRefreshHeaderView, so later calls
        // return the same view.
        if (mRefreshHeaderView == null) {
            headerStatusTv = new TextView(mContext);
            // 15 dp in pixels above and below the text, e.g. 30 px at density 2.0.
            int padding = (int) (15 * mContext.getResources().getDisplayMetrics().density);
            headerStatusTv.setPadding(0, padding, 0, padding);
            headerStatusTv.setGravity(Gravity.CENTER);
            headerStatusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            headerStatusTv.setTextColor(0xFF777777);
            headerStatusTv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            headerStatusTv.setText("下拉刷新");
            mRefreshHeaderView = headerStatusTv;
        }
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {
    }

    @Override
    public void changeToIdle() {
        headerStatusTv.setText("下拉刷新");
    }

    @Override
    public void changeToPullDown() {
        headerStatusTv.setText("下拉刷新");
    }

    @Override
    public void changeToReleaseRefresh() {
        headerStatusTv.setText("释放刷新");
    }

    @Override
    public void changeToRefreshing() {
        headerStatusTv.setText("正在刷新...");
    }

    @Override
    public void onEndRefreshing() {
        headerStatusTv.setText("下拉刷新");
    }
}
