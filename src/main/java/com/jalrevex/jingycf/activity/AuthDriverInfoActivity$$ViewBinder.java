/*
 * Wires the activity's views after its layout is inflated. bind looks up five views by id,
 * requires each one to exist, and stores it in the matching target field. The return and commit
 * views also get click listeners that both call the target's Click method. unbind clears the same
 * five fields so the activity stops holding those views.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

public class AuthDriverInfoActivity$$ViewBinder<T extends com.jalrevex.jingycf.activity.AuthDriverInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
    // double tap reaches Click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.activity_driver_info, "field 'activityDriverInfo'");
    target.activityDriverInfo = finder.castView(view, R.id.activity_driver_info, "field 'activityDriverInfo'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'Click'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mlistview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.mlistview, "field 'mListview'");
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields that bind set, so none of the views outlive the binding.
    target.tvReturn = null;
    target.tvTitle = null;
    target.activityDriverInfo = null;
    target.btnCommit = null;
    target.mListview = null;
  }
}
