/*
 * Connects WalletPullActivity to its layout. bind finds nine views in source by id, stores each in
 * the matching field of target, and sends clicks on three of them (return, get-code and withdraw)
 * to target.Click. unbind nulls the same nine fields. The four input fields get no listeners;
 * Click reads their text when it validates a withdrawal.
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

public class WalletPullActivity$$ViewBinder<T extends WalletPullActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with this description, so every view listed here
    // must exist in the layout the activity sets.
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
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_aliAccount, "field 'etAliAccount'");
    target.etAliAccount = finder.castView(view, R.id.et_aliAccount, "field 'etAliAccount'");
    view = finder.findRequiredView(source, R.id.et_passCode, "field 'etPassCode'");
    target.etPassCode = finder.castView(view, R.id.et_passCode, "field 'etPassCode'");
    // Clicks pass through a debouncing listener before reaching Click. After that, the activity's
    // countdown disables this button while it runs.
    view = finder.findRequiredView(source, R.id.but_getPassCode, "field 'butGetPassCode' and method 'Click'");
    target.butGetPassCode = finder.castView(view, R.id.but_getPassCode, "field 'butGetPassCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pullMoney, "field 'btnPullMoney' and method 'Click'");
    target.btnPullMoney = finder.castView(view, R.id.btn_pullMoney, "field 'btnPullMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // The root layout is bound only as a field and gets no listener.
    view = finder.findRequiredView(source, R.id.activity_wallet_pull, "field 'activityWalletPull'");
    target.activityWalletPull = finder.castView(view, R.id.activity_wallet_pull, "field 'activityWalletPull'");
  }

  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.etMoney = null;
    target.etName = null;
    target.etAliAccount = null;
    target.etPassCode = null;
    target.butGetPassCode = null;
    target.btnPullMoney = null;
    target.activityWalletPull = null;
  }
}
