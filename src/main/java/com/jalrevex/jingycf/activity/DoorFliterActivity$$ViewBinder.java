/*
 * Wires DoorFliterActivity's layout into its fields. bind looks up each of 18 view ids in source,
 * casts each view to its field's type and stores it on target, and unbind sets the same 18 fields
 * back to null. Three views, the return text and the call and distance rows, also get a debounced
 * click listener that forwards the clicked view to target.Click, where a switch on the view id
 * decides what happens. The description strings appear only in the exceptions the finder throws
 * when a view is absent or has the wrong type.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.widget.MyListView;

/**
 * The type parameter lets this binder fill fields on DoorFliterActivity or any subclass of it.
 * Because the fields are assigned directly from another class, they cannot be private.
 */
public class DoorFliterActivity$$ViewBinder<T extends com.jalrevex.jingycf.activity.DoorFliterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up as required, so if the layout lacks tv_return the finder throws with
    // the description text instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    // The listener is attached before view is reassigned by the next lookup. Its debouncing base
    // drops taps that repeat in quick succession before forwarding the view to Click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_CompanyName, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_CompanyName, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_carSeries, "field 'tvCarSeries'");
    target.tvCarSeries = finder.castView(view, R.id.tv_carSeries, "field 'tvCarSeries'");
    view = finder.findRequiredView(source, R.id.tv_comDetail, "field 'tvComDetail'");
    target.tvComDetail = finder.castView(view, R.id.tv_comDetail, "field 'tvComDetail'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.banner_viewpager, "field 'banneViewpager'");
    target.banneViewpager = finder.castView(view, R.id.banner_viewpager, "field 'banneViewpager'");
    view = finder.findRequiredView(source, R.id.activity_store_detail, "field 'activityStoreDetail'");
    target.activityStoreDetail = finder.castView(view, R.id.activity_store_detail, "field 'activityStoreDetail'");
    // ll_call and ll_distance share Click with tv_return, so each listener passes its own view and
    // Click tells them apart by id.
    view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'Click'");
    target.llCall = finder.castView(view, R.id.ll_call, "field 'llCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_distance, "field 'llDistance' and method 'Click'");
    target.llDistance = finder.castView(view, R.id.ll_distance, "field 'llDistance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_eva_num, "field 'tvEvaNum'");
    target.tvEvaNum = finder.castView(view, R.id.tv_eva_num, "field 'tvEvaNum'");
    view = finder.findRequiredView(source, R.id.ll_without_eva, "field 'llWithoutEva'");
    target.llWithoutEva = finder.castView(view, R.id.ll_without_eva, "field 'llWithoutEva'");
    view = finder.findRequiredView(source, R.id.ll_eva, "field 'llEva'");
    target.llEva = finder.castView(view, R.id.ll_eva, "field 'llEva'");
    view = finder.findRequiredView(source, R.id.lv_eva, "field 'lvEva'");
    target.lvEva = finder.castView(view, R.id.lv_eva, "field 'lvEva'");
    view = finder.findRequiredView(source, R.id.ll_look_all, "field 'llLookAll'");
    target.llLookAll = finder.castView(view, R.id.ll_look_all, "field 'llLookAll'");
    view = finder.findRequiredView(source, R.id.tv_allEva, "field 'tvAllEva'");
    target.tvAllEva = finder.castView(view, R.id.tv_allEva, "field 'tvAllEva'");
  }

  @Override
  public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.tvCompanyName = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvCarSeries = null;
    target.tvComDetail = null;
    target.tvDistance = null;
    target.banneViewpager = null;
    target.activityStoreDetail = null;
    target.llCall = null;
    target.llDistance = null;
    target.tvEvaNum = null;
    target.llWithoutEva = null;
    target.llEva = null;
    target.lvEva = null;
    target.llLookAll = null;
    target.tvAllEva = null;
  }
}
