/*
 * Attaches OnlineServiceActivity's views to its fields and routes four of them to its Click
 * method. bind looks up each required id in the source and casts it into the target field. For the
 * return, search, call and online-service views it also installs a DebouncingOnClickListener that
 * forwards the clicked view to target.Click, which switches on the view id. unbind nulls all eight
 * fields.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.widget.MyGridView;
import com.jalrevex.jingycf.widget.MyListView;

public class OnlineServiceActivity$$ViewBinder<T extends OnlineServiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so the error for a missing view
        // lists everything that depends on this id.
        view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
        target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
        // The listener is set on the found view rather than on the cast field, but both refer to
        // the same object. ButterKnife's DebouncingOnClickListener drops a click that arrives
        // right after one it just handled, so a double tap opens only one screen.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.Click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'Click'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.Click(p0);
                    }
                });
        // The list and grid are bound without listeners here; OnlineServiceActivity sets their
        // adapters and item clicks only after its network reply arrives.
        view = finder.findRequiredView(source, R.id.lv_commonProblems, "field 'lvCommonProblems'");
        target.lvCommonProblems = finder.castView(view, R.id.lv_commonProblems, "field 'lvCommonProblems'");
        view = finder.findRequiredView(source, R.id.gv_problemType, "field 'gvProblemType'");
        target.gvProblemType = finder.castView(view, R.id.gv_problemType, "field 'gvProblemType'");
        view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'Click'");
        target.llCall = finder.castView(view, R.id.ll_call, "field 'llCall'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.Click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_onlineService, "field 'llOnlineService' and method 'Click'");
        target.llOnlineService = finder.castView(view, R.id.ll_onlineService, "field 'llOnlineService'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.Click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.activity_online_kefu, "field 'activityOnlineKefu'");
        target.activityOnlineKefu = finder.castView(view, R.id.activity_online_kefu, "field 'activityOnlineKefu'");
    }

    /**
     * Only fields are cleared; the click listeners set in bind stay on their views and still
     * reference the target.
     */
    @Override public void unbind(T target) {
        target.tvReturn = null;
        target.tvTitle = null;
        target.tvSearch = null;
        target.lvCommonProblems = null;
        target.gvProblemType = null;
        target.llCall = null;
        target.llOnlineService = null;
        target.activityOnlineKefu = null;
    }
}
