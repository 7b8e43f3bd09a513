// Stand-in for AMap's 3D map SDK (com.amap.api.maps.model): the served map SDK is native. Makes
// marker icons.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    /** A default pin of the given hue (0 to 360). */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
