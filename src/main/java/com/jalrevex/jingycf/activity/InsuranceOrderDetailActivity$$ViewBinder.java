/*
 * Connects the twelve views of the insurance plan detail screen to the activity's package-visible
 * fields. bind looks up each id in the source, casts the view to the field's type and assigns it.
 * unbind nulls the same twelve fields so the activity no longer holds the views. Both methods must
 * list the same fields; a field added to only one of them would either stay bound after unbind or
 * never be set.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.jalrevex.jingycf.widget.MyListView;

public class InsuranceOrderDetailActivity$$ViewBinder<T extends InsuranceOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when an id is missing, so a layout lacking
   * any of these ids cannot be bound; castView returns the field's declared view type, so a field
   * type that does not match the view in the layout fails at the cast.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_commit_order, "field 'btnCommitOrder'");
    target.btnCommitOrder = finder.castView(view, R.id.btn_commit_order, "field 'btnCommitOrder'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout1 = finder.castView(view, R.id.layout1, "field 'layout1'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.iv_err_invalid, "field 'ivErrInvalid'");
    target.ivErrInvalid = finder.castView(view, R.id.iv_err_invalid, "field 'ivErrInvalid'");
    view = finder.findRequiredView(source, R.id.tv_ubNum, "field 'tvUbNum'");
    target.tvUbNum = finder.castView(view, R.id.tv_ubNum, "field 'tvUbNum'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    // The root layout id is bound too, because the activity declares a field for it.
    view = finder.findRequiredView(source, R.id.activity_insurance_order_info, "field 'activityInsuranceOrderInfo'");
    target.activityInsuranceOrderInfo = finder.castView(view, R.id.activity_insurance_order_info, "field 'activityInsuranceOrderInfo'");
  }

  /**
   * Nulls the fields in the same order that bind assigns them.
   */
  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.btnCommitOrder = null;
    target.image = null;
    target.layout1 = null;
    target.listview = null;
    target.ivErrInvalid = null;
    target.tvUbNum = null;
    target.tvMoney = null;
    target.llLayout = null;
    target.tvReason = null;
    target.activityInsuranceOrderInfo = null;
  }
}
