/*
 * Generated binder that fills CarAuthAdapter.ViewHolder's five view fields from one inflated
 * item_car_auth row. The ViewHolder constructor calls bind once per inflated row, so each recycled
 * row keeps its bindings.
 */
package com.jalrevex.jingycf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;

public class CarAuthAdapter$ViewHolder$$ViewBinder<T extends CarAuthAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is absent from the row layout. No click handling is wired
   * here; the adapter sets listeners itself in getView.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_shili, "field 'tvShili'");
    target.tvShili = finder.castView(view, R.id.tv_shili, "field 'tvShili'");
    view = finder.findRequiredView(source, R.id.tv_reUp, "field 'tvReUp'");
    target.tvReUp = finder.castView(view, R.id.tv_reUp, "field 'tvReUp'");
    view = finder.findRequiredView(source, R.id.ll_reUp, "field 'llReUp'");
    target.llReUp = finder.castView(view, R.id.ll_reUp, "field 'llReUp'");
  }

  /**
   * unbind clears the five fields so the holder stops referring to its row views.
   */
  @Override
  public void unbind(T target) {
    target.ivPic = null;
    target.tvName = null;
    target.tvShili = null;
    target.tvReUp = null;
    target.llReUp = null;
  }
}
