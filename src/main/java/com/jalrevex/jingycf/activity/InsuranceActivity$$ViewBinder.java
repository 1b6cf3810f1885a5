/*
 * Wires InsuranceActivity's view fields to the views of its inflated layout and routes clicks on
 * three of them to the activity's Click method. bind looks up each view by resource id, casts it
 * to the field's declared type and stores it on the target, and unbind clears the same eighteen
 * fields. bind needs a source that already holds every one of these ids, because each lookup is a
 * required one.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

public class InsuranceActivity$$ViewBinder<T extends InsuranceActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * The text passed with each lookup names the field (and method) involved, so a missing id or a
     * failed cast reports which member could not be bound.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener is attached to the view found
        // just before it.
        View view;
        view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
        target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a rapid double tap on the return view calls Click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.iv_authing, "field 'ivAuthing'");
        target.ivAuthing = finder.castView(view, R.id.iv_authing, "field 'ivAuthing'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_handler, "field 'tvHandler'");
        target.tvHandler = finder.castView(view, R.id.tv_handler, "field 'tvHandler'");
        view = finder.findRequiredView(source, R.id.insurance_status, "field 'insuranceStatus'");
        target.insuranceStatus = finder.castView(view, R.id.insurance_status, "field 'insuranceStatus'");
        // The two purchase views share the same Click method as the return view, and Click tells
        // them apart by view id.
        view = finder.findRequiredView(source, R.id.tv_dgInsurance, "field 'tvDgInsurance' and method 'Click'");
        target.tvDgInsurance = finder.castView(view, R.id.tv_dgInsurance, "field 'tvDgInsurance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ygInsurance, "field 'tvYgInsurance' and method 'Click'");
        target.tvYgInsurance = finder.castView(view, R.id.tv_ygInsurance, "field 'tvYgInsurance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        // Bound as whatever type the listview field declares; the cast fails at bind time if the
        // layout's view is not compatible.
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
        target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
        view = finder.findRequiredView(source, R.id.ll_hezuo, "field 'llHezuo'");
        target.llHezuo = finder.castView(view, R.id.ll_hezuo, "field 'llHezuo'");
    }

    /**
     * Each field assigned in bind is set back to null so the activity no longer holds its views;
     * the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvReturn = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivAuthing = null;
        target.tvStatus = null;
        target.tvHandler = null;
        target.insuranceStatus = null;
        target.tvDgInsurance = null;
        target.tvYgInsurance = null;
        target.listview = null;
        target.tvNumber = null;
        target.tvOrderStatus = null;
        target.ivImage = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvMoney = null;
        target.llLayout = null;
        target.llHezuo = null;
    }
}
