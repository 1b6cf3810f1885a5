/*
 * Copies the views of the inflated layout into the activity's annotated fields, and clears those
 * fields again on unbind. For each field, bind looks the id up with findRequiredView and casts the
 * view to the field's declared type. The quoted description names the field in the error raised
 * when that view is missing or has the wrong type. unbind sets every field bound in bind back to
 * null, so views are not held once the binding is released.
 */
package com.jalrevex.jingycf.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.widget.CircleImageView;

public class CarChooserActivity$$ViewBinder<T extends CarChooserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused: each lookup result is cast and stored before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.mToolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.lv_car, "field 'lvCar'");
    target.lvCar = finder.castView(view, R.id.lv_car, "field 'lvCar'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
  }

  @Override
  public void unbind(T target) {
    // The fields cleared here must match those set in bind; a field added in one method but not
    // the other would stay bound or never be bound.
    target.tvReturn = null;
    target.tvTitle = null;
    target.mToolbar = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvTop = null;
    target.lvCar = null;
    target.llLayout = null;
  }
}
