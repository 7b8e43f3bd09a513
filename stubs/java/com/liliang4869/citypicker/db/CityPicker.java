// Stand-in for CityPicker's CityPicker (com.liliang4869.citypicker.db), which no registry serves.
// Reads the app's region list from assets/province.json, in the form
// [{"name":"广东省","city":[{"name":"深圳市","area":["南山区","福田区"]}]}], once, and builds picker
// dialogs over it.
package com.liliang4869.citypicker.db;

import android.content.Context;

import com.liliang4869.citypicker.CityPickerDialog;
import com.liliang4869.citypicker.entity.City;
import com.liliang4869.citypicker.entity.District;
import com.liliang4869.citypicker.entity.Province;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityPicker {

    private static final CityPicker INSTANCE = new CityPicker();
    private List<Province> provinces;

    public static CityPicker getInstance() {
        return INSTANCE;
    }

    public CityPickerDialog buildCityPickerDialog(Context context) {
        return new CityPickerDialog(context, provinces(context));
    }

    private synchronized List<Province> provinces(Context context) {
        if (provinces == null) {
            try (InputStream in = context.getAssets().open("province.json")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                provinces = parse(new JSONArray(bytes.toString("UTF-8")));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("assets/province.json can't be read", e);
            }
        }
        return provinces;
    }

    private static List<Province> parse(JSONArray json) throws JSONException {
        List<Province> provinces = new ArrayList<>();
        for (int p = 0; p < json.length(); p++) {
            JSONObject province = json.getJSONObject(p);
            JSONArray cityJson = province.optJSONArray("city");
            List<City> cities = new ArrayList<>();
            for (int c = 0; cityJson != null && c < cityJson.length(); c++) {
                JSONObject city = cityJson.getJSONObject(c);
                JSONArray areaJson = city.optJSONArray("area");
                List<District> districts = new ArrayList<>();
                for (int a = 0; areaJson != null && a < areaJson.length(); a++) {
                    districts.add(new District(areaJson.getString(a)));
                }
                cities.add(new City(city.getString("name"), districts));
            }
            provinces.add(new Province(province.getString("name"), cities));
        }
        return provinces;
    }
}
