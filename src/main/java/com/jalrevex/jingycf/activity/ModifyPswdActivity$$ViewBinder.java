/*
 * Binds the views of ModifyPswdActivity's layout to its fields and sends taps on the return text
 * and the finish button to its Click method, while unbind clears the same fields. bind must run
 * against the inflated layout before the activity uses any of these fields. Every lookup is a
 * required one, so a layout that lacks any of the twelve ids fails during bind and never leaves a
 * field null.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

public class ModifyPswdActivity$$ViewBinder<T extends ModifyPswdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. Each pair of lines finds a view by id and then
    // casts it to the field's declared type, and the quoted text names the field in the error
    // raised when the id is missing or the type does not match.
    View view;
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    // Both click listeners call the same Click method, so the activity tells the return text and
    // the finish button apart by view id. The debouncing listener type is what ButterKnife uses to
    // drop rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_pswd, "field 'etPswd'");
    target.etPswd = finder.castView(view, R.id.et_pswd, "field 'etPswd'");
    view = finder.findRequiredView(source, R.id.et_pswd_more, "field 'etPswdMore'");
    target.etPswdMore = finder.castView(view, R.id.et_pswd_more, "field 'etPswdMore'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'Click'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // The remaining views are only assigned to fields and get no click handling.
    view = finder.findRequiredView(source, R.id.activity_medaify_pswd, "field 'activity_medaify_pswd'");
    target.activity_medaify_pswd = finder.castView(view, R.id.activity_medaify_pswd, "field 'activity_medaify_pswd'");
    view = finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout1 = finder.castView(view, R.id.layout1, "field 'layout1'");
    view = finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout2 = finder.castView(view, R.id.layout2, "field 'layout2'");
    view = finder.findRequiredView(source, R.id.et_old_pswd, "field 'etOldPswd'");
    target.etOldPswd = finder.castView(view, R.id.et_old_pswd, "field 'etOldPswd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.fire_work1, "field 'fireWork1'");
    target.fireWork1 = finder.castView(view, R.id.fire_work1, "field 'fireWork1'");
    view = finder.findRequiredView(source, R.id.fire_work2, "field 'fireWork2'");
    target.fireWork2 = finder.castView(view, R.id.fire_work2, "field 'fireWork2'");
  }

  @Override
  public void unbind(T target) {
    // Each of the twelve fields set in bind is nulled here, so the activity keeps no view
    // references after unbinding. The click listeners stay attached to the views themselves.
    target.tvReturn = null;
    target.tvTitle = null;
    target.etPswd = null;
    target.etPswdMore = null;
    target.btnFinish = null;
    target.activity_medaify_pswd = null;
    target.layout1 = null;
    target.layout2 = null;
    target.etOldPswd = null;
    target.etNewPwd = null;
    target.fireWork1 = null;
    target.fireWork2 = null;
  }
}
