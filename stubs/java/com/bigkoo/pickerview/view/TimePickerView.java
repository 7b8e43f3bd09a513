// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), which no registry
// serves: wheels for year, month, day, hour, minute and second (those setType turns on), kept inside
// the setRangDate range and opened on setDate. returnData() hands the chosen Date to the
// OnTimeSelectListener; a column that is off or missing keeps setDate's value.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels;
    /** Value of item 0 of each wheel (months counted from 1). */
    private final int[] first = new int[6];
    private final Calendar date, start, end;

    public TimePickerView(PickerOptions options) {
        super(options);
        date = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        start = options.startDate;
        end = options.endDate;
        wheels = init(new String[]{"year", "month", "day", "hour", "min", "second"});
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && !options.type[i]) {
                wheels[i].setVisibility(View.GONE);
                wheels[i] = null;
            }
            if (wheels[i] != null) {
                wheels[i].setLabel(options.labels[i], options.centerLabel);
                final int column = i;
                wheels[i].setOnItemSelectedListener(index -> refill(column + 1));
            }
        }
        if (start != null && date.before(start)) date.setTimeInMillis(start.getTimeInMillis());
        if (end != null && date.after(end)) date.setTimeInMillis(end.getTimeInMillis());
        refill(0);
    }

    private int value(int column) {
        if (wheels[column] == null) {
            return date.get(FIELDS[column]) + (column == 1 ? 1 : 0);
        }
        return first[column] + wheels[column].getCurrentItem();
    }

    /** Refills the wheels from `column` on, each kept within the range given the ones before it. */
    private void refill(int column) {
        for (int c = column; c < 6; c++) {
            boolean atStart = start != null, atEnd = end != null;
            for (int k = 0; k < c && k < 3; k++) {
                atStart &= value(k) == start.get(FIELDS[k]) + (k == 1 ? 1 : 0);
                atEnd &= value(k) == end.get(FIELDS[k]) + (k == 1 ? 1 : 0);
            }
            int low, high;
            if (c == 0) {
                low = start != null ? start.get(Calendar.YEAR) : 1900;
                high = end != null ? end.get(Calendar.YEAR) : 2100;
            } else if (c == 1) {
                low = atStart ? start.get(Calendar.MONTH) + 1 : 1;
                high = atEnd ? end.get(Calendar.MONTH) + 1 : 12;
            } else if (c == 2) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(value(0), value(1) - 1, 1);
                low = atStart ? start.get(Calendar.DAY_OF_MONTH) : 1;
                high = Math.min(month.getActualMaximum(Calendar.DAY_OF_MONTH), atEnd ? end.get(Calendar.DAY_OF_MONTH) : 31);
            } else {
                low = 0;
                high = c == 3 ? 23 : 59;
            }
            if (wheels[c] == null) continue;
            int keep = column == 0 ? date.get(FIELDS[c]) + (c == 1 ? 1 : 0) : value(c);
            List<Integer> items = new ArrayList<>();
            for (int v = low; v <= high; v++) items.add(v);
            first[c] = low;
            wheels[c].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[c].setCurrentItem(Math.max(low, Math.min(high, keep)) - low);
        }
    }

    @Override
    public void returnData() {
        Calendar chosen = (Calendar) date.clone();
        chosen.set(value(0), value(1) - 1, 1);
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(value(2), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int c = 3; c < 6; c++) chosen.set(FIELDS[c], value(c));
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(chosen.getTime(), contentView);
        }
    }
}
