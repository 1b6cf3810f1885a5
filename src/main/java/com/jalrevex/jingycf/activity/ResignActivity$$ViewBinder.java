/*
 * Binds the eleven views that ResignActivity's layout must contain to the activity's
 * package-visible fields, and routes clicks on five of them to its Click method; unbind releases
 * the fields again. For each id, bind looks the view up in source through the finder, casts it to
 * the field's type and stores it. A missing view makes the required lookup fail, and the
 * description string names the field and method the view was meant for. One local view variable is
 * reused for every lookup, so each listener is attached before the next lookup replaces it.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

public class ResignActivity$$ViewBinder<T extends ResignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_return, but_getCheckCode, ll_check, tv_xieyi and btn_next each get a
    // DebouncingOnClickListener that passes the clicked view to target.Click, which then branches
    // on the view id. target is final so these anonymous listeners can capture it.
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_checkCode, "field 'etCheckCode'");
    target.etCheckCode = finder.castView(view, R.id.et_checkCode, "field 'etCheckCode'");
    view = finder.findRequiredView(source, R.id.but_getCheckCode, "field 'butGetCheckCode' and method 'Click'");
    target.butGetCheckCode = finder.castView(view, R.id.but_getCheckCode, "field 'butGetCheckCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_reqCode, "field 'etReqCode'");
    target.etReqCode = finder.castView(view, R.id.et_reqCode, "field 'etReqCode'");
    view = finder.findRequiredView(source, R.id.ll_check, "field 'llCheck' and method 'Click'");
    target.llCheck = finder.castView(view, R.id.ll_check, "field 'llCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'Click'");
    target.tvXieyi = finder.castView(view, R.id.tv_xieyi, "field 'tvXieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'Click'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_resign, "field 'llResign'");
    target.llResign = finder.castView(view, R.id.ll_resign, "field 'llResign'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer holds these views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etCheckCode = null;
    target.butGetCheckCode = null;
    target.etReqCode = null;
    target.llCheck = null;
    target.tvXieyi = null;
    target.btnNext = null;
    target.llResign = null;
    target.ivSelect = null;
  }
}
