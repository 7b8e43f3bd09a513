/*
 * Serializable time-slot entry with an hour and slot text; toString returns the text, so anything
 * displaying it by toString shows the slot.
 */
package com.lc.rbb.bean_entity.picker;

import java.io.Serializable;

public class TimeDataItem implements Serializable {

    public int position;
    public int hour;
    public String time_data = "00:00-00:30";

    public TimeDataItem(int hour, String time_data) {
        this.position = position;
        this.hour = hour;
        this.time_data = time_data;
    }

    @Override
    public String toString() {
        return time_data;
    }
}
