/*
 * Looks up the eight view fields of AddOrModifyCarActivity by layout id and stores them on the
 * target activity. It routes taps on four of them (return, brand, province and the save button)
 * into the activity's single Click method, through ButterKnife debouncing listeners. Every lookup
 * is required, so a missing or mistyped id makes bind fail with the quoted field description. bind
 * must run before the activity reads these fields, and unbind clears them again.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

public class AddOrModifyCarActivity$$ViewBinder<T extends AddOrModifyCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view just found,
    // before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'Click'");
    target.tvBrand = finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'Click'");
    target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_car_num, "field 'etCarNum'");
    target.etCarNum = finder.castView(view, R.id.et_car_num, "field 'etCarNum'");
    view = finder.findRequiredView(source, R.id.btn_safe, "field 'btnSafe' and method 'Click'");
    target.btnSafe = finder.castView(view, R.id.btn_safe, "field 'btnSafe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_car, "field 'llAddCar'");
    target.llAddCar = finder.castView(view, R.id.ll_add_car, "field 'llAddCar'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.tvReturn = null;
    target.tvTitle = null;
    target.tvBrand = null;
    target.ivRight = null;
    target.tvProvince = null;
    target.etCarNum = null;
    target.btnSafe = null;
    target.llAddCar = null;
  }
}
