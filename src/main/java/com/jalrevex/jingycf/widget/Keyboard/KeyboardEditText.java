/*
 * Single-line numeric field that passes its text to a listener when the soft keyboard's done
 * action fires or the enter key is released, then drops focus. onKeyUp turns enter into the same
 * done path the soft keyboard uses, so both routes reach the listener.
 */
package com.jalrevex.jingycf.widget.Keyboard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * Number field that hands its text to the listener when the keyboard's done or enter key is
 * pressed.
 */
public class KeyboardEditText extends EditText {

    /**
     * Receives the field's whole text at the moment of the done action, which may be empty.
     */
    public interface OnKeyClickListener {
        void onKeyClick(String string);
    }

    /**
     * Null until setListener; while null, a done action still clears focus but reports nothing.
     */
    private OnKeyClickListener listener;

    public KeyboardEditText(Context context) {
        this(context, null);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public KeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    public void setListener(OnKeyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Only the done action reports to the listener; other action codes still reach super and
        // still clear focus.
        if (actionCode == EditorInfo.IME_ACTION_DONE && listener != null) {
            listener.onKeyClick(getText().toString());
        }
        super.onEditorAction(actionCode);
        clearFocus();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter is sent through onEditorAction so both keyboards share one path; returning
            // true keeps EditText's own enter handling from also running.
            onEditorAction(EditorInfo.IME_ACTION_DONE);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
