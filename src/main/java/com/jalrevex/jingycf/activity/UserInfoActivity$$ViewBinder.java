/*
 * Copies the user info screen's views into the activity's fields and wires four of them to its
 * Click method. bind must run after the layout is set: findRequiredView fails with the given
 * description if an id is missing, and castView converts each view to the field's type. unbind
 * only clears the seven fields; the click listeners stay attached to the views.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.widget.CircleImageView;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error message, and it names both the field and
    // the handler because this view is also clickable.
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    // Each clickable view forwards to target.Click, which tells them apart by view id. The
    // debouncing listener drops a quick second tap, so a double tap does not open two popups.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.Click(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_userImg, "field 'ivUserImg' and method 'Click'");
    target.ivUserImg = finder.castView(view, R.id.iv_userImg, "field 'ivUserImg'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.Click(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tv_bindPhone, "field 'tvBindPhone'");
    target.tvBindPhone = finder.castView(view, R.id.tv_bindPhone, "field 'tvBindPhone'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'Click'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.Click(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_birthDate, "field 'tvBirthDate' and method 'Click'");
    target.tvBirthDate = finder.castView(view, R.id.tv_birthDate, "field 'tvBirthDate'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.Click(p0);
          }
        });
  }

  @Override
  public void unbind(T target) {
    target.tvReturn = null;
    target.tvTitle = null;
    target.ivUserImg = null;
    target.tvId = null;
    target.tvBindPhone = null;
    target.tvSex = null;
    target.tvBirthDate = null;
  }
}
