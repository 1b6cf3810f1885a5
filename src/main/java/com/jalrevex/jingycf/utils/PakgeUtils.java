package com.jalrevex.jingycf.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether an app with the given package name is installed.
 */
public class PakgeUtils {

    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
