/*
 * A hot-city entry that carries only a name string.
 */
package com.lc.rbb.adapter.basequick.city.item;

public class HotCityItem {

    public String name;

}
