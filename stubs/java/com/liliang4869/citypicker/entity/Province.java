// Stand-in for CityPicker's Province (com.liliang4869.citypicker.entity), which no registry serves:
// a province and its cities, read from assets/province.json.
package com.liliang4869.citypicker.entity;

import java.util.List;

public class Province {
    private final String name;
    private final List<City> cities;

    public Province(String name, List<City> cities) {
        this.name = name;
        this.cities = cities;
    }

    public String getName() {
        return name;
    }

    public List<City> getCities() {
        return cities;
    }
}
