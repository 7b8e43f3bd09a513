// Stand-in for CityPicker's Street (com.liliang4869.citypicker.entity), which no registry serves.
// The app's region data has no streets, so the picker always hands back null for this level.
package com.liliang4869.citypicker.entity;

public class Street {
    private final String name;

    public Street(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
