// Stand-in for AMap search (com.amap.api.services): the served search SDK asks AMap's web service,
// which can't be reached here. A point found for an address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final LatLonPoint point;

    GeocodeAddress(LatLonPoint point) {
        this.point = point;
    }

    public final LatLonPoint getLatLonPoint() {
        return point;
    }
}
