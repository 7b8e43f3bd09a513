// Stand-in for AMap's 3D map SDK (com.amap.api.maps): the served map SDK is native. Map controls.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
