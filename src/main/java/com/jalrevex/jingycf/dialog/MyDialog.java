/*
 * A dialog with a title, an editable text field, left and right text buttons, and a close icon.
 * Callers set the title, message, labels and listeners before the dialog is first created.
 * onCreate then inflates the layout, looks up the views, copies any non-null strings into them and
 * wires the clicks. The left and right buttons forward to their listeners when present, and the
 * close icon dismisses the dialog.
 */
package com.jalrevex.jingycf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevex.jingycf.R;

public class MyDialog extends Dialog {
    public TextView tvLeft, tvRight;
    public ImageView ivClose;
    public EditText edtPwd;
    public TextView titleTv;
    public String titleStr, messageStr, tvRightStr, tvLeftStr;
    public onRightOnclickListener tvRightOnclickListener;
    public onLeftOnclickListener tvLeftOnclickListener;

    /**
     * A null text keeps the current label; a null listener makes a tap on the left button do
     * nothing.
     */
    public void setLeftOnclickListener(String text, onLeftOnclickListener listener) {
        if (text != null) {
            this.tvLeftStr = text;
        }
        this.tvLeftOnclickListener = listener;
    }

    public void setRightOnclickListener(String text, onRightOnclickListener listener) {
        if (text != null) {
            this.tvRightStr = text;
        }
        this.tvRightOnclickListener = listener;
    }

    public interface onLeftOnclickListener {
        public void onLeftClick();
    }

    public interface onRightOnclickListener {
        public void onRightClick();
    }

    public MyDialog(Context context) {
        // Applies the MyDialog style resource to the window.
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_input_pswd);
        // Touches outside the window do not cancel the dialog; it closes through the close icon or
        // listener code.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    /**
     * Must run after initView, since it attaches listeners to the views found there.
     */
    public void initEvent() {
        // 确定
        tvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The right button does not dismiss the dialog itself; the listener decides
                // whether to close it.
                if (tvRightOnclickListener != null) {
                    tvRightOnclickListener.onRightClick();
                }
            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tvLeftOnclickListener != null) {
                    tvLeftOnclickListener.onLeftClick();
                }
            }
        });
        // 关闭
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 dismiss();
            }
        });
    }

    /**
     * Strings are copied into the views only here, so values set after onCreate are not shown.
     */
    public void initData() {
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        if (messageStr != null) {
            edtPwd.setText(messageStr);
        }
        if (tvRightStr != null) {
            tvRight.setText(tvRightStr);
        }
        if (tvLeftStr != null) {
            tvLeft.setText(tvLeftStr);
        }
    }

    public void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_forgetPwd);
        tvRight = (TextView) findViewById(R.id.tv_sure);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        titleTv = (TextView) findViewById(R.id.tv_title);
        edtPwd = (EditText) findViewById(R.id.edt_pwd);
    }

    /**
     * Returns the string last passed to setMessage, not the text currently typed into edtPwd.
     */
    public String getMessage() {
        return messageStr;
    }

    /**
     * Only stores the title; it reaches titleTv when initData runs during onCreate.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }


}
