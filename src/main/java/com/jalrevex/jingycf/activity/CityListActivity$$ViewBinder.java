/*
 * Connects the view fields of CityListActivity to the views in its inflated layout and releases
 * them again. bind looks up each id with findRequiredView, casts it to the field's declared type
 * with castView, and stores it on the target. The return view also gets a click listener that
 * forwards to target.Click. unbind sets the same eight fields back to null, so bind has to run
 * after the layout exists and before any of these fields are read.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;

public class CityListActivity$$ViewBinder<T extends com.jalrevex.jingycf.activity.CityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in ButterKnife's error if the id is absent from the layout,
    // and a missing required view fails binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    // The debouncing listener keeps one tap from reaching Click more than once when clicks arrive
    // in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_searchNull, "field 'tvSearchNull'");
    target.tvSearchNull = finder.castView(view, R.id.tv_searchNull, "field 'tvSearchNull'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_letter_overlay, "field 'tvLetterOverlay'");
    target.tvLetterOverlay = finder.castView(view, R.id.tv_letter_overlay, "field 'tvLetterOverlay'");
    view = finder.findRequiredView(source, R.id.side_letter_bar, "field 'mLetterBar'");
    target.mLetterBar = finder.castView(view, R.id.side_letter_bar, "field 'mLetterBar'");
    view = finder.findRequiredView(source, R.id.listview_search_result, "field 'mResultListView'");
    target.mResultListView = finder.castView(view, R.id.listview_search_result, "field 'mResultListView'");
    view = finder.findRequiredView(source, R.id.listview_all_city, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview_all_city, "field 'mListView'");
  }

  /**
   * Clears every field bind assigned, so a field read after unbind is null.
   */
  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.tvSearchNull = null;
    target.etSearch = null;
    target.tvLetterOverlay = null;
    target.mLetterBar = null;
    target.mResultListView = null;
    target.mListView = null;
  }
}
