/*
 * Process-wide state sits in static fields: the place coordinates and names, read and written
 * through static accessors by any screen, and one BaiduLocationService built in onCreate before
 * any screen runs. At start the token stored by SPUtils is copied into Constants, which also
 * records whether the user counts as a tourist.
 */
package com.jalrevex.jingycf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.jalrevex.jingycf.utils.Constants;
import com.jalrevex.jingycf.utils.SPUtils;

/**
 * Holds the app-wide place (set from the device location or a picked place) and the location
 * service, and restores the saved session at start.
 */
public class App extends Application {
    /**
     * Public and static, so code can also write them directly without the setters; both stay 0.0
     * until something sets them.
     */
    public static double latitude;
    public static double longitude;
    /**
     * The address, city and province stay null until a setter runs.
     */
    private static String address;
    private static String city;
    private static String province;
    public static BaiduLocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is used so that the one client does not hold on to any activity.
        locationService = new BaiduLocationService(getApplicationContext());
        // The stored value is cast to String, so "token" must have been saved as a String; "" is
        // returned when nothing is stored.
        String token = (String) SPUtils.get(this, "token", "");
        Constants.setToken(token);
        // No saved token reads as "", so a fresh install starts as a tourist, while any non-empty
        // token starts a logged-in session.
        Constants.setIsTourist("".equals(token));
    }

    /**
     * Returns "" instead of throwing when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static double getLatitude() {
        return latitude;
    }

    public static void setLatitude(double latitude) {
        App.latitude = latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static void setLongitude(double longitude) {
        App.longitude = longitude;
    }

    public static String getAddress() {
        return address;
    }

    public static void setAddress(String address) {
        App.address = address;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        App.city = city;
    }

    public static String getProvince() {
        return province;
    }

    public static void setProvince(String province) {
        App.province = province;
    }
}
