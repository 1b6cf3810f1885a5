/*
 * Wires the views of the rating screen into the fields of a RatingActivity, routes clicks from two
 * of them to its Click method, and clears the fields again on unbind. Binding looks each view up
 * by id in the given source, casts it to the field's type and stores it on the target. Unbind sets
 * the same eight fields to null.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.widget.MyRatingBar;

public class RatingActivity$$ViewBinder<T extends RatingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a layout lacking one of these ids makes binding fail
    // with the quoted description rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    // The return arrow and the commit button share one handler and pass the clicked view, so Click
    // tells them apart by id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rat_average, "field 'ratAverage'");
    target.ratAverage = finder.castView(view, R.id.rat_average, "field 'ratAverage'");
    view = finder.findRequiredView(source, R.id.rat_server, "field 'ratServer'");
    target.ratServer = finder.castView(view, R.id.rat_server, "field 'ratServer'");
    view = finder.findRequiredView(source, R.id.rat_technology, "field 'ratTechnology'");
    target.ratTechnology = finder.castView(view, R.id.rat_technology, "field 'ratTechnology'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'gvPhoto'");
    target.gvPhoto = finder.castView(view, R.id.gv_photo, "field 'gvPhoto'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'Click'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_text, "field 'etText'");
    target.etText = finder.castView(view, R.id.et_text, "field 'etText'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.ratAverage = null;
    target.ratServer = null;
    target.ratTechnology = null;
    target.gvPhoto = null;
    target.btnCommit = null;
    target.etText = null;
  }
}
