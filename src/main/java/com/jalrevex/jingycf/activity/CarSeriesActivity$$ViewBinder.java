/*
 * Wires CarSeriesActivity's layout views into its fields: bind looks up each of the four ids in
 * the given source through the Finder, casts the view to the field's type and stores it. The
 * quoted field name goes into the Finder's error text, so a failed lookup or cast names the field.
 */
package com.jalrevex.jingycf.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;

public class CarSeriesActivity$$ViewBinder<T extends com.jalrevex.jingycf.activity.CarSeriesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elv_car_type, "field 'elvCarType'");
    target.elvCarType = finder.castView(view, R.id.elv_car_type, "field 'elvCarType'");
    view = finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.mToolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Clears every field set in bind, so the activity no longer holds those views once unbound.
   */
  @Override public void unbind(T target) {
    target.elvCarType = null;
    target.mToolbar = null;
    target.tvReturn = null;
    target.tvTitle = null;
  }
}
