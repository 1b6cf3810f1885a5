/*
 * Binds the views of the service order screen to fields of a ServiceOrderActivity and clears them
 * again. bind looks up each required id in the source through the ButterKnife finder and casts it
 * to the field's type. unbind sets the same nine fields to null, so they hold views only between
 * the two calls.
 */
package com.jalrevex.jingycf.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalrevex.jingycf.R;

public class ServiceOrderActivity$$ViewBinder<T extends ServiceOrderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up and then cast in turn. The quoted string names the target field and
     * goes into the error raised when the view is absent or of the wrong type. Every id in the
     * layout must be present for binding to succeed.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = finder.castView(view, R.id.rv_recyclerview, "field 'mRecyclerview'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mBGARefreshLayout'");
        target.mBGARefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mBGARefreshLayout'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.no_info, "field 'noInfo'");
        target.noInfo = finder.castView(view, R.id.no_info, "field 'noInfo'");
        view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
        target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.activity_service_order, "field 'activityServiceOrder'");
        target.activityServiceOrder = finder.castView(view, R.id.activity_service_order, "field 'activityServiceOrder'");
    }

    /**
     * Drops every bound view reference so the activity holds no views after unbinding. The nulls
     * are independent of each other, so their order does not matter.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerview = null;
        target.mBGARefreshLayout = null;
        target.image = null;
        target.tvName = null;
        target.noInfo = null;
        target.tvReturn = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.activityServiceOrder = null;
    }
}
