// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), which no
// registry serves: up to three linked wheels (the second column lists options2Items.get(first), the
// third options3Items.get(first).get(second)); returnData() hands the three indexes to the
// OnOptionsSelectListener (0 for a column not used). setPicker takes raw Lists so that Kotlin
// callers passing ArrayList<ArrayList<String>> and friends compile against any element type.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView[] wheels;
    private List options2Items, options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheels = init(new String[]{"options1", "options2", "options3"});
        if (wheels[0] != null) wheels[0].setOnItemSelectedListener(index -> link(1));
        if (wheels[1] != null) wheels[1].setOnItemSelectedListener(index -> link(2));
    }

    public void setPicker(List optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List options1Items, List options2Items, List options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (wheels[0] != null) wheels[0].setAdapter(new ArrayWheelAdapter(options1Items));
        link(1);
    }

    public void setSelectOptions(int option1) {
        if (wheels[0] != null) wheels[0].setCurrentItem(option1);
        link(1);
    }

    /** Refills the columns from `column` on after a change in the one before it. */
    private void link(int column) {
        for (int c = column; c < 3; c++) {
            WheelView wheel = wheels[c];
            if (wheel == null) continue;
            Object items = c == 1 ? at(options2Items, current(0)) : at(at(options3Items, current(0)), current(1));
            wheel.setAdapter(new ArrayWheelAdapter(items instanceof List ? (List) items : null));
            wheel.setCurrentItem(0);
            wheel.setVisibility((c == 1 ? options2Items : options3Items) == null ? View.GONE : View.VISIBLE);
        }
    }

    private static Object at(Object list, int index) {
        return list instanceof List && index < ((List) list).size() ? ((List) list).get(index) : null;
    }

    private int current(int column) {
        return wheels[column] == null ? 0 : wheels[column].getCurrentItem();
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(current(0), current(1), current(2), contentView);
        }
    }
}
