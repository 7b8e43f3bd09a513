// Stand-in for CityPicker's City (com.liliang4869.citypicker.entity), which no registry serves: a
// city and its areas, read from assets/province.json.
package com.liliang4869.citypicker.entity;

import java.util.List;

public class City {
    private final String name;
    private final List<District> districts;

    public City(String name, List<District> districts) {
        this.name = name;
        this.districts = districts;
    }

    public String getName() {
        return name;
    }

    public List<District> getDistricts() {
        return districts;
    }
}
