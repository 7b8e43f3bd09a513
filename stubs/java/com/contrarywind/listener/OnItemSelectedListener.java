// Stand-in for Android-PickerView's OnItemSelectedListener (com.contrarywind.listener), which no
// registry serves: told the new index when a WheelView settles on another item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
