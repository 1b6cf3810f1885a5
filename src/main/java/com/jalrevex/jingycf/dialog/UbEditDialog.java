package com.jalrevex.jingycf.dialog;

import android.content.Context;
import android.text.InputType;

/**
 * Amount dialog for the 优贝 deduction: like EditDialog, with a plain number input.
 */
public class UbEditDialog extends EditDialog {

    public UbEditDialog(Context context) {
        super(context);
    }

    @Override
    int inputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }
}
