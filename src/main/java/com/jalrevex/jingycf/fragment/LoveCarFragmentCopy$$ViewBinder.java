/*
 * Connects LoveCarFragmentCopy's annotated view fields to the views of its inflated layout, and
 * later detaches them. The fragment's ButterKnife.bind call in initViews runs bind, which finds
 * each id on the source and casts it to the field's type. ButterKnife.unbind in onDestroyView runs
 * unbind, which nulls those same fields.
 */
package com.jalrevex.jingycf.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

public class LoveCarFragmentCopy$$ViewBinder<T extends LoveCarFragmentCopy> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if the layout lacks one of these ids, binding fails
   * with an error that names the quoted field, instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The tv_right view is stored in a field and also wired to the fragment's Click method, which
    // is why its description names both.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'Click'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been handled,
    // so a fast double tap starts the add-car screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.ll_without_car, "field 'llWithoutCar'");
    target.llWithoutCar = finder.castView(view, R.id.ll_without_car, "field 'llWithoutCar'");
    view = finder.findRequiredView(source, R.id.sl_view, "field 'slView'");
    target.slView = finder.castView(view, R.id.sl_view, "field 'slView'");
    view = finder.findRequiredView(source, R.id.viewPage, "field 'viewPage'");
    target.viewPage = finder.castView(view, R.id.viewPage, "field 'viewPage'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.tv_byTime, "field 'tvByTime'");
    target.tvByTime = finder.castView(view, R.id.tv_byTime, "field 'tvByTime'");
    view = finder.findRequiredView(source, R.id.iv_ins_logo, "field 'ivInsLogo'");
    target.ivInsLogo = finder.castView(view, R.id.iv_ins_logo, "field 'ivInsLogo'");
    view = finder.findRequiredView(source, R.id.tv_ins_buy, "field 'tvInsBuy'");
    target.tvInsBuy = finder.castView(view, R.id.tv_ins_buy, "field 'tvInsBuy'");
    view = finder.findRequiredView(source, R.id.tv_lookIns, "field 'tvLookIns'");
    target.tvLookIns = finder.castView(view, R.id.tv_lookIns, "field 'tvLookIns'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.ll_look_ins, "field 'llLookIns'");
    target.llLookIns = finder.castView(view, R.id.ll_look_ins, "field 'llLookIns'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btnDel'");
    target.btnDel = finder.castView(view, R.id.btn_del, "field 'btnDel'");
    view = finder.findRequiredView(source, R.id.viewGroup, "field 'group'");
    target.group = finder.castView(view, R.id.viewGroup, "field 'group'");
    view = finder.findRequiredView(source, R.id.et_dis, "field 'keyBoardEtDis'");
    target.keyBoardEtDis = finder.castView(view, R.id.et_dis, "field 'keyBoardEtDis'");
  }

  /**
   * Nulls exactly the fields that bind set; the fragment's response listener checks viewPage for
   * null to detect that this has run.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.image1 = null;
    target.llWithoutCar = null;
    target.slView = null;
    target.viewPage = null;
    target.tvReason = null;
    target.tvByTime = null;
    target.ivInsLogo = null;
    target.tvInsBuy = null;
    target.tvLookIns = null;
    target.tvDay = null;
    target.llLookIns = null;
    target.llLayout = null;
    target.btnDel = null;
    target.group = null;
    target.keyBoardEtDis = null;
  }
}
