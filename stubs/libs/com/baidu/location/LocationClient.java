// Stand-in for Baidu's LocationClient (SDK not available): a device that, on each start(), reports on the
// main thread the position set by system properties location.lat, location.lng, and (when the option asks
// for them) location.province, location.city, location.district, location.street, location.describe.
// Defaults: central Chengdu.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = currentFix(option);
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Every fix here keeps locType at TypeNetWorkLocation and never reports an error type, while
     * Baidu's client sets the type from the actual outcome of positioning.
     */
    private static BDLocation currentFix(LocationClientOption option) {
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(System.getProperty("location.lat", "30.6586"));
        location.longitude = Double.parseDouble(System.getProperty("location.lng", "104.0647"));
        if (option.needAddress) {
            location.province = System.getProperty("location.province", "四川省");
            location.city = System.getProperty("location.city", "成都市");
            location.district = System.getProperty("location.district", "锦江区");
            location.street = System.getProperty("location.street", "人民南路一段");
        }
        if (option.needLocationDescribe) {
            location.locationDescribe = System.getProperty("location.describe", "在天府广场附近");
        }
        return location;
    }
}
