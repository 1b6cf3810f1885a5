/*
 * Binds the four views EvaluateActivityCopy declares with @Bind to their layout ids, and clears
 * them again on unbind. Each lookup is required, so a layout without tv_return, tv_title, lv_eva
 * or refreshLayout fails in bind, and the quoted field name labels that failure.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import com.jalrevex.jingycf.R;

public class EvaluateActivityCopy$$ViewBinder<T extends com.jalrevex.jingycf.activity.EvaluateActivityCopy> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
        target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.lv_eva, "field 'lvEva'");
        target.lvEva = finder.castView(view, R.id.lv_eva, "field 'lvEva'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mBGARefreshLayout'");
        target.mBGARefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mBGARefreshLayout'");
    }

    /**
     * Nulls every bound field so the activity stops holding its views once unbound.
     */
    @Override
    public void unbind(T target) {
        target.tvReturn = null;
        target.tvTitle = null;
        target.lvEva = null;
        target.mBGARefreshLayout = null;
    }
}
