// Stand-in for AMap's 3D map SDK (com.amap.api.maps.model): the served map SDK is native. A marker
// on the map.
package com.amap.api.maps.model;

import android.graphics.Color;

public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    /** The pin's colour, from the icon's hue. */
    public int getColor() {
        return Color.HSVToColor(new float[]{options.icon.hue, 1f, 0.9f});
    }
}
