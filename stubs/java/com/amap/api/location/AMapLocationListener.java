// Stand-in for AMap location (com.amap.api.location): the served SDK never answers without a
// device (see AMapLocationClient). Hears each location fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
