/*
 * Connects the five view fields of FitCarSeriesActivity to the views found by id in the source:
 * the return and title texts, the list view, the tv_dialog text and the sidebar. findRequiredView
 * makes each one mandatory, and castView converts the found view to the field's declared type, so
 * a missing view or a mismatched widget type in the layout fails at bind time.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import com.jalrevex.jingycf.R;

public class FitCarSeriesActivity$$ViewBinder<T extends com.jalrevex.jingycf.activity.FitCarSeriesActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
        target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.lv_listview, "field 'lvListview'");
        target.lvListview = finder.castView(view, R.id.lv_listview, "field 'lvListview'");
        view = finder.findRequiredView(source, R.id.tv_dialog, "field 'tvDialog'");
        target.tvDialog = finder.castView(view, R.id.tv_dialog, "field 'tvDialog'");
        view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
        target.sidebar = finder.castView(view, R.id.sidebar, "field 'sidebar'");
    }

    /**
     * Clears each field that bind set, one for one, so the activity no longer holds its views.
     */
    @Override
    public void unbind(T target) {
        target.tvReturn = null;
        target.tvTitle = null;
        target.lvListview = null;
        target.tvDialog = null;
        target.sidebar = null;
    }
}
