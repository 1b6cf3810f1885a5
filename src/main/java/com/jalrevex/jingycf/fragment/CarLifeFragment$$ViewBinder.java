/*
 * Connects CarLifeFragment's view fields and its Click handler to an inflated layout. bind looks
 * up each of eleven ids in the source view, casts the view and stores it in the matching field of
 * the target. Four of those views also get a click listener that forwards to target.Click. unbind
 * sets all eleven fields back to null, so bind has to run before the fragment touches any field,
 * and after unbind the fragment holds none of these views.
 */
package com.jalrevex.jingycf.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.widget.MyScrollView;

public class CarLifeFragment$$ViewBinder<T extends com.jalrevex.jingycf.fragment.CarLifeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error whose message includes the given description when an id
   * is missing from the source. castView does the same when the view is not of the field's type. A
   * layout change that drops or retypes any of these ids therefore breaks binding at once rather
   * than leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data, "field 'mDataRv'");
    target.mDataRv = finder.castView(view, R.id.data, "field 'mDataRv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.gv_view, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gv_view, "field 'gridview'");
    // The four clickable views (ll_search, tv_location, iv_msg, iv_image) share one handler.
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, then passes
    // the clicked view to Click, which branches on its id.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'Click'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'Click'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'Click'");
    target.ivMsg = finder.castView(view, R.id.iv_msg, "field 'ivMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'Click'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_location_error, "field 'ivLocationError'");
    target.ivLocationError = finder.castView(view, R.id.iv_location_error, "field 'ivLocationError'");
    view = finder.findRequiredView(source, R.id.iv_region, "field 'ivRegion'");
    target.ivRegion = finder.castView(view, R.id.iv_region, "field 'ivRegion'");
    view = finder.findRequiredView(source, R.id.myScrollView, "field 'myScrollView'");
    target.myScrollView = finder.castView(view, R.id.myScrollView, "field 'myScrollView'");
    view = finder.findRequiredView(source, R.id.home_banner, "field 'homeBanner'");
    target.homeBanner = finder.castView(view, R.id.home_banner, "field 'homeBanner'");
  }

  /**
   * Clears every field that bind set, including the four with listeners. Nothing here removes
   * those listeners, so they stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mDataRv = null;
    target.mRefreshLayout = null;
    target.gridview = null;
    target.llSearch = null;
    target.tvLocation = null;
    target.ivMsg = null;
    target.ivImage = null;
    target.ivLocationError = null;
    target.ivRegion = null;
    target.myScrollView = null;
    target.homeBanner = null;
  }
}
