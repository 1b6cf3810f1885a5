/*
 * Finds each required view of a LoginActivity by resource id, casts it into the matching field of
 * the target, and attaches a debouncing click listener to six of them that forwards to the
 * target's Click method. The same ten fields are bound in bind and set back to null in unbind, so
 * the activity stops holding its views once unbinding runs.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import com.jalrevex.jingycf.R;

public class LoginActivity$$ViewBinder<T extends com.jalrevex.jingycf.activity.LoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The single local variable view is reused for every lookup, so each click listener has to be
   * attached straight after its own lookup, before view is reassigned to the next id.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the field in the error ButterKnife raises when a required
    // view is absent from the layout.
    view = finder.findRequiredView(source, R.id.et_userName, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_userName, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.iv_phone_delete, "field 'ivPhoneDelete' and method 'Click'");
    target.ivPhoneDelete = finder.castView(view, R.id.iv_phone_delete, "field 'ivPhoneDelete'");
    // A DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches Click only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // All six listeners call the same target.Click, which tells the views apart by id.
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_userPassword, "field 'etUserPassword'");
    target.etUserPassword = finder.castView(view, R.id.et_userPassword, "field 'etUserPassword'");
    view = finder.findRequiredView(source, R.id.iv_pwd_delete, "field 'ivPwdDelete' and method 'Click'");
    target.ivPwdDelete = finder.castView(view, R.id.iv_pwd_delete, "field 'ivPwdDelete'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'Click'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'Click'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    // The two firework views are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.fire_userName, "field 'fireUserName'");
    target.fireUserName = finder.castView(view, R.id.fire_userName, "field 'fireUserName'");
    view = finder.findRequiredView(source, R.id.fire_userPassword, "field 'fireUserPassword'");
    target.fireUserPassword = finder.castView(view, R.id.fire_userPassword, "field 'fireUserPassword'");
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_resign, "field 'tvResign' and method 'Click'");
    target.tvResign = finder.castView(view, R.id.tv_resign, "field 'tvResign'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields bind assigned, which releases the view references held by the
   * activity.
   */
  @Override public void unbind(T target) {
    target.etUserName = null;
    target.ivPhoneDelete = null;
    target.etUserPassword = null;
    target.ivPwdDelete = null;
    target.tvForgetPwd = null;
    target.btnLogin = null;
    target.fireUserName = null;
    target.fireUserPassword = null;
    target.tvReturn = null;
    target.tvResign = null;
  }
}
