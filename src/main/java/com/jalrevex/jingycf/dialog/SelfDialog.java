/*
 * Confirm dialog whose texts and click handlers are stored in public fields before showing and
 * copied into the layout's views when the dialog is first created. onCreate inflates the layout,
 * then initView finds the views, initData sets any non-null text and initEvent wires the buttons,
 * in that order because each step uses the views found before it. Subclasses reuse these views,
 * for example by hiding the message and showing the input.
 */
package com.jalrevex.jingycf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevex.jingycf.R;

/**
 * Confirm dialog: title, message, and yes/no buttons with their own listeners. Values are copied
 * into the views in onCreate (first show), so set them before showing.
 */
public class SelfDialog extends Dialog {
    /**
     * These view fields stay null until initView runs inside onCreate.
     */
    public TextView yes, no;
    public TextView titleTv, messageTv;
    public EditText inputEt;
    /**
     * A null text means the label from the layout is kept.
     */
    public String titleStr, messageStr, yesStr, noStr;
    public onYesOnclickListener yesOnclickListener;
    public onNoOnclickListener noOnclickListener;

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public SelfDialog(Context context) {
        super(context, R.style.MySelfDialog);
    }

    /**
     * A null text keeps the earlier or layout label but still replaces the listener, so passing
     * null changes only the action.
     */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        if (text != null) {
            this.yesStr = text;
        }
        this.yesOnclickListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        if (text != null) {
            this.noStr = text;
        }
        this.noOnclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_self);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    public void initView() {
        yes = (TextView) findViewById(R.id.dialog_yes);
        no = (TextView) findViewById(R.id.dialog_no);
        titleTv = (TextView) findViewById(R.id.dialog_title);
        messageTv = (TextView) findViewById(R.id.dialog_message);
        inputEt = (EditText) findViewById(R.id.dialog_input);
    }

    public void initData() {
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    public void initEvent() {
        // The listener field is read at click time, so a listener set after showing still takes
        // effect; a null listener makes the button do nothing.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /** Stores the title for the title view; the window title is not used. */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    /**
     * Like setTitle, this only stores the text; after the first show the visible message no longer
     * changes.
     */
    public void setMessage(String message) {
        this.messageStr = message;
    }
}
