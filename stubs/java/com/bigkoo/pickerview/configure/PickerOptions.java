// Stand-in for Android-PickerView's picker settings (com.bigkoo.pickerview), which no registry
// serves: what the builders collect and the picker views read.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public boolean isDialog;
    public boolean outSideCancelable = true;
    public Integer dividerColor, textColorCenter, bgColor;
    public int submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF;
    public String submitText = "确定", cancelText = "取消";
    public float contentTextSize = 18;
    public float lineSpacingMultiplier = 1.6f;
    // Time pickers: the shown columns (year, month, day, hour, minute, second), labels and dates.
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public boolean centerLabel = true;
    public Calendar date, startDate, endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
