/*
 * Holds static list helpers: a random pick from a table of label color resource ids, the settings
 * menu titles, and chunking of a list into consecutive sublists of a fixed size.
 */
package com.lc.rbb.utils;

import com.lc.rbb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 列表生成器
 *
 */

public class DataList {
    public static int[] labelColorsid = {R.color.label_color1,R.color.label_color2,R.color.label_color3,R.color.label_color4,R.color.label_color5,R.color.label_color6,R.color.label_color7,R.color.label_color8};

    /**
     * 随机取颜色库中的颜色
     */
    public static int getLabelColor() {
        Random random = new Random();
        // With eight ids, nextInt(labelColorsid.length - 1) is nextInt(7), giving an index from 0
        // to 6.
        int i = random.nextInt(labelColorsid.length - 1);

        return labelColorsid[i];
    }

    /**
     * 设置页面的菜单项
     */
    public static List<String> getMenuList() {
        List<String> meunList = new ArrayList<>();
        meunList.add("意见反馈");
        meunList.add("帮助");
        meunList.add("设置");
        return meunList;
    }


    /**
     * 按指定大小，分隔集合，将集合按规定个数分为n个部分
     */
    public static List<List<?>> splitList(List<?> list, int len) {
        // Null or empty input, or len below 1, returns null, not an empty list.
        if (list == null || list.size() == 0 || len < 1) {
            return null;
        }

        List<List<?>> result = new ArrayList<>();

        int size = list.size();
        // Ceiling division: size 10 with len 3 gives count 4 and chunks [0,3), [3,6), [6,9),
        // [9,10).
        int count = (size + len - 1) / len;

        for (int i = 0; i < count; i++) {
            // Chunks are subList views backed by the original list, so a later structural change
            // to that list invalidates them.
            List<?> subList = list.subList(i * len, ((i + 1) * len > size ? size : len * (i + 1)));
            result.add(subList);
        }
        return result;
    }

    /**
     * 通用分组
     */
    public static List<List<String>> getGiftList(List<String> list, int len) {
        if (list == null || list.size() == 0 || len < 1) {
            return null;
        }
        List<List<String>> result = new ArrayList<List<String>>();
        int size = list.size();
        int count = (size + len - 1) / len;

        for (int i = 0; i < count; i++) {
            List<String> subList = list.subList(i * len, ((i + 1) * len > size ? size : len * (i + 1)));
            result.add(subList);
        }
        return result;
    }
}
