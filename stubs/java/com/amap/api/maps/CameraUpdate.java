// Stand-in for AMap's 3D map SDK (com.amap.api.maps): the served map SDK is native. A camera move.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
