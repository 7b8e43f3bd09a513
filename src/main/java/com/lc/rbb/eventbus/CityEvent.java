/*
 * Carries a single city string, set once through its constructor.
 */
package com.lc.rbb.eventbus;

public class CityEvent {
    public String city;
    public CityEvent(String city) {
        this.city=city;

    }
}
