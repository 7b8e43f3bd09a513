// Stand-in for AMap location (com.amap.api.location): the served SDK never answers without a
// device (see AMapLocationClient). One location fix, or an error code other than 0.
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final double latitude, longitude;
    private final String country, province, city, district;
    /**
     * Set when the object is made, unlike AMap's AMapLocation, a Location whose time is that of
     * the fix itself.
     */
    private final long time = System.currentTimeMillis();

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude,
                 String country, String province, String city, String district) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** Where the fix came from: 0 for none; a fix from the setting counts as 1. */
    public int getLocationType() {
        return errorCode == 0 ? 1 : 0;
    }

    public long getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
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
}
