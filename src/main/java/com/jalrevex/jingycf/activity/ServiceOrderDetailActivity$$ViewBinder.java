/*
 * Connects ServiceOrderDetailActivity's bound fields to the views of its layout and sends clicks
 * on five of them to the activity's Click method. bind looks up each view by id in source, casts
 * it into the matching field and, for tv_return, tv_detail, tv_add, tv_minus and btn, attaches a
 * listener. unbind clears all 28 fields. bind must run after the layout is inflated, and the
 * fields hold views only until unbind.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

/**
 * Generic over subclasses of the activity. The binder assigns the target's package-visible fields
 * directly, which is why those fields cannot be private.
 */
public class ServiceOrderDetailActivity$$ViewBinder<T extends ServiceOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which throws with the quoted field description when the
     * id is absent. Binding therefore stops at the first missing id, and the fields after it stay
     * unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener is attached right after its own
        // lookup and before view is reassigned, so it lands on the intended view.
        View view;
        // tv_return is both stored in a field and made clickable, as the description string notes.
        view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
        target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
        // DebouncingOnClickListener ignores further clicks on debounced views until the main
        // thread has come round again after the first one, so a quick double tap reaches Click
        // once. target is final so the anonymous listener can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views share Click, which tells them apart by view id.
                target.Click(p0);
            }
        });
        // mToolbar and the other views without a listener are only stored for display.
        view = finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.mToolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.tv_service_order, "field 'tvServiceOrder'");
        target.tvServiceOrder = finder.castView(view, R.id.tv_service_order, "field 'tvServiceOrder'");
        view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
        view = finder.findRequiredView(source, R.id.tv_orderOff_time, "field 'tvOrderOffTime'");
        target.tvOrderOffTime = finder.castView(view, R.id.tv_orderOff_time, "field 'tvOrderOffTime'");
        // tv_detail is wired the same way as tv_return: it is stored and also routed to Click.
        view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'Click'");
        target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
        target.tvQuantity = finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
        // tv_add and tv_minus below step the 优贝 deduction up and down through Click.
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'Click'");
        target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_num, "field 'etNum'");
        target.etNum = finder.castView(view, R.id.et_num, "field 'etNum'");
        view = finder.findRequiredView(source, R.id.tv_minus, "field 'tvMinus' and method 'Click'");
        target.tvMinus = finder.castView(view, R.id.tv_minus, "field 'tvMinus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_dikou, "field 'tvDikou'");
        target.tvDikou = finder.castView(view, R.id.tv_dikou, "field 'tvDikou'");
        // btn carries the main action for the order's current status, also through Click.
        view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'Click'");
        target.btn = finder.castView(view, R.id.btn, "field 'btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_wait_pay, "field 'llWaitPay'");
        target.llWaitPay = finder.castView(view, R.id.ll_wait_pay, "field 'llWaitPay'");
        view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
        target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
        view = finder.findRequiredView(source, R.id.tv_add_order, "field 'tvAddOrder'");
        target.tvAddOrder = finder.castView(view, R.id.tv_add_order, "field 'tvAddOrder'");
        view = finder.findRequiredView(source, R.id.lv_addOrder, "field 'lvAddOrder'");
        target.lvAddOrder = finder.castView(view, R.id.lv_addOrder, "field 'lvAddOrder'");
        view = finder.findRequiredView(source, R.id.lv_Order, "field 'lvOrder'");
        target.lvOrder = finder.castView(view, R.id.lv_Order, "field 'lvOrder'");
        view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
        target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
        view = finder.findRequiredView(source, R.id.tv_di, "field 'tvDi'");
        target.tvDi = finder.castView(view, R.id.tv_di, "field 'tvDi'");
        view = finder.findRequiredView(source, R.id.Rl_content, "field 'RlContent'");
        target.RlContent = finder.castView(view, R.id.Rl_content, "field 'RlContent'");
        view = finder.findRequiredView(source, R.id.tv_yb, "field 'tvYb'");
        target.tvYb = finder.castView(view, R.id.tv_yb, "field 'tvYb'");
        view = finder.findRequiredView(source, R.id.tv_realPay, "field 'tvRealPay'");
        target.tvRealPay = finder.castView(view, R.id.tv_realPay, "field 'tvRealPay'");
        view = finder.findRequiredView(source, R.id.tv_service_car, "field 'tvServiceCar'");
        target.tvServiceCar = finder.castView(view, R.id.tv_service_car, "field 'tvServiceCar'");
        view = finder.findRequiredView(source, R.id.ll_finish_order, "field 'llFinishOrder'");
        target.llFinishOrder = finder.castView(view, R.id.ll_finish_order, "field 'llFinishOrder'");
        // Last lookup: the ScrollView whose scroll position drives the icon scaling in the
        // activity.
        view = finder.findRequiredView(source, R.id.sl_view, "field 'slView'");
        target.slView = finder.castView(view, R.id.sl_view, "field 'slView'");
    }

    /**
     * Sets every field bound above back to null so the activity no longer holds its views. The
     * listeners stay on the views themselves. Any read of these fields after this call yields
     * null.
     */
    @Override
    public void unbind(T target) {
        target.tvReturn = null;
        target.mToolbar = null;
        target.ivImage = null;
        target.tvStatus = null;
        target.tvMoney = null;
        target.tvServiceOrder = null;
        target.tvOrderTime = null;
        target.tvOrderOffTime = null;
        target.tvDetail = null;
        target.tvQuantity = null;
        target.tvAdd = null;
        target.etNum = null;
        target.tvMinus = null;
        target.tvDikou = null;
        target.btn = null;
        target.llWaitPay = null;
        target.llLayout = null;
        target.tvAddOrder = null;
        target.lvAddOrder = null;
        target.lvOrder = null;
        target.tvOrder = null;
        target.tvDi = null;
        target.RlContent = null;
        target.tvYb = null;
        target.tvRealPay = null;
        target.tvServiceCar = null;
        target.llFinishOrder = null;
        target.slView = null;
    }
}
