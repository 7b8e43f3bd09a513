// Stand-in for AMap search (com.amap.api.services): the served search SDK asks AMap's web service,
// which can't be reached here. The address found for a point: its region, the address in full and
// the places nearby.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final String province, city, district, township, formatAddress;
    private final List<PoiItem> pois;

    RegeocodeAddress(String province, String city, String district, String township, String formatAddress, List<PoiItem> pois) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.formatAddress = formatAddress;
        this.pois = pois;
    }

    public final String getFormatAddress() {
        return formatAddress;
    }

    public final String getProvince() {
        return province;
    }

    public final String getCity() {
        return city;
    }

    public final String getDistrict() {
        return district;
    }

    public final String getTownship() {
        return township;
    }

    public final List<PoiItem> getPois() {
        return pois;
    }
}
