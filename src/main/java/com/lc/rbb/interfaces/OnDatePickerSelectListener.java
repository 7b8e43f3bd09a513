/*
 * A one-method callback that receives a chosen time as one string.
 */
package com.lc.rbb.interfaces;

/**
 * 时间段选择回调，chooseTime 形如 "2023-5-9 10:00-11:00"
 */
public interface OnDatePickerSelectListener {

    void onSelect(String chooseTime);
}
