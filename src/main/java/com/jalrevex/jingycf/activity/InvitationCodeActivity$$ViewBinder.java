/*
 * Connects the invitation code screen's views to its fields by resource id. bind looks up and
 * casts each view, and unbind clears the same fields. No listeners are attached here;
 * InvitationCodeActivity sets its own.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrevex.jingycf.R;

public class InvitationCodeActivity$$ViewBinder<T extends InvitationCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the field in the description string, if the layout lacks any of
   * these ids.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_rqCode, "field 'tvRqCode'");
    target.tvRqCode = finder.castView(view, R.id.tv_rqCode, "field 'tvRqCode'");
    view = finder.findRequiredView(source, R.id.tv_peopleNum, "field 'tvPeopleNum'");
    target.tvPeopleNum = finder.castView(view, R.id.tv_peopleNum, "field 'tvPeopleNum'");
    view = finder.findRequiredView(source, R.id.tv_ubNum, "field 'tvUbNum'");
    target.tvUbNum = finder.castView(view, R.id.tv_ubNum, "field 'tvUbNum'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.activity_invitation_code, "field 'activityInvitationCode'");
    target.activityInvitationCode = finder.castView(view, R.id.activity_invitation_code, "field 'activityInvitationCode'");
  }

  /**
   * Clears each field that bind assigned, so field names must match bind one-for-one.
   */
  @Override public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.tvRqCode = null;
    target.tvPeopleNum = null;
    target.tvUbNum = null;
    target.tvText = null;
    target.activityInvitationCode = null;
  }
}
