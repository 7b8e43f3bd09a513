/*
 * Same shape as CityEvent: one public city string set by the constructor.
 */
package com.lc.rbb.eventbus;

public class CityEvent1 {
    public String city;
    public CityEvent1(String city) {
        this.city=city;

    }
}
