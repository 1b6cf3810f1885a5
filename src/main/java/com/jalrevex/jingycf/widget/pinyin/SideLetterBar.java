/*
 * Adds a second listener type whose onLetterChanged receives the same letter strings as SideBar's
 * listener; setOnLetterChangedListener adapts it onto SideBar's single listener slot.
 */
package com.jalrevex.jingycf.widget.pinyin;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A-Z bar of the city list, reporting letters through its own listener type.
 */
public class SideLetterBar extends SideBar {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public SideLetterBar(Context context) {
        super(context);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLetterChangedListener(final OnLetterChangedListener listener) {
        // SideBar holds only one listener, so this replaces any listener set directly through
        // setOnTouchingLetterChangedListener. The given listener is called without a null check.
        setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                listener.onLetterChanged(s);
            }
        });
    }
}
