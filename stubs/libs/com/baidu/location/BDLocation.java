// Stand-in for Baidu's BDLocation (SDK not available): one position fix of the stand-in device.
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType = TypeNetWorkLocation;
    double latitude;
    double longitude;
    String province;
    String city;
    String district;
    String street;
    String locationDescribe;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    /** A phrase such as "在天府广场附近". */
    public String getLocationDescribe() {
        return locationDescribe;
    }
}
