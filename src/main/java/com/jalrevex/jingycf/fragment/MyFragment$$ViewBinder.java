/*
 * Connects MyFragment's view fields and its Click handler to the views found in a given source.
 * bind looks up each id, casts the view into the matching field, and for the ids that Click
 * handles it attaches a listener that forwards the tap to target.Click. unbind sets the same
 * fields back to null. bind needs a source whose hierarchy already holds all of these ids, and the
 * fields should not be read after unbind.
 */
package com.jalrevex.jingycf.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

public class MyFragment$$ViewBinder<T extends com.jalrevex.jingycf.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local `view` is reused for every lookup, so each listener is attached right after its own
   * lookup and before the next one. findRequiredView fails with an error naming the description
   * string (for example "field 'ivUserImage'") when an id is absent, so removing any of these ids
   * from the layout breaks binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_userImage, "field 'ivUserImage'");
    target.ivUserImage = finder.castView(view, R.id.iv_userImage, "field 'ivUserImage'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName' and method 'Click'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    // DebouncingOnClickListener passes a click to doClick and then ignores further clicks, on this
    // or any other debounced view, until a re-enable posted to the view has run. This keeps a
    // double tap from opening the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_huiyuan, "field 'tvHuiyuan'");
    target.tvHuiyuan = finder.castView(view, R.id.tv_huiyuan, "field 'tvHuiyuan'");
    view = finder.findRequiredView(source, R.id.tv_userInfo, "field 'tvUserInfo' and method 'Click'");
    target.tvUserInfo = finder.castView(view, R.id.tv_userInfo, "field 'tvUserInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_billing, "field 'tvBilling' and method 'Click'");
    target.tvBilling = finder.castView(view, R.id.tv_billing, "field 'tvBilling'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wallet, "field 'tvWallet'");
    target.tvWallet = finder.castView(view, R.id.tv_wallet, "field 'tvWallet'");
    view = finder.findRequiredView(source, R.id.tv_youBei, "field 'tvYouBei'");
    target.tvYouBei = finder.castView(view, R.id.tv_youBei, "field 'tvYouBei'");
    view = finder.findRequiredView(source, R.id.tv_safeOrder, "field 'tvSafeOrder' and method 'Click'");
    target.tvSafeOrder = finder.castView(view, R.id.tv_safeOrder, "field 'tvSafeOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_serviceOrder, "field 'tvServiceOrder' and method 'Click'");
    target.tvServiceOrder = finder.castView(view, R.id.tv_serviceOrder, "field 'tvServiceOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'Click'");
    target.tvSet = finder.castView(view, R.id.tv_set, "field 'tvSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unLogin, "field 'tvUnLogin'");
    target.tvUnLogin = finder.castView(view, R.id.tv_unLogin, "field 'tvUnLogin'");
    view = finder.findRequiredView(source, R.id.ll_unLogin, "field 'llUnLogin'");
    target.llUnLogin = finder.castView(view, R.id.ll_unLogin, "field 'llUnLogin'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.ll_wallet, "field 'll_wallet' and method 'Click'");
    target.ll_wallet = finder.castView(view, R.id.ll_wallet, "field 'll_wallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ub, "field 'll_ub' and method 'Click'");
    target.ll_ub = finder.castView(view, R.id.ll_ub, "field 'll_ub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // iv_kefu has a click handler but no field, so nothing is assigned here and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.iv_kefu, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views and still hold target, so a
   * tap that reaches them after unbind still calls target.Click.
   */
  @Override public void unbind(T target) {
    target.ivUserImage = null;
    target.tvUserName = null;
    target.tvHuiyuan = null;
    target.tvUserInfo = null;
    target.tvBilling = null;
    target.tvWallet = null;
    target.tvYouBei = null;
    target.tvSafeOrder = null;
    target.tvServiceOrder = null;
    target.tvSet = null;
    target.tvUnLogin = null;
    target.llUnLogin = null;
    target.ivImg = null;
    target.ll_wallet = null;
    target.ll_ub = null;
  }
}
