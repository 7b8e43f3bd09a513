// Stand-in for AMap search (com.amap.api.services): the served search SDK asks AMap's web service,
// which can't be reached here. Reverse geocoding answers on the main thread with the region of the
// system property rbb.location ("lat,lng,province,city,district[,country]", as the AMap location
// stand-in reads it), an address made of that region and the point, and no places nearby. Without
// the property the answer is AMap's code for an unknown client error, 1900, and no address.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;

import java.util.ArrayList;
import java.util.Locale;

public final class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String EXTENSIONS_ALL = "all";
    public static final String EXTENSIONS_BASE = "base";
    private static final int SUCCESS = 1000, CLIENT_ERROR = 1900;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (!ServiceSettings.consented()) {
            throw new AMapException("privacy text not shown or not agreed to (MapsInitializer.updatePrivacyShow/Agree)");
        }
    }

    public final void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public final void getFromLocationAsyn(RegeocodeQuery query) {
        String[] p = System.getProperty("rbb.location", "").trim().split(",", -1);
        RegeocodeResult result = null;
        if (p.length >= 5) {
            LatLonPoint point = query.getPoint();
            String region = p[2].trim() + p[3].trim() + p[4].trim();
            String address = String.format(Locale.ROOT, "%s(%.6f,%.6f)", region, point.getLatitude(), point.getLongitude());
            result = new RegeocodeResult(query, new RegeocodeAddress(p[2].trim(), p[3].trim(), p[4].trim(), "", address,
                    new ArrayList<PoiItem>()));
        }
        RegeocodeResult answer = result;
        handler.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(answer, answer == null ? CLIENT_ERROR : SUCCESS);
        });
    }
}
