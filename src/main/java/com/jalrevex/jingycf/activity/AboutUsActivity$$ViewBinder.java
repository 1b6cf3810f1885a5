/*
 * Binds the views of an AboutUsActivity to its fields and clears them again, following the
 * ButterKnife ViewBinder contract. bind looks up each view by resource id in the given source,
 * casts it to the field's declared type and stores it on the target. For the return and right
 * views it also attaches click listeners that forward to target.onClick. unbind nulls the same
 * seven fields, so bind must run before the activity touches any of them.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the source,
        // so every id listed here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'onClick'");
        target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
        // DebouncingOnClickListener ignores further clicks until the main thread has moved on, so
        // quick repeated taps on either bound view reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.tv_banquan, "field 'tvBanquan'");
        target.tvBanquan = finder.castView(view, R.id.tv_banquan, "field 'tvBanquan'");
        view = finder.findRequiredView(source, R.id.ll_commit, "field 'llCommit'");
        target.llCommit = finder.castView(view, R.id.ll_commit, "field 'llCommit'");
        view = finder.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs'");
        target.llAboutUs = finder.castView(view, R.id.ll_about_us, "field 'llAboutUs'");
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.tvReturn = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvVersion = null;
        target.tvBanquan = null;
        target.llCommit = null;
        target.llAboutUs = null;
    }
}
