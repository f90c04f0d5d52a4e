/*
 * Holds the ordering for city lists: cities sort by pinyin ignoring case, and a missing pinyin
 * counts as empty, so it sorts first.
 */
package com.dalmenex.citypicker.db;

import com.dalmenex.citypicker.model.City;

import java.util.Comparator;

/**
 * 城市数据
 */
public class CityDb {

    /**
     * 按拼音排序（不区分大小写）
     */
    public static class CityComparator implements Comparator<City> {
        @Override
        public int compare(City a, City b) {
            String pa = a.getPinyin() == null ? "" : a.getPinyin();
            String pb = b.getPinyin() == null ? "" : b.getPinyin();
            return pa.compareToIgnoreCase(pb);
        }
    }
}
