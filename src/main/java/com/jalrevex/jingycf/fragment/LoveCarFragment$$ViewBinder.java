/*
 * Attaches a fragment's fields to the views of its inflated layout and detaches them again. bind
 * looks up nineteen resource ids in source, casts each found view to the type of the matching
 * field on target and stores it there. The view with id tv_right also gets a click listener that
 * forwards to target.Click. unbind writes null into the same nineteen fields, so the fragment's
 * fields are usable only between a bind made after its layout is inflated and the matching unbind.
 */
package com.jalrevex.jingycf.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.jalrevex.jingycf.widget.Keyboard.KeyboardEditText;
import com.jalrevex.jingycf.widget.ScrollViewExtend;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class LoveCarFragment$$ViewBinder<T extends LoveCarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if source lacks an id, findRequiredView fails with the quoted
   * description naming the field, so a layout missing one of these ids stops the bind there
   * instead of leaving a null field. castView then checks the found view against the field's type;
   * for example, R.id.viewPage must be a ViewPager.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_right is both stored and made clickable, and its description names the method too, so an
    // error for a missing view reports both uses. DebouncingOnClickListener drops a tap that
    // arrives while the previous one is still being dispatched, so a quick double tap calls Click
    // once.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'Click'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.ll_without_car, "field 'llWithoutCar'");
    target.llWithoutCar = finder.castView(view, R.id.ll_without_car, "field 'llWithoutCar'");
    view = finder.findRequiredView(source, R.id.sl_view, "field 'slView'");
    target.slView = finder.castView(view, R.id.sl_view, "field 'slView'");
    view = finder.findRequiredView(source, R.id.viewPage, "field 'viewPage'");
    target.viewPage = finder.castView(view, R.id.viewPage, "field 'viewPage'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.tv_byTime, "field 'tvByTime'");
    target.tvByTime = finder.castView(view, R.id.tv_byTime, "field 'tvByTime'");
    view = finder.findRequiredView(source, R.id.iv_ins_logo, "field 'ivInsLogo'");
    target.ivInsLogo = finder.castView(view, R.id.iv_ins_logo, "field 'ivInsLogo'");
    view = finder.findRequiredView(source, R.id.tv_ins_buy, "field 'tvInsBuy'");
    target.tvInsBuy = finder.castView(view, R.id.tv_ins_buy, "field 'tvInsBuy'");
    view = finder.findRequiredView(source, R.id.tv_lookIns, "field 'tvLookIns'");
    target.tvLookIns = finder.castView(view, R.id.tv_lookIns, "field 'tvLookIns'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.ll_look_ins, "field 'llLookIns'");
    target.llLookIns = finder.castView(view, R.id.ll_look_ins, "field 'llLookIns'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btnDel'");
    target.btnDel = finder.castView(view, R.id.btn_del, "field 'btnDel'");
    view = finder.findRequiredView(source, R.id.viewGroup, "field 'group'");
    target.group = finder.castView(view, R.id.viewGroup, "field 'group'");
    view = finder.findRequiredView(source, R.id.et_dis, "field 'keyBoardEtDis'");
    target.keyBoardEtDis = finder.castView(view, R.id.et_dis, "field 'keyBoardEtDis'");
    view = finder.findRequiredView(source, R.id.tv_unlogin, "field 'tvUnLogin'");
    target.tvUnLogin = finder.castView(view, R.id.tv_unlogin, "field 'tvUnLogin'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
  }

  /**
   * Clears every reference taken in bind so the target no longer points at the old views; the
   * click listener set on tv_right is not removed here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.image1 = null;
    target.llWithoutCar = null;
    target.slView = null;
    target.viewPage = null;
    target.tvReason = null;
    target.tvByTime = null;
    target.ivInsLogo = null;
    target.tvInsBuy = null;
    target.tvLookIns = null;
    target.tvDay = null;
    target.llLookIns = null;
    target.llLayout = null;
    target.btnDel = null;
    target.group = null;
    target.keyBoardEtDis = null;
    target.tvUnLogin = null;
    target.btnLogin = null;
  }
}
