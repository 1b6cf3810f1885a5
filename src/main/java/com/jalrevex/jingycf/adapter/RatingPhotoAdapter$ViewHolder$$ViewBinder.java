/*
 * Fills the four view fields of RatingPhotoAdapter.ViewHolder from an inflated row and clears them
 * again. bind looks each id up with findRequiredView, which fails with the given field description
 * if the view is absent, then casts the view to the field's type.
 */
package com.jalrevex.jingycf.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;

public class RatingPhotoAdapter$ViewHolder$$ViewBinder<T extends RatingPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlItemShow, "field 'rlItemShow'");
    target.rlItemShow = finder.castView(view, R.id.rlItemShow, "field 'rlItemShow'");
    view = finder.findRequiredView(source, R.id.sdvItemShowImg, "field 'sdvItemShowImg'");
    target.sdvItemShowImg = finder.castView(view, R.id.sdvItemShowImg, "field 'sdvItemShowImg'");
    view = finder.findRequiredView(source, R.id.ivDeleteImg, "field 'ivDeleteImg'");
    target.ivDeleteImg = finder.castView(view, R.id.ivDeleteImg, "field 'ivDeleteImg'");
    view = finder.findRequiredView(source, R.id.ivItemAdd, "field 'ivItemAdd'");
    target.ivItemAdd = finder.castView(view, R.id.ivItemAdd, "field 'ivItemAdd'");
  }

  /**
   * Nulls the same four fields so the holder no longer keeps the views.
   */
  @Override public void unbind(T target) {
    target.rlItemShow = null;
    target.sdvItemShowImg = null;
    target.ivDeleteImg = null;
    target.ivItemAdd = null;
  }
}
