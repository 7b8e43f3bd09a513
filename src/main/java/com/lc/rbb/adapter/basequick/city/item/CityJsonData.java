/*
 * Top-level holder for city data: a list of titled city groups, null until assigned.
 */
package com.lc.rbb.adapter.basequick.city.item;

import java.util.List;

public class CityJsonData {

    public List<CitySelectItem> data;
}
