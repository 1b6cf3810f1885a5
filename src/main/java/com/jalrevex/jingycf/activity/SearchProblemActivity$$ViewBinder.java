/*
 * Binds the five views of SearchProblemActivity's layout to its fields by id and casts each one to
 * the field's type; a missing id makes the required lookup fail. No click listeners are set here,
 * because the activity attaches its own in initViews. unbind nulls all five fields.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;

public class SearchProblemActivity$$ViewBinder<T extends SearchProblemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'tvNull'");
    target.tvNull = finder.castView(view, R.id.tv_null, "field 'tvNull'");
    view = finder.findRequiredView(source, R.id.lv_autoSearch, "field 'lvAutoSearch'");
    target.lvAutoSearch = finder.castView(view, R.id.lv_autoSearch, "field 'lvAutoSearch'");
  }

  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.tvNull = null;
    target.lvAutoSearch = null;
  }
}
