// Stand-in for CityPicker's CityPickView (com.liliang4869.citypicker.view), which no registry
// serves: three lists side by side (provinces, the chosen province's cities, the chosen city's
// areas) under a cancel and a confirm text. Confirm hands the chosen levels to the
// CityPickerListener (null for a level not chosen; street is always null); cancel calls cancel().
package com.liliang4869.citypicker.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.liliang4869.citypicker.entity.City;
import com.liliang4869.citypicker.entity.District;
import com.liliang4869.citypicker.entity.Province;
import com.liliang4869.citypicker.entity.Street;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityPickView extends LinearLayout {

    public interface CityPickerListener {
        void cancel();

        void confirm(Province province, City city, District district, Street street);
    }

    private final List<Province> provinces;
    private final ListView[] lists = new ListView[3];
    private Province province;
    private City city;
    private District district;
    private CityPickerListener listener;

    public CityPickView(Context context, List<Province> provinces) {
        super(context);
        this.provinces = provinces;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barText("取消", pad);
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.cancel();
        });
        TextView confirm = barText("确定", pad);
        confirm.setOnClickListener(v -> {
            if (listener != null) listener.confirm(province, city, district, null);
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LayoutParams(0, 1, 1));
        bar.addView(confirm);
        addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            lists[i] = new ListView(context);
            lists[i].setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            final int level = i;
            lists[i].setOnItemClickListener((parent, view, position, id) -> choose(level, position));
            row.addView(lists[i], new LayoutParams(0, (int) (240 * getResources().getDisplayMetrics().density), 1));
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fill(0, names(provinces), -1);
        fill(1, Collections.emptyList(), -1);
        fill(2, Collections.emptyList(), -1);
    }

    private TextView barText(String text, int pad) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setCityPickerListener(CityPickerListener listener) {
        this.listener = listener;
    }

    /** Chooses the levels with these names; a null or unknown name leaves that level and the ones below unchosen. */
    public void setCheckedData(String provinceName, String cityName, String districtName) {
        choose(0, -1);
        choose(0, indexOf(names(provinces), provinceName));
        if (province != null) choose(1, indexOf(names(province.getCities()), cityName));
        if (city != null) choose(2, indexOf(names(city.getDistricts()), districtName));
    }

    private void choose(int level, int position) {
        if (level == 0) {
            province = position < 0 ? null : provinces.get(position);
            city = null;
            district = null;
            fill(0, names(provinces), position);
            fill(1, province == null ? Collections.emptyList() : names(province.getCities()), -1);
            fill(2, Collections.emptyList(), -1);
        } else if (level == 1) {
            city = position < 0 ? null : province.getCities().get(position);
            district = null;
            fill(1, names(province.getCities()), position);
            fill(2, city == null ? Collections.emptyList() : names(city.getDistricts()), -1);
        } else {
            district = position < 0 ? null : city.getDistricts().get(position);
            fill(2, names(city.getDistricts()), position);
        }
    }

    private void fill(int level, List<String> names, int checked) {
        if (!(lists[level].getAdapter() instanceof ArrayAdapter) || !names.equals(itemsOf(lists[level]))) {
            lists[level].setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, names));
        }
        lists[level].clearChoices();
        if (checked >= 0) lists[level].setItemChecked(checked, true);
    }

    private static List<String> itemsOf(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add((String) list.getAdapter().getItem(i));
        return items;
    }

    private static int indexOf(List<String> names, String name) {
        return name == null ? -1 : names.indexOf(name);
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(item instanceof Province ? ((Province) item).getName()
                    : item instanceof City ? ((City) item).getName() : ((District) item).getName());
        }
        return names;
    }
}
