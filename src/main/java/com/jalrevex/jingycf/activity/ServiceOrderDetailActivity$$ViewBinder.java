package com.jalrevex.jingycf.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.widget.MyListView;

public class ServiceOrderDetailActivity$$ViewBinder<T extends ServiceOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view is required: findRequiredView throws when the layout lacks an id, and its message
     * names the field. Each of the five clickable views gets its listener right after its field is
     * assigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
        target.tvReturn = (TextView) finder.castView(view, R.id.tv_return, "field 'tvReturn'");
        // DebouncingOnClickListener ignores further clicks until the main thread has run again, so
        // a fast double tap does not call Click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.mToolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = (ImageView) finder.castView(view, R.id.iv_image, "field 'ivImage'");
        view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = (View) finder.findRequiredView(source, R.id.tv_service_order, "field 'tvServiceOrder'");
        target.tvServiceOrder = (TextView) finder.castView(view, R.id.tv_service_order, "field 'tvServiceOrder'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = (TextView) finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_orderOff_time, "field 'tvOrderOffTime'");
        target.tvOrderOffTime = (TextView) finder.castView(view, R.id.tv_orderOff_time, "field 'tvOrderOffTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'Click'");
        target.tvDetail = (TextView) finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
        target.tvQuantity = (TextView) finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
        view = (View) finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'Click'");
        target.tvAdd = (TextView) finder.castView(view, R.id.tv_add, "field 'tvAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_num, "field 'etNum'");
        target.etNum = (TextView) finder.castView(view, R.id.et_num, "field 'etNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_minus, "field 'tvMinus' and method 'Click'");
        target.tvMinus = (TextView) finder.castView(view, R.id.tv_minus, "field 'tvMinus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_dikou, "field 'tvDikou'");
        target.tvDikou = (TextView) finder.castView(view, R.id.tv_dikou, "field 'tvDikou'");
        view = (View) finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'Click'");
        target.btn = (Button) finder.castView(view, R.id.btn, "field 'btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_wait_pay, "field 'llWaitPay'");
        target.llWaitPay = (LinearLayout) finder.castView(view, R.id.ll_wait_pay, "field 'llWaitPay'");
        view = (View) finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
        target.llLayout = (LinearLayout) finder.castView(view, R.id.ll_layout, "field 'llLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_add_order, "field 'tvAddOrder'");
        target.tvAddOrder = (TextView) finder.castView(view, R.id.tv_add_order, "field 'tvAddOrder'");
        view = (View) finder.findRequiredView(source, R.id.lv_addOrder, "field 'lvAddOrder'");
        target.lvAddOrder = (MyListView) finder.castView(view, R.id.lv_addOrder, "field 'lvAddOrder'");
        view = (View) finder.findRequiredView(source, R.id.lv_Order, "field 'lvOrder'");
        target.lvOrder = (MyListView) finder.castView(view, R.id.lv_Order, "field 'lvOrder'");
        view = (View) finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
        target.tvOrder = (TextView) finder.castView(view, R.id.tv_order, "field 'tvOrder'");
        view = (View) finder.findRequiredView(source, R.id.tv_di, "field 'tvDi'");
        target.tvDi = (TextView) finder.castView(view, R.id.tv_di, "field 'tvDi'");
        view = (View) finder.findRequiredView(source, R.id.Rl_content, "field 'RlContent'");
        target.RlContent = (RelativeLayout) finder.castView(view, R.id.Rl_content, "field 'RlContent'");
        view = (View) finder.findRequiredView(source, R.id.tv_yb, "field 'tvYb'");
        target.tvYb = (TextView) finder.castView(view, R.id.tv_yb, "field 'tvYb'");
        view = (View) finder.findRequiredView(source, R.id.tv_realPay, "field 'tvRealPay'");
        target.tvRealPay = (TextView) finder.castView(view, R.id.tv_realPay, "field 'tvRealPay'");
        view = (View) finder.findRequiredView(source, R.id.tv_service_car, "field 'tvServiceCar'");
        target.tvServiceCar = (TextView) finder.castView(view, R.id.tv_service_car, "field 'tvServiceCar'");
        view = (View) finder.findRequiredView(source, R.id.ll_finish_order, "field 'llFinishOrder'");
        target.llFinishOrder = (LinearLayout) finder.castView(view, R.id.ll_finish_order, "field 'llFinishOrder'");
        view = (View) finder.findRequiredView(source, R.id.sl_view, "field 'slView'");
        target.slView = (ScrollView) finder.castView(view, R.id.sl_view, "field 'slView'");
    }

    /**
     * Clears only the field references. The click listeners stay attached to the views.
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
