/*
 * Binds the eight views of ReplacePhoneActivity by resource id onto the activity's fields, and
 * sends clicks on the return, get-code and next views to the activity's Click method. Butter Knife
 * calls bind after the layout is inflated and unbind when the binding is released.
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

public class ReplacePhoneActivity$$ViewBinder<T extends com.jalrevex.jingycf.activity.ReplacePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the id is absent from the layout, and the description
    // string names the field and method for that error.
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    // The debouncing listener drops clicks that arrive straight after an earlier one, so Click
    // runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.but_getPassCode, "field 'butGetPassCode' and method 'Click'");
    target.butGetPassCode = finder.castView(view, R.id.but_getPassCode, "field 'butGetPassCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_client, "field 'tvClient'");
    target.tvClient = finder.castView(view, R.id.tv_client, "field 'tvClient'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'Click'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // The root layout and the code input are bound only as fields and get no click listener.
    view = finder.findRequiredView(source, R.id.activity_replace_phone, "field 'activity_replace_phone'");
    target.activity_replace_phone = finder.castView(view, R.id.activity_replace_phone, "field 'activity_replace_phone'");
    view = finder.findRequiredView(source, R.id.et_passCode, "field 'etPassCode'");
    target.etPassCode = finder.castView(view, R.id.et_passCode, "field 'etPassCode'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the activity keeps no view references after unbinding.
    target.tvReturn = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.butGetPassCode = null;
    target.tvClient = null;
    target.btnNext = null;
    target.activity_replace_phone = null;
    target.etPassCode = null;
  }
}
