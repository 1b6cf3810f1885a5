/*
 * Each bind call looks up sixteen views by id in source and casts each one to the type of its
 * field on target; findRequiredView fails, naming the quoted field, when the layout lacks an id.
 * unbind clears the same sixteen fields so the activity no longer holds its views. The fields are
 * assigned directly, so they cannot be private in BussinessActivity.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

/**
 * Links the layout views to the activity fields and routes tv_return, ll_near, ll_sort and ll_sell
 * clicks to Click.
 */
public class BussinessActivity$$ViewBinder<T extends BussinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, because each view is needed only until its field
    // and listener are set.
    View view;
    view = finder.findRequiredView(source, R.id.no_info, "field 'noInfo'");
    target.noInfo = finder.castView(view, R.id.no_info, "field 'noInfo'");
    view = finder.findRequiredView(source, R.id.ll_base_title, "field 'llBaseTitle'");
    target.llBaseTitle = finder.castView(view, R.id.ll_base_title, "field 'llBaseTitle'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.mToolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    // A debouncing listener drops repeated taps that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The four clickable views all call Click with the tapped view, so Click must tell them
        // apart by its id.
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_near, "field 'llNear' and method 'Click'");
    target.llNear = finder.castView(view, R.id.ll_near, "field 'llNear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_near, "field 'tvNear'");
    target.tvNear = finder.castView(view, R.id.tv_near, "field 'tvNear'");
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
    target.ivDown = finder.castView(view, R.id.iv_down, "field 'ivDown'");
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'Click'");
    target.llSort = finder.castView(view, R.id.ll_sort, "field 'llSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort'");
    target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
    view = finder.findRequiredView(source, R.id.iv_sort, "field 'ivSort'");
    target.ivSort = finder.castView(view, R.id.iv_sort, "field 'ivSort'");
    view = finder.findRequiredView(source, R.id.ll_sell, "field 'llSell' and method 'Click'");
    target.llSell = finder.castView(view, R.id.ll_sell, "field 'llSell'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sell, "field 'tvSell'");
    target.tvSell = finder.castView(view, R.id.tv_sell, "field 'tvSell'");
    view = finder.findRequiredView(source, R.id.iv_sell, "field 'ivSell'");
    target.ivSell = finder.castView(view, R.id.iv_sell, "field 'ivSell'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views, which are dropped together
   * with the layout.
   */
  @Override
  public void unbind(T target) {
    target.noInfo = null;
    target.llBaseTitle = null;
    target.llTitle = null;
    target.mToolbar = null;
    target.tvReturn = null;
    target.tvTitle = null;
    target.llNear = null;
    target.tvNear = null;
    target.ivDown = null;
    target.llSort = null;
    target.tvSort = null;
    target.ivSort = null;
    target.llSell = null;
    target.tvSell = null;
    target.ivSell = null;
    target.listview = null;
  }
}
