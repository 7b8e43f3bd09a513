// Stand-in for AMap's 3D map SDK (com.amap.api.maps.model): the served map SDK is native. Where the
// map looks: its centre and zoom.
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
