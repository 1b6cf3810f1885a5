/*
 * Binds each view field of InsuranceOrderEditActivity to its view in the inflated layout, and
 * sends the clicks of twelve of those views to the activity's Click method. bind looks each id up
 * in source through the Finder, casts the view to the field's declared type and assigns it on the
 * target. For each clickable id it then attaches a listener that forwards the view to
 * target.Click, where the id picks the action. unbind sets each of the same fields back to null,
 * so the target must not touch its views after unbind until bind runs again.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.widget.MyListView;

// Generated code from Butter Knife. Do not modify!
public class InsuranceOrderEditActivity$$ViewBinder<T extends InsuranceOrderEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each Butter Knife lookup throws when the id is missing from source, and the quoted text names
   * the field, plus the Click method where one is bound. A layout that lacks any of these ids
   * therefore fails as soon as bind runs, rather than later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view in turn. Every listener is attached right after its own
    // lookup, before the next lookup reuses the variable, so the order of these statements
    // matters.
    View view;
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    // castView casts to the field's declared type. If the layout declares another widget class for
    // this id, the cast fails with a message naming the field.
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches Click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // The clicked view is passed on unchanged because Click switches on view.getId() to choose
        // among its twelve actions.
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_city is wired to Click as well, which opens the city list for it.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'Click'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Click(p0);
      }
    });
    // tv_car, tv_insCompany and iv_isUcar get fields only. The activity attaches its own listener
    // to tvInsCompany once a re-price quotation arrives.
    view = finder.findRequiredView(source, R.id.tv_car, "field 'tvCar'");
    target.tvCar = finder.castView(view, R.id.tv_car, "field 'tvCar'");
    view = finder.findRequiredView(source, R.id.tv_insCompany, "field 'tvInsCompany'");
    target.tvInsCompany = finder.castView(view, R.id.tv_insCompany, "field 'tvInsCompany'");
    view = finder.findRequiredView(source, R.id.iv_isUcar, "field 'ivIsUcar'");
    target.ivIsUcar = finder.castView(view, R.id.iv_isUcar, "field 'ivIsUcar'");
    // rlSelect's click flips the owner-or-other choice in Click. The ids from iv_idPic to
    // tv_idOffset_more below open the photo popup, the large image, an example card image or a
    // re-upload.
    view = finder.findRequiredView(source, R.id.rlSelect, "field 'rlSelect' and method 'Click'");
    target.rlSelect = finder.castView(view, R.id.rlSelect, "field 'rlSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Click(p0);
      }
    });
    // These two EditText fields and etPhone further down are read by Click's submit checks when
    // the insured person is not the owner.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_idNum, "field 'etIdNum'");
    target.etIdNum = finder.castView(view, R.id.et_idNum, "field 'etIdNum'");
    view = finder.findRequiredView(source, R.id.iv_idPic, "field 'ivIdPic' and method 'Click'");
    target.ivIdPic = finder.castView(view, R.id.iv_idPic, "field 'ivIdPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cs, "field 'tvCs'");
    target.tvCs = finder.castView(view, R.id.tv_cs, "field 'tvCs'");
    view = finder.findRequiredView(source, R.id.tv_id_sl, "field 'tvIdSl' and method 'Click'");
    target.tvIdSl = finder.castView(view, R.id.tv_id_sl, "field 'tvIdSl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_id_more, "field 'tvIdMore' and method 'Click'");
    target.tvIdMore = finder.castView(view, R.id.tv_id_more, "field 'tvIdMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_id, "field 'llId'");
    target.llId = finder.castView(view, R.id.ll_id, "field 'llId'");
    view = finder.findRequiredView(source, R.id.iv_id_offsetPic, "field 'ivIdOffsetPic' and method 'Click'");
    target.ivIdOffsetPic = finder.castView(view, R.id.iv_id_offsetPic, "field 'ivIdOffsetPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_idOffset, "field 'tvIdOffset'");
    target.tvIdOffset = finder.castView(view, R.id.tv_idOffset, "field 'tvIdOffset'");
    view = finder.findRequiredView(source, R.id.tv_idOffset_sl, "field 'tvIdOffsetSl' and method 'Click'");
    target.tvIdOffsetSl = finder.castView(view, R.id.tv_idOffset_sl, "field 'tvIdOffsetSl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_idOffset_more, "field 'tvIdOffsetMore' and method 'Click'");
    target.tvIdOffsetMore = finder.castView(view, R.id.tv_idOffset_more, "field 'tvIdOffsetMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_idOffset, "field 'llIdOffset'");
    target.llIdOffset = finder.castView(view, R.id.ll_idOffset, "field 'llIdOffset'");
    // lv_insurance is the MyListView that setAdapterData fills with one row per coverage item.
    view = finder.findRequiredView(source, R.id.lv_insurance, "field 'lvInsurance'");
    target.lvInsurance = finder.castView(view, R.id.lv_insurance, "field 'lvInsurance'");
    view = finder.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'Click'");
    target.ivAgree = finder.castView(view, R.id.iv_agree, "field 'ivAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_insuranceInfo, "field 'tvInsuranceInfo' and method 'Click'");
    target.tvInsuranceInfo = finder.castView(view, R.id.tv_insuranceInfo, "field 'tvInsuranceInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Click(p0);
      }
    });
    // btn_sure's click runs the submit checks in Click. The activity turns its clickability off
    // while an order request is pending and back on after a failure.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'Click'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    // The root layout is kept because the activity anchors its bottom popups to it.
    view = finder.findRequiredView(source, R.id.activity_pre_order_insurance, "field 'activityPreOrderInsurance'");
    target.activityPreOrderInsurance = finder.castView(view, R.id.activity_pre_order_insurance, "field 'activityPreOrderInsurance'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.ll_insCompany, "field 'llInsCompany'");
    target.llInsCompany = finder.castView(view, R.id.ll_insCompany, "field 'llInsCompany'");
  }

  /**
   * Clears the same fields that bind assigned, in the same order. Listeners set on the views in
   * bind are left in place.
   */
  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.tvCity = null;
    target.tvCar = null;
    target.tvInsCompany = null;
    target.ivIsUcar = null;
    target.rlSelect = null;
    target.etName = null;
    target.etIdNum = null;
    target.ivIdPic = null;
    target.tvCs = null;
    target.tvIdSl = null;
    target.tvIdMore = null;
    target.llId = null;
    target.ivIdOffsetPic = null;
    target.tvIdOffset = null;
    target.tvIdOffsetSl = null;
    target.tvIdOffsetMore = null;
    target.llIdOffset = null;
    target.lvInsurance = null;
    target.ivAgree = null;
    target.tvInsuranceInfo = null;
    target.btnSure = null;
    target.etPhone = null;
    target.activityPreOrderInsurance = null;
    target.linearLayout = null;
    target.llInsCompany = null;
  }
}
