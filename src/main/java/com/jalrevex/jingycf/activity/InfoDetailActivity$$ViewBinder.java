/*
 * Finds each view of an InfoDetailActivity by id in the given source and stores it, cast to its
 * type, in the matching field of the activity, then sets those fields back to null on unbind. The
 * activity holds views only between the two calls. The ids here must match the @Bind fields of the
 * activity. bind only works once the views with these ids exist in the source.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.widget.CircleImageView;

public class InfoDetailActivity$$ViewBinder<T extends InfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused to hold each view until it is cast into its typed field.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent. A layout
    // missing any of these fourteen ids stops binding there, and fields assigned before it stay
    // set.
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    // castView converts the view to the field's declared type, here CircleImageView, and reports
    // the id and field when the layout holds a view of another type.
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
    view = finder.findRequiredView(source, R.id.tv_pay_status, "field 'tvPayStatus'");
    target.tvPayStatus = finder.castView(view, R.id.tv_pay_status, "field 'tvPayStatus'");
    view = finder.findRequiredView(source, R.id.tv_pay_method, "field 'tvPayMethod'");
    target.tvPayMethod = finder.castView(view, R.id.tv_pay_method, "field 'tvPayMethod'");
    view = finder.findRequiredView(source, R.id.tv_transaction_time, "field 'tvTransactionTime'");
    target.tvTransactionTime = finder.castView(view, R.id.tv_transaction_time, "field 'tvTransactionTime'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
    target.llDetail = finder.castView(view, R.id.ll_detail, "field 'llDetail'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to its views, so reading them
    // afterwards gives null.
    target.tvReturn = null;
    target.tvTitle = null;
    target.ivPic = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvOther = null;
    target.tvPayStatus = null;
    target.tvPayMethod = null;
    target.tvTransactionTime = null;
    target.tvName = null;
    target.tvNumber = null;
    target.llDetail = null;
    target.llLayout = null;
  }
}
