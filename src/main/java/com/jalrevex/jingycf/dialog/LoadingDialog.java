/*
 * Shows a blocking loading box built in code rather than from a layout: a vertical panel holding a
 * spinner and a white caption on a translucent black background.
 */
package com.jalrevex.jingycf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrevex.jingycf.R;

/**
 * Small "加载中..." box with a spinner.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 20 dp to pixels for the panel padding, e.g. 40 px at density 2.0; the cast
        // drops any fraction.
        int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xCC000000);
        root.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setTextColor(0xFFFFFFFF);
        text.setText("加载中...");
        root.addView(text);
        setContentView(root);
        // Taps outside do not close the box; the back key still can, because cancelable is left at
        // its default.
        setCanceledOnTouchOutside(false);
    }
}
