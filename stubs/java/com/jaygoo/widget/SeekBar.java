// Stand-in for RangeSeekBar's SeekBar (com.jaygoo.widget), which no registry serves: one thumb of
// a RangeSeekBar, with the format of the text shown above it.
package com.jaygoo.widget;

public class SeekBar {

    private String indicatorTextStringFormat = "%s";

    /** A String.format pattern for the value text; a pattern without %s shows as it is. */
    public void setIndicatorTextStringFormat(String format) {
        indicatorTextStringFormat = format;
    }

    String indicatorText(String value) {
        return String.format(indicatorTextStringFormat, value);
    }
}
