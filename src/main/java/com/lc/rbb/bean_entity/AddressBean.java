/*
 * Pairs a row's display text with the PoiItem whose region and coordinates are sent when the row
 * is picked; both fields are public and mutable.
 */
package com.lc.rbb.bean_entity;

import com.amap.api.services.core.PoiItem;

/**
 * 地图选点/搜索结果的一行：显示的名称和对应的 POI
 */
public class AddressBean {
    public String title;
    public PoiItem poiItem;

    public AddressBean(String title, PoiItem poiItem) {
        this.title = title;
        this.poiItem = poiItem;
    }

    public String getTitle() {
        return title;
    }
}
