/*
 * Picker entry pairing an id with a title; the picker shows the title through getPickerViewText.
 */
package com.lc.rbb.bean_entity.picker;

import com.contrarywind.interfaces.IPickerViewData;

public class GradeItem implements IPickerViewData {
    public String id ="";
    public String title = "";

    public GradeItem(String id,String title) {
        this.id=id;
        this.title = title;
    }

    @Override
    public String getPickerViewText() {
        return title;
    }
}
