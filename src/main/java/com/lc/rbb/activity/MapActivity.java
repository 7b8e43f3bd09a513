/*
 * Picks an address by moving a map. The camera starts at the stored last position, a tap recentres
 * it, and every finished camera move sends an asynchronous reverse-geocode query for the centre.
 * The reply replaces addressList with a row for the formatted address, followed by the nearby
 * places, each stamped with the centre's region. Tapping a row turns its PoiItem into an
 * AddressEvent and finishes; the MapView is handed each lifecycle call so it can manage its own
 * state.
 */
package com.lc.rbb.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lc.rbb.MyApplication;
import com.lc.rbb.R;
import com.lc.rbb.adapter.AdressAdapters;
import com.lc.rbb.base.BaseActivity;
import com.lc.rbb.bean_entity.AddressBean;
import com.lc.rbb.eventbus.AddressEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Address picker: wherever the camera comes to rest (moved, or centred on a tapped point) is
 * reverse-geocoded into its formatted address followed by the places nearby. Tapping a row posts
 * an AddressEvent to the screen that opened this one and closes.
 */
public class MapActivity extends BaseActivity implements AMap.OnMapClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    private MapView mMapView;
    private AMap mAMap;
    //地址解析工具
    private GeocodeSearch geocoderSearch;
    private AdressAdapters adressAdapters;
    /**
     * Shared with the adapter, so it is cleared and refilled in place and then announced with
     * notifyDataSetChanged.
     */
    private final List<AddressBean> addressList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Privacy consent is recorded before the map view is inflated.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        setContentView(R.layout.acti_map);
        setTitleName("选择地址");
        mMapView = (MapView) findViewById(R.id.map);
        // Passes on the saved state so the map can restore itself; onSaveInstanceState writes it
        // back.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setOnMapClickListener(this);
        mAMap.setOnCameraChangeListener(this);

        adressAdapters = new AdressAdapters(addressList);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adressAdapters);
        adressAdapters.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Every row carries a PoiItem, even the formatted-address row, so each yields a
                // full event. Longitude is passed before latitude.
                AddressBean bean = adressAdapters.getItem(position);
                PoiItem poi = bean.poiItem;
                EventBus.getDefault().post(new AddressEvent(bean.getTitle(), poi.getProvinceName(), poi.getCityName(),
                        poi.getAdName(), poi.getLatLonPoint().getLongitude(), poi.getLatLonPoint().getLatitude()));
                finish();
            }
        });

        try {
            // If construction throws, geocoderSearch stays null and getAddress returns at once, so
            // the list never fills.
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException ame) {
            ame.printStackTrace();
        }

        // Starts at the last located position; before any location the point LookMapActivity
        // falls back to is used.
        double lat = Double.parseDouble(MyApplication.basePreferences.readLat());
        // Only when both values read as 0 is the fallback used; any other pair is used as read, at
        // the zoom 17 that onMapClick also uses.
        double lng = Double.parseDouble(MyApplication.basePreferences.readLng());
        if (lat == 0 && lng == 0) {
            lat = 43.893178;
            lng = 125.306918;
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 17));
    }

    private void getAddress(LatLng latLng) {
        if (geocoderSearch == null) {
            return;
        }
        // 200 is the search radius in metres; EXTENSIONS_ALL asks for the nearby places as well.
        RegeocodeQuery query = new RegeocodeQuery(LookMapActivity.convertToLatLonPoint(latLng), 200, GeocodeSearch.AMAP);
        query.setExtensions(GeocodeSearch.EXTENSIONS_ALL);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only moves the camera; the lookup follows in onCameraChangeFinish, so taps and drags
        // take the same path.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // target is the point at the map's centre, so the list always describes where the camera
        // rests.
        getAddress(cameraPosition.target);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the success code; on any other code the list stays as it was.
        if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress address = result.getRegeocodeAddress();
        LatLonPoint point = result.getRegeocodeQuery().getPoint();
        // Each successful reply replaces all rows: a formatted address plus three nearby places
        // give four rows, the address first.
        addressList.clear();
        if (address.getFormatAddress() != null) {
            // The formatted address serves as both identifier and title of a PoiItem placed at the
            // queried point.
            PoiItem poi = new PoiItem(address.getFormatAddress(), point, address.getFormatAddress(), "");
            addressList.add(new AddressBean(address.getFormatAddress(), withRegion(poi, address)));
        }
        if (address.getPois() != null) {
            for (PoiItem poi : address.getPois()) {
                addressList.add(new AddressBean(poi.getTitle(), withRegion(poi, address)));
            }
        }
        adressAdapters.notifyDataSetChanged();
    }

    /**
     * Places nearby come without their province, city and district, so they take the ones of the
     * centre.
     */
    private PoiItem withRegion(PoiItem poi, RegeocodeAddress address) {
        // Changes the PoiItem in place and returns it, so the reply's own objects are what the
        // rows hold.
        poi.setProvinceName(address.getProvince());
        poi.setCityName(address.getCity());
        poi.setAdName(address.getDistrict());
        return poi;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView gets each activity lifecycle call to start, pause and release its rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
