package com.jalrevex.jingycf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Navigation bar facts used to size popups.
 */
public class ScreenUtils {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** Height of the bottom navigation bar: real screen height minus the usable height. */
    public static int getBottomStatusHeight(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        return real.heightPixels - usable.heightPixels;
    }
}
