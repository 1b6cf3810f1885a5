/*
 * Shows a toast with the given text at once, with a long or short duration. It must be called on a
 * thread with a Looper, normally the main thread.
 */
package com.jalrevex.jingycf.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast shortcuts: show is long, showShort is short.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
