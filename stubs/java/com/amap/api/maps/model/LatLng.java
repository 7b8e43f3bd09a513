// Stand-in for AMap's 3D map SDK (com.amap.api.maps.model): the served map SDK is native. A point.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
