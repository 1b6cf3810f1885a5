/*
 * Wires the four view fields of EvaluateActivity to the views in its inflated layout and releases
 * them again. bind finds each required id and casts it into its field. unbind nulls the same
 * fields, so the activity no longer holds its views after teardown.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The refresh layout field is filled from the id refreshLayout even though its name differs. A
   * missing id or a wrong view type raises an error that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
   * Clears exactly the four fields bind assigned.
   */
  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.lvEva = null;
    target.mBGARefreshLayout = null;
  }
}
