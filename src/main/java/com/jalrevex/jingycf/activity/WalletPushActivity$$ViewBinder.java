/*
 * Connects WalletPushActivity to its layout. bind stores five views from source in target's fields
 * and sends clicks on the return text and the push button to target.Click. unbind nulls the same
 * five fields.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

public class WalletPushActivity$$ViewBinder<T extends WalletPushActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from source, so the layout
    // must contain every view bound here.
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.btn_push, "field 'btnPush' and method 'Click'");
    target.btnPush = finder.castView(view, R.id.btn_push, "field 'btnPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // The root layout is kept only as a field and gets no click listener.
    view = finder.findRequiredView(source, R.id.activity_wallet_push, "field 'activityWalletPush'");
    target.activityWalletPush = finder.castView(view, R.id.activity_wallet_push, "field 'activityWalletPush'");
  }

  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.etMoney = null;
    target.btnPush = null;
    target.activityWalletPush = null;
  }
}
