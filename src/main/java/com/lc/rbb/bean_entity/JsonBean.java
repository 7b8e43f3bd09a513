/*
 * Holds one province with its cities, and each city's districts, nested below. The province name
 * doubles as the text the picker shows, so getPickerViewText and getName always agree.
 */
package com.lc.rbb.bean_entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * assets/province.json 中的一个省：{"name":"广东省","city":[{"name":"深圳市","area":["南山区","福田区"]}]}
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * 市及其下的区（area 可能缺省为 null）
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
