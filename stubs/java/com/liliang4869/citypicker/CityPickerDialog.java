// Stand-in for CityPicker's CityPickerDialog (com.liliang4869.citypicker), which no registry
// serves: a Dialog at the bottom of the screen holding a CityPickView. It stays open after confirm
// or cancel; the listener dismisses it.
package com.liliang4869.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.liliang4869.citypicker.entity.Province;
import com.liliang4869.citypicker.view.CityPickView;

import java.util.List;

public class CityPickerDialog extends Dialog {

    private final CityPickView view;

    public CityPickerDialog(Context context, List<Province> provinces) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = new CityPickView(context, provinces);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCheckedData(String province, String city, String district, String street) {
        view.setCheckedData(province, city, district);
    }

    public void setCityPickerListener(CityPickView.CityPickerListener listener) {
        view.setCityPickerListener(listener);
    }
}
