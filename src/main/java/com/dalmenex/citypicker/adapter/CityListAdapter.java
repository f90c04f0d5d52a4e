/*
 * Shows a fixed location row at position 0 followed by the cities, so each list position is one
 * more than its index in cities. The location row's text and tap action depend on locateState,
 * which updateLocationState sets. City rows show a letter header only where the pinyin initial
 * changes from the row above, so the list is expected to be sorted by pinyin, for example with
 * CityDb.CityComparator. getPositionForSection maps an index-bar letter to a list position.
 */
package com.dalmenex.citypicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.citypicker.model.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 城市列表：第一行是定位城市，其后按拼音首字母分组的城市
 */
public class CityListAdapter extends BaseAdapter {
    /** 定位中 */
    public static final int LOCATING = 111;
    /** 定位失败 */
    public static final int FAILED = 666;
    /** 定位成功 */
    public static final int SUCCESS = 888;

    private final Context context;
    /**
     * Kept as passed; a null argument becomes an empty list so the counts stay valid.
     */
    private final List<City> cities;
    /**
     * Starts as locating, so the first row reads 正在定位… until a state is set.
     */
    private int locateState = LOCATING;
    private String locatedCity;
    private OnCityActionListener onCityActionListener;

    public CityListAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities == null ? new ArrayList<>() : cities;
    }

    public interface OnCityActionListener {
        void onCityClick(String name);

        void onLocateClick();
    }

    public void setOnCityActionListener(OnCityActionListener listener) {
        this.onCityActionListener = listener;
    }

    /** 更新定位行：state 为 LOCATING、FAILED 或 SUCCESS，成功时带城市名 */
    public void updateLocationState(int state, String city) {
        // Any state other than SUCCESS or FAILED shows the locating text; the city name is shown
        // only for SUCCESS.
        this.locateState = state;
        this.locatedCity = city;
        notifyDataSetChanged();
    }

    private static String letterOf(City city) {
        String pinyin = city.getPinyin();
        // A city with no pinyin groups under #; otherwise the key is the first character
        // upper-cased in the root locale, so "beijing" gives B in any device language.
        return TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    /** 该字母下第一个城市在列表中的位置；没有时为 -1 */
    public int getPositionForSection(String letter) {
        // Linear scan where the first match wins. The +1 skips the location row, so if cities[0]
        // starts with A, then A maps to position 1. Letters are compared exactly, so pass them
        // upper-case or as #.
        for (int i = 0; i < cities.size(); i++) {
            if (letterOf(cities.get(i)).equals(letter)) {
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        // One extra row for the location entry, even when cities is empty.
        return cities.size() + 1;
    }

    @Override
    public City getItem(int position) {
        // Position 0 has no City, so callers must handle null there.
        return position == 0 ? null : cities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is built on every call and convertView is not reused. The padding is 12dp in
        // pixels, for example 36px at density 3.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(context);
        header.setPadding(pad, pad / 3, pad, pad / 3);
        header.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        header.setTextColor(Color.parseColor("#FF999999"));
        TextView name = new TextView(context);
        name.setPadding(pad, pad, pad, pad);
        name.setTextColor(Color.parseColor("#FF333333"));
        name.setTextSize(15);
        row.addView(header);
        row.addView(name);
        if (position == 0) {
            header.setText("定位城市");
            // Only a successful location is clickable as a city. While failed, a tap asks the
            // listener to locate again; while locating, a tap does nothing.
            if (locateState == SUCCESS) {
                name.setText(locatedCity);
                name.setOnClickListener(v -> {
                    if (onCityActionListener != null) onCityActionListener.onCityClick(locatedCity);
                });
            } else {
                name.setText(locateState == FAILED ? "定位失败，点击重试" : "正在定位…");
                name.setOnClickListener(v -> {
                    if (locateState == FAILED && onCityActionListener != null) onCityActionListener.onLocateClick();
                });
            }
            return row;
        }
        City city = getItem(position);
        String letter = letterOf(city);
        header.setText(letter);
        // The header shows for the first city (position 1) or when the previous city's letter
        // differs. position - 1 is at least 1 here, so it never reaches the location row.
        header.setVisibility(position == 1 || !letterOf(getItem(position - 1)).equals(letter) ? View.VISIBLE : View.GONE);
        name.setText(city.getName());
        name.setOnClickListener(v -> {
            if (onCityActionListener != null) onCityActionListener.onCityClick(city.getName());
        });
        return row;
    }
}
