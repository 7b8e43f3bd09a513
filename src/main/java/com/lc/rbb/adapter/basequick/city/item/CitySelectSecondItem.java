/*
 * A single city entry holding a display name and an id, both kept as strings.
 */
package com.lc.rbb.adapter.basequick.city.item;

public class CitySelectSecondItem {

    public String name;
    public String id;

}
