/*
 * Connects DevelopingActivity's four view fields (the return and title texts, the vertical pager
 * and the arrow image) to their layout views by id and casts each to its field type; unbind nulls
 * them again. No listeners are attached here, since the activity handles the return click itself.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;

public class DevelopingActivity$$ViewBinder<T extends com.jalrevex.jingycf.activity.DevelopingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.vvp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vvp, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
  }

  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.mViewPager = null;
    target.ivArrow = null;
  }
}
