package com.jalrevex.jingycf.utils;

import android.content.Context;

/**
 * Session state kept in memory (App loads it from SPUtils at start; screens that log in or out
 * write both places), and the payment app checks.
 */
public class Constants {
    private static String token = "";
    private static boolean isTourist = true;
    public static int position;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        Constants.token = token;
    }

    public static boolean isTourist() {
        return isTourist;
    }

    public static void setIsTourist(boolean isTourist) {
        Constants.isTourist = isTourist;
    }

    public static boolean isAliPayInstalled(Context context) {
        return PakgeUtils.isAvilible(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeixinAvilible(Context context) {
        return PakgeUtils.isAvilible(context, "com.tencent.mm");
    }
}
