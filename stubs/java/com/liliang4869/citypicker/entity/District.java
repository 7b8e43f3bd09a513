// Stand-in for CityPicker's District (com.liliang4869.citypicker.entity), which no registry
// serves: an area of a city, read from assets/province.json.
package com.liliang4869.citypicker.entity;

public class District {
    private final String name;

    public District(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
