/*
 * Connects PayActivity's fields to the views in its layout when the activity is bound. `bind`
 * looks up each required view in `source` by its id, casts it into the matching field of `target`,
 * and routes clicks on `tv_return` and `btn_push` to `target.Click`. `unbind` sets all seven
 * fields back to null, so the activity must not read them after that call.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

public class PayActivity$$ViewBinder<T extends com.jalrevex.jingycf.activity.PayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `findRequiredView` fails when the id is not in the layout. The description string names
        // the field and the click method, so that error points at the binding that broke.
        view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
        target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
        // The debouncing listener ignores repeat taps that arrive before the previous click has
        // been handled. Both buttons share the same `Click` method, which tells them apart by view
        // id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.Click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.lv_payMethod, "field 'lvPayMethod'");
        target.lvPayMethod = finder.castView(view, R.id.lv_payMethod, "field 'lvPayMethod'");
        view = finder.findRequiredView(source, R.id.btn_push, "field 'btnPush' and method 'Click'");
        target.btnPush = finder.castView(view, R.id.btn_push, "field 'btnPush'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.Click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.activity_pay, "field 'activityPay'");
        target.activityPay = finder.castView(view, R.id.activity_pay, "field 'activityPay'");
        view = finder.findRequiredView(source, R.id.ll_pay_money, "field 'llPayMoney'");
        target.llPayMoney = finder.castView(view, R.id.ll_pay_money, "field 'llPayMoney'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops this activity's references to the view tree, so later code
        // must expect null here.
        target.tvReturn = null;
        target.tvTitle = null;
        target.tvMoney = null;
        target.lvPayMethod = null;
        target.btnPush = null;
        target.activityPay = null;
        target.llPayMoney = null;
    }
}
