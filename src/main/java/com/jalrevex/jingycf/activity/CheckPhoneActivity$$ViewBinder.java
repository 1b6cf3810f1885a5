/*
 * Connects CheckPhoneActivity's annotated fields and its Click handler to the views of an inflated
 * layout. bind looks up each id through the Finder and casts the view into the matching field. For
 * the return, get-code and next views it also attaches a listener that forwards the view to Click,
 * so that one handler switches on the id. unbind clears the same seven fields so the activity no
 * longer holds the views.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

public class CheckPhoneActivity$$ViewBinder<T extends com.jalrevex.jingycf.activity.CheckPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout missing
    // any of these views stops binding at that view instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a double
    // tap from running Click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_checkCode, "field 'etCheckCode'");
    target.etCheckCode = finder.castView(view, R.id.et_checkCode, "field 'etCheckCode'");
    view = finder.findRequiredView(source, R.id.but_getCheckCode, "field 'butGetCheckCode' and method 'Click'");
    target.butGetCheckCode = finder.castView(view, R.id.but_getCheckCode, "field 'butGetCheckCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'Click'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_fix_psd, "field 'activityFixPsd'");
    target.activityFixPsd = finder.castView(view, R.id.activity_fix_psd, "field 'activityFixPsd'");
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the views; only the activity's references are cleared
    // here.
    target.tvReturn = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etCheckCode = null;
    target.butGetCheckCode = null;
    target.btnNext = null;
    target.activityFixPsd = null;
  }
}
