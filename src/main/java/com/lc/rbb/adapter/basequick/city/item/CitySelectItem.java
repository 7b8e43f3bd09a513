/*
 * One titled group of cities; its data list starts empty instead of null.
 */
package com.lc.rbb.adapter.basequick.city.item;

import java.util.ArrayList;
import java.util.List;

public class CitySelectItem {

    public String title;
    public List<CitySelectSecondItem> data = new ArrayList<>();

}
