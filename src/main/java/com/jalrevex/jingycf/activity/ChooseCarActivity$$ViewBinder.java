/*
 * Binds ChooseCarActivity's return view, title view and car list to the inflated layout by id; the
 * Finder throws if any of them is missing, and unbind clears the three fields. No listeners are
 * attached here because the activity sets its own.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;

public class ChooseCarActivity$$ViewBinder<T extends com.jalrevex.jingycf.activity.ChooseCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_car, "field 'lvCar'");
    target.lvCar = finder.castView(view, R.id.lv_car, "field 'lvCar'");
  }

  @Override
  public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.lvCar = null;
  }
}
