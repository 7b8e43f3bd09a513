/*
 * Shows one given location on an AMap map. onCreate reads the latitude and longitude extras,
 * falling back to a fixed default point, and init places a draggable marker there and centres the
 * camera on it. Camera and geocoder callbacks record a chosen position in mFinalChoosePosition.
 * Each activity lifecycle step is forwarded to the MapView.
 */
package com.lc.rbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lc.rbb.R;
import com.lc.rbb.base.BaseActivity;
import com.lc.rbb.bean_entity.AddressBean;

/**
 * The map click and camera listeners are registered in init; the geocoder listener is registered
 * only when setup runs.
 */
public class LookMapActivity extends BaseActivity  implements AMap.OnMapClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    private MapView mMapView;

    private AMap mAMap;
    private Marker marker;

    //地址解析工具
    private GeocodeSearch geocoderSearch;

    private UiSettings mUiSettings;
    /**
     * Written by onCameraChangeFinish and by a successful forward geocode; read as the PoiItem
     * coordinates in onRegeocodeSearched.
     */
    private LatLng mFinalChoosePosition;
    private int currentPage = 0;
    /**
     * Built in onCreate from the intent extras before init runs, because init reads it for both
     * the marker and the camera.
     */
    private LatLonPoint lp;
    private AddressBean mAddressEntityFirst = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_map_l);
        // The map SDK expects privacy display and consent to be reported before the map is
        // created, so these calls come before the MapView is used.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        setTitleName("查看位置");
        mMapView = (MapView) findViewById(R.id.map);
        Intent mIntent = getIntent();
        // When an extra is missing, its default is used. LatLonPoint takes latitude first, so the
        // order here is swapped relative to how the extras are read.
        double  lng=mIntent.getDoubleExtra("lon",125.306918);
        double  lat=mIntent.getDoubleExtra("lat",43.893178);
        lp = new LatLonPoint(lat,lng);
        // The MapView must receive onCreate before init calls getMap on it.
        mMapView.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onBack(View view) {
        Log.e("----map", "=---onBck---");
        finish();
    }

    private void init() {
        // The guard makes listeners and the marker attach only once, while the camera move below
        // runs on every call.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mUiSettings = mAMap.getUiSettings();
            mAMap.setOnMapClickListener(this);
            mAMap.setOnCameraChangeListener(this);
            mUiSettings.setZoomControlsEnabled(false);
            marker= mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(
                            lp.getLatitude(),
                            lp.getLongitude()))
                    .icon(BitmapDescriptorFactory.defaultMarker(210F))
                    .draggable(true));
        }
        // Zoom level 20 gives a close, street-level view of the point.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lp.getLatitude(),lp.getLongitude()), 20));
    }

    private void setup() {
        try {
            // If construction throws, the exception is printed and geocoderSearch stays null.
            geocoderSearch =  new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException ame) {
            ame.printStackTrace();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Fires each time the camera stops moving, so it holds the most recent centre of the
            // view.
            mFinalChoosePosition = cameraPosition.target;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }


    public  void getAddress(final LatLng latLonPoint) {
        // Reverse-geocodes within a 200 metre radius, using AMap's own coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(convertToLatLonPoint(latLonPoint), 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is AMap's success code; any other code leaves state unchanged.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getTownship();
                // The formatted address serves as both id and title, and the snippet is empty.
                // Coordinates come from mFinalChoosePosition rather than from the query point.
                PoiItem poi = new PoiItem(
                        result.getRegeocodeAddress().getFormatAddress(),
                        convertToLatLonPoint(mFinalChoosePosition),
                        result.getRegeocodeAddress().getFormatAddress(),
                        "");
                poi.setCityName(result.getRegeocodeAddress().getCity());
                poi.setProvinceName(result.getRegeocodeAddress().getProvince());
                poi.setAdName(result.getRegeocodeAddress().getDistrict());
            }
        }
    }


    /**
     * Copies latitude and longitude field by field; a null argument throws NullPointerException.
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                // Only the first candidate address is used; any others are ignored.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                if (address != null) {
                    mFinalChoosePosition = convertToLatLng(address.getLatLonPoint());
                }
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }
    /**
     * The MapView is destroyed before super.onDestroy. The null check covers the case where
     * onCreate failed before the view was found.
     */
    @Override
    protected  void onDestroy(){

        Log.e("--map destory", "11111111111111");
        if (mMapView != null){
            mMapView.onDestroy();
        }

        Log.e("--map destory", "122221");
        super.onDestroy();
        Log.e("--map destory", "233333");
    }
}
