/*
 * Copies the activity's nine view references out of the inflated layout and clears them again.
 * bind looks up each id on the given source through the finder, casts the view to the field's
 * declared type and assigns it to the target. unbind sets the same nine fields back to null, so it
 * pairs with an earlier bind and runs once the views are no longer needed.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalrevex.jingycf.R;

public class LocationSearchActivity$$ViewBinder<T extends com.jalrevex.jingycf.activity.LocationSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // that drops one of these ids breaks at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_noSearch, "field 'tvNoSearch'");
    target.tvNoSearch = finder.castView(view, R.id.tv_noSearch, "field 'tvNoSearch'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh'");
    target.ivRefresh = finder.castView(view, R.id.iv_refresh, "field 'ivRefresh'");
    view = finder.findRequiredView(source, R.id.tv_reLocation, "field 'tvReLocation'");
    target.tvReLocation = finder.castView(view, R.id.tv_reLocation, "field 'tvReLocation'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
    view = finder.findRequiredView(source, R.id.lv_auto_search, "field 'lvAutoSearch'");
    target.lvAutoSearch = finder.castView(view, R.id.lv_auto_search, "field 'lvAutoSearch'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here; a field added to bind needs a matching line
    // here or the target keeps holding that view after unbind.
    target.etSearch = null;
    target.tvCancel = null;
    target.tvLocation = null;
    target.tvNoSearch = null;
    target.ivRefresh = null;
    target.tvReLocation = null;
    target.llLayout = null;
    target.lvAutoSearch = null;
    target.refreshLayout = null;
  }
}
