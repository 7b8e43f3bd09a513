/*
 * Carries one city string, set through its only constructor.
 */
package com.lc.rbb.eventbus;

public class LoacEvent {
    public String city;

    public LoacEvent(String city) {
        this.city=city;

    }

}
