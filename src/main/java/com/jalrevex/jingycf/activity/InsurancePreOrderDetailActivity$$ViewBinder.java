/*
 * Connects InsurancePreOrderDetailActivity's view fields to its layout and releases them again.
 * bind looks up each view in source by id and casts it into the matching target field. For the
 * four tappable views it also attaches a debounced listener that passes the tapped view to
 * target.Clivk, which tells them apart by id. unbind nulls the same fields, so the target holds no
 * views afterwards.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

/**
 * T is the activity or a subclass, so every field and the Clivk method used here must stay
 * reachable from this package, as the activity's package-private members are.
 */
public class InsurancePreOrderDetailActivity$$ViewBinder<T extends com.jalrevex.jingycf.activity.InsurancePreOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached before the variable is
    // reassigned, so each listener stays on its own view.
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every id listed here must exist in the layout. The text names both the field and the method
    // so that message points at both.
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Clivk'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    // A debounced listener drops a repeat tap that arrives before the first has been dispatched,
    // so a quick double tap on back does not run Clivk twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clivk(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_insurance_money, "field 'tvInsuranceMoney'");
    target.tvInsuranceMoney = finder.castView(view, R.id.tv_insurance_money, "field 'tvInsuranceMoney'");
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'lvListview'");
    target.lvListview = finder.castView(view, R.id.lv_listview, "field 'lvListview'");
    view = finder.findRequiredView(source, R.id.tv_send_ub, "field 'tvSendUb'");
    target.tvSendUb = finder.castView(view, R.id.tv_send_ub, "field 'tvSendUb'");
    view = finder.findRequiredView(source, R.id.ll_send_ub, "field 'llSendUb'");
    target.llSendUb = finder.castView(view, R.id.ll_send_ub, "field 'llSendUb'");
    view = finder.findRequiredView(source, R.id.tv_insyrance_number, "field 'tvInsyranceNumber'");
    target.tvInsyranceNumber = finder.castView(view, R.id.tv_insyrance_number, "field 'tvInsyranceNumber'");
    view = finder.findRequiredView(source, R.id.tv_commit_time, "field 'tvCommitTime'");
    target.tvCommitTime = finder.castView(view, R.id.tv_commit_time, "field 'tvCommitTime'");
    view = finder.findRequiredView(source, R.id.tv_invalid_reason, "field 'tvInvalidReason'");
    target.tvInvalidReason = finder.castView(view, R.id.tv_invalid_reason, "field 'tvInvalidReason'");
    view = finder.findRequiredView(source, R.id.tv_ub, "field 'tvUb'");
    target.tvUb = finder.castView(view, R.id.tv_ub, "field 'tvUb'");
    view = finder.findRequiredView(source, R.id.tv_ubQuality, "field 'tvUbQuality'");
    target.tvUbQuality = finder.castView(view, R.id.tv_ubQuality, "field 'tvUbQuality'");
    view = finder.findRequiredView(source, R.id.tv_dingjin, "field 'tvDingjin'");
    target.tvDingjin = finder.castView(view, R.id.tv_dingjin, "field 'tvDingjin'");
    view = finder.findRequiredView(source, R.id.tv_payMoney, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tv_payMoney, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    // Give-up button, routed to the same Clivk as the other three tappable views.
    view = finder.findRequiredView(source, R.id.tv_giveUp, "field 'tvGiveUp' and method 'Clivk'");
    target.tvGiveUp = finder.castView(view, R.id.tv_giveUp, "field 'tvGiveUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clivk(p0);
      }
    });
    // The activity may later set its own listener on this view, for one status, after which taps
    // no longer reach Clivk.
    view = finder.findRequiredView(source, R.id.jtv_ustNowPay, "field 'jtvUstNowPay' and method 'Clivk'");
    target.jtvUstNowPay = finder.castView(view, R.id.jtv_ustNowPay, "field 'jtvUstNowPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clivk(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout2 = finder.castView(view, R.id.layout2, "field 'layout2'");
    view = finder.findRequiredView(source, R.id.ll_dingjin, "field 'llDingjin'");
    target.llDingjin = finder.castView(view, R.id.ll_dingjin, "field 'llDingjin'");
    // Last of the four listeners; Clivk picks this button's action from the activity's status.
    view = finder.findRequiredView(source, R.id.btn_reCheck_price, "field 'btnReCheckPrice' and method 'Clivk'");
    target.btnReCheckPrice = finder.castView(view, R.id.btn_reCheck_price, "field 'btnReCheckPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clivk(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_pre_order_info, "field 'activityPreOrderInfo'");
    target.activityPreOrderInfo = finder.castView(view, R.id.activity_pre_order_info, "field 'activityPreOrderInfo'");
  }

  /**
   * Clears the 24 fields that bind set; the listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivImage = null;
    target.tvInsuranceMoney = null;
    target.lvListview = null;
    target.tvSendUb = null;
    target.llSendUb = null;
    target.tvInsyranceNumber = null;
    target.tvCommitTime = null;
    target.tvInvalidReason = null;
    target.tvUb = null;
    target.tvUbQuality = null;
    target.tvDingjin = null;
    target.tvPayMoney = null;
    target.layout = null;
    target.tvGiveUp = null;
    target.jtvUstNowPay = null;
    target.tvPhone = null;
    target.llBottom = null;
    target.layout2 = null;
    target.llDingjin = null;
    target.btnReCheckPrice = null;
    target.activityPreOrderInfo = null;
  }
}
