package com.jalrevex.jingycf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;

public class RatingPhotoAdapter$ViewHolder$$ViewBinder<T extends RatingPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rlItemShow, "field 'rlItemShow'");
    target.rlItemShow = (RelativeLayout) finder.castView(view, R.id.rlItemShow, "field 'rlItemShow'");
    view = (View) finder.findRequiredView(source, R.id.sdvItemShowImg, "field 'sdvItemShowImg'");
    target.sdvItemShowImg = (ImageView) finder.castView(view, R.id.sdvItemShowImg, "field 'sdvItemShowImg'");
    view = (View) finder.findRequiredView(source, R.id.ivDeleteImg, "field 'ivDeleteImg'");
    target.ivDeleteImg = (ImageView) finder.castView(view, R.id.ivDeleteImg, "field 'ivDeleteImg'");
    view = (View) finder.findRequiredView(source, R.id.ivItemAdd, "field 'ivItemAdd'");
    target.ivItemAdd = (ImageView) finder.castView(view, R.id.ivItemAdd, "field 'ivItemAdd'");
  }

  /**
   * Clears the bound views so the holder no longer references them.
   */
  @Override public void unbind(T target) {
    target.rlItemShow = null;
    target.sdvItemShowImg = null;
    target.ivDeleteImg = null;
    target.ivItemAdd = null;
  }
}
