/*
 * Wires the six view fields of DoorSearchActivity to the views in its inflated layout and releases
 * them again. bind looks up each id through the Finder and casts the view into the matching field.
 * unbind sets every one of those same fields back to null, so the activity stops holding its views
 * once it is torn down.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;

public class DoorSearchActivity$$ViewBinder<T extends DoorSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error if the id is absent, and each cast fails if the view
   * has the wrong type. The quoted text names the field in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.lv_auto_search, "field 'lvAutoSearch'");
    target.lvAutoSearch = finder.castView(view, R.id.lv_auto_search, "field 'lvAutoSearch'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
    view = finder.findRequiredView(source, R.id.tv_searchNull, "field 'tvSearchNull'");
    target.tvSearchNull = finder.castView(view, R.id.tv_searchNull, "field 'tvSearchNull'");
  }

  /**
   * Clears exactly the six fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.tvCancel = null;
    target.gridview = null;
    target.lvAutoSearch = null;
    target.llLayout = null;
    target.tvSearchNull = null;
  }
}
