/*
 * Reads the city list stored as JSON in app preferences under the key city_array and filters it by
 * name or pinyin. getAllCities parses the stored string with Gson on every call, and searchCities
 * builds on it, so each search re-reads and re-parses the whole list. Both methods keep the order
 * of the stored array.
 */
package com.dalmenex.citypicker.db;

import com.dalmenex.citypicker.model.City;
import com.dalmenex.utils.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 城市列表：读取 MainActivity 缓存在 city_array 中的城市（已按拼音排序）
 */
public class CityDbManager {

    /**
     * 所有城市；尚未缓存时为空列表
     */
    public List<City> getAllCities() {
        String json = AppPreferences.getString2("city_array");
        // A missing preference skips parsing, and a null parse result is also caught on the next
        // line, so callers get an empty list, never null.
        List<City> cities = json == null ? null
                : new Gson().<List<City>>fromJson(json, new TypeToken<List<City>>() {}.getType());
        return cities == null ? new ArrayList<>() : cities;
    }

    /**
     * 名称包含关键字，或拼音以关键字（拼音）开头的城市
     */
    public List<City> searchCities(String keyword) {
        // keyword must not be null. Locale.ROOT keeps the lowercasing independent of the device
        // locale.
        String key = keyword.toLowerCase(Locale.ROOT);
        List<City> result = new ArrayList<>();
        for (City city : getAllCities()) {
            String pinyin = city.getPinyin() == null ? "" : city.getPinyin().toLowerCase(Locale.ROOT);
            // The name test uses the keyword as typed, so it is case-sensitive, while the pinyin
            // test compares lowercased forms. For example, "Bei" matches pinyin "Beijing" through
            // "bei", and a city whose pinyin is null can still match by name.
            if ((city.getName() != null && city.getName().contains(keyword)) || pinyin.startsWith(key)) {
                result.add(city);
            }
        }
        return result;
    }
}
