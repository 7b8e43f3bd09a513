// Stand-in for AMap location (com.amap.api.location). The served SDK (com.amap.api:location 6.5.1)
// loads here but never calls its listener: it needs its own service and a device. This client reads
// the position from the system property rbb.location, "lat,lng,province,city,district[,country]",
// and hands it to the listener on the main thread after startLocation: once, or every interval
// until stopLocation. Without the property the listener gets error code 12 and no position.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String SETTING = "rbb.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            if (option.isOnceLocation()) started = false; else handler.postDelayed(this, option.getInterval());
            if (listener != null) listener.onLocationChanged(read());
        }
    };

    public AMapLocationClient(Context context) throws Exception {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private AMapLocation read() {
        String setting = System.getProperty(SETTING, "").trim();
        String[] p = setting.split(",", -1);
        if (p.length < 5) {
            return new AMapLocation(12, "no position: set " + SETTING + "=lat,lng,province,city,district[,country]",
                    0, 0, null, null, null, null);
        }
        try {
            return new AMapLocation(0, "success", Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()),
                    p.length > 5 ? p[5].trim() : "", p[2].trim(), p[3].trim(), p[4].trim());
        } catch (NumberFormatException e) {
            return new AMapLocation(12, "bad " + SETTING + ": " + setting, 0, 0, null, null, null, null);
        }
    }
}
