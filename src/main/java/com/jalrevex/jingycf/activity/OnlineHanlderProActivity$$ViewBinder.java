/*
 * Connects OnlineHanlderProActivity's annotated fields to the views in its layout. bind fills each
 * field from the given source, and unbind clears the same fields so the activity no longer holds
 * its views.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;

public class OnlineHanlderProActivity$$ViewBinder<T extends OnlineHanlderProActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup runs findRequiredView before castView. The quoted description names the
        // field in the error ButterKnife raises when the id is absent from the source, so all six
        // ids must exist in the layout.
        view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
        target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
        target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
        view = finder.findRequiredView(source, R.id.activity_online_hanlder_pro, "field 'activityOnlineHanlderPro'");
        target.activityOnlineHanlderPro = finder.castView(view, R.id.activity_online_hanlder_pro, "field 'activityOnlineHanlderPro'");
    }

    /**
     * Must null exactly the fields that bind sets; a field added to bind but left out here keeps
     * its view after unbinding.
     */
    @Override public void unbind(T target) {
        target.tvReturn = null;
        target.tvTitle = null;
        target.title = null;
        target.tvContent = null;
        target.rlLayout = null;
        target.activityOnlineHanlderPro = null;
    }
}
