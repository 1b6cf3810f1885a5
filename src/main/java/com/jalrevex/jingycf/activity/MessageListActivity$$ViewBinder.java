/*
 * Fills MessageListActivity's seven view fields from a layout by resource ID in bind, and sets
 * them back to null in unbind. Each lookup uses findRequiredView, which throws when the ID is
 * absent from source. castView then converts the found view to the field's type, for example
 * ListView for listview. The quoted name identifies the field in error text. The seven IDs must
 * all be present in the inflated layout.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order; the first missing ID stops binding, and the remaining fields keep
   * their old values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.no_info, "field 'noInfo'");
    target.noInfo = finder.castView(view, R.id.no_info, "field 'noInfo'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.activity_message_list, "field 'activityMessageList'");
    target.activityMessageList = finder.castView(view, R.id.activity_message_list, "field 'activityMessageList'");
  }

  /**
   * Releases the seven view references; the list and placeholder fields are unusable afterwards.
   */
  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.image = null;
    target.tvName = null;
    target.noInfo = null;
    target.listview = null;
    target.activityMessageList = null;
  }
}
