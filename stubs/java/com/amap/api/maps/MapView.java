// Stand-in for AMap's 3D map SDK (com.amap.api.maps): the served map SDK is native and needs a
// device. A plain view with no map tiles: a light background with its markers drawn as dots around
// the camera's centre (the scale follows the zoom), and a tap reported as a LatLng.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8EEF2);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /** Degrees per pixel at the camera's zoom (zoom 20 is street level). */
    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, map.camera.zoom));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && map.clickListener != null) {
            double d = degreesPerPixel();
            map.clickListener.onMapClick(new LatLng(map.camera.target.latitude - (event.getY() - getHeight() / 2f) * d,
                    map.camera.target.longitude + (event.getX() - getWidth() / 2f) * d));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double d = degreesPerPixel();
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers) {
            LatLng p = marker.getPosition();
            if (p == null) continue;
            paint.setColor(marker.getColor());
            canvas.drawCircle(getWidth() / 2f + (float) ((p.longitude - map.camera.target.longitude) / d),
                    getHeight() / 2f - (float) ((p.latitude - map.camera.target.latitude) / d), radius, paint);
        }
    }
}
