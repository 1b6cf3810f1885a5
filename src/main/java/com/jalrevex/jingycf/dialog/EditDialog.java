package com.jalrevex.jingycf.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

/**
 * Password dialog: title, a hidden numeric input in place of the message, and yes/no buttons.
 * getMessage returns what is typed.
 */
public class EditDialog extends SelfDialog {

    public EditDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageTv.setVisibility(View.GONE);
        inputEt.setVisibility(View.VISIBLE);
        inputEt.setInputType(inputType());
    }

    int inputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    /** The typed text, or "" before the dialog has been shown. */
    public String getMessage() {
        return inputEt == null ? "" : inputEt.getText().toString().trim();
    }
}
