/*
 * Connects each view of the login layout to its field on a LoginActivityCopy and sends clicks to
 * its Click method. bind looks up every view by id in source, casts it to the field's type and
 * stores it on target. Five of the views also get a click listener that forwards to target.Click,
 * which then switches on the view id. unbind clears every field that bind set, so the activity no
 * longer refers to these views; the click listeners stay attached to the views themselves.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.widget.CircleImageView;
import com.jalrevex.jingycf.widget.etfirework.FireworkView;

public class LoginActivityCopy$$ViewBinder<T extends LoginActivityCopy> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // When the id is absent from source, findRequiredView throws an exception that names the
        // quoted description. A layout missing any of these ids therefore stops binding at that
        // point, and every later field stays unset.
        view = finder.findRequiredView(source, R.id.iv_userImage, "field 'ivUserImage'");
        target.ivUserImage = finder.castView(view, R.id.iv_userImage, "field 'ivUserImage'");
        view = finder.findRequiredView(source, R.id.et_userName, "field 'etUserName'");
        target.etUserName = finder.castView(view, R.id.et_userName, "field 'etUserName'");
        view = finder.findRequiredView(source, R.id.iv_phone_delete, "field 'ivPhoneDelete' and method 'Click'");
        target.ivPhoneDelete = finder.castView(view, R.id.iv_phone_delete, "field 'ivPhoneDelete'");
        // The debouncing listener drops a click that follows too closely on one already handled,
        // across all views. All five listeners call the same Click method, and the view passed in
        // tells it which one fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_userPassword, "field 'etUserPassword'");
        target.etUserPassword = finder.castView(view, R.id.et_userPassword, "field 'etUserPassword'");
        view = finder.findRequiredView(source, R.id.iv_pwd_delete, "field 'ivPwdDelete' and method 'Click'");
        target.ivPwdDelete = finder.castView(view, R.id.iv_pwd_delete, "field 'ivPwdDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'Click'");
        target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'Click'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_resign, "field 'btnResign' and method 'Click'");
        target.btnResign = finder.castView(view, R.id.btn_resign, "field 'btnResign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        // activityLogin and the two firework views get no listeners; initViews attaches the
        // firework views to their edit texts afterwards.
        view = finder.findRequiredView(source, R.id.activity_login, "field 'activityLogin'");
        target.activityLogin = finder.castView(view, R.id.activity_login, "field 'activityLogin'");
        view = finder.findRequiredView(source, R.id.fire_userName, "field 'fireUserName'");
        target.fireUserName = finder.castView(view, R.id.fire_userName, "field 'fireUserName'");
        view = finder.findRequiredView(source, R.id.fire_userPassword, "field 'fireUserPassword'");
        target.fireUserPassword = finder.castView(view, R.id.fire_userPassword, "field 'fireUserPassword'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the eleven fields filled by bind. Any use of these fields after unbind
        // gets null.
        target.ivUserImage = null;
        target.etUserName = null;
        target.ivPhoneDelete = null;
        target.etUserPassword = null;
        target.ivPwdDelete = null;
        target.tvForgetPwd = null;
        target.btnLogin = null;
        target.btnResign = null;
        target.activityLogin = null;
        target.fireUserName = null;
        target.fireUserPassword = null;
    }
}
