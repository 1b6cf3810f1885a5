/*
 * Connects the views of the insurance order confirmation screen to the activity's fields, and
 * routes two of them to its click handler. bind looks up each view by resource id in the source
 * and casts it to the field's declared type. It assigns the fields in layout order and hangs a
 * debouncing listener on the return and commit views, both of which call the same Click method.
 * unbind clears every field that bind set. The two must stay in step with the @Bind and @OnClick
 * annotations on the activity, because each field here must exist there with a matching type.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.jalrevex.jingycf.widget.MyListView;

public class InsuranceOrderEnsureActivity$$ViewBinder<T extends InsuranceOrderEnsureActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and target are final because the anonymous click listeners below capture them. Each
   * lookup uses the same local view variable, so a listener must be attached right after its own
   * lookup and before the next one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field and method in the description string
    // if the layout has no view with this id. A layout without tv_return therefore stops binding
    // here.
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    // DebouncingOnClickListener suppresses rapid repeat clicks. It forwards the clicked view to
    // Click, which then uses the view's id to choose finish or commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_uName, "field 'tvUName'");
    target.tvUName = finder.castView(view, R.id.tv_uName, "field 'tvUName'");
    view = finder.findRequiredView(source, R.id.tv_userId, "field 'tvUserId'");
    target.tvUserId = finder.castView(view, R.id.tv_userId, "field 'tvUserId'");
    view = finder.findRequiredView(source, R.id.tv_userPhone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tv_userPhone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'tvCar'");
    target.tvCar = finder.castView(view, R.id.tv_car, "field 'tvCar'");
    view = finder.findRequiredView(source, R.id.et_rName, "field 'etRName'");
    target.etRName = finder.castView(view, R.id.et_rName, "field 'etRName'");
    view = finder.findRequiredView(source, R.id.et_rPhone, "field 'etRPhone'");
    target.etRPhone = finder.castView(view, R.id.et_rPhone, "field 'etRPhone'");
    view = finder.findRequiredView(source, R.id.et_rAddress, "field 'etRAddress'");
    target.etRAddress = finder.castView(view, R.id.et_rAddress, "field 'etRAddress'");
    view = finder.findRequiredView(source, R.id.tv_ubNum, "field 'tvUbNum'");
    target.tvUbNum = finder.castView(view, R.id.tv_ubNum, "field 'tvUbNum'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    // The commit view gets the same Click handler as the return view. Click tells the two apart
    // only by their ids, R.id.tv_commit versus R.id.tv_return.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'Click'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // The root layout is bound like any other view, so its id must also be present in the layout.
    view = finder.findRequiredView(source, R.id.activity_insurance_order_sure, "field 'activityInsuranceOrderSure'");
    target.activityInsuranceOrderSure = finder.castView(view, R.id.activity_insurance_order_sure, "field 'activityInsuranceOrderSure'");
  }

  /**
   * Only the field references are nulled here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.tvTop = null;
    target.image = null;
    target.tvName = null;
    target.tvPayMoney = null;
    target.listview = null;
    target.tvUName = null;
    target.tvUserId = null;
    target.tvUserPhone = null;
    target.tvCity = null;
    target.tvCar = null;
    target.etRName = null;
    target.etRPhone = null;
    target.etRAddress = null;
    target.tvUbNum = null;
    target.tvPay = null;
    target.tvCommit = null;
    target.activityInsuranceOrderSure = null;
  }
}
