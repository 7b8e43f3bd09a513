// Stand-in for AMap's 3D map SDK (com.amap.api.maps.model): the served map SDK is native. A marker
// icon: here the hue of a default pin.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
