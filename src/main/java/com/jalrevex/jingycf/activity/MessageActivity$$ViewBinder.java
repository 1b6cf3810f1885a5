/*
 * Fills MessageActivity's seven view fields from a layout by resource ID in bind, and clears the
 * same seven fields in unbind. Each field is set in two steps. findRequiredView looks the ID up in
 * source and throws if the view is missing. castView then gives the view the field's declared
 * type. The quoted field name only serves to name the field in those errors.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The target and source are kept separate, so the same lookups work on whatever source holds the
   * inflated views; every ID here must exist there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_jykf, "field 'tvJykf'");
    target.tvJykf = finder.castView(view, R.id.tv_jykf, "field 'tvJykf'");
    view = finder.findRequiredView(source, R.id.ll_kf, "field 'llKf'");
    target.llKf = finder.castView(view, R.id.ll_kf, "field 'llKf'");
    view = finder.findRequiredView(source, R.id.tv_notification_red, "field 'tvNotificationRed'");
    target.tvNotificationRed = finder.castView(view, R.id.tv_notification_red, "field 'tvNotificationRed'");
    view = finder.findRequiredView(source, R.id.tv_msg_notification, "field 'tvMsgNotification'");
    target.tvMsgNotification = finder.castView(view, R.id.tv_msg_notification, "field 'tvMsgNotification'");
    view = finder.findRequiredView(source, R.id.ll_msg_notification, "field 'llMsgNotification'");
    target.llMsgNotification = finder.castView(view, R.id.ll_msg_notification, "field 'llMsgNotification'");
  }

  /**
   * Nulls the same seven fields so the target stops holding references to the views; after this
   * the fields must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.tvJykf = null;
    target.llKf = null;
    target.tvNotificationRed = null;
    target.tvMsgNotification = null;
    target.llMsgNotification = null;
  }
}
