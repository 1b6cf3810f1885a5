/*
 * Connects WalletActivity to its layout. bind finds six views in source by id, casts each into the
 * matching field of target, and wires four of them (return, right text, push and pull) to the one
 * target.Click method, which tells them apart by view id. unbind clears the same six fields. bind
 * has to run after the layout is set and before any field is read, because initViews and the
 * response handler use these fields directly.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description when the id is absent from
    // source, so a layout that drops this view fails here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    // Each clickable view gets its own debouncing listener, but all of them forward to the same
    // Click, so a new button also needs its id added to Click's switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'Click'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.btn_push, "field 'btnPush' and method 'Click'");
    target.btnPush = finder.castView(view, R.id.btn_push, "field 'btnPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pull, "field 'btnPull' and method 'Click'");
    target.btnPull = finder.castView(view, R.id.btn_pull, "field 'btnPull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvMoney = null;
    target.btnPush = null;
    target.btnPull = null;
  }
}
