/*
 * Binds the six views of an AccountDetailActivity by resource id into its fields and nulls them
 * again on unbind, following the ButterKnife ViewBinder contract. No click listeners are attached
 * here; the activity wires its return button and list callbacks itself.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;

public class AccountDetailActivity$$ViewBinder<T extends AccountDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
        target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.no_info, "field 'noInfo'");
        target.noInfo = finder.castView(view, R.id.no_info, "field 'noInfo'");
        // castView converts to the declared field type, the custom PinnedExpandableListView, so
        // the layout's view with this id must be of that type.
        view = finder.findRequiredView(source, R.id.expandablelist, "field 'expandablelist'");
        target.expandablelist = finder.castView(view, R.id.expandablelist, "field 'expandablelist'");
    }

    /**
     * Clears every field that bind set, so the activity must not touch these views after unbind.
     */
    @Override public void unbind(T target) {
        target.tvReturn = null;
        target.tvTitle = null;
        target.image = null;
        target.tvName = null;
        target.noInfo = null;
        target.expandablelist = null;
    }
}
